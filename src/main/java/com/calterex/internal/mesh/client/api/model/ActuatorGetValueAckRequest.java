/*
 * Holds the actuator Type sent in a GetValueAck request for the Actuator model. Jackson maps the
 * field to the JSON property Type through the annotated getter, and setType is the only writer.
 * The required flag in the Swagger annotation is not enforced, so the field stays null until it is
 * set.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(description = "Request Object for GetValueAck API for the Actuator model")
public class ActuatorGetValueAckRequest {
  
	/**
	 * actuator type
	 * 
	 */
	private TypeEnum type = null;
	/**
	 * Constants travel in JSON as their names under Jackson's default handling, so text such as
	 * wind_speed must match exactly. This enum and ActuatorValueAck.TypeEnum are different types,
	 * so equals between their values is always false and any comparison has to go through name().
	 */
	public enum TypeEnum {
		unknown,
		internal_air_temperature,
		external_air_temperature,
		desired_air_temperature,
		internal_humidity,
		external_humidity,
		external_dewpoint,
		internal_door,
		external_door,
		internal_window,
		external_window,
		solar_energy,
		number_of_activations,
		fridge_temperature,
		desired_fridge_temperature,
		freezer_temperature,
		desired_freezer_temperature,
		oven_temperature,
		desired_oven_temperature,
		seat_occupied,
		washing_machine_state,
		dish_washer_state,
		clothes_dryer_state,
		toaster_state,
		carbon_dioxide,
		carbon_monoxide,
		smoke,
		water_level,
		hot_water_temperature,
		cold_water_temperature,
		desired_water_temperature,
		cooker_hob_back_left_state,
		desired_cooker_hob_back_left_state,
		cooker_hob_front_left_state,
		desired_cooker_hob_front_left_state,
		cooker_hob_back_middle_state,
		desired_cooker_hob_back_middle_state,
		cooker_hob_front_middle_state,
		desired_cooker_hob_front_middle_state,
		cooker_hob_back_right_state,
		desired_cooker_hob_back_right_state,
		cooker_hob_front_right_state,
		desired_cooker_hob_front_right_state,
		desired_wakeup_alarm_time,
		desired_second_wakeup_alarm_time,
		passive_infrared_state,
		water_flowing,
		desired_water_flow,
		audio_level,
		desired_audio_level,
		fan_speed,
		desired_fan_speed,
		wind_speed,
		wind_speed_gust,
		wind_direction,
		wind_direction_gust,
		rain_fall_last_hour,
		rain_fall_today,
		barometric_pressure,
		soil_temperature,
		soil_moisure,
		window_cover_position,
		desired_window_cover_position,
		generic_1_byte,
		generic_2_byte
		};
	
	
  @JsonProperty("Type")
  @ApiModelProperty(required = true, value = "Actuator type. The Type field is a 16-bit value that determines the actuator type.")
  public TypeEnum getType() {
    return type;
  }
  public void setType(TypeEnum type) {
    this.type = type;
  }

  @Override
  public String toString()  {
    // Produces a three-line dump. A null type prints as null, and type = smoke gives the class
    // header, then Type: smoke, then the closing brace.
    StringBuilder sb = new StringBuilder();
    sb.append("class ActuatorGetValueAckRequest {\n");
    
    sb.append("  Type: ").append(type).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
