/*
 * Names the BaseResponse type whose data payload is VisitListResponseData.
 */
package com.dalveno.generic.response;

public class VisitListResponse extends BaseResponse<VisitListResponseData> {
}
