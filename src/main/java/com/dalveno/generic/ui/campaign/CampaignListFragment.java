/*
 * Shows campaigns in a RecyclerView backed by a fragment-scoped CampaignViewModel.
 * onActivityCreated sets everything up in order: it gets the view model, reads an optional chemist
 * id from the arguments, builds the list and adapter, starts one CampaignListLoader fetch, then
 * observes the view model's LiveData. The loader answers in onResult2, which posts the list into
 * the view model, and the observer pushes each posted list into the adapter. The context saved in
 * onAttach is used for the layout manager, the adapter and the loader.
 */
package com.dalveno.generic.ui.campaign;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.RecyclerBindingBase;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.campaign.CampaignListLoader;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class CampaignListFragment extends Fragment implements ResultListener {

    private CampaignViewModel viewModel;
    private Context context;
    private RecyclerBindingBase binding;
    private CampaignRecyclerAdapter adapter;
    /**
     * Stays null unless the arguments allow a chemist filter; the loader then receives null.
     */
    private Long chemistId;

    /**
     * Set after the first fetch, so a repeated onActivityCreated on this instance does not start
     * another load.
     */
    private boolean dataLoaded = false;

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        int type = bundle.getInt("TYPE", 0);
        // TYPE 1 or 2 with a CHEMIST_ID yields that id; TYPE 0, for example, ignores any
        // CHEMIST_ID and leaves chemistId null.
        if ((type == 1 || type == 2) && bundle.containsKey("CHEMIST_ID")) {
            chemistId = bundle.getLong("CHEMIST_ID");
        }
    }

    private void ensureCampaignsLoaded() {
        if (!dataLoaded) {
            fetchCampaigns();
            dataLoaded = true;
        }
    }

    private void updateAdapter(List<CampaignDTO> campaigns) {
        // Lists delivered before setupRecyclerView has created the adapter are dropped.
        if (adapter == null) return;
        adapter.setCampaigns(campaigns);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                context, layoutManager.getOrientation());

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);

        adapter = new CampaignRecyclerAdapter(context);
        binding.recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        setupRecyclerView();
    }

    private void fetchCampaigns() {
        CampaignListLoader loader = new CampaignListLoader(context, this);
        loader.setChemistId(chemistId);
        loader.onLoadMore();
    }

    private void observeCampaigns() {
        LiveData<List<CampaignDTO>> reviewLiveData = viewModel.getCampaigns();
        observeCampaignData(reviewLiveData);
    }

    private void observeCampaignData(final LiveData<List<CampaignDTO>> liveData) {
        // The observer is tied to the fragment's own lifecycle, and once started it receives the
        // latest posted list.
        liveData.observe(this, this::updateAdapter);
    }

    @Override
    public void onResult2(Result result) {
        if (result == null) {
            return;
        }
        if (CommonUtils.isEqual(result.getCode(), CampaignListLoader.requestCode)) {
            try {
                // An empty result is turned into an exception so the catch below skips posting,
                // which leaves the current list unchanged.
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                List<CampaignDTO> campaignList = (List<CampaignDTO>) result.getValue();
                // postValue accepts calls from any thread; the observer then runs on the main
                // thread.
                viewModel.postCampaigns(campaignList);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(CampaignViewModel.class);
        readArguments();
        initViews();
        ensureCampaignsLoaded();
        observeCampaigns();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.campaign_list_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

}
