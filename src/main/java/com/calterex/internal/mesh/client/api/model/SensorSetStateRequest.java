/*
 * Carries the SetState body for the sensor model: a sensor type and a repeat interval in seconds,
 * both marked required in the Swagger metadata. Jackson sends the type as its constant name under
 * "Type" and the interval as a number under "RepeatInterval". The nested TypeEnum copies the
 * constant list of the other sensor classes as its own type. SensorState carries the same pair of
 * values back, per device.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Body of a SetState call: the sensor type and how often its value is published.
 */
@ApiModel(description = "Request Object for SetState API for the Sensor model")
public class SensorSetStateRequest {
  
	/**
	 * Null until setType is called; the body needs both this field and the interval.
	 */
	private TypeEnum type = null;
	/**
	 * The constant names are the JSON strings, in the order of SensorType, which the callers map
	 * onto them by ordinal.
	 */
	public enum TypeEnum {
		/**
		 * Ordinals begin at unknown = 0, so for example passive_infrared_state is 45.
		 */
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
		/**
		 * generic_2_byte, at ordinal 64, ends the list.
		 */
		generic_2_byte
		};
	
	/**
	 * Seconds between published values. It is boxed, so an unset interval stays null rather than
	 * 0.
	 */
	private Integer repeatInterval = null;
	
  @JsonProperty("Type")
  @ApiModelProperty(required = true, value = "Sensor type")
  public TypeEnum getType() {
    return type;
  }
  public void setType(TypeEnum type) {
    this.type = type;
  }

  @JsonProperty("RepeatInterval")
  @ApiModelProperty(required = true, value = "Publishing interval in seconds")
  public Integer getRepeatInterval() {
    return repeatInterval;
  }
  public void setRepeatInterval(Integer repeatInterval) {
    this.repeatInterval = repeatInterval;
  }

  @Override
  public String toString()  {
    // Prints the type name and the interval. For example, type smoke with interval 60 gives "Type:
    // smoke" and "RepeatInterval: 60" on separate lines.
    StringBuilder sb = new StringBuilder();
    sb.append("class SensorSetStateRequest {\n");
    
    sb.append("  Type: ").append(type).append("\n");
    sb.append("  RepeatInterval: ").append(repeatInterval).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
