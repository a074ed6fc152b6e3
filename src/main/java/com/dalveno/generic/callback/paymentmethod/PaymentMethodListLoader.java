/*
 * Requests the active payment methods and delivers them to the listener as a Result tagged with
 * classTag. onLoadMore prepares the criteria, shows the progress dialog and enqueues the call. The
 * callback hides the dialog and then either validates the body through handleListResponse or
 * reports an EmptyResult straight away. Every path that reaches the listener sends exactly one
 * result: the list of PaymentMethodDTO or an EmptyResult.
 */
package com.dalveno.generic.callback.paymentmethod;

import android.content.Context;

import com.dalveno.generic.api.PaymentMethodApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.PaymentMethodDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.PaymentMethodListResponse;
import com.dalveno.generic.response.PaymentMethodListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** Loads a list of payment methods */
public class PaymentMethodListLoader extends BasePresenter {
  /**
   * Hash of the class name that every Result from this loader carries, letting a shared listener
   * tell this loader's results from others.
   */
  public static Integer classTag = PaymentMethodListLoader.class.getName().hashCode();

  public PaymentMethodListLoader(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * Walks body, data and content in turn. The first missing layer throws a ResponseException built
   * from errorMessage and a label, and the catch handles it.
   */
  private void handleListResponse(PaymentMethodListResponse response) {
    try {
      checkResponse(response);
      PaymentMethodListResponseData data = response.getData();
      if (data == null) throw new ResponseException(errorMessage, "Data");
      List<PaymentMethodDTO> content = data.getContent();
      if (content == null) throw new ResponseException(errorMessage, "Details");
      if (listener != null) listener.onResult2(new Result(content, classTag));
    } catch (Exception e) {
      // Any exception from the checks ends here, including one caused by a null body. The listener
      // still receives an EmptyResult, so it is not left waiting.
      DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) listener.onResult2(new Result(new EmptyResult(), classTag));
    }
  }

  @Override
  public void onLoadMore() {
    Retrofit retrofit = ApiClient.createRetrofit(context);
    SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
    searchCriteria.setActive(Boolean.TRUE);
    // Only these comma-separated fields are requested, so any other PaymentMethodDTO field should
    // not be expected to be filled.
    String responseFields = "Id,Name,BankAccountRequired";
    searchCriteria.setResponseFields(responseFields);
    PaymentMethodApi service = retrofit.create(PaymentMethodApi.class);
    Call<PaymentMethodListResponse> call = service.listPaymentMethods(searchCriteria);
    // Shown before the call is queued; both callbacks hide it before doing anything else.
    showProgressDialog();
    setErrorMessage(call);
    call.enqueue(
        new ApiCallback<PaymentMethodListResponse>(context) {
          @Override
          public void onSuccess(Response<PaymentMethodListResponse> response) {
            hideProgressDialog();
            handleListResponse(response.body());
          }

          @Override
          public void onError(Throwable error) {
            hideProgressDialog();
            // A failed call shows no dialog here and just reports an EmptyResult.
            if (listener != null) listener.onResult2(new Result(new EmptyResult(), classTag));
          }
        });
  }
}
