/*
 * One page of tenants matching a query, with the same paging fields as the site listing. Jackson
 * binds the keys tenants, page, page_size and maximum_results through the annotated getters.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel(description = "Response Object for Get Tenants Call")
public class GetTenantsResponse{
  
  /**
   * Stays an empty list when the tenants key is absent. It becomes null if the JSON gives null,
   * since setTenants stores whatever it receives.
   */
  private List<TenantInfoResponse> tenants = new ArrayList<TenantInfoResponse>();
  /**
   * page, pageSize and maximumResults stay null when the response leaves them out. Nothing here
   * relates them to each other or to the list size, so a page number past the results is not
   * detected.
   */
  private Integer page = null;
  private Integer pageSize = null;
  private Integer maximumResults = null;

  /**
   * Array of Tenants retrieved as per the query parameters. 
   **/
  @JsonProperty("tenants")
  @ApiModelProperty(required = false, value = "Array of Tenants retrieved as per the query parameters.")
  public List<TenantInfoResponse> getTenants() {
    return tenants;
  }
  public void setTenants(List<TenantInfoResponse> tenants) {
    this.tenants = tenants;
  }

  /**
   * Page number of the response. 
   **/
  @JsonProperty("page")
  @ApiModelProperty(required = false, value = "Page number of the response.")
  public Integer getPage() {
    return page;
  }
  public void setPage(Integer page) {
    this.page = page;
  }

  /**
   * Page size of the response. 
   **/
  @JsonProperty("page_size")
  @ApiModelProperty(required = false, value = "Page size of the response.")
  public Integer getPageSize() {
    return pageSize;
  }
  public void setPageSize(Integer pageSize) {
    this.pageSize = pageSize;
  }

  /**
   * Maximum number of results in the response. 
   **/
  @JsonProperty("maximum_results")
  @ApiModelProperty(required = false, value = "Maximum number of results in the response.")
  public Integer getMaximumResults() {
    return maximumResults;
  }
  public void setMaximumResults(Integer maximumResults) {
    this.maximumResults = maximumResults;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class GetTenantsResponse {\n");
    
    // The list prints through List.toString, so an empty result shows as [] and a null one as
    // null.
    sb.append("  tenants: ").append(tenants).append("\n");
    sb.append("  page: ").append(page).append("\n");
    sb.append("  page_size: ").append(pageSize).append("\n");
    sb.append("  maximum_results: ").append(maximumResults).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
