/*
 * Holds the JSON body of a non-2xx reply, which ApiClient.errorOf reads with Jackson. It also
 * carries the error ApiClient builds itself when a request fails with an exception, where only
 * message is set.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Body of a failed request: the service's own status code and its message.
 */
@ApiModel(description = "Error Object of a failed request")
public class ErrorResponse {
  
	/**
	 * This is boxed, so a reply without "status_code" leaves it null rather than 0. It is the
	 * service's own code and is separate from the HTTP status that is passed alongside to the
	 * callbacks.
	 */
	private Integer statusCode = null;
	
	private String message = null;
	
  @JsonProperty("status_code")
  @ApiModelProperty(required = false, value = "Status code of the service")
  public Integer getStatusCode() {
    return statusCode;
  }
  public void setStatusCode(Integer statusCode) {
    this.statusCode = statusCode;
  }

  @JsonProperty("message")
  @ApiModelProperty(required = false, value = "What went wrong")
  public String getMessage() {
    return message;
  }
  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * Unset fields print as "null", as in the errors that ApiClient builds from exceptions.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ErrorResponse {\n");
    
    sb.append("  status_code: ").append(statusCode).append("\n");
    sb.append("  message: ").append(message).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
