/*
 * Wraps the reply of the Bearer state call: status, status URL and a list of BearerState entries,
 * one per reporting device. Jackson binds the keys status, status_url and state through the
 * annotated getters. The list defaults to empty rather than null, so callers can iterate it at
 * once unless setState was given null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel(description = "Response Object of State API for model Bearer")
public class BearerStateResponse {
  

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
   * The actual Bearer State response object
   */
  private List<BearerState> state = new ArrayList<BearerState>();
  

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
  @ApiModelProperty(required = false, value = "The actual Bearer State response object")
  public List<BearerState> getState() {
    return state;
  }
  public void setState(List<BearerState> state) {
    this.state = state;
  }

  @Override
  public String toString()  {
    // Prints the list through BearerState.toString, so nested entries appear as indented class
    // blocks.
    StringBuilder sb = new StringBuilder();
    sb.append("class BearerStateResponse {\n");
    
    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  state: ").append(state).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
