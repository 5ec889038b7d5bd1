/*
 * Holds one device's battery reading, as found in the state list of BatteryStateResponse. It maps
 * to the JSON keys BatteryLevel, BatteryState and DeviceID. All three fields are boxed Integers
 * left null until set, so a key missing from the JSON stays null rather than becoming 0. Callers
 * must check for null before unboxing.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(description = "The actual Battery State response object")
public class BatteryState {
  
  /**
   * Battery level
   */
  private Integer batteryLevel = null;
  
  /**
   * State of the battery
   */
  private Integer batteryState = null;
  
  /**
   * Id of the responding device
   */
  private Integer deviceId = null;
  

  /**
   * The capitalised keys differ from the lower-case keys of the wrapping response. Jackson matches
   * names case-sensitively by default, so each key must match the JSON exactly.
   */
  @JsonProperty("BatteryLevel")
  @ApiModelProperty(required = false, value = "Battery level")
  public Integer getBatteryLevel() {
    return batteryLevel;
  }
  public void setBatteryLevel(Integer batteryLevel) {
    this.batteryLevel = batteryLevel;
  }

  @JsonProperty("BatteryState")
  @ApiModelProperty(required = false, value = "State of the battery")
  public Integer getBatteryState() {
    return batteryState;
  }
  public void setBatteryState(Integer batteryState) {
    this.batteryState = batteryState;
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
    StringBuilder sb = new StringBuilder();
    sb.append("class BatteryState {\n");
    
    sb.append("  BatteryLevel: ").append(batteryLevel).append("\n");
    sb.append("  BatteryState: ").append(batteryState).append("\n");
    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
