/*
 * Wraps the reply of the Info call for the Config model: status, status URL, and a list of
 * ConfigInfo entries under the JSON key info. Each entry names which kind of information it holds
 * in its own Info field. That field uses ConfigInfo.InfoEnum, a type separate from
 * ConfigGetInfoRequest.InfoEnum even though the constants match, so a value from one must be
 * converted by name to be used as the other.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel(description = "Response Object of Info API for model Config")
public class ConfigInfoResponse {
  

  /**
   * Status of the request - Pending,Completed or TimeOut
   */
  public enum StatusEnum {
    Pending, Completed, TimeOut, 
  };
  
  private StatusEnum status = null;
  
  /**
   * Status check URL for pending responses.
   */
  private String statusUrl = null;
  
  /**
   * The actual Config Info response object
   */
  private List<ConfigInfo> info = new ArrayList<ConfigInfo>();
  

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

  @JsonProperty("info")
  @ApiModelProperty(required = false, value = "The actual Config Info response object")
  public List<ConfigInfo> getInfo() {
    return info;
  }
  public void setInfo(List<ConfigInfo> info) {
    this.info = info;
  }

  @Override
  public String toString()  {
    // Nested ConfigInfo entries print with their own Info, Information and DeviceID lines.
    StringBuilder sb = new StringBuilder();
    sb.append("class ConfigInfoResponse {\n");
    
    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  info: ").append(info).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
