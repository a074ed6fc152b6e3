/*
 * Names the BaseResponse type whose data payload is SpecialityListResponseData.
 */
package com.dalveno.generic.response;

public class SpecialityListResponse extends BaseResponse<SpecialityListResponseData> {
}
