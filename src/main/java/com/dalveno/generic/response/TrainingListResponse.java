/*
 * Names the BaseResponse type whose data payload is TrainingListResponseData.
 */
package com.dalveno.generic.response;

public class TrainingListResponse extends BaseResponse<TrainingListResponseData> {
}
