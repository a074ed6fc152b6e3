/*
 * Builds up a paged payment list and its summary statistic from server responses, and exposes both
 * as LiveData. setResponse appends the response content to the list kept so far and replaces the
 * statistic. clearData resets both to null, so the next response starts a fresh list.
 */
package com.dalveno.generic.ui.payment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.dto.PaymentListStat;
import com.dalveno.generic.response.PaymentListResponseData;
import com.dalveno.generic.util.CommonUtils;

import java.util.List;

public class PaymentListViewModel extends ViewModel {

  private final MutableLiveData<List<PaymentDTO>> payments = new MutableLiveData<>();
  private final MutableLiveData<PaymentListStat> paymentStat = new MutableLiveData<>();
  private List<PaymentDTO> currentPayments;

  public LiveData<List<PaymentDTO>> getPayments() {
    return payments;
  }

  public LiveData<PaymentListStat> getPaymentStat() {
    return paymentStat;
  }

  public void clearData() {
    setPayments(null);
    setPaymentStat(null);
  }

  public void setResponse(PaymentListResponseData data) {
    if (data != null) {
      addPayments(data.getContent());
      setPaymentStat(data.getStat());
    }
  }

  public void addPayments(List<PaymentDTO> list) {
    // Reads the field rather than payments.getValue() because postValue delivers later. The
    // LiveData may still hold the previous list when two responses arrive close together.
    List<PaymentDTO> old = currentPayments;
    List<PaymentDTO> addedList = CommonUtils.mergeLists(old, list);
    setPayments(addedList);
  }

  public void setPayments(List<PaymentDTO> paymentList) {
    currentPayments = paymentList;
    payments.postValue(paymentList);
  }

  public void setPaymentStat(PaymentListStat paymentStat) {
    this.paymentStat.postValue(paymentStat);
  }
}
