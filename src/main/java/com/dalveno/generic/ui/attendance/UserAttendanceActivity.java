/*
 * Lets a user take a selfie, attach the current location and submit an attendance record through
 * Retrofit. setupScreen builds and connects a Play services location client. onConnected starts
 * 10-second high-accuracy updates, which onLocationChanged copies into latitude and longitude.
 * Window focus changes trigger a location-settings check. A capture click creates a temp JPEG file
 * and launches the camera. onActivityResult then downsizes, rotates and Base64-encodes the photo
 * into the shared attendance DTO. A submit click requires that image, stamps the latest
 * coordinates onto the DTO and sends it. handleSubmitResponse turns the reply into a success or
 * error dialog.
 */
package com.dalveno.generic.ui.attendance;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.dalveno.generic.api.AttendanceApi;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.ImagePathStore;
import com.dalveno.generic.helper.LocationHelper;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import java.net.HttpURLConnection;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.exifinterface.media.ExifInterface;
import androidx.core.widget.ImageViewCompat;
import androidx.core.content.ContextCompat;

/**
 * Activity for user attendance
 */
@Deprecated
public class UserAttendanceActivity extends NavigableActivity
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

  private LocationRequest locationRequest;
  private GoogleApiClient googleApiClient;

  /**
   * Both coordinates start at 0.0 and stay there if no location update arrives before submit, so
   * the record is then sent with 0.0/0.0.
   */
  private Double latitude = 0.0;
  private Double longitude = latitude;
  /**
   * Guards requestLocationSettings against starting a second check while one is pending. It is
   * cleared on SUCCESS or when the window regains focus.
   */
  private boolean settingsRequested = false;

  private static String logTag = UserAttendanceActivity.class.getName();

  private ImageView captureImageView;
  private ImageView showImageView;
  private Button submitButton;

  private String imagePath = "";
  /**
   * A single DTO is reused for every submission from this screen. The selfie is written into it by
   * onActivityResult, and the coordinates by submitAttendanceRequest.
   */
  UserAttendanceDTO attendance = new UserAttendanceDTO();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initContent() {
    setContentView(R.layout.activity_user_attendance);
  }

  @Override
  protected void setupScreen() {
    super.setupScreen();
    setupLocationClient();
  }

  @Override
  protected void setupListeners() {
    super.setupListeners();
    // Dereferences views assigned in onInitUi, so onInitUi must have run before this.
    captureImageView.setOnClickListener(this::onCaptureClick);
    submitButton.setOnClickListener(this::onSubmitClick);
  }

  /**
   * Init UI
   */
  @Override
  protected void onInitUi() {
    super.onInitUi();
    captureImageView = (ImageView) findViewById(R.id.iv_capture);
    showImageView = (ImageView) findViewById(R.id.iv_show_image);
    submitButton = (Button) findViewById(R.id.btn_submit);
  }

  /**
   * Create a temporary file for the photo and remember its path
   */
  private File createImageFile() throws IOException {
    // createTempFile inserts random characters between prefix and suffix, so two files created
    // with the same timestamp still get distinct names.
    String imageFileName = "Acme_" + DateUtils.getTimestamp();
    File imageFile;
    // Uses the app's external files directory when storage is mounted, and falls back to internal
    // storage otherwise.
    if (isExternalStorageMounted()) {
      imageFile =
          File.createTempFile(imageFileName, /* prefix */
              ".jpg", /* suffix */
              getExternalFilesDir(null) /* directory */
          );
    } else {
      imageFile =
          File.createTempFile(imageFileName, /* prefix */
              ".jpg", /* suffix */
              getFilesDir() /* directory */
          );
    }

    imagePath = imageFile.getAbsolutePath();
    // The path is saved to ImagePathStore before the camera starts, because onActivityResult reads
    // it back from there rather than from the field.
    ImagePathStore.save(this, imagePath);
    return imageFile;
  }

  /**
   * Dispatch Camera
   */
  private void dispatchTakePicture() {
    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Ensure that there's a camera activity to handle the intent
    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
      // Create the File where the photo should go
      File photoFile = null;
      try {
        photoFile = createImageFile();
      } catch (IOException ex) {
        // Error occurred while creating the File
        ex.printStackTrace();
      }
      // Continue only if the File was successfully created
      if (photoFile != null) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          uri = FileProvider.getUriForFile(this, "com.dalveno.seliconPlus.rangs.provider", photoFile);
        } else {
          uri = Uri.fromFile(photoFile);
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The request code 102 is matched in onActivityResult to handle the photo result.
        startActivityForResult(takePictureIntent, 102);
      }
    }
  }

  /**
   * Open camera
   */
  private void openCamera() {
    dispatchTakePicture();
  }

  /**
   * Submit attendance
   */
  private void trySubmit() {
    // Submits only when a selfie has already been encoded into the DTO.
    if (validateSelfieImage()) {
      submitAttendanceRequest();
    }
  }

  /**
   * Check if external storage is mounted or not.
   */
  private boolean isExternalStorageMounted() {
    String state = Environment.getExternalStorageState();
    return Environment.MEDIA_MOUNTED.equals(state);
  }

  /**
   * Handle submit response
   *
   * @param input Input from Web service
   */
  private void handleSubmitResponse(BaseAddResponse input) {
    try {
      // Any exception, whether from checkResponse or from a missing data object or id, is turned
      // into an error dialog showing the exception message.
      checkResponse(input);
      BaseAddResponseData data = input.getData();
      if (data == null) {
        throw new ResponseException("Data");
      } else if (data.getId() == null) {
        throw new ResponseException("Id");
      } else {
        // Records the submit time in milliseconds through ImagePathStore before the finish dialog
        // is shown.
        ImagePathStore.saveLastSubmit(this, String.valueOf(System.currentTimeMillis()));
        showFinishDialog(R.string.dialog_title_success,
            R.string.user_attendance_submit_successful);
      }
    } catch (Exception ex) {
      showMessageDialog(R.string.dialog_title_error, ex.getMessage());
    }
  }


  /**
   * Setup location client
   */
  private void setupLocationClient() {
    locationRequest = LocationRequest.create();
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    // Both the normal and the fastest interval are 10 000 ms, so updates arrive about every 10
    // seconds.
    locationRequest.setInterval(10 * 1000);
    locationRequest.setFastestInterval(10 * 1000);

    googleApiClient = new GoogleApiClient.Builder(UserAttendanceActivity.this)
        .addApi(LocationServices.API)
        .addConnectionCallbacks(UserAttendanceActivity.this)
        .addOnConnectionFailedListener(UserAttendanceActivity.this)
        .build();
    // The connection is asynchronous. Location updates start only in onConnected, and the client
    // is disconnected in onDestroy.
    googleApiClient.connect();
  }

  /**
   * Capture click
   */
  private void onCaptureClick(View v) {
    openCamera();
  }

  /**
   * Submit click
   */
  private void onSubmitClick(View v) {
    trySubmit();
  }

  /**
   * Request location settings.
   */
  private void requestLocationSettings() {
    if (settingsRequested) {
      return;
    }
    settingsRequested = true;
    LocationSettingsRequest.Builder builder =
        new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
    // setAlwaysShow asks Play services to show the enable-location dialog without a "never"
    // option.
    builder.setAlwaysShow(true);
    PendingResult<LocationSettingsResult> result =
        LocationServices.SettingsApi.checkLocationSettings(googleApiClient,
            builder.build());

    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
      @Override
      public void onResult(LocationSettingsResult result) {
        final Status status = result.getStatus();
        switch (status.getStatusCode()) {
          case LocationSettingsStatusCodes.SUCCESS:
            // Clearing the flag only on SUCCESS means a failed or unhandled status blocks further
            // checks until the window regains focus.
            settingsRequested = false;
            break;
          case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
            try {
              // Shows the system dialog to turn location on. A cancel comes back to
              // onActivityResult with code 101 and closes the activity.
              status.startResolutionForResult(UserAttendanceActivity.this, 101);
            } catch (IntentSender.SendIntentException e) {
              e.printStackTrace();
            }
            break;
        }
      }
    });
  }

  /**
   * Submit attendance request
   */
  private void submitAttendanceRequest() {
    AttendanceApi apiInterface = ApiClient.createRetrofit(this).create(AttendanceApi.class);
    // Coordinates are copied at submit time, so the latest fix, or 0.0, is what the server gets.
    attendance.setLatitude(latitude);
    attendance.setLongitude(longitude);
    Call<BaseAddResponse> apiCall = apiInterface.addAttendance(attendance);
    showProgress();
    apiCall.enqueue(
        new Callback<BaseAddResponse>() {
          @Override
          public void onResponse(
              Call<BaseAddResponse> call,
              Response<BaseAddResponse> response) {
            hideProgress();
            try {
              if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // A 401 refreshes the token and only tells the user. The request is not retried,
                // so the user must submit again.
                TokenRefresher.refresh(activityContext);
                showAlertDialog(R.string.dialog_title_error,
                    R.string.common_refresh_token_updated);
              } else {
                if (response.isSuccessful() || response.body() != null) {
                  handleSubmitResponse(response.body());
                } else {
                  // Content that cannot be parsed into BaseAddResponse is handled by the catch
                  // below, which shows an error dialog. The progress is already hidden.
                  String errorContent = response.errorBody().string();
                  // Parses the error body with Jackson into the same response type, so the
                  // server's error goes through handleSubmitResponse and its error dialog.
                  ObjectMapper mapper = new ObjectMapper();
                  BaseAddResponse baseAddResponse =
                      mapper.readValue(errorContent, BaseAddResponse.class);
                  handleSubmitResponse(baseAddResponse);
                }
              }
            } catch (Exception ex) {
              ex.printStackTrace();
              showMessageDialog(R.string.dialog_title_error, ex.getMessage());
            }
          }

          @Override
          public void onFailure(Call<BaseAddResponse> call, Throwable t) {
            // Network or conversion failures hide the progress and show the throwable's message.
            hideProgress();
            showMessageDialog(R.string.dialog_title_error, t.getMessage());
          }
        });
  }

  /**
   * Rotate Image
   */
  private Bitmap rotateBitmap(Bitmap source, float angle) {
    Matrix matrix = new Matrix();
    matrix.postRotate(angle);
    // The filter flag is true for smoother rotation. Rotating by 90 or 270 swaps width and height.
    return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
  }

  /**
   * Validate Selfie Image
   */
  private boolean validateSelfieImage() {
    String selfieImage = attendance.getSelfieImage();
    if (CommonUtils.isEmpty(selfieImage)) {
      showToast(R.string.user_attendance_image_validation);
      return false;
    }
    return true;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 101) {
      // A cancel of the location-settings dialog closes the screen, so attendance cannot be taken
      // without location enabled.
      if (resultCode == RESULT_CANCELED) {
        finish();
      }
    } else if (requestCode == 102) {
      if (resultCode == RESULT_OK) {
        imagePath = ImagePathStore.get(this);
        Log.d(logTag, "Picture captured: " + imagePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Decoding at a quarter size keeps memory low. Example: a 4000x3000 photo decodes to about
        // 1000x750.
        options.inSampleSize = 4;
        Bitmap srcBitmap = BitmapFactory.decodeFile(imagePath, options);
        if (srcBitmap == null) {
          showToast(R.string.user_attendance_image_validation);
          return;
        }
        // Width is always set to 800 and height keeps the aspect ratio. Example: 1000x750 gives a
        // ratio of 0.8 and a height of 600. Images narrower than 800 are scaled up.
        int destWidth = 800;
        double ratio = ((double) destWidth) / srcBitmap.getWidth();
        int destHeight = (int) (srcBitmap.getHeight() * ratio);
        Bitmap destBitmap = Bitmap.createScaledBitmap(srcBitmap, destWidth, destHeight, true);
        try {
          ExifInterface exifInterface = new ExifInterface(imagePath);
          // EXIF orientation tag, 1 (normal) when missing
          int orientation = exifInterface.getAttributeInt("Orientation", 1);

          // Rotation is applied after scaling, so a photo with orientation 6 sized 800x600 ends up
          // 600x800.
          switch (orientation) {
            case 6: // rotated 90 degrees
              destBitmap = rotateBitmap(destBitmap, 90f);
              break;

            case 3: // rotated 180 degrees
              destBitmap = rotateBitmap(destBitmap, 180f);
              break;

            case 8: // rotated 270 degrees
              destBitmap = rotateBitmap(destBitmap, 270f);
              break;

            default:
              // other orientations are left as they are
              break;
          }
        } catch (IOException e) {
          e.printStackTrace();
        }

        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        // The same JPEG bytes at quality 90 are shown and encoded. Base64.DEFAULT inserts line
        // breaks in the string.
        destBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytearrayoutputstream);
        showImageView.setImageBitmap(destBitmap);
        // Clearing the tint lets the photo show in its own colours.
        ImageViewCompat.setImageTintList(showImageView, null);
        String base64String = Base64.encodeToString(bytearrayoutputstream.toByteArray(),
            Base64.DEFAULT);
        attendance.setSelfieImage(base64String);
        attendance.setSelfieImageType("JPEG");
      } else {
        try {
          // On cancel or failure, the temp file created before launching the camera is removed.
          // This uses the stored path, since the field may have been reset.
          imagePath = ImagePathStore.get(this);
          new File(imagePath).delete();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
  }

  @Override
  public void onConnected(Bundle bundle) {
    int fineLocationPermission = ContextCompat.checkSelfPermission(this,
        Manifest.permission.ACCESS_FINE_LOCATION);
    int coarseLocationPermission = ContextCompat.checkSelfPermission(this,
        Manifest.permission.ACCESS_COARSE_LOCATION);

    // Either permission is enough. If neither is granted, no updates are requested and the
    // coordinates stay 0.0.
    if (fineLocationPermission == PackageManager.PERMISSION_GRANTED
        || coarseLocationPermission == PackageManager.PERMISSION_GRANTED) {
      LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
          locationRequest, this);

    }
  }

  @Override
  public void onConnectionSuspended(int i) {

  }

  @Override
  public void onConnectionFailed(ConnectionResult connectionResult) {

  }

  @Override
  protected void onDestroy() {
    // Disconnecting ends the client created in setupLocationClient.
    googleApiClient.disconnect();
    super.onDestroy();
  }

  @Override
  public void onLocationChanged(Location location) {
    try {
      latitude = location.getLatitude();
      longitude = location.getLongitude();
      // Also passes each fix to LocationHelper besides storing it locally.
      LocationHelper.handleLocation(location);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      // Regaining focus clears the guard so that a fresh settings check runs, for example after
      // the user returns from the system dialog. When focus is lost the flag is kept, so the call
      // below does nothing while a check is pending.
      if (settingsRequested) {
        settingsRequested = false;
      }
    }
    requestLocationSettings();
  }
}
