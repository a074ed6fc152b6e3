/*
 * Names the BaseResponse type whose data payload is SiteListResponseData.
 */
package com.dalveno.generic.response;

public class SiteListResponse extends BaseResponse<SiteListResponseData> {
}
