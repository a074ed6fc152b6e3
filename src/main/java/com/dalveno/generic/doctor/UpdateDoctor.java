/*
 * Sends an edited DoctorDTO to DoctorApi's edit endpoint and reports the id returned to a
 * ResultListener. updateDoctor enqueues the call behind a progress dialog. The response callback
 * closes the dialog, then handleAddResponse checks the envelope, the data block and the id in
 * turn. A failed check or a network error sends an EmptyResult instead, tagged with this class's
 * eventId like the success Result.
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
import retrofit2.Retrofit;
import retrofit2.Call;

public class UpdateDoctor extends BasePresenter {
  public static Integer eventId = UpdateDoctor.class.getName().hashCode();

  public UpdateDoctor(Context context, ResultListener listener) {
    super(context, listener);
  }

  private void handleAddResponse(BaseAddResponse response) {
    try {
      checkResponse(response);
      BaseAddResponseData data = response.getData();
      if (data == null)
        throw new ResponseException(errorMessage, "Data");
      // A missing id counts as failure even when the data block is present.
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

  public void updateDoctor(DoctorDTO dto) {
    Retrofit retrofit = ApiClient.createRetrofit(context);
    DoctorApi api = retrofit.create(DoctorApi.class);
    // A null argument is swapped for a new empty DoctorDTO, so edit is always given a request
    // object.
    DoctorDTO requestDto = dto != null ? dto : new DoctorDTO();
    Call<BaseAddResponse> call = api.edit(requestDto);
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
        // The dialog is closed before the body is checked, so an error dialog never opens behind
        // the progress one.
        hideProgressDialog();
        handleAddResponse(response.body());
      }
    });
  }
}
