/*
 * Carries the request body for a colour-temperature change as two boxed integers. Jackson reads
 * and writes them through the annotated getters under the capitalized keys. Both fields start
 * null, so a caller sets the temperature before sending; the duration may stay unset.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Body of a SetColorTemp call: the colour temperature and the time the change takes.
 */
@ApiModel(description = "Request Object for SetColorTemp API for the Light model")
public class LightSetColorTempRequest {
  
	/**
	 * Sent as "ColorTemperature". It is boxed so that an unset value stays null rather than
	 * becoming 0.
	 */
	private Integer colorTemperature = null;
	
	private Integer tempDuration = null;
	
  @JsonProperty("ColorTemperature")
  @ApiModelProperty(required = true, value = "Colour temperature in kelvin")
  public Integer getColorTemperature() {
    return colorTemperature;
  }
  public void setColorTemperature(Integer colorTemperature) {
    this.colorTemperature = colorTemperature;
  }

  @JsonProperty("TempDuration")
  @ApiModelProperty(required = false, value = "Time taken to move to the new temperature")
  public Integer getTempDuration() {
    return tempDuration;
  }
  public void setTempDuration(Integer tempDuration) {
    this.tempDuration = tempDuration;
  }

  @Override
  public String toString()  {
    // Each field prints on its own line, and an unset field prints as the text "null".
    StringBuilder sb = new StringBuilder();
    sb.append("class LightSetColorTempRequest {\n");
    
    sb.append("  ColorTemperature: ").append(colorTemperature).append("\n");
    sb.append("  TempDuration: ").append(tempDuration).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
