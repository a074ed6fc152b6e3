/*
 * Envelope whose Data key is read as AllowedPromotionTypeListResponseData.
 */
package com.dalveno.generic.response;

public class AllowedPromotionTypeListResponse extends BaseResponse<AllowedPromotionTypeListResponseData> {
}
