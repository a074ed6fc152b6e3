/*
 * Names the BaseResponse type whose data payload is SegmentListResponseData.
 */
package com.dalveno.generic.response;

public class SegmentListResponse extends BaseResponse<SegmentListResponseData> {
}
