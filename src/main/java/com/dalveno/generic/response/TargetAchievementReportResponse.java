/*
 * Types BaseResponse's data as plain Object, so the report payload stays untyped.
 */
package com.dalveno.generic.response;

public class TargetAchievementReportResponse extends BaseResponse<Object> {
}
