/*
 * Holds the body that GroupModelApi.setModelGroupid posts, which ApiClient's ObjectMapper writes
 * as a JSON object with the keys Model, GroupIndex, Instance and GroupID. All four are marked
 * required only in the Swagger annotations, and nothing here checks them. send only checks that
 * the body object itself is non-null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Body of a SetModelGroupid call: the GroupID to store at GroupIndex of the model instance.
 */
@ApiModel(description = "Request Object for SetModelGroupid API for the Group model")
public class GroupSetModelGroupidRequest {
  
	/**
	 * The fields start as null, and since no inclusion setting is shown, Jackson writes an unset
	 * field as JSON null instead of leaving it out.
	 */
	private Integer model = null;
	
	private Integer groupIndex = null;
	
	private Integer instance = null;
	
	private Integer groupId = null;
	
  /**
   * The JsonProperty names on the getters decide the output keys, so a groupId of 5 is written as
   * "GroupID":5.
   */
  @JsonProperty("Model")
  @ApiModelProperty(required = true, value = "Model number")
  public Integer getModel() {
    return model;
  }
  public void setModel(Integer model) {
    this.model = model;
  }

  @JsonProperty("GroupIndex")
  @ApiModelProperty(required = true, value = "Index of the group")
  public Integer getGroupIndex() {
    return groupIndex;
  }
  public void setGroupIndex(Integer groupIndex) {
    this.groupIndex = groupIndex;
  }

  @JsonProperty("Instance")
  @ApiModelProperty(required = true, value = "Instance of the group")
  public Integer getInstance() {
    return instance;
  }
  public void setInstance(Integer instance) {
    this.instance = instance;
  }

  @JsonProperty("GroupID")
  @ApiModelProperty(required = true, value = "Group identifier")
  public Integer getGroupId() {
    return groupId;
  }
  public void setGroupId(Integer groupId) {
    this.groupId = groupId;
  }

  /**
   * This prints the wire key names, so a logged request can be compared directly with the posted
   * JSON.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class GroupSetModelGroupidRequest {\n");
    
    sb.append("  Model: ").append(model).append("\n");
    sb.append("  GroupIndex: ").append(groupIndex).append("\n");
    sb.append("  Instance: ").append(instance).append("\n");
    sb.append("  GroupID: ").append(groupId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
