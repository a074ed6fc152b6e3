/*
 * Fixes BaseResponse's type argument to Object, so no specific data type is pinned.
 */
package com.dalveno.generic.response;

public class CustomerAddResponse extends BaseResponse<Object> {
}
