/*
 * Shows one user's details together with a menu of actions for that user. The user id comes from
 * the fragment arguments and is handed to FieldForceViewModel through its Factory. The view model
 * exposes the user as LiveData, which is observed for the life of the fragment's view and drives
 * the round photo. The child menu fragment is built from the same id. Setup happens in
 * onActivityCreated, after onCreateView has created the binding that both the view model and the
 * photo use.
 */
package com.dalveno.generic.ui.fieldForce;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.FieldForceItemBinding;
import com.dalveno.generic.database.entity.UserEntity;
import com.dalveno.generic.helper.FieldForceMenuBuilder;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.menu.MenuFragment;
import com.dalveno.generic.util.CircleTransform;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.helper.ImageViewerLauncher;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class FieldForceDetailsFragment extends Fragment {

    private Context context;

    private FieldForceItemBinding binding;
    private FieldForceViewModel viewModel;

    // Opens the user image when it is clicked
    private void onSyncIconClick(UserEntity item, View view) {
        ImageViewerLauncher.openImage(context, item.getImage());
    }

    /**
     * Does nothing until the user row exists. The icon is left untouched when the user has no
     * image text, so only users with a photo get a click handler that opens it.
     */
    private void bindSyncStatus(UserEntity item) {
        if (item == null) {
            return;
        }
        if (CommonUtils.hasText(item.getImage())) {
            Picasso picasso = Picasso.get();
            RequestCreator picassoRequest = picasso.load(CommonUtils.getImageUrl(item.getImage()));
            // A failed download shows the sync-problem icon in place of the photo.
            picassoRequest.error(R.drawable.baseline_sync_problem_24);
            picassoRequest.transform(new CircleTransform());
            picassoRequest.into(binding.iconImage);
            binding.iconImage.setOnClickListener(view -> onSyncIconClick(item, view));
        }
    }

    private void showMenuFragment() {
        // The raw ArrayList cast needs buildFieldForceMenu to return an ArrayList at runtime; any
        // other List type throws ClassCastException here.
        MenuFragment menuFragment =
                MenuFragment.newInstance(
                        (ArrayList)
                                FieldForceMenuBuilder.buildFieldForceMenu(
                                        context, viewModel.getUserId()));
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Using replace rather than add keeps a single menu fragment in the container when this
        // runs again.
        transaction.replace(R.id.menu_fragment_container, menuFragment);
        transaction.commit();
    }

    private void setupMenu() {
        showMenuFragment();
    }

    private void observeUser() {
        LiveData<UserEntity> data = viewModel.getUser();
        observeUserData(data);
    }

    private void observeUserData(LiveData<UserEntity> data) {
        data.observe(
                getViewLifecycleOwner(),
                item -> bindSyncStatus(item));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // Stays null when no USER_ID_KEY argument is given, and that null is passed on to the view
        // model as the user id.
        Long userId = null;

        if (bundle != null && bundle.containsKey("USER_ID_KEY")) {
            userId = bundle.getLong("USER_ID_KEY");
        }

        FieldForceViewModel.Factory viewModelFactory =
                new FieldForceViewModel.Factory(requireActivity().getApplication(), userId);

        // Scoped to this fragment, so the factory is only used when no instance exists yet; a
        // retained view model keeps the user id it was first built with.
        viewModel =
                new ViewModelProvider(this, viewModelFactory)
                        .get(FieldForceViewModel.class);
        binding.setFieldForceViewModel(viewModel);

        // Set up the menu
        setupMenu();

        // Observe user data
        observeUser();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding =
                DataBindingUtil.inflate(
                        inflater,
                        R.layout.field_force_details_fragment,
                        container,
                        false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // The host cast after the base call requires a HomeActivity; any other host throws
        // ClassCastException on resume.
        super.onResume();
        ((HomeActivity) requireActivity()).showBottomNav();
    }
}
