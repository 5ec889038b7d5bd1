/*
 * Request body for setting a device's bearer configuration, written by Jackson under the keys
 * BearerRelayActive, BearerEnabled and BearerPromiscuous. Swagger marks all three as required, but
 * that flag only shapes the documented model. The fields start null, the setters accept any
 * Integer, and nothing here checks ranges or bits. With Jackson's default inclusion, a field left
 * unset is sent as JSON null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(description = "Request Object for SetState API for the Bearer model")
public class BearerSetStateRequest {
  
  /**
   * Bit field of active relay bearers that are used to relay messages to.
   */
  private Integer bearerRelayActive = null;
  
  /**
   * Bit field of enabled bearers.
   */
  private Integer bearerEnabled = null;
  
  /**
   * Relay all messages, regardless of MAC
   */
  private Integer bearerPromiscuous = null;
  

  /**
   * The bit field is held in a plain Integer. The caller builds the bits, and this class does not
   * check which bits are meaningful or whether the value is negative.
   */
  @JsonProperty("BearerRelayActive")
  @ApiModelProperty(required = true, value = "Bit field of active relay bearers that are used to relay messages to.")
  public Integer getBearerRelayActive() {
    return bearerRelayActive;
  }
  public void setBearerRelayActive(Integer bearerRelayActive) {
    this.bearerRelayActive = bearerRelayActive;
  }

  @JsonProperty("BearerEnabled")
  @ApiModelProperty(required = true, value = "Bit field of enabled bearers.")
  public Integer getBearerEnabled() {
    return bearerEnabled;
  }
  public void setBearerEnabled(Integer bearerEnabled) {
    this.bearerEnabled = bearerEnabled;
  }

  /**
   * Stored as an Integer rather than a Boolean, so the JSON carries a number. This class does not
   * limit it to 0 or 1.
   */
  @JsonProperty("BearerPromiscuous")
  @ApiModelProperty(required = true, value = "Relay all messages, regardless of MAC")
  public Integer getBearerPromiscuous() {
    return bearerPromiscuous;
  }
  public void setBearerPromiscuous(Integer bearerPromiscuous) {
    this.bearerPromiscuous = bearerPromiscuous;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BearerSetStateRequest {\n");
    
    sb.append("  BearerRelayActive: ").append(bearerRelayActive).append("\n");
    sb.append("  BearerEnabled: ").append(bearerEnabled).append("\n");
    sb.append("  BearerPromiscuous: ").append(bearerPromiscuous).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
