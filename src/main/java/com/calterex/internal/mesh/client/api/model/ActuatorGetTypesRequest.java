/*
 * Holds the one FirstType value of a GetTypes request for the Actuator model, which Jackson binds
 * to and from JSON through the annotated getter and the plain setter. The Swagger annotations only
 * describe the model: nothing here checks that the required field is set, so a new instance keeps
 * null until setFirstType runs.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(description = "Request Object for GetTypes API for the Actuator model")
public class ActuatorGetTypesRequest {
  
	/**
	 * the first type to fetch
	 * 
	 */
	private FirstTypeEnum firstType = null;
	/**
	 * By default Jackson writes and reads these constants by name, so the JSON must hold the exact
	 * text, case included, such as fridge_temperature. This nested type is distinct from the
	 * matching lists in the other model classes, so values cross between them only by name, for
	 * example valueOf(x.name()).
	 */
	public enum FirstTypeEnum {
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
	
	
  @JsonProperty("FirstType")
  @ApiModelProperty(required = true, value = "First type to fetch. The FirstType field is a 16-bit unsigned integer that determines the first Type that can be returned in the corresponding ACTUATOR_TYPES message.")
  public FirstTypeEnum getFirstType() {
    return firstType;
  }
  public void setFirstType(FirstTypeEnum firstType) {
    this.firstType = firstType;
  }

  @Override
  public String toString()  {
    // A null firstType appends as null, and a set one appends its constant name, so firstType =
    // smoke yields the middle line FirstType: smoke between the class header and the closing
    // brace.
    StringBuilder sb = new StringBuilder();
    sb.append("class ActuatorGetTypesRequest {\n");
    
    sb.append("  FirstType: ").append(firstType).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
