/*
 * One page of CompetitorProductDTO items with the inherited paging fields.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CompetitorProductDTO;

public class CompetitorProductListResponseData extends BaseListResponseData<CompetitorProductDTO> {
}
