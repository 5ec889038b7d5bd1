/*
 * Wraps the reply of the Battery state call: a status, a URL for a pending request, and one
 * BatteryState per responding device. Jackson maps the fields to the keys status, status_url and
 * state through the annotated getters, and each setter takes the same property. The class has the
 * same shape as the Attention and Bearer responses but shares no type with them, so code that
 * handles these replies cannot treat them as one type.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel(description = "Response Object of State API for model Battery")
public class BatteryStateResponse {
  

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
   * The actual Battery State response object
   */
  private List<BatteryState> state = new ArrayList<BatteryState>();
  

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

  @JsonProperty("state")
  @ApiModelProperty(required = false, value = "The actual Battery State response object")
  public List<BatteryState> getState() {
    return state;
  }
  public void setState(List<BatteryState> state) {
    this.state = state;
  }

  @Override
  public String toString()  {
    // Each line prints a field under its JSON key. Entries in the list show through
    // BatteryState.toString, so the text can span many lines.
    StringBuilder sb = new StringBuilder();
    sb.append("class BatteryStateResponse {\n");
    
    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  state: ").append(state).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
