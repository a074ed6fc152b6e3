/*
 * Submits a ChamberDTO through DoctorApi's updateChamber endpoint and hands the id from the
 * response to a ResultListener. createChamber shows a progress dialog and enqueues the call; the
 * callback hides the dialog before passing the body to handleAddResponse. A missing data block or
 * id, a failed checkResponse, or a network error each produce a Result with an EmptyResult
 * instead, all tagged with this class's eventId.
 */
package com.dalveno.generic.doctor;

import android.content.Context;

import com.dalveno.generic.api.DoctorApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.Call;

public class CreateChamber extends BasePresenter {
  public static Integer eventId = CreateChamber.class.getName().hashCode();

  public CreateChamber(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * Success means a non-null id, which becomes the Result value; any exception thrown here,
   * including from checkResponse, ends in the catch.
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

  public void createChamber(ChamberDTO dto) {
    Retrofit retrofit = ApiClient.createRetrofit(context);
    DoctorApi api = retrofit.create(DoctorApi.class);
    Call<BaseAddResponse> call = api.updateChamber(dto);
    // The progress dialog opens before enqueue, and both callbacks close it first, before any
    // error dialog or listener call.
    showProgressDialog();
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
