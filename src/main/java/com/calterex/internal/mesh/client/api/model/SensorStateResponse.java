/*
 * Data holder for a Sensor State reply. The @JsonProperty names on the getters are its JSON keys:
 * status, status_url and state. The setters fill the three fields. The status_url field is
 * documented for pending responses, and state carries one SensorState per responding device.
 * toString prints all three fields on separate lines for logging.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Envelope for Sensor State replies, holding one SensorState per responding device under "state".
 */
@ApiModel(description = "Response Object of State API for model Sensor")
public class SensorStateResponse {
  
	/**
	 * Starts as null, so when Jackson reads a reply that has no status key, the field stays null
	 * rather than taking any of the three constants.
	 */
	private StatusEnum status = null;
	/**
	 * The constant names, capitalization included, are the JSON strings.
	 */
	public enum StatusEnum {
		Pending,
		Completed,
		TimeOut
		};
	
	private String statusUrl = null;
	
	/**
	 * Starts as an empty list rather than null, so a new object can be iterated at once. Calling
	 * setState(null) still leaves it null, and toString then prints "state: null".
	 */
	private List<SensorState> state = new ArrayList<SensorState>();
	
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
  @ApiModelProperty(required = false, value = "The actual Sensor State response object")
  public List<SensorState> getState() {
    // Returns the held list itself, not a copy, so any element a caller adds or removes changes
    // this response.
    return state;
  }
  public void setState(List<SensorState> state) {
    this.state = state;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SensorStateResponse {\n");
    
    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  state: ").append(state).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
