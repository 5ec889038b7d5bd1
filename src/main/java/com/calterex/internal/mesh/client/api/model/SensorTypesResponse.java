/*
 * Data holder for a Sensor Types reply, read through the JSON keys status, status_url and types
 * that the getters' @JsonProperty names give. The types field carries one SensorTypes entry per
 * responding device. The status_url field is documented for pending responses. toString prints the
 * three fields for logging.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Envelope for Sensor Types replies, holding one SensorTypes per responding device under "types".
 */
@ApiModel(description = "Response Object of Types API for model Sensor")
public class SensorTypesResponse {
  
	/**
	 * Null until set, and it stays null when Jackson reads a reply that has no status key.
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
	 * Begins empty, so a reply with no devices still gives an iterable list. setTypes(null) can
	 * replace it with null, which toString prints as "types: null".
	 */
	private List<SensorTypes> types = new ArrayList<SensorTypes>();
	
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
  @ApiModelProperty(required = false, value = "The actual Sensor Types response object")
  public List<SensorTypes> getTypes() {
    // Hands out the held list itself rather than a copy, so changes made by a caller show up in
    // this response.
    return types;
  }
  public void setTypes(List<SensorTypes> types) {
    this.types = types;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SensorTypesResponse {\n");
    
    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  types: ").append(types).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
