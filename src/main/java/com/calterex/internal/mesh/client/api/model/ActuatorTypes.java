/*
 * Describes one device's reply listing the actuator types it supports. Types is a list of enum
 * constants and DeviceID is the integer id of the device that answered; both are optional in the
 * Swagger description. ActuatorTypesResponse holds a list of these objects. Nothing in the class
 * sorts the list or checks it against the FirstType of the request, so order and range are
 * whatever the source supplied.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel(description = "The actual Actuator Types response object")
public class ActuatorTypes {
  
	/**
	 * Starts empty rather than null, which also fits a device that reports no types at or above
	 * FirstType. setTypes(null) would replace it with null.
	 */
	private List<TypesEnum> types = new ArrayList<TypesEnum>();
	/**
	 * Separate from FirstTypeEnum in ActuatorGetTypesRequest even though the constants match.
	 * Checking a returned type against the requested first one therefore has to compare names, not
	 * the enum values directly.
	 */
	public enum TypesEnum {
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
	 * A boxed Integer, so an absent DeviceID stays null instead of becoming 0.
	 */
	private Integer deviceId = null;
	
  @JsonProperty("Types")
  @ApiModelProperty(required = false, value = "Array of sensor types supported (16 bits per type). The Types field is a variable length sequence of sensor types that the device sending this message supports. The sensor types included in this message is ordered by sensor type number and is always higher than the FirstType in the corresponding ACTUATOR_GET_TYPES message. Note: This field can be zero octets in length if a device does not support any sensor types greater than or equal to the FirstType in the corresponding ACTUATOR_GET_TYPES message.")
  public List<TypesEnum> getTypes() {
    return types;
  }
  /**
   * Keeps the given list by reference, so the caller and this object share it afterwards.
   */
  public void setTypes(List<TypesEnum> types) {
    this.types = types;
  }

  @JsonProperty("DeviceID")
  @ApiModelProperty(required = false, value = "Id of the responding device")
  public Integer getDeviceId() {
    return deviceId;
  }
  public void setDeviceId(Integer deviceId) {
    this.deviceId = deviceId;
  }

  @Override
  public String toString()  {
    // With a default list holding smoke and water_level and id 12, the body lines read Types:
    // [smoke, water_level] and DeviceID: 12. Unset parts print as [] or null.
    StringBuilder sb = new StringBuilder();
    sb.append("class ActuatorTypes {\n");
    
    sb.append("  Types: ").append(types).append("\n");
    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
