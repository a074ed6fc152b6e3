/*
 * Names the BaseResponse type whose data payload is SiteOwnerTypeListResponseData.
 */
package com.dalveno.generic.response;

public class SiteOwnerTypeListResponse extends BaseResponse<SiteOwnerTypeListResponseData> {
}
