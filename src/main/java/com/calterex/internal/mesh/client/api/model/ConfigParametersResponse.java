/*
 * Carries the result of a request for Config parameters: a status, a URL to poll while the request
 * is pending, and the list of parameter entries. Jackson reads and writes it through the annotated
 * getters under the snake_case keys status, status_url and parameters. The Swagger annotations
 * only document the shape and enforce nothing.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel(description = "Response Object of Parameters API for model Config")
public class ConfigParametersResponse{
  
  /**
   * With Jackson's default enum handling these constant names must match exactly, so a status such
   * as "pending" or "TIMEOUT" would not bind unless the mapper is set up otherwise. The trailing
   * comma is legal Java.
   */
  public enum StatusEnum {Pending,Completed,TimeOut,};
  private StatusEnum status = null;
  private String statusUrl = null;
  /**
   * Starts as an empty list rather than null, so getParameters on a new object returns an empty
   * list. setParameters replaces the reference with whatever it gets, including null.
   */
  private List<ConfigParameters> parameters = new ArrayList<ConfigParameters>();

  /**
   * Status of the request - Pending,Completed or TimeOut 
   **/
  @JsonProperty("status")
  @ApiModelProperty(required = false, value = "Status of the request - Pending,Completed or TimeOut")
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

  /**
   * The actual Config Parameters response object 
   **/
  @JsonProperty("parameters")
  @ApiModelProperty(required = false, value = "The actual Config Parameters response object")
  public List<ConfigParameters> getParameters() {
    return parameters;
  }
  public void setParameters(List<ConfigParameters> parameters) {
    this.parameters = parameters;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConfigParametersResponse {\n");
    
    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  parameters: ").append(parameters).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
