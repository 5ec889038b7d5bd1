/*
 * Holds the Completed reply of group/getnumberofmodelgroupids, with one GroupNumberOfModelGroupids
 * per responding device under "number_of_model_groupids", so a single call can yield several
 * entries or none. The status and status_url fields mirror those that ApiClient polls on the raw
 * JSON. Because mapping only happens once the status is Completed, the status here is Completed.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Envelope for Group NumberOfModelGroupids replies, one entry per responding device under "number_of_model_groupids".
 */
@ApiModel(description = "Response Object of NumberOfModelGroupids API for model Group")
public class GroupNumberOfModelGroupidsResponse {
  
	/**
	 * This nested StatusEnum is a separate type from GroupModelGroupidResponse.StatusEnum despite
	 * having the same constants, so values cannot be assigned between the two.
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
	 * This starts empty, so a Completed reply without the key gives an empty list, and callers can
	 * iterate without a null check unless the setter stored null.
	 */
	private List<GroupNumberOfModelGroupids> numberOfModelGroupids = new ArrayList<GroupNumberOfModelGroupids>();
	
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

  /**
   * This JSON key differs from the "model_groupid" key of the other Group reply, so each response
   * class reads only its own operation's list.
   */
  @JsonProperty("number_of_model_groupids")
  @ApiModelProperty(required = false, value = "The actual Group NumberOfModelGroupids response object")
  public List<GroupNumberOfModelGroupids> getNumberOfModelGroupids() {
    return numberOfModelGroupids;
  }
  public void setNumberOfModelGroupids(List<GroupNumberOfModelGroupids> numberOfModelGroupids) {
    this.numberOfModelGroupids = numberOfModelGroupids;
  }

  /**
   * Entries print through GroupNumberOfModelGroupids.toString, one block per device.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class GroupNumberOfModelGroupidsResponse {\n");
    
    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  number_of_model_groupids: ").append(numberOfModelGroupids).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
