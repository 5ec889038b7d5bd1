/*
 * Holds a gateway's profile as returned by the service: its UUID and the base path for its CGI.
 * Both are read as plain strings from the snake_case keys gw_uuid and gw_cgi_basepath.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(description = "Response Object get gateway uuid response")
public class GetGatewayProfileResponse{
  
  /**
   * Kept as a String rather than java.util.UUID, so any text in gw_uuid binds without a format
   * check.
   */
  private String gwUuid = null;
  /**
   * Stored exactly as received; no slash is added or trimmed here.
   */
  private String gwCgiBasepath = null;

  /**
   * Gateway UUID 
   **/
  @JsonProperty("gw_uuid")
  @ApiModelProperty(required = false, value = "Gateway UUID")
  public String getGwUuid() {
    return gwUuid;
  }
  public void setGwUuid(String gwUuid) {
    this.gwUuid = gwUuid;
  }

  /**
   * Base path url for CGI. 
   **/
  @JsonProperty("gw_cgi_basepath")
  @ApiModelProperty(required = false, value = "Base path url for CGI.")
  public String getGwCgiBasepath() {
    return gwCgiBasepath;
  }
  public void setGwCgiBasepath(String gwCgiBasepath) {
    this.gwCgiBasepath = gwCgiBasepath;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class GetGatewayProfileResponse {\n");
    
    sb.append("  gw_uuid: ").append(gwUuid).append("\n");
    sb.append("  gw_cgi_basepath: ").append(gwCgiBasepath).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
