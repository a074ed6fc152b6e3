/*
 * Fixes BaseListResponseData's type argument to PaymentMethodDTO in a concrete class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.PaymentMethodDTO;

public class PaymentMethodListResponseData extends BaseListResponseData<PaymentMethodDTO> {
}
