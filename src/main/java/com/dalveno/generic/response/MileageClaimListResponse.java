/*
 * Fixes BaseResponse's type argument to MileageClaimListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class MileageClaimListResponse extends BaseResponse<MileageClaimListResponseData> {
}
