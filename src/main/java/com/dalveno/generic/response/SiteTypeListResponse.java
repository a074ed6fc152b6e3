/*
 * Names the BaseResponse type whose data payload is SiteTypeListResponseData.
 */
package com.dalveno.generic.response;

public class SiteTypeListResponse extends BaseResponse<SiteTypeListResponseData> {
}
