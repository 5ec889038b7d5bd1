/*
 * One device's reply about a group ID of a model: the model number, the group's index within that
 * model, the instance, the group ID and the responding device's ID. Jackson fills each field from
 * its capitalised key.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(description = "The actual Group ModelGroupid response object")
public class GroupModelGroupid{
  
  /**
   * Every field is optional in the Swagger model and starts null. Any subset may be missing from a
   * reply, so each getter can return null.
   */
  private Integer model = null;
  /**
   * Model and GroupIndex use the same JSON keys as in the group ID request, so a reply can be
   * paired with its request by comparing those two values.
   */
  private Integer groupIndex = null;
  private Integer instance = null;
  private Integer groupId = null;
  /**
   * Identifies which device answered, since replies for the same model and index can come from
   * several devices.
   */
  private Integer deviceId = null;

  /**
   * Model number 
   **/
  @JsonProperty("Model")
  @ApiModelProperty(required = false, value = "Model number")
  public Integer getModel() {
    return model;
  }
  public void setModel(Integer model) {
    this.model = model;
  }

  /**
   * Index of the GroupID in this model 
   **/
  @JsonProperty("GroupIndex")
  @ApiModelProperty(required = false, value = "Index of the GroupID in this model")
  public Integer getGroupIndex() {
    return groupIndex;
  }
  public void setGroupIndex(Integer groupIndex) {
    this.groupIndex = groupIndex;
  }

  /**
   * Instance of the group 
   **/
  @JsonProperty("Instance")
  @ApiModelProperty(required = false, value = "Instance of the group")
  public Integer getInstance() {
    return instance;
  }
  public void setInstance(Integer instance) {
    this.instance = instance;
  }

  /**
   * Group identifier 
   **/
  @JsonProperty("GroupID")
  @ApiModelProperty(required = false, value = "Group identifier")
  public Integer getGroupId() {
    return groupId;
  }
  public void setGroupId(Integer groupId) {
    this.groupId = groupId;
  }

  /**
   * Id of the responding device 
   **/
  @JsonProperty("DeviceID")
  @ApiModelProperty(required = false, value = "Id of the responding device")
  public Integer getDeviceId() {
    return deviceId;
  }
  public void setDeviceId(Integer deviceId) {
    this.deviceId = deviceId;
  }


  @Override
  public String toString()  {
    // Prints the five fields in declaration order under their JSON keys, one per line, with unset
    // values shown as null.
    StringBuilder sb = new StringBuilder();
    sb.append("class GroupModelGroupid {\n");
    
    sb.append("  Model: ").append(model).append("\n");
    sb.append("  GroupIndex: ").append(groupIndex).append("\n");
    sb.append("  Instance: ").append(instance).append("\n");
    sb.append("  GroupID: ").append(groupId).append("\n");
    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
