/*
 * Holds the reply of group/setmodelgroupid and group/getmodelgroupid as Jackson maps it: a status,
 * a status_url and a list of per-device entries. ApiClient follows status and status_url on the
 * raw JSON tree while polling. It maps to this class only once status is Completed, so an object
 * handed to a callback has status Completed.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Envelope for Group ModelGroupid replies, holding one GroupModelGroupid per responding device under "model_groupid".
 */
@ApiModel(description = "Response Object of ModelGroupid API for model Group")
public class GroupModelGroupidResponse {
  
	/**
	 * Jackson matches the JSON text to a constant name exactly. A status outside the three names
	 * fails the mapping, which exchange catches as an IOException and reports through the
	 * callbacks as an error.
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
	
	/**
	 * ApiClient reads this key from the raw tree while polling. In a mapped object it only holds
	 * whatever the final reply carried.
	 */
	private String statusUrl = null;
	
	/**
	 * This starts as an empty list, so a reply that omits "model_groupid" yields an empty list
	 * rather than null.
	 */
	private List<GroupModelGroupid> modelGroupid = new ArrayList<GroupModelGroupid>();
	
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

  @JsonProperty("model_groupid")
  @ApiModelProperty(required = false, value = "The actual Group ModelGroupid response object")
  public List<GroupModelGroupid> getModelGroupid() {
    return modelGroupid;
  }
  /**
   * The given list itself is kept, not copied, so later changes to it show through
   * getModelGroupid.
   */
  public void setModelGroupid(List<GroupModelGroupid> modelGroupid) {
    this.modelGroupid = modelGroupid;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class GroupModelGroupidResponse {\n");
    
    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  model_groupid: ").append(modelGroupid).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
