/*
 * Holds one element of GroupNumberOfModelGroupidsResponse's list: the device that answered, the
 * model asked about, and how many GroupIDs that model holds there. Jackson maps it by the
 * capitalised keys DeviceID, Model and NumGroups.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * One device's number of GroupIDs for a model.
 */
@ApiModel(description = "The actual Group NumberOfModelGroupids response object")
public class GroupNumberOfModelGroupids {
  
	/**
	 * All three fields are boxed and start as null, so a key missing from the reply stays null.
	 * Unboxing to int without a check would throw NullPointerException.
	 */
	private Integer deviceId = null;
	
	private Integer model = null;
	
	private Integer numGroups = null;
	
  @JsonProperty("DeviceID")
  @ApiModelProperty(required = false, value = "Id of the responding device")
  public Integer getDeviceId() {
    return deviceId;
  }
  public void setDeviceId(Integer deviceId) {
    this.deviceId = deviceId;
  }

  @JsonProperty("Model")
  @ApiModelProperty(required = false, value = "Model number")
  public Integer getModel() {
    return model;
  }
  public void setModel(Integer model) {
    this.model = model;
  }

  @JsonProperty("NumGroups")
  @ApiModelProperty(required = false, value = "Number of GroupIDs the model has")
  public Integer getNumGroups() {
    return numGroups;
  }
  public void setNumGroups(Integer numGroups) {
    this.numGroups = numGroups;
  }

  /**
   * This prints the JSON key names, not the field names, so the output matches the wire format.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class GroupNumberOfModelGroupids {\n");
    
    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  Model: ").append(model).append("\n");
    sb.append("  NumGroups: ").append(numGroups).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
