/*
 * Fixes BaseListResponseData's type argument to DistributionRouteDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributionRouteDTO;

public class DistributionRouteListResponseData extends BaseListResponseData<DistributionRouteDTO> {
}
