/*
 * Carries the SetRgb body: a level, three colour channels and an optional transition time. Each is
 * a boxed integer that Jackson maps to a capitalized key through the annotated getter. Four of the
 * five are marked required in the Swagger metadata, while colorDuration may stay null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Body of a SetRgb call: level, colour and the time the change takes.
 */
@ApiModel(description = "Request Object for SetRgb API for the Light model")
public class LightSetRgbRequest {
  
	/**
	 * Overall level sent alongside the colour, kept separate from the three channel values.
	 */
	private Integer level = null;
	
	/**
	 * Red, green and blue are set one by one through their own setters, and each is marked
	 * required, so a caller sets all three before sending.
	 */
	private Integer red = null;
	
	private Integer green = null;
	
	private Integer blue = null;
	
	/**
	 * The only field in this body not marked required.
	 */
	private Integer colorDuration = null;
	
  @JsonProperty("Level")
  @ApiModelProperty(required = true, value = "Light level")
  public Integer getLevel() {
    return level;
  }
  public void setLevel(Integer level) {
    this.level = level;
  }

  @JsonProperty("Red")
  @ApiModelProperty(required = true, value = "Red level")
  public Integer getRed() {
    return red;
  }
  public void setRed(Integer red) {
    this.red = red;
  }

  @JsonProperty("Green")
  @ApiModelProperty(required = true, value = "Green level")
  public Integer getGreen() {
    return green;
  }
  public void setGreen(Integer green) {
    this.green = green;
  }

  @JsonProperty("Blue")
  @ApiModelProperty(required = true, value = "Blue level")
  public Integer getBlue() {
    return blue;
  }
  public void setBlue(Integer blue) {
    this.blue = blue;
  }

  @JsonProperty("ColorDuration")
  @ApiModelProperty(required = false, value = "Time taken to move to the new colour")
  public Integer getColorDuration() {
    return colorDuration;
  }
  public void setColorDuration(Integer colorDuration) {
    this.colorDuration = colorDuration;
  }

  @Override
  public String toString()  {
    // Prints level first, then the channels in red, green, blue order, with "null" for any unset
    // value.
    StringBuilder sb = new StringBuilder();
    sb.append("class LightSetRgbRequest {\n");
    
    sb.append("  Level: ").append(level).append("\n");
    sb.append("  Red: ").append(red).append("\n");
    sb.append("  Green: ").append(green).append("\n");
    sb.append("  Blue: ").append(blue).append("\n");
    sb.append("  ColorDuration: ").append(colorDuration).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
