/*
 * Request body asking how many group IDs are held for one model, carrying only the model number
 * under the Model key.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(description = "Request Object for GetNumberOfModelGroupids API for the Group model")
public class GroupGetNumberOfModelGroupidsRequest{
  
  /**
   * Starts null and is never checked here, so a request built without setModel carries no model
   * number.
   */
  private Integer model = null;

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


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class GroupGetNumberOfModelGroupidsRequest {\n");
    
    sb.append("  Model: ").append(model).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
