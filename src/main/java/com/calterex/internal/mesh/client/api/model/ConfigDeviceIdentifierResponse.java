/*
 * Wraps the reply of the DeviceIdentifier call for the Config model. It carries the status, a URL
 * for checking again while the request is pending, and the per-device ConfigDeviceIdentifier
 * entries. Unlike the state responses, the list goes under the JSON key device_identifier rather
 * than state. Code that reads these replies must therefore use getDeviceIdentifier, not a getState
 * method.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel(description = "Response Object of DeviceIdentifier API for model Config")
public class ConfigDeviceIdentifierResponse {
  

  /**
   * Status of the request - Pending,Completed or TimeOut
   */
  public enum StatusEnum {
    Pending, Completed, TimeOut, 
  };
  
  private StatusEnum status = null;
  
  /**
   * Status check URL for pending responses.
   */
  private String statusUrl = null;
  
  /**
   * The actual Config DeviceIdentifier response object
   */
  private List<ConfigDeviceIdentifier> deviceIdentifier = new ArrayList<ConfigDeviceIdentifier>();
  

  @JsonProperty("status")
  @ApiModelProperty(required = false, value = "Status of the request - Pending,Completed or TimeOut")
  public StatusEnum getStatus() {
    return status;
  }
  public void setStatus(StatusEnum status) {
    this.status = status;
  }

  @JsonProperty("status_url")
  @ApiModelProperty(required = false, value = "Status check URL for pending responses.")
  public String getStatusUrl() {
    return statusUrl;
  }
  public void setStatusUrl(String statusUrl) {
    this.statusUrl = statusUrl;
  }

  @JsonProperty("device_identifier")
  @ApiModelProperty(required = false, value = "The actual Config DeviceIdentifier response object")
  public List<ConfigDeviceIdentifier> getDeviceIdentifier() {
    return deviceIdentifier;
  }
  public void setDeviceIdentifier(List<ConfigDeviceIdentifier> deviceIdentifier) {
    this.deviceIdentifier = deviceIdentifier;
  }

  @Override
  public String toString()  {
    // The list prints under its JSON key device_identifier. Each entry shows its DeviceHash list
    // through ConfigDeviceIdentifier.toString.
    StringBuilder sb = new StringBuilder();
    sb.append("class ConfigDeviceIdentifierResponse {\n");
    
    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  device_identifier: ").append(deviceIdentifier).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
