/*
 * Request body for a WriteValue call, written under the JSON keys Type, Value, Type2 and Value2.
 * The caller sets type and value, and may add type2 and value2 to write a second sensor in the
 * same request. Both type enums repeat the 65-constant sensor type list of SensorValue and
 * SensorTypes in the same order, so the type numbers line up across request and reply. toString
 * prints all four fields.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of a WriteValue call: one or two sensor types, each with its value, one byte per entry.
 */
@ApiModel(description = "Request Object for WriteValue API for the Sensor model")
public class SensorWriteValueRequest {
  
	/**
	 * Null until setType is called. The required flag on the getter is Swagger documentation only;
	 * nothing in this class rejects a request that has no type.
	 */
	private TypeEnum type = null;
	/**
	 * The constant names are the JSON strings, in the order of SensorType, which the callers map
	 * onto them by ordinal.
	 */
	public enum TypeEnum {
		/**
		 * Ordinal 0, running up to generic_2_byte at ordinal 64. Adding a constant anywhere but
		 * after generic_2_byte, or reordering constants, shifts the ordinals that callers map onto
		 * and so sends the wrong type.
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
		generic_2_byte
		};
	
	/**
	 * One byte per entry. Nothing here checks that the number of entries suits the chosen type, or
	 * that each entry lies in 0 to 255, so those checks fall to the caller. It starts empty.
	 */
	private List<Integer> value = new ArrayList<Integer>();
	
	/**
	 * Optional second type, which stays null when only one sensor is written.
	 */
	private Type2Enum type2 = null;
	/**
	 * The constant names are the JSON strings, in the order of SensorType, which the callers map
	 * onto them by ordinal.
	 */
	public enum Type2Enum {
		/**
		 * Must keep the same constants in the same order as TypeEnum, so that an ordinal means the
		 * same sensor type in both slots.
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
		generic_2_byte
		};
	
	/**
	 * Bytes for the second type. It stays empty unless a second value is given.
	 */
	private List<Integer> value2 = new ArrayList<Integer>();
	
  @JsonProperty("Type")
  @ApiModelProperty(required = true, value = "Sensor type")
  public TypeEnum getType() {
    return type;
  }
  public void setType(TypeEnum type) {
    this.type = type;
  }

  @JsonProperty("Value")
  @ApiModelProperty(required = true, value = "Sensor value, one byte per entry")
  public List<Integer> getValue() {
    return value;
  }
  public void setValue(List<Integer> value) {
    // Stores the caller's list itself, not a copy, so later changes to that list also change this
    // request.
    this.value = value;
  }

  @JsonProperty("Type2")
  @ApiModelProperty(required = false, value = "Second sensor type")
  public Type2Enum getType2() {
    return type2;
  }
  public void setType2(Type2Enum type2) {
    this.type2 = type2;
  }

  @JsonProperty("Value2")
  @ApiModelProperty(required = false, value = "Second sensor value, one byte per entry")
  public List<Integer> getValue2() {
    return value2;
  }
  public void setValue2(List<Integer> value2) {
    this.value2 = value2;
  }

  @Override
  public String toString()  {
    // Example: Type desired_air_temperature with Value [22] and no second pair prints "Type:
    // desired_air_temperature", "Value: [22]", "Type2: null" and "Value2: []" on separate lines.
    StringBuilder sb = new StringBuilder();
    sb.append("class SensorWriteValueRequest {\n");
    
    sb.append("  Type: ").append(type).append("\n");
    sb.append("  Value: ").append(value).append("\n");
    sb.append("  Type2: ").append(type2).append("\n");
    sb.append("  Value2: ").append(value2).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
