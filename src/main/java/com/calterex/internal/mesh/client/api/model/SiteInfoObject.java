/*
 * Holds one mesh of a site for JSON binding: the mesh id under mesh_id and the gateway strings
 * under gateways. SiteInfoResponse keeps a list of these objects. toString prints both fields for
 * logging.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One mesh of a site, with the gateways that serve it.
 */
@ApiModel(description = "Mesh and its gateways associated with a site.")
public class SiteInfoObject{
  
  private String meshId = null;
  /**
   * Starts empty, so a mesh with no gateways key still gives an empty list, and the ArrayList
   * keeps the given order and any duplicates.
   */
  private List<String> gateways = new ArrayList<String>();

  /**
   * Id of the mesh. 
   **/
  @JsonProperty("mesh_id")
  @ApiModelProperty(required = true, value = "Id of the mesh.")
  public String getMeshId() {
    return meshId;
  }
  public void setMeshId(String meshId) {
    this.meshId = meshId;
  }

  /**
   * Array of the gateways of the mesh. 
   **/
  @JsonProperty("gateways")
  @ApiModelProperty(required = false, value = "Array of the gateways of the mesh.")
  public List<String> getGateways() {
    return gateways;
  }
  public void setGateways(List<String> gateways) {
    // Keeps the caller's list itself, so later changes to that list show up here. Passing null
    // makes getGateways return null.
    this.gateways = gateways;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SiteInfoObject {\n");
    
    sb.append("  mesh_id: ").append(meshId).append("\n");
    sb.append("  gateways: ").append(gateways).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
