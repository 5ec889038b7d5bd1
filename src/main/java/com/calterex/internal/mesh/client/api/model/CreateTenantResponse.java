/*
 * Holds the tenant ID returned after tenant creation, read from the tenant_id key as an unparsed
 * string.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(description = "Response Object post Tenant Creation")
public class CreateTenantResponse{
  
  private String tenantId = null;

  /**
   * Created Tenant ID 
   **/
  @JsonProperty("tenant_id")
  @ApiModelProperty(required = false, value = "Created Tenant ID")
  public String getTenantId() {
    return tenantId;
  }
  public void setTenantId(String tenantId) {
    this.tenantId = tenantId;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateTenantResponse {\n");
    
    // Labels the value with its JSON name. A missing ID prints as null, because StringBuilder
    // appends a null reference as that text.
    sb.append("  tenant_id: ").append(tenantId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
