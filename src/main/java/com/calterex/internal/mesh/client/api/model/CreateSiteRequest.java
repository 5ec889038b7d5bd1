/*
 * Request body for creating a site, carrying its name, an optional active or inactive state and
 * the meshes with their gateways. Jackson binds it through the getters. Only name is marked
 * required in the Swagger model, and nothing in this class enforces that.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel(description = "Request Object for creating site.")
public class CreateSiteRequest{
  
  /**
   * The constants are lower-case so that, under Jackson's default name matching, they match the
   * JSON values "active" and "inactive" exactly. The state stays null until set.
   */
  public enum StateEnum {active,inactive,};
  private String name = null;
  private StateEnum state = null;
  /**
   * Begins as an empty list, so a site built with no meshes still carries an empty array.
   * getMeshes returns this same list, so adding to it changes the request directly.
   */
  private List<SiteInfoObject> meshes = new ArrayList<SiteInfoObject>();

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
   * State of Site. Transactions are not permitted for inactive sites. 
   **/
  @JsonProperty("state")
  @ApiModelProperty(required = false, value = "State of Site. Transactions are not permitted for inactive sites.")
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
    sb.append("class CreateSiteRequest {\n");
    
    sb.append("  name: ").append(name).append("\n");
    sb.append("  state: ").append(state).append("\n");
    sb.append("  meshes: ").append(meshes).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
