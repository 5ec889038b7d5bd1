/*
 * Carries a SetState request for the Attention model: whether to attract attention and for how
 * long, bound by Jackson as AttractAttention and Duration. Both are marked required in the Swagger
 * annotations, but nothing here enforces that, so either field can stay null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(description = "Request Object for SetState API for the Attention model")
public class AttentionSetStateRequest {
  
	/**
	 * attract attention
	 * 
	 */
	private AttractAttentionEnum attractAttention = null;
	/**
	 * The constants are named False and True, so under Jackson's default name matching the JSON
	 * must carry exactly those capitalized strings.
	 */
	public enum AttractAttentionEnum {False,
		True
		};
	
	/**
	 * duration for attracting attention
	 * 
	 */
	private Integer duration = null;
	
  @JsonProperty("AttractAttention")
  @ApiModelProperty(required = true, value = "Attract attention")
  public AttractAttentionEnum getAttractAttention() {
    return attractAttention;
  }
  public void setAttractAttention(AttractAttentionEnum attractAttention) {
    this.attractAttention = attractAttention;
  }

  @JsonProperty("Duration")
  @ApiModelProperty(required = true, value = "Duration for attracting attention")
  public Integer getDuration() {
    return duration;
  }
  /**
   * No range or unit is checked, so a negative or null duration is stored as given.
   */
  public void setDuration(Integer duration) {
    this.duration = duration;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AttentionSetStateRequest {\n");
    
    sb.append("  AttractAttention: ").append(attractAttention).append("\n");
    sb.append("  Duration: ").append(duration).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
