/*
 * Uploads one file as a multipart request and reports the server-assigned id to the listener.
 * upload builds the part and enqueues SystemApi.uploadFile. On success, handleResponse checks the
 * body and publishes the id as a Result tagged with requestId. Each failure path publishes an
 * EmptyResult with the same tag instead. setProgressCounts must run before upload for its counts
 * to appear, because the overridden showProgressDialog reads them when upload starts.
 */
package com.dalveno.generic.j.connection;

import android.app.ProgressDialog;
import android.content.Context;

import com.dalveno.generic.api.SystemApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FileUploadTask extends BasePresenter {

    /**
     * Both counts stay null until setProgressCounts is called; if either is null, the base
     * progress dialog is used instead.
     */
    private Integer uploadedCount;
    private Integer totalCount;

    /**
     * Hash of the class's full name, attached to every Result this class publishes so a listener
     * shared by several tasks can tell which task a result came from.
     */
    public static Integer requestId = FileUploadTask.class.getName().hashCode();

    /**
     * Instantiates a new File upload.
     *
     * @param context  the context
     * @param listener the listener
     */
    public FileUploadTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    // HANDLE RESPONSE
    private void handleResponse(final BaseAddResponse response) {
        // A null body, missing data or a missing id all end in the catch, so only a non-null id
        // ever reaches the listener as a success.
        try {
            checkResponse(response);
            // GET DETAILS OBJECT
            final BaseAddResponseData data = response.getData();
            if (data == null)
                throw new ResponseException(errorMessage, "Data");
            final Long id = data.getId();
            if (id == null)
                throw new ResponseException(errorMessage, "Details");

            // PUBLISH RESULT
            Result result;
            if (listener != null) {
                result = new Result(id, requestId);
                listener.onResult2(result);
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error,
                    ex.getMessage());
            // PUBLISH EMPTY RESULT
            if (listener != null) {
                Result result = new Result(new EmptyResult(), requestId);
                listener.onResult2(result);
            }
        }
    }

    /**
     * Upload.
     *
     * @param filePath the file path
     */
    public void upload(String filePath) {
        // CREATE RETROFIT OBJECT
        Retrofit retrofit = ApiClient.createRetrofit(context);

        // MAKE A SERVICE CALL
        File file = new File(filePath);
        // OkHttp reads the file only when the request body is written, so a bad path shows up as a
        // failure of the call rather than as an exception from this method.
        RequestBody fileReqBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form field is named "file", and the server receives the file's own name, not its
        // full path.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileReqBody);

        SystemApi systemApi = retrofit.create(SystemApi.class);
        Call<BaseAddResponse> call = systemApi.uploadFile(part);

        showProgressDialog();
        // Runs before enqueue, so whatever it sets is in place before either callback can fire.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable error) {
                // A transport error publishes an EmptyResult without showing a dialog, unlike a
                // bad response, which also shows one.
                hideProgressDialog();
                if (listener != null) {
                    Result result = new Result(new EmptyResult(), requestId);
                    listener.onResult2(result);
                }
            }
        });
    }


    /**
     * Returns this so the call can be chained; for example, setProgressCounts(2, 5).upload(path)
     * shows 2 and 5 in the progress message of that upload.
     */
    public FileUploadTask setProgressCounts(Integer uploadedCount, Integer totalCount) {
        this.uploadedCount = uploadedCount;
        this.totalCount = totalCount;
        return this;
    }

    @Override
    protected void showProgressDialog() {
        // Nothing is shown when the base class reports progress as off, whatever the counts.
        if (isShowProgress()) {
            if (uploadedCount != null && totalCount != null) {
                // The dialog has an empty title, is indeterminate and cannot be cancelled; the
                // message fills the string's two placeholders with uploadedCount, then totalCount.
                progressDialog = ProgressDialog.show(
                        context,
                        "",
                        context.getResources().getString(R.string.upload_m_of_n_tv, uploadedCount, totalCount),
                        true,
                        false);
            } else {
                super.showProgressDialog();
            }
        }
    }
}
