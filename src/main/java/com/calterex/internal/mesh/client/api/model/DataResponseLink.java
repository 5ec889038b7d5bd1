/*
 * Wraps a single status_url link that a client can follow to check on a request. The URL is stored
 * as a plain string with no validation, and toString prints it under its JSON name.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(description = "Structure to hold Hateos link.")
public class DataResponseLink{
  
  private String statusUrl = null;

  /**
   * Status check URL. 
   **/
  @JsonProperty("status_url")
  @ApiModelProperty(required = false, value = "Status check URL.")
  public String getStatusUrl() {
    return statusUrl;
  }
  public void setStatusUrl(String statusUrl) {
    this.statusUrl = statusUrl;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DataResponseLink {\n");
    
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
