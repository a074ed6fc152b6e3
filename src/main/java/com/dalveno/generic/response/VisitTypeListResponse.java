/*
 * Names the BaseResponse type whose data payload is VisitTypeListResponseData.
 */
package com.dalveno.generic.response;

public class VisitTypeListResponse extends BaseResponse<VisitTypeListResponseData> {
}
