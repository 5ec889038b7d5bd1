/*
 * Wraps one boxed level for the SetLevel body, which Jackson serializes under the key "Level"
 * through the annotated getter.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Body of a SetLevel call: the level alone.
 */
@ApiModel(description = "Request Object for SetLevel API for the Light model")
public class LightSetLevelRequest {
  
	/**
	 * Stays null until setLevel is called; the boxed Integer lets an unset level differ from 0.
	 */
	private Integer level = null;
	
  @JsonProperty("Level")
  @ApiModelProperty(required = true, value = "Light level")
  public Integer getLevel() {
    return level;
  }
  public void setLevel(Integer level) {
    this.level = level;
  }

  @Override
  public String toString()  {
    // An unset level prints as "Level: null".
    StringBuilder sb = new StringBuilder();
    sb.append("class LightSetLevelRequest {\n");
    
    sb.append("  Level: ").append(level).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
