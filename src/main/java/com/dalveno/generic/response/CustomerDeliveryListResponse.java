/*
 * Fixes BaseResponse's type argument to Object, leaving the data type open.
 */
package com.dalveno.generic.response;

public class CustomerDeliveryListResponse extends BaseResponse<Object> {
}
