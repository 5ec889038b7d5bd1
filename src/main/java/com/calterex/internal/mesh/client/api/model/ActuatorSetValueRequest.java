/*
 * Carries a SetValue request for the Actuator model: the actuator Type to set and the Value as a
 * list of integers, both bound by Jackson under the names Type and Value. Value starts as an empty
 * list and Type as null. The Swagger required flags are descriptive only, so nothing stops a
 * request from being built with either field still at its default.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel(description = "Request Object for SetValue API for the Actuator model")
public class ActuatorSetValueRequest {
  
	/**
	 * actuator type
	 * 
	 */
	private TypeEnum type = null;
	/**
	 * These constants are read and written by name under Jackson's default enum handling. By
	 * default a JSON string outside these constants fails to bind to this field.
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
	
	/**
	 * Initialized to an empty list, so getValue returns null only after setValue(null). The class
	 * keeps no length or range rule on the integers.
	 */
	private List<Integer> value = new ArrayList<Integer>();
	
  @JsonProperty("Type")
  @ApiModelProperty(required = true, value = "Actuator type. The Type field is the actuator type value being set.")
  public TypeEnum getType() {
    return type;
  }
  public void setType(TypeEnum type) {
    this.type = type;
  }

  @JsonProperty("Value")
  @ApiModelProperty(required = true, value = "Actuator value. The Value field is the value that the actuator type.")
  public List<Integer> getValue() {
    return value;
  }
  /**
   * Stores the caller's list itself, not a copy. Later changes the caller makes to that list show
   * in this request, and getValue hands out the same live list.
   */
  public void setValue(List<Integer> value) {
    this.value = value;
  }

  @Override
  public String toString()  {
    // The Value line uses the list's own toString. With the default ArrayList, values 3 and 7
    // print as Value: [3, 7], and an empty list prints as [].
    StringBuilder sb = new StringBuilder();
    sb.append("class ActuatorSetValueRequest {\n");
    
    sb.append("  Type: ").append(type).append("\n");
    sb.append("  Value: ").append(value).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
