/*
 * Wraps the outcome of a Types request for the Actuator model: a status of Pending, Completed or
 * TimeOut, a status URL that the annotation ties to pending responses, and a list of ActuatorTypes
 * replies. The three fields are independent. The class does not require statusUrl to be set when
 * status is Pending, nor types to be filled when it is Completed.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel(description = "Response Object of Types API for model Actuator")
public class ActuatorTypesResponse {
  
	private StatusEnum status = null;
	/**
	 * Jackson matches these by exact name, so the JSON must say Pending, Completed or TimeOut with
	 * this capitalization.
	 */
	public enum StatusEnum {
		Pending,
		Completed,
		TimeOut
		};
	
	private String statusUrl = null;
	/**
	 * Defaults to an empty list, so a response read without a types property still gives an empty
	 * list from getTypes.
	 */
	private List<ActuatorTypes> types = new ArrayList<ActuatorTypes>();
	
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

  @JsonProperty("types")
  @ApiModelProperty(required = false, value = "The actual Actuator Types response object")
  public List<ActuatorTypes> getTypes() {
    return types;
  }
  public void setTypes(List<ActuatorTypes> types) {
    this.types = types;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActuatorTypesResponse {\n");
    
    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  types: ").append(types).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
