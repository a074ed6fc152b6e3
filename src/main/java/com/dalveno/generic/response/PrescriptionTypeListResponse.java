/*
 * Fixes BaseResponse's type argument to PrescriptionTypeListResponseData in a concrete class.
 */
package com.dalveno.generic.response;

public class PrescriptionTypeListResponse extends BaseResponse<PrescriptionTypeListResponseData> {
}
