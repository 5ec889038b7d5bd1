package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One device's answer to a GetInfo request: which item was asked for (Info), its 64-bit value
 * (Information) and who replied (DeviceID).
 */
@ApiModel(description = "The actual Config Info response object")
public class ConfigInfo {
  
  /**
   * The type of information. The Info field is an 8-bit unsigned integer that enumerates the information being requested. The following values are defined:0x00 = UUID Low, 0x01 = UUID High, 0x02 = Model Low, 0x03 = Model High.
   */
  public enum InfoEnum {
    /**
     * Same constants and order as ConfigGetInfoRequest.InfoEnum but a separate type, so a
     * request's value has to be mapped by name, e.g. InfoEnum.valueOf(req.getInfo().name()),
     * before it can be compared with a reply.
     */
    UUID_low, UUID_high, Model_low, Model_high, VID_PID_Version, Appearance, LastETag, 
  };
  
  private InfoEnum info = null;
  
  /**
   * Information requested. The Information field is a 64-bit value that contains information determined by the Info field. If the Info field is 0x00, the Information field contains the least significant 64-bits of the DeviceUUID. If the Info field is 0x01, the Information field contains the most significant 64-bits of the DeviceUUID. If the Info field is 0x02, the Information field contains the least significant 64-bits of the ModelsSupported bit-field. If the Info field is 0x03, the Information field contains the most significant 64-bits of the ModelsSupported bit-field.
   */
  private List<Integer> information = new ArrayList<Integer>();
  
  /**
   * Id of the responding device
   */
  private Integer deviceId = null;
  

  @JsonProperty("Info")
  @ApiModelProperty(required = false, value = "The type of information. The Info field is an 8-bit unsigned integer that enumerates the information being requested. The following values are defined:0x00 = UUID Low, 0x01 = UUID High, 0x02 = Model Low, 0x03 = Model High.")
  public InfoEnum getInfo() {
    return info;
  }
  public void setInfo(InfoEnum info) {
    this.info = info;
  }

  /**
   * A 64-bit value does not fit in one 32-bit Integer, so it is carried as a list. Replies for
   * Info 0x00 and 0x01 together give the full 128-bit DeviceUUID, 64 low bits plus 64 high bits;
   * 0x02 and 0x03 do the same for the ModelsSupported bit field.
   */
  @JsonProperty("Information")
  @ApiModelProperty(required = false, value = "Information requested. The Information field is a 64-bit value that contains information determined by the Info field. If the Info field is 0x00, the Information field contains the least significant 64-bits of the DeviceUUID. If the Info field is 0x01, the Information field contains the most significant 64-bits of the DeviceUUID. If the Info field is 0x02, the Information field contains the least significant 64-bits of the ModelsSupported bit-field. If the Info field is 0x03, the Information field contains the most significant 64-bits of the ModelsSupported bit-field.")
  public List<Integer> getInformation() {
    return information;
  }
  public void setInformation(List<Integer> information) {
    this.information = information;
  }

  @JsonProperty("DeviceID")
  @ApiModelProperty(required = false, value = "Id of the responding device")
  public Integer getDeviceId() {
    return deviceId;
  }
  public void setDeviceId(Integer deviceId) {
    this.deviceId = deviceId;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConfigInfo {\n");
    
    sb.append("  Info: ").append(info).append("\n");
    sb.append("  Information: ").append(information).append("\n");
    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
