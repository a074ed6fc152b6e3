/*
 * Names the BaseResponse type whose data payload is TourTypeListResponseData.
 */
package com.dalveno.generic.response;

public class TourTypeListResponse extends BaseResponse<TourTypeListResponseData> {
}
