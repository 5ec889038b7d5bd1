/*
 * Wraps a Light White reply: a status, a status URL, and a list of LightWhite entries, one per
 * responding device, under the key "white". Jackson maps "status", "status_url" and "white"
 * through the annotated getters.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Envelope for Light White replies, holding one LightWhite per responding device under "white".
 */
@ApiModel(description = "Response Object of White API for model Light")
public class LightWhiteResponse {
  
	/**
	 * This enum is separate from LightStateResponse.StatusEnum even though the constants match, so
	 * comparing values across the two goes by name.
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
	 * Starts empty, so getWhite returns an empty list when the reply carries no "white" key. Only
	 * setWhite(null) makes it null.
	 */
	private List<LightWhite> white = new ArrayList<LightWhite>();
	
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

  @JsonProperty("white")
  @ApiModelProperty(required = false, value = "The actual Light White response object")
  public List<LightWhite> getWhite() {
    return white;
  }
  public void setWhite(List<LightWhite> white) {
    this.white = white;
  }

  @Override
  public String toString()  {
    // Each LightWhite in the list prints through its own toString, which gives nested blocks
    // inside square brackets.
    StringBuilder sb = new StringBuilder();
    sb.append("class LightWhiteResponse {\n");
    
    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  white: ").append(white).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
