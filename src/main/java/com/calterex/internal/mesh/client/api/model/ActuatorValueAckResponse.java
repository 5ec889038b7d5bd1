/*
 * Wraps the outcome of a ValueAck request for the Actuator model: a status, a status URL for
 * pending replies, and a list of ActuatorValueAck entries bound to value_ack. The fields are set
 * independently. A Completed status does not imply entries in value_ack, and a Pending one does
 * not imply a URL.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel(description = "Response Object of ValueAck API for model Actuator")
public class ActuatorValueAckResponse {
  
	private StatusEnum status = null;
	/**
	 * Bound by exact constant name, so Pending, Completed and TimeOut must appear with this
	 * capitalization in the JSON.
	 */
	public enum StatusEnum {
		Pending,
		Completed,
		TimeOut
		};
	
	private String statusUrl = null;
	/**
	 * Starts as an empty list, so a response without value_ack leaves getValueAck returning an
	 * empty list rather than null.
	 */
	private List<ActuatorValueAck> valueAck = new ArrayList<ActuatorValueAck>();
	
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

  @JsonProperty("value_ack")
  @ApiModelProperty(required = false, value = "The actual Actuator ValueAck response object")
  public List<ActuatorValueAck> getValueAck() {
    return valueAck;
  }
  public void setValueAck(List<ActuatorValueAck> valueAck) {
    this.valueAck = valueAck;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActuatorValueAckResponse {\n");
    
    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  value_ack: ").append(valueAck).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
