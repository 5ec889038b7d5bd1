package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(description = "Request Object for GetInfo API for the Config model")
public class ConfigGetInfoRequest {
  
  /**
   * The type of information being requested. The Info field is an 8-bit unsigned integer that enumerates the information being requested. The following values are defined: 0x00 = UUID Low, 0x01 UUID High, 0x02 = Model Low, 0x03 = Model High, 0x04 = VID_PID_Version, 0x05 = Appearance, 0x06 = LastETag.
   */
  public enum InfoEnum {
    /**
     * Declaration order matches the codes 0x00 to 0x06 listed above, so each ordinal equals its
     * code (UUID_low = 0, LastETag = 6); inserting or reordering constants breaks that match.
     * Jackson writes the constant name, not the number.
     */
    UUID_low, UUID_high, Model_low, Model_high, VID_PID_Version, Appearance, LastETag, 
  };
  
  private InfoEnum info = null;
  

  @JsonProperty("Info")
  @ApiModelProperty(required = true, value = "The type of information being requested. The Info field is an 8-bit unsigned integer that enumerates the information being requested. The following values are defined: 0x00 = UUID Low, 0x01 UUID High, 0x02 = Model Low, 0x03 = Model High, 0x04 = VID_PID_Version, 0x05 = Appearance, 0x06 = LastETag.")
  public InfoEnum getInfo() {
    return info;
  }
  public void setInfo(InfoEnum info) {
    this.info = info;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConfigGetInfoRequest {\n");
    
    sb.append("  Info: ").append(info).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
