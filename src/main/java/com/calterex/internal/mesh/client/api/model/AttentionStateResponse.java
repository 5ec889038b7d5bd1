/*
 * Carries the JSON reply of the Attention state call: a request status, a URL for checking again
 * on a pending request, and a list of AttentionState entries. Jackson reads and writes it through
 * the getter and setter pairs, using the key named on each getter's @JsonProperty. The Swagger
 * annotations only describe the model for API documentation. Nothing links the three fields, so
 * any mix of status, URL and list contents is accepted as given.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel(description = "Response Object of State API for model Attention")
public class AttentionStateResponse {
  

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
   * The actual Attention State response object
   */
  private List<AttentionState> state = new ArrayList<AttentionState>();
  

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
  @ApiModelProperty(required = false, value = "The actual Attention State response object")
  public List<AttentionState> getState() {
    return state;
  }
  public void setState(List<AttentionState> state) {
    this.state = state;
  }

  @Override
  public String toString()  {
    // Null fields print as "null", and the list prints through its own toString, so the default
    // empty list shows as "  state: []".
    StringBuilder sb = new StringBuilder();
    sb.append("class AttentionStateResponse {\n");
    
    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  state: ").append(state).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
