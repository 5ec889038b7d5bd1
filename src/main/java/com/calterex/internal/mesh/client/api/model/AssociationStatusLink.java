/*
 * Holds only the status URL that Jackson maps to status_url. The annotation describes it as the
 * current status location for a new device association flow. It stays null until set.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class AssociationStatusLink {
  
	private String statusUrl = null;
	
  @JsonProperty("status_url")
  @ApiModelProperty(required = false, value = "Current status URL for MASP new device association flow.")
  public String getStatusUrl() {
    return statusUrl;
  }
  public void setStatusUrl(String statusUrl) {
    this.statusUrl = statusUrl;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AssociationStatusLink {\n");
    
    // A missing URL prints as status_url: null.
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
