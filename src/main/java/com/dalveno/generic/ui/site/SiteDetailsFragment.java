/*
 * Shows one site from SiteDetailViewModel, which is built with the optional site_id argument. Each
 * emitted Customer rebuilds a child MenuFragment and loads a circular Picasso image; tapping the
 * image opens a viewer, and tapping mobileView starts the dialer. An activity-scoped
 * SiteLocationViewModel acts as a signal. When its update flag becomes true, syncSite loads the
 * site through SiteDetailsLoader and the flag is reset, then onResult2 writes the returned SiteDTO
 * into SiteRepository.
 */
package com.dalveno.generic.ui.site;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.binding.SiteDetailBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.site.SiteDetailsLoader;
import com.dalveno.generic.database.entity.Customer;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.helper.DialerHelper;
import com.dalveno.generic.helper.ImageViewerLauncher;
import com.dalveno.generic.helper.SiteMenuBuilder;
import com.dalveno.generic.repository.SiteRepository;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.menu.MenuFragment;
import com.dalveno.generic.util.CircleTransform;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class SiteDetailsFragment extends Fragment implements ResultListener {

    private SiteDetailBinding binding;
    private SiteDetailViewModel viewModel;
    private SiteLocationViewModel sharedViewModel;
    //References
    private Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.site_details_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Long siteId = null;
        Bundle bundle = getArguments();
        // siteId stays null when the argument is absent, so the factory receives null rather than
        // 0.
        if (bundle != null && bundle.containsKey("site_id")) {
            siteId = bundle.getLong("site_id", 0);
        }

        SiteDetailViewModel.Factory factory = new SiteDetailViewModel.Factory(
                requireActivity().getApplication(), siteId);
        viewModel = new ViewModelProvider(this, factory).get(SiteDetailViewModel.class);
        binding.setViewModel(viewModel);

        //Get shared view model
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SiteLocationViewModel.class);

        bindClickListeners();
        observeViewModel();
    }

    @Override
    public void onResult2(Result result) {
        if (result == null) {
            return;
        }
        // Only SiteDetailsLoader results are handled; EmptyResult goes to the catch block and is
        // only printed.
        if (CommonUtils.isEqual(result.getCode(), SiteDetailsLoader.taskId)) {
            try {
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                } else {
                    if (result.getValue() instanceof SiteDTO) {
                        SiteDTO dto = (SiteDTO) result.getValue();
                        SiteRepository repo = SiteRepository.getInstance(((DalveNoApplication) requireActivity().getApplication()).getDatabase());
                        repo.updateSite(dto);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).showBottomNav();
    }

    private void openMap() {
        // Dials the loaded customer's tax code; passes null when no site has been emitted yet.
        Customer s = viewModel.getSite().getValue();
        String phone = null;
        if (s != null) {
            phone = s.getTaxCode();
        }
        DialerHelper.dialNumber(context, phone);
    }

    private void bindClickListeners() {
        binding.mobileView.setOnClickListener(v -> onMapClick(v));
    }

    /**
     * Click handler for <code>mobileView</code>
     */
    private void onMapClick(View v) {
        openMap();
    }

    private void onPhoneClick(Customer customer, View v) {
        ImageViewerLauncher.openImage(context, customer.getCountry());
    }

    private void onSyncStateChanged(Boolean stateChange) {
        if (stateChange) {
            syncSite();
            // Resetting the flag to false means a re-delivered value does not start another load;
            // the false emission then passes through here doing nothing.
            sharedViewModel.setUpdateResult(false);
        }
    }

    private void bindSite(Customer site) {
        // Runs on every emission, including null, so the menu is rebuilt even when no site is
        // loaded.
        showMenu(site);
        loadImage(site);
    }

    private void loadImage(Customer site){
        // Skips loading when there is no site or no image text, leaving the previous image and
        // click handler in place.
        if (site != null && CommonUtils.hasText(site.getCountry())){
            String imageUrl = CommonUtils.trimOrEmpty(site.getCountry());
            RequestCreator request = Picasso.get().load(imageUrl);
            // Shows the sync-problem drawable if loading fails, and crops successful images to a
            // circle.
            request.error(R.drawable.baseline_sync_problem_24);
            request.transform(new CircleTransform());
            request.into(binding.imgSite);
            binding.imgSite.setOnClickListener(v -> onPhoneClick(site, v));
        }
    }

    private void showMenu(Customer site) {

        MenuFragment fragment = MenuFragment.newInstance((ArrayList)
                SiteMenuBuilder.buildSiteMenu(getContext(), site));
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // replace() swaps out the previous menu so repeated emissions do not stack menus.
        ft.replace(R.id.menu_fragment_container, fragment);
        ft.commit();
    }

    private void syncSite() {
        SiteDetailsLoader loader = new SiteDetailsLoader(context, this);
        // Loads by customer id only when a site is present; the result comes back through
        // onResult2.
        if (viewModel.getSite().getValue() != null) {
            loader.load(viewModel.getSite().getValue().getCustomerId());
        }
    }

    /**
     * Observe view model
     */
    private void observeViewModel() {
        observeSite(viewModel.getSite());
        //Shared model
        observeSyncing(sharedViewModel.getUpdateResult());
    }

    /**
     * Run to observe syncing state
     */
    private void observeSyncing(LiveData<Boolean> updateResult) {
        // Tied to the view lifecycle; the activity-scoped flag is re-read whenever the view is
        // recreated.
        updateResult.observe(this.getViewLifecycleOwner(), stateChange -> {
            onSyncStateChanged(stateChange);
        });
    }

    /**
     * Run to observe the Site
     */
    private void observeSite(LiveData<Customer> siteLiveData) {
        siteLiveData.observe(this.getViewLifecycleOwner(), site -> {
            bindSite(site);
        });
    }
}
