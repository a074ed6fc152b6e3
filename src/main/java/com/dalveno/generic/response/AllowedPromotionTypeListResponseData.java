/*
 * One page of AllowedPromotionTypeDTO items with the inherited paging fields.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.AllowedPromotionTypeDTO;

public class AllowedPromotionTypeListResponseData extends BaseListResponseData<AllowedPromotionTypeDTO> {
}
