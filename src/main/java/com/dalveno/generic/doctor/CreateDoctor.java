/*
 * Creates a doctor by posting a DoctorDTO to DoctorApi's add endpoint and reports the new id to a
 * ResultListener. The request is enqueued behind a progress dialog. On a response the dialog
 * closes and handleAddResponse validates the body, while a network error goes straight to an empty
 * result. Results from success and failure both carry this class's eventId; failures hold an
 * EmptyResult.
 */
package com.dalveno.generic.doctor;

import android.content.Context;

import com.dalveno.generic.api.DoctorApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Response;
import retrofit2.Call;

public class CreateDoctor extends BasePresenter {
  public static Integer eventId = CreateDoctor.class.getName().hashCode();

  public CreateDoctor(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * Checks run outermost first: the envelope via checkResponse, then the data block, then the id;
   * the label passed to ResponseException marks which level was missing.
   */
  private void handleAddResponse(BaseAddResponse response) {
    try {
      checkResponse(response);
      BaseAddResponseData data = response.getData();
      if (data == null)
        throw new ResponseException(errorMessage, "Data");
      Long id = data.getId();
      if (id == null)
        throw new ResponseException(errorMessage, "Details");
      if (listener != null)
        listener.onResult2(new Result(id, eventId));
    } catch (Exception ex) {
      DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
      if (listener != null)
        listener.onResult2(new Result(new EmptyResult(), eventId));
    }
  }

  public void createDoctor(DoctorDTO dto) {
    DoctorApi api = ApiClient.createRetrofit(context).create(DoctorApi.class);
    Call<BaseAddResponse> call = api.add(dto);
    showProgressDialog();
    // Called on the call object before enqueue, so whatever it records is ready before either
    // callback can run.
    setErrorMessage(call);
    call.enqueue(new ApiCallback<BaseAddResponse>(context) {
      @Override
      public void onError(Throwable arg0) {
        hideProgressDialog();
        if (listener != null)
          listener.onResult2(new Result(new EmptyResult(), eventId));
      }

      @Override
      public void onSuccess(Response<BaseAddResponse> response) {
        hideProgressDialog();
        handleAddResponse(response.body());
      }
    });
  }
}
