/*
 * Reports the outcome of a data send: a Pending or Completed status and a URL for checking a
 * pending request. Jackson fills it from the status and status_url keys through the annotated
 * setters.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(description = "Response Object for Data send transaction api")
public class DataReceivedResponse{
  
  /**
   * Unlike the Config parameters response, this enum has no TimeOut constant. A TimeOut status
   * would therefore not bind here under Jackson's default enum handling.
   */
  public enum StatusEnum {Pending,Completed,};
  private StatusEnum status = null;
  private String statusUrl = null;

  /**
   * Status of the request - Pending or Completed 
   **/
  @JsonProperty("status")
  @ApiModelProperty(required = false, value = "Status of the request - Pending or Completed")
  public StatusEnum getStatus() {
    return status;
  }
  public void setStatus(StatusEnum status) {
    this.status = status;
  }

  /**
   * Status check URL for pending responses. 
   **/
  @JsonProperty("status_url")
  @ApiModelProperty(required = false, value = "Status check URL for pending responses.")
  public String getStatusUrl() {
    return statusUrl;
  }
  public void setStatusUrl(String statusUrl) {
    this.statusUrl = statusUrl;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DataReceivedResponse {\n");
    
    // Prints fields under their JSON names, with an unset status or URL shown as null.
    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
