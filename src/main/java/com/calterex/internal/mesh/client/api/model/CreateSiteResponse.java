/*
 * Holds the site ID returned after a site is created, read from the site_id key. The ID is kept as
 * a string, with no parsing or format check. toString prints it under that JSON name and shows
 * null if the response had none.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(description = "Response Object post site creation.")
public class CreateSiteResponse{
  
  private String siteId = null;

  /**
   * Site ID 
   **/
  @JsonProperty("site_id")
  @ApiModelProperty(required = false, value = "Site ID")
  public String getSiteId() {
    return siteId;
  }
  public void setSiteId(String siteId) {
    this.siteId = siteId;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateSiteResponse {\n");
    
    sb.append("  site_id: ").append(siteId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
