/*
 * Holds the SetWhite body, a white level and an optional duration, which Jackson serializes under
 * "Level" and "Duration" through the annotated getters.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Body of a SetWhite call: the white level and the time the change takes.
 */
@ApiModel(description = "Request Object for SetWhite API for the Light model")
public class LightSetWhiteRequest {
  
	/**
	 * Marked required in the Swagger metadata, and null until setLevel is called.
	 */
	private Integer level = null;
	
	/**
	 * Unlike the timing keys in the other Light request bodies, this key is plain "Duration".
	 */
	private Integer duration = null;
	
  @JsonProperty("Level")
  @ApiModelProperty(required = true, value = "White level")
  public Integer getLevel() {
    return level;
  }
  public void setLevel(Integer level) {
    this.level = level;
  }

  @JsonProperty("Duration")
  @ApiModelProperty(required = false, value = "Time taken to move to the new level")
  public Integer getDuration() {
    return duration;
  }
  public void setDuration(Integer duration) {
    this.duration = duration;
  }

  @Override
  public String toString()  {
    // Unset values print as "null".
    StringBuilder sb = new StringBuilder();
    sb.append("class LightSetWhiteRequest {\n");
    
    sb.append("  Level: ").append(level).append("\n");
    sb.append("  Duration: ").append(duration).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
