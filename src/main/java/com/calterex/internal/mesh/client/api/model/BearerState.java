/*
 * Holds one device's reported bearer settings inside the state list of BearerStateResponse. It has
 * the same three Bearer keys as BearerSetStateRequest, plus DeviceID to name the responding
 * device. Because the two are separate classes, turning a reported state into a new request means
 * copying each field with its getter and setter. Every field is optional here and stays null when
 * the reply leaves it out.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(description = "The actual Bearer State response object")
public class BearerState {
  
  /**
   * Bitfield of active relay bearers
   */
  private Integer bearerRelayActive = null;
  
  /**
   * Bitfield of enabled bearers
   */
  private Integer bearerEnabled = null;
  
  /**
   * Relay all messages, regardless of MAC
   */
  private Integer bearerPromiscuous = null;
  
  /**
   * Id of the responding device
   */
  private Integer deviceId = null;
  

  /**
   * This uses the same JSON key as the request class, so a reported value can be fed back
   * unchanged through setBearerRelayActive on a BearerSetStateRequest.
   */
  @JsonProperty("BearerRelayActive")
  @ApiModelProperty(required = false, value = "Bitfield of active relay bearers")
  public Integer getBearerRelayActive() {
    return bearerRelayActive;
  }
  public void setBearerRelayActive(Integer bearerRelayActive) {
    this.bearerRelayActive = bearerRelayActive;
  }

  @JsonProperty("BearerEnabled")
  @ApiModelProperty(required = false, value = "Bitfield of enabled bearers")
  public Integer getBearerEnabled() {
    return bearerEnabled;
  }
  public void setBearerEnabled(Integer bearerEnabled) {
    this.bearerEnabled = bearerEnabled;
  }

  /**
   * This is a number, not a boolean, and it is passed through without any check.
   */
  @JsonProperty("BearerPromiscuous")
  @ApiModelProperty(required = false, value = "Relay all messages, regardless of MAC")
  public Integer getBearerPromiscuous() {
    return bearerPromiscuous;
  }
  public void setBearerPromiscuous(Integer bearerPromiscuous) {
    this.bearerPromiscuous = bearerPromiscuous;
  }

  /**
   * Only this field tells entries apart when several devices answer one request. It is null if the
   * reply omits it.
   */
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
    sb.append("class BearerState {\n");
    
    sb.append("  BearerRelayActive: ").append(bearerRelayActive).append("\n");
    sb.append("  BearerEnabled: ").append(bearerEnabled).append("\n");
    sb.append("  BearerPromiscuous: ").append(bearerPromiscuous).append("\n");
    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
