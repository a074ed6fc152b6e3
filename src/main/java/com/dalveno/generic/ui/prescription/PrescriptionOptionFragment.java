/*
 * Offers two ways to turn photos into locally saved prescriptions, shown beside a prescription
 * menu fragment. The scan button goes through ImagePickerHelper and saves the single returned
 * path. The camera button records how many images the media store holds, launches the system
 * still-image camera, and on return saves every image added beyond that count, then navigates up.
 * The recorded count lives in a PositionViewModel, so it survives configuration changes while the
 * camera runs.
 */
package com.dalveno.generic.ui.prescription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.binding.ButtonBarBinding;
import com.dalveno.generic.database.entity.Prescription;
import com.dalveno.generic.helper.ImagePickerHelper;
import com.dalveno.generic.helper.PrescriptionMapper;
import com.dalveno.generic.repository.PrescriptionRepository;
import com.dalveno.generic.ui.menu.MenuFragment;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PrescriptionOptionFragment extends Fragment {

  private ButtonBarBinding binding;
  private Context context;
  private ImagePickerHelper imagePicker;
  private PositionViewModel viewModel;
  private int type = 0;

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // read arguments
    Bundle bundle = getArguments();
    if (bundle != null) {
      type = bundle.getInt("TYPE", 0);
    }
    viewModel = ViewModelProviders.of(this).get(PositionViewModel.class);
    // The positive button starts the scanner and the negative button opens the camera.
    binding.positiveButton.setOnClickListener(view -> onScanClick(view));
    binding.negativeButton.setOnClickListener(view -> onCameraClick(view));
    MenuFragment menuFragment =
        MenuFragment.newInstance((ArrayList) PrescriptionMapper.prescriptionMenuItems(context));
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    transaction.replace(R.id.menu_fragment_container, menuFragment);
    transaction.commit();
    // Type 1 opens the camera straight away, but only on a first creation, so a recreated fragment
    // doesn't launch it a second time.
    if (type == 1 && savedInstanceState == null) {
      openCamera();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == ImagePickerHelper.REQUEST_CAMERA) {
      if (resultCode == Activity.RESULT_OK) {
        // imagePicker is only set by startScanner; if it is null, the result is dropped.
        if (imagePicker != null) {
          String path = imagePicker.getImagePath();
          saveImage(path);
        }
      }
    } else if (requestCode == 903) {
      // The result code is not checked here; saveImages decides from the media store whether
      // anything new was added.
      saveImages();
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(inflater, R.layout.prescription_option_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  private String[] getNewImagePaths(Cursor imagecursor, int position) {
    int count = imagecursor.getCount();
    // Example: 43 images now and 40 recorded gives count 3, and rows 40 to 42 fill paths[0..2].
    // Zero or fewer new rows gives null.
    count -= position;
    if (count <= 0) {
      return null;
    }
    String[] paths = new String[count];
    // Get relevant columns for use later.
    int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
    // queryImages sorts rows by DATE_ADDED ascending, so the rows past the recorded count are the
    // newest.
    for (int i = position; i < imagecursor.getCount(); i++) {
      imagecursor.moveToPosition(i);
      String path = imagecursor.getString(dataColumnIndex);
      paths[i - position] = path;
    }
    return paths;
  }

  private void openCamera() {
    Cursor imagecursor = queryImages();
    // The count is taken before launching, so saveImages can skip every image that already
    // existed.
    viewModel.setPosition(imagecursor.getCount());
    imagecursor.close();

    Intent videoIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
    final List<ResolveInfo> videoApps =
        requireActivity()
            .getPackageManager()
            .queryIntentActivities(videoIntent, 0);
    // Checking for a handling activity first avoids the exception startActivityForResult throws
    // when none exists.
    if (!videoApps.isEmpty()) {
      startActivityForResult(videoIntent, 903);
    } else {
      DialogUtils.showToast(context, R.string.no_camera_app);
    }
  }

  private void startScanner() {
    // The helper is kept in the field because onActivityResult reads the image path from it.
    imagePicker = new ImagePickerHelper(context, this, null);
    imagePicker.openCamera();
  }

  private void onScanClick(View view) {
    startScanner();
  }

  private void onCameraClick(View view) {
    openCamera();
  }

  private Cursor queryImages() {
    String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
    // The null selection returns every external image, and the DATE_ADDED sort is what
    // getNewImagePaths relies on.
    Cursor imagecursor = requireActivity().getContentResolver().query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        projection,
        null,
        null,
        MediaStore.Images.Media.DATE_ADDED);
    return imagecursor;
  }

  private void saveImages() {
    Cursor imagecursor = queryImages();
    String[] paths = getNewImagePaths(imagecursor, viewModel.getPosition());

    if (paths != null) {
      // One message reports how many images are being saved, then each image is saved separately.
      DialogUtils.showMessage(
          context,
          String.format(getResources().getString(R.string.prescription_saving_tv), paths.length));
      for (String path : paths) {
        saveImage(path);
      }
    } else {
      DialogUtils.showToast(context, R.string.nothing_to_save);
    }
    imagecursor.close();
    // Navigation goes up whether or not anything was saved.
    NavController controller = Navigation.findNavController(binding.getRoot());
    controller.navigateUp();
  }

  /**
   * Each image becomes its own local Prescription under a new local id, dated now and marked
   * saved. Errors are only logged, and no success toast is shown then.
   */
  private void saveImage(String path) {
    try {
      // The repository is obtained from the application's database on each call.
      PrescriptionRepository repository =
          PrescriptionRepository.getInstance(
              ((DalveNoApplication) requireActivity().getApplication()).getDatabase());
      Prescription prescription = new Prescription();
      prescription.setCalendar(Calendar.getInstance());
      prescription.setImagePath(CommonUtils.getImageUrl(path));
      prescription.setImageSavedFromApp(Boolean.TRUE);
      repository.insert(prescription);
      DialogUtils.showToast(context, R.string.prescription_saved);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
