/*
 * Holds one device's reported Attention state: whether it is attracting attention, the duration,
 * and the DeviceID of the responder. All three are optional and bound by Jackson under the
 * annotated names. Each field starts null, and only its setter changes it.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(description = "The actual Attention State response object")
public class AttentionState {
  
	/**
	 * is attracting attention
	 * 
	 */
	private AttractAttentionEnum attractAttention = null;
	/**
	 * This is a separate type from AttentionSetStateRequest.AttractAttentionEnum. Comparing a
	 * reported state with a requested one therefore means comparing name() results. The JSON
	 * strings are False and True.
	 */
	public enum AttractAttentionEnum {False,
		True
		};
	
	/**
	 * duration for attracting attention
	 * 
	 */
	private Integer duration = null;
	
	/**
	 * Id of the responding device
	 * 
	 */
	private Integer deviceId = null;
	
  @JsonProperty("AttractAttention")
  @ApiModelProperty(required = false, value = "Is attracting attention")
  public AttractAttentionEnum getAttractAttention() {
    return attractAttention;
  }
  public void setAttractAttention(AttractAttentionEnum attractAttention) {
    this.attractAttention = attractAttention;
  }

  @JsonProperty("Duration")
  @ApiModelProperty(required = false, value = "Duration for attracting attention")
  public Integer getDuration() {
    return duration;
  }
  public void setDuration(Integer duration) {
    this.duration = duration;
  }

  @JsonProperty("DeviceID")
  @ApiModelProperty(required = false, value = "Id of the responding device")
  public Integer getDeviceId() {
    return deviceId;
  }
  /**
   * Boxed, so a reply without DeviceID leaves null, not 0.
   */
  public void setDeviceId(Integer deviceId) {
    this.deviceId = deviceId;
  }

  @Override
  public String toString()  {
    // Prints AttractAttention: True, Duration: 10 and DeviceID: 3 for those values, with null for
    // any unset field.
    StringBuilder sb = new StringBuilder();
    sb.append("class AttentionState {\n");
    
    sb.append("  AttractAttention: ").append(attractAttention).append("\n");
    sb.append("  Duration: ").append(duration).append("\n");
    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
