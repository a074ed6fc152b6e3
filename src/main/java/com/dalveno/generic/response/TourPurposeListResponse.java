/*
 * Names the BaseResponse type whose data payload is TourPurposeListResponseData.
 */
package com.dalveno.generic.response;

public class TourPurposeListResponse extends BaseResponse<TourPurposeListResponseData> {
}
