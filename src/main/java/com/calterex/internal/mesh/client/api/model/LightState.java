/*
 * Describes one device's entry in a Light State reply: its id, power state, level, RGB channels,
 * colour temperature and a feature bit mask. Jackson fills it from a JSON object using the
 * capitalized keys on the getters, and LightStateResponse gathers one instance per responding
 * device in its state list. Each getter returns a boxed value, so it must be checked for null
 * before unboxing, or a NullPointerException follows.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * One device's light state. Every field may be null in a reply.
 */
@ApiModel(description = "The actual Light State response object")
public class LightState {
  
	/**
	 * Identifies which device this entry came from, so it can be matched to one element of a
	 * multi-device reply.
	 */
	private Integer deviceId = null;
	
	/**
	 * This is its own PowerEnum, distinct from LightSetPowerLevelRequest.PowerEnum. Converting
	 * between the two therefore goes by name or ordinal rather than by assignment.
	 */
	private PowerEnum power = null;
	/**
	 * Lists the states of PowerState in the same order, since the callers map them by ordinal.
	 */
	public enum PowerEnum {
		/**
		 * Ordinals are off 0, on 1, standby 2, on_from_standby 3, so the JSON string "standby"
		 * maps to ordinal 2.
		 */
		off,
		on,
		standby,
		on_from_standby
		};
	
	private Integer level = null;
	
	private Integer red = null;
	
	private Integer green = null;
	
	private Integer blue = null;
	
	private Integer colorTemperature = null;
	
	/**
	 * To test a bit, use (supports & mask) != 0 after a null check, since unboxing null throws
	 * NullPointerException.
	 */
	private Integer supports = null;
	
  @JsonProperty("DeviceID")
  @ApiModelProperty(required = false, value = "Id of the responding device")
  public Integer getDeviceId() {
    return deviceId;
  }
  public void setDeviceId(Integer deviceId) {
    this.deviceId = deviceId;
  }

  @JsonProperty("Power")
  @ApiModelProperty(required = false, value = "Power state")
  public PowerEnum getPower() {
    return power;
  }
  public void setPower(PowerEnum power) {
    this.power = power;
  }

  @JsonProperty("Level")
  @ApiModelProperty(required = false, value = "Light level")
  public Integer getLevel() {
    return level;
  }
  public void setLevel(Integer level) {
    this.level = level;
  }

  @JsonProperty("Red")
  @ApiModelProperty(required = false, value = "Red level")
  public Integer getRed() {
    return red;
  }
  public void setRed(Integer red) {
    this.red = red;
  }

  @JsonProperty("Green")
  @ApiModelProperty(required = false, value = "Green level")
  public Integer getGreen() {
    return green;
  }
  public void setGreen(Integer green) {
    this.green = green;
  }

  @JsonProperty("Blue")
  @ApiModelProperty(required = false, value = "Blue level")
  public Integer getBlue() {
    return blue;
  }
  public void setBlue(Integer blue) {
    this.blue = blue;
  }

  @JsonProperty("ColorTemperature")
  @ApiModelProperty(required = false, value = "Colour temperature in kelvin")
  public Integer getColorTemperature() {
    return colorTemperature;
  }
  public void setColorTemperature(Integer colorTemperature) {
    this.colorTemperature = colorTemperature;
  }

  @JsonProperty("Supports")
  @ApiModelProperty(required = false, value = "Bit mask of the light features the device supports")
  public Integer getSupports() {
    return supports;
  }
  public void setSupports(Integer supports) {
    this.supports = supports;
  }

  @Override
  public String toString()  {
    // Fields print in declaration order, with "null" for any key the device left out.
    StringBuilder sb = new StringBuilder();
    sb.append("class LightState {\n");
    
    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  Power: ").append(power).append("\n");
    sb.append("  Level: ").append(level).append("\n");
    sb.append("  Red: ").append(red).append("\n");
    sb.append("  Green: ").append(green).append("\n");
    sb.append("  Blue: ").append(blue).append("\n");
    sb.append("  ColorTemperature: ").append(colorTemperature).append("\n");
    sb.append("  Supports: ").append(supports).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
