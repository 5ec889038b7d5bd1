/*
 * Holds the SetPowerLevel body: a power state from a four-value enum, a level, and three optional
 * timings. Jackson reads and writes each of them through an annotated getter under a capitalized
 * key. Only power and level are marked required in the Swagger metadata, so the timings may stay
 * null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Body of a SetPowerLevel call: power state and level, with the timing of the change.
 */
@ApiModel(description = "Request Object for SetPowerLevel API for the Light model")
public class LightSetPowerLevelRequest {
  
	/**
	 * Jackson writes the enum by its constant name, so on is sent as "on" and on_from_standby as
	 * "on_from_standby".
	 */
	private PowerEnum power = null;
	/**
	 * Lists the states of PowerState in the same order, since the callers map them by ordinal.
	 */
	public enum PowerEnum {
		/**
		 * Ordinals run off 0, on 1, standby 2, on_from_standby 3, so a caller mapping ordinal 2
		 * gets standby. Inserting a constant here would shift every later ordinal.
		 */
		off,
		on,
		standby,
		on_from_standby
		};
	
	private Integer level = null;
	
	/**
	 * The three timing fields (this one, sustain and decay) are boxed and optional, so each can
	 * stay null while power and level are set.
	 */
	private Integer levelDuration = null;
	
	private Integer sustain = null;
	
	private Integer decay = null;
	
  @JsonProperty("Power")
  @ApiModelProperty(required = true, value = "Power state")
  public PowerEnum getPower() {
    return power;
  }
  public void setPower(PowerEnum power) {
    this.power = power;
  }

  @JsonProperty("Level")
  @ApiModelProperty(required = true, value = "Light level")
  public Integer getLevel() {
    return level;
  }
  public void setLevel(Integer level) {
    this.level = level;
  }

  @JsonProperty("LevelDuration")
  @ApiModelProperty(required = false, value = "Time taken to move to the new level")
  public Integer getLevelDuration() {
    return levelDuration;
  }
  public void setLevelDuration(Integer levelDuration) {
    this.levelDuration = levelDuration;
  }

  @JsonProperty("Sustain")
  @ApiModelProperty(required = false, value = "Time the level is held")
  public Integer getSustain() {
    return sustain;
  }
  public void setSustain(Integer sustain) {
    this.sustain = sustain;
  }

  @JsonProperty("Decay")
  @ApiModelProperty(required = false, value = "Time taken to fall back afterwards")
  public Integer getDecay() {
    return decay;
  }
  public void setDecay(Integer decay) {
    this.decay = decay;
  }

  @Override
  public String toString()  {
    // Fields print in declaration order, and power prints by its constant name.
    StringBuilder sb = new StringBuilder();
    sb.append("class LightSetPowerLevelRequest {\n");
    
    sb.append("  Power: ").append(power).append("\n");
    sb.append("  Level: ").append(level).append("\n");
    sb.append("  LevelDuration: ").append(levelDuration).append("\n");
    sb.append("  Sustain: ").append(sustain).append("\n");
    sb.append("  Decay: ").append(decay).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
