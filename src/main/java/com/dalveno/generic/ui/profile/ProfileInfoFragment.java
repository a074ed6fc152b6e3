/*
 * Shows the signed-in user's profile: the photo, the markets the user belongs to and a nested menu
 * fragment, and lets the user replace the photo. Setup follows the Android lifecycle order.
 * onAttach stores the Context, onCreateView inflates the binding, and onActivityCreated gets
 * ProfileUserViewModel and draws everything from the session user it holds. A photo change goes
 * from a tap to ImagePickerHelper, back through onActivityResult to that helper, and then to
 * imagePickerListener, which shows a preview and calls uploadImage. UserUploadImageTask reports
 * back to onResult, which shows a success dialog.
 */
package com.dalveno.generic.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.ProfileInfoFragmentBindingBase;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.user.UserUploadImageTask;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserMarketDTO;
import com.dalveno.generic.helper.ImagePickerHelper;
import com.dalveno.generic.helper.ImageResultListener;
import com.dalveno.generic.helper.ImageViewerLauncher;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.menu.MenuFragment;
import com.dalveno.generic.util.CircleTransform;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class ProfileInfoFragment extends Fragment implements ResultListener {

    /**
     * Set in onAttach. The views built here all use it, so these helpers need the fragment to be
     * attached.
     */
    private Context context;
    private ProfileInfoFragmentBindingBase binding;
    private ProfileUserViewModel viewModel;
    private ImagePickerHelper imagePicker;
    /**
     * Receives the helper's output: onBitmap shows a circular preview at once, and onResult starts
     * the upload with the chosen image path.
     */
    private ImageResultListener imagePickerListener = new ImageResultListener() {
        @Override
        public void onResult(String imagePath, String fileName, String mimeType) {
            uploadImage(imagePath);
        }

        @Override
        public void onBitmap(Bitmap bitmap) {
            binding.cameraImage.setImageBitmap(new CircleTransform().transform(bitmap));
        }
    };

    /**
     * Full-width bar whose height is R.dimen.border, spaced by the element top and bottom margins;
     * placed before each market.
     */
    private View createDivider() {
        LinearLayout divider = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.border));
        layoutParams.setMargins(
                0,
                context.getResources().getDimensionPixelSize(R.dimen.element_margin_top),
                0,
                context.getResources().getDimensionPixelSize(R.dimen.element_margin_bottom));
        divider.setLayoutParams(layoutParams);
        divider.setBackgroundColor(getResources().getColor(R.color.border_dark));
        return divider;
    }

    /**
     * A bold key label followed by the value. For example, key Region, market North and code N1
     * give "Region:   " followed by "North - N1".
     */
    private View createMarketRow(String key, String market, String code) {
        LinearLayout row = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(
                0,
                context.getResources().getDimensionPixelSize(R.dimen.element_margin_top),
                0,
                context.getResources().getDimensionPixelSize(R.dimen.element_margin_bottom));
        row.setLayoutParams(layoutParams);

        TextView keyTextView = new TextView(context);
        keyTextView.setText(String.format("%s:   ", key));
        keyTextView.setTypeface(null, Typeface.BOLD);
        row.addView(keyTextView);

        TextView valueTextView = new TextView(context);
        valueTextView.setText(String.format("%s - %s", market, code));
        row.addView(valueTextView);

        return row;
    }

    private void pickFromGallery() {
        // A new helper is stored in imagePicker for each request, because onActivityResult has to
        // forward the result to that same instance.
        imagePicker = new ImagePickerHelper(context, this, imagePickerListener);
        imagePicker.openGallery();
    }

    private void takePhoto() {
        imagePicker = new ImagePickerHelper(context, this, imagePickerListener);
        imagePicker.openCamera();
    }

    private void bindClickListeners() {
        // The edit icon opens the camera and the profile image opens the gallery; the click that
        // views the full photo is bound separately in loadProfileImage.
        binding.editImage.setOnClickListener(v -> onTakePhotoClicked(v));
        binding.profileImage.setOnClickListener(v -> onPickFromGalleryClicked(v));
    }

    private void onTakePhotoClicked(View v) {
        takePhoto();
    }

    private void onPickFromGalleryClicked(View v) {
        pickFromGallery();
    }


    private void onProfileImageClicked(View v) {
        ImageViewerLauncher.openImage(context,this.viewModel.getUserId());
    }

    private void loadProfileImage() {
        // Uses the value ProfileUserViewModel loaded with UserSession.getUserImageUrl. When it is
        // empty, no image is requested and cameraImage gets no click handler.
        if (CommonUtils.isNotEmpty(viewModel.getUserId())) {
            // Picasso loads the image asynchronously, and CircleTransform crops the result before
            // it is placed in cameraImage.
            RequestCreator requestCreator = Picasso.get().load(CommonUtils.getImageUrl(viewModel.getUserId()));
            requestCreator.transform(new CircleTransform());
            requestCreator.into(binding.cameraImage);
            binding.cameraImage.setOnClickListener(v -> onProfileImageClicked(v));
        }
    }

    /**
     * Rows are appended to imageContainer. Each user market with a non-null MarketDTO gets a
     * divider, then a row for its own level if that level is set, then one row for each parent
     * market that has a level. Null entries at every step are skipped.
     */
    private void showMarkets() {
        if (viewModel.getUser() == null) {
            return;
        }
        UserDTO user = viewModel.getUser().getValue();
        if (user == null) {
            return;
        }
        List<UserMarketDTO> userMarketList = user.getUserMarketList();
        if (CommonUtils.isNotEmpty(userMarketList)) {
            for (UserMarketDTO userMarket : userMarketList) {
                if (userMarket == null) {
                    continue;
                }
                MarketDTO market = userMarket.getMarket();
                if (market == null) {
                    continue;
                }
                binding.imageContainer.addView(createDivider());

                // Show main market
                MarketLevelDTO marketLevel = market.getMarketLevel();
                if (marketLevel != null) {
                    View row = createMarketRow(marketLevel.getName(), market.getName(), market.getCode());
                    binding.imageContainer.addView(row);

                }

                // Show parent markets
                List<MarketDTO> parentMarkets = market.getParentList();
                if (CommonUtils.isNotEmpty(parentMarkets)) {
                    for (MarketDTO parentMarket : parentMarkets) {
                        if (parentMarket == null) {
                            continue;
                        }
                        MarketLevelDTO parentMarketLevel = parentMarket.getMarketLevel();
                        if (parentMarketLevel != null) {
                            View row = createMarketRow(parentMarketLevel.getName(), parentMarket.getName(), parentMarket.getCode());
                            binding.imageContainer.addView(row);

                        }
                    }
                }

            }
        }
    }

    private void showMenuFragment() {
        // A missing user value gives a null userId, which is passed on to
        // UserSession.buildUserMenu.
        UserDTO user = viewModel.getUser().getValue();
        Long userId = ((user != null) ? user.getId() : null);
        ArrayList profileDataList =
                (ArrayList) UserSession.buildUserMenu(this.context, userId);
        MenuFragment menuFragment = MenuFragment.newInstance(profileDataList);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace keeps one menu fragment in the container, and the child manager ties that menu
        // to this fragment.
        fragmentTransaction.replace(R.id.menu_fragment_container, menuFragment);
        fragmentTransaction.commit();
    }

    /**
     * Sends only the user id and the picked image path in a new UserDTO. An empty path or a
     * missing session user stops the upload.
     */
    private void uploadImage(String image) {
        if (CommonUtils.isEmpty(image)) return;
        if (this.viewModel.getUser().getValue() == null) return;
        UserDTO userDTO = new UserDTO();
        userDTO.setId(this.viewModel.getUser().getValue().getId());
        userDTO.setImage(image);
        UserUploadImageTask userUploadImageTask = new UserUploadImageTask(context, this);
        userUploadImageTask.uploadProfileImage(userDTO);
    }

    @Override
    public void onResult(Result result) {
        if (result == null) return;
        // Only results tagged by UserUploadImageTask are handled; all others are ignored.
        if (CommonUtils.isEqual(result.getCode(), UserUploadImageTask.tag)) {
            try {
                // An EmptyResult jumps to the catch, so no success dialog appears and the
                // exception is only printed.
                if (result.getValue() instanceof EmptyResult) throw new Exception();
                DialogUtils.showDialog(context, binding.getRoot(), R.string.dialog_title_success, R.string.profile_image_update_successful);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come before the calls below, which all read the view model. The binding is already
        // set because onCreateView ran first.
        this.viewModel = new ViewModelProvider(this).get(ProfileUserViewModel.class);
        this.binding.setProfileViewModel(this.viewModel);
        this.bindClickListeners();
        this.loadProfileImage();
        this.showMarkets();
        this.showMenuFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result needs only RESULT_OK and a live helper. A gallery result also needs the
        // returned Intent, which the helper reads.
        if (requestCode == ImagePickerHelper.REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (imagePicker != null) {
                    imagePicker.onCameraResult();
                }
            }

        } else if (requestCode == ImagePickerHelper.REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                if (imagePicker != null && data != null) {
                    imagePicker.onGalleryResult(data);
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.profile_info_fragment, container, false);
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        return this.binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).showBottomNav();
    }
}
