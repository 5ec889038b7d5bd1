/*
 * Request body carrying one number, the last sequence number the source device has seen from the
 * destination, under the JSON key LastSequenceNumber. Swagger marks it as required, but the field
 * starts null and nothing here checks it. An unset value is sent as JSON null under Jackson's
 * default inclusion.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(description = "Request Object for LastSequenceNumber API for the Config model")
public class ConfigLastSequenceNumberRequest {
  
  /**
   * The last sequence number seen by the source device from the destination device.
   */
  private Integer lastSequenceNumber = null;
  

  /**
   * Held in a signed Integer, so any value above Integer.MAX_VALUE cannot be stored here.
   */
  @JsonProperty("LastSequenceNumber")
  @ApiModelProperty(required = true, value = "The last sequence number seen by the source device from the destination device.")
  public Integer getLastSequenceNumber() {
    return lastSequenceNumber;
  }
  public void setLastSequenceNumber(Integer lastSequenceNumber) {
    this.lastSequenceNumber = lastSequenceNumber;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConfigLastSequenceNumberRequest {\n");
    
    sb.append("  LastSequenceNumber: ").append(lastSequenceNumber).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
