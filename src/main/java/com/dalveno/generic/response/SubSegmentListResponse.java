/*
 * Names the BaseResponse type whose data payload is SubSegmentListResponseData.
 */
package com.dalveno.generic.response;

public class SubSegmentListResponse extends BaseResponse<SubSegmentListResponseData> {
}
