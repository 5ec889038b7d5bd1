/*
 * Holds one site for JSON binding: site_id, name, state and meshes, where each mesh is a
 * SiteInfoObject with its own gateways. Only site_id and name are marked required in the API
 * model. toString prints all four fields, and because the list prints each element's toString,
 * every mesh appears as its own multi-line block inside the brackets.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One site of a Get Sites reply: its id and what CreateSiteRequest gave it.
 */
@ApiModel(description = "Site information in the Get Sites response.")
public class SiteInfoResponse{
  
  /**
   * The constant names, all in lower case, are the JSON strings. The trailing comma adds no
   * constant, so there are exactly two values.
   */
  public enum StateEnum {active,inactive,};
  private String siteId = null;
  private String name = null;
  /**
   * Null when the state is never set or read. Since state is optional, callers must handle null as
   * well as active and inactive.
   */
  private StateEnum state = null;
  /**
   * Starts empty, so a site with no meshes key still gives an empty list rather than null.
   */
  private List<SiteInfoObject> meshes = new ArrayList<SiteInfoObject>();

  /**
   * Id of Site 
   **/
  @JsonProperty("site_id")
  @ApiModelProperty(required = true, value = "Id of Site")
  public String getSiteId() {
    return siteId;
  }
  public void setSiteId(String siteId) {
    this.siteId = siteId;
  }

  /**
   * Name of Site 
   **/
  @JsonProperty("name")
  @ApiModelProperty(required = true, value = "Name of Site")
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }

  /**
   * State of Site. 
   **/
  @JsonProperty("state")
  @ApiModelProperty(required = false, value = "State of Site.")
  public StateEnum getState() {
    return state;
  }
  public void setState(StateEnum state) {
    this.state = state;
  }

  /**
   * Array of mesh and respective gateways associated with the site. 
   **/
  @JsonProperty("meshes")
  @ApiModelProperty(required = false, value = "Array of mesh and respective gateways associated with the site.")
  public List<SiteInfoObject> getMeshes() {
    return meshes;
  }
  public void setMeshes(List<SiteInfoObject> meshes) {
    this.meshes = meshes;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SiteInfoResponse {\n");
    
    sb.append("  site_id: ").append(siteId).append("\n");
    sb.append("  name: ").append(name).append("\n");
    sb.append("  state: ").append(state).append("\n");
    // Example: with one mesh, this line prints "meshes: [class SiteInfoObject {" followed by that
    // mesh's mesh_id and gateways lines, then "}" and "]".
    sb.append("  meshes: ").append(meshes).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
