/*
 * Request body asking for one group ID of a model, picked by model number and group index. Jackson
 * maps the fields to the keys Model and GroupIndex. Both are required in the Swagger model but
 * unchecked here.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(description = "Request Object for GetModelGroupid API for the Group model")
public class GroupGetModelGroupidRequest{
  
  /**
   * Both fields are boxed Integers that start null, and a missing value is not rejected by this
   * class.
   */
  private Integer model = null;
  private Integer groupIndex = null;

  /**
   * Model number 
   **/
  @JsonProperty("Model")
  @ApiModelProperty(required = true, value = "Model number")
  public Integer getModel() {
    return model;
  }
  public void setModel(Integer model) {
    this.model = model;
  }

  /**
   * Index of the group 
   **/
  @JsonProperty("GroupIndex")
  @ApiModelProperty(required = true, value = "Index of the group")
  public Integer getGroupIndex() {
    return groupIndex;
  }
  public void setGroupIndex(Integer groupIndex) {
    this.groupIndex = groupIndex;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class GroupGetModelGroupidRequest {\n");
    
    sb.append("  Model: ").append(model).append("\n");
    sb.append("  GroupIndex: ").append(groupIndex).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
