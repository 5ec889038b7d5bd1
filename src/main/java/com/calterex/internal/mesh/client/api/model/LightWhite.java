/*
 * Holds one device's entry in a Light White reply, pairing the device id with its white level;
 * LightWhiteResponse collects these in its "white" list.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * One device's white level.
 */
@ApiModel(description = "The actual Light White response object")
public class LightWhite {
  
	/**
	 * Either field can be null when the reply omits its key, so check it before unboxing into an
	 * int.
	 */
	private Integer deviceId = null;
	
	private Integer level = null;
	
  @JsonProperty("DeviceID")
  @ApiModelProperty(required = false, value = "Id of the responding device")
  public Integer getDeviceId() {
    return deviceId;
  }
  public void setDeviceId(Integer deviceId) {
    this.deviceId = deviceId;
  }

  @JsonProperty("Level")
  @ApiModelProperty(required = false, value = "White level")
  public Integer getLevel() {
    return level;
  }
  public void setLevel(Integer level) {
    this.level = level;
  }

  @Override
  public String toString()  {
    // Prints the id and then the level, with "null" for either one left unset.
    StringBuilder sb = new StringBuilder();
    sb.append("class LightWhite {\n");
    
    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  Level: ").append(level).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
