/*
 * Data holder for a Sensor Value reply, using the JSON keys status, status_url and value that come
 * from the getters' @JsonProperty names. The value field carries one SensorValue per responding
 * device. The status_url field is documented for pending responses. toString prints the three
 * fields and nests each device's multi-line SensorValue text inside the list brackets.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Envelope for Sensor Value replies, holding one SensorValue per responding device under "value".
 */
@ApiModel(description = "Response Object of Value API for model Sensor")
public class SensorValueResponse {
  
	/**
	 * Starts as null, and stays null when Jackson reads a reply with no status key.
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
	 * Empty rather than null at first, so a reply with no devices still iterates. setValue(null)
	 * can make it null, and toString then prints "value: null".
	 */
	private List<SensorValue> value = new ArrayList<SensorValue>();
	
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

  @JsonProperty("value")
  @ApiModelProperty(required = false, value = "The actual Sensor Value response object")
  public List<SensorValue> getValue() {
    // Gives out the held list itself rather than a copy, so caller edits change the response.
    return value;
  }
  public void setValue(List<SensorValue> value) {
    this.value = value;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SensorValueResponse {\n");
    
    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  value: ").append(value).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
