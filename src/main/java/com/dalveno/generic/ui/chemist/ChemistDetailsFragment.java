/*
 * Shows one chemist's details. The chemist id comes from the fragment arguments and keys a view
 * model whose chemist and product LiveData redraw the header image, the approval views and the
 * product list on every change. The approve, reject, manage and photo taps and the refresh menu
 * item either navigate or start network tasks, and those tasks report back through onResult2.
 * Fetched details are saved to the repository rather than drawn here, and after an approve or
 * reject the chemist is fetched again and a success dialog is shown. onCreateView must run before
 * onActivityCreated, since the binding it creates is used there.
 */
package com.dalveno.generic.ui.chemist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.binding.ChemistBindingBase;
import com.dalveno.generic.binding.ImageTextBindingBase;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.task.ChemistApproveTask;
import com.dalveno.generic.callback.task.ChemistDetailsTask;
import com.dalveno.generic.database.entity.ChemistDocument;
import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.helper.ApprovalViews;
import com.dalveno.generic.helper.ChemistMenuFactory;
import com.dalveno.generic.helper.DialerHelper;
import com.dalveno.generic.repository.ChemistRepository;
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

public class ChemistDetailsFragment extends Fragment implements ResultListener {

    /**
     * Fragment-scoped. The current value of its chemist LiveData supplies the id for every task,
     * so tasks do nothing until a chemist has loaded.
     */
    private ChemistViewModel viewModel;
    /**
     * Activity-scoped, so when another screen sets submitted to true this screen fetches the
     * chemist again.
     */
    private SubmitStatusViewModel sharedViewModel;
    /**
     * Set in onAttach and used for tasks, dialing, dialogs and inflating rows.
     */
    private Context context;
    private ChemistBindingBase binding;
    /**
     * Activity-scoped, so other screens can see cleared being set after an approval result.
     */
    private ChemistFilterSharedViewModel navigationViewModel;

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.chemist_details_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the refresh item is handled here. Any other id returns false and is left for other
        // handlers.
        switch (item.getItemId()) {
            case R.id.action_refresh:
                refresh();
                return true;
            default:
                return false;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.chemist_details_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Without this call onCreateOptionsMenu is never invoked, and the refresh item does not
        // appear.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Stays 0 when there are no arguments or no CHEMIST_ID key, and 0 is then passed to the
        // factory and the menu builder.
        long chemistId = 0;
        if (args != null) {
            chemistId = args.getLong("CHEMIST_ID", 0);
        }
        ChemistViewModel.ChemistViewModelFactory factory =
                new ChemistViewModel.ChemistViewModelFactory(requireActivity().getApplication(), chemistId);
        // Scoped to this fragment, so the factory's id is used only when the model is first
        // created. Later calls get the existing model.
        viewModel = new ViewModelProvider(this, factory).get(ChemistViewModel.class);
        binding.setViewModel(viewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SubmitStatusViewModel.class);
        navigationViewModel = new ViewModelProvider(requireActivity()).get(ChemistFilterSharedViewModel.class);
        List<?> menuItems = ChemistMenuFactory.chemistMenuItems(getContext(), chemistId);
        // The raw cast lets the wildcard list pass where newInstance takes an ArrayList.
        Fragment menuFragment = MenuFragment.newInstance((ArrayList) menuItems);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Replace rather than add, so recreating the view does not stack a second menu in the
        // container.
        fragmentTransaction.replace(R.id.menu_fragment_container, menuFragment);
        fragmentTransaction.commit();
        setClickListeners();
        loadData();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void setClickListeners() {
        binding.header.imageView.setOnClickListener(this::onCopyClicked);
        binding.manageButton.setOnClickListener(this::onManageClicked);
        binding.approvalButtons.approveButton.setOnClickListener(this::onApproveClicked);
        binding.approvalButtons.rejectButton.setOnClickListener(this::onRejectClicked);
    }

    @Override
    public void onResume() {
        super.onResume();
        // show bottom navigation
        HomeActivity activity = (HomeActivity) requireActivity();
        activity.showBottomNav();
    }


    private void loadData() {
        observeChemist(viewModel.getChemist());
        observeChemistProducts(viewModel.getSubSegments());
        observeRefreshing(sharedViewModel.getSubmitted());
    }

    private void observeRefreshing(LiveData<Boolean> liveRefresh) {
        // Bound to the view lifecycle, so observers are dropped when the view is destroyed and
        // re-added by the next onActivityCreated.
        liveRefresh.observe(getViewLifecycleOwner(), this::onRefreshDone);
    }

    private void observeChemist(LiveData<ChemistEntity> liveChemist) {
        liveChemist.observe(getViewLifecycleOwner(), this::onChemistChanged);

    }

    private void observeChemistProducts(LiveData<List<ChemistDocument>> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::showProductTitles);
    }

    /**
     * Despite its name, it reads the phone number and dials it. Before a chemist has loaded, null
     * is passed to the dialer.
     */
    private void copyName() {
        ChemistEntity chemist = viewModel.getChemist().getValue();
        String v = null;
        if (chemist != null) {
            v = chemist.getPhone();
        }
        DialerHelper.dialNumber(context, v);
    }

    private void openManage() {
        Bundle bundle = new Bundle();
        // TYPE 1 and the chemist id are the arguments the manage destination receives.
        bundle.putInt("TYPE", 1);
        bundle.putLong("CHEMIST_ID", viewModel.getChemistId());
        NavController navController = Navigation.findNavController(binding.getRoot());
        navController.navigate(R.id.dest_chemist_manage, bundle);
    }

    private void onCopyClicked(View v) {
        copyName();
    }

    private void onManageClicked(View view) {
        openManage();
    }


    private void onRefreshDone(Boolean refresh) {
        // Resets the flag after fetching, so one submission triggers one fetch. The reset then
        // delivers false, which does nothing.
        if (refresh) {
            fetchChemist();
            sharedViewModel.setSubmitted(false);
        }
    }


    private void onChemistChanged(ChemistEntity chemist) {
        loadChemistImage(chemist);
        showChemistApprovals(chemist);
    }

    private void showChemistApprovals(ChemistEntity chemist) {
        // Cleared before each redraw so repeated emissions do not duplicate views, and a null
        // chemist leaves the header empty.
        binding.header.container.removeAllViews();
        if (chemist != null) {
            ApprovalViews.showApprovalsFromJson(context, binding.header.container, chemist.getApprovalList());
        }
    }

    private void loadChemistImage(ChemistEntity chemist) {
        // A null chemist leaves whatever image was already showing.
        if (chemist != null) {
            String id = chemist.getImage();
            String url = CommonUtils.getImageUrl(id);
            RequestCreator requestCreator = Picasso.get().load(url);
            // The customer icon shows while the image loads and stays if the load fails.
            requestCreator.placeholder(R.drawable.ic_customer);
            requestCreator.error(R.drawable.ic_customer);
            requestCreator.transform(new CircleTransform());
            requestCreator.into(binding.header.imageView);
        }
    }

    private void showProductTitles(List<ChemistDocument> list) {
        // Rebuilt from scratch on each emission. A null or empty list leaves the container empty,
        // and null rows are skipped.
        binding.productContainer.removeAllViews();
        if (CommonUtils.isNotEmpty(list)) {
            for (ChemistDocument row : list) {
                if (row != null) {
                    ImageTextBindingBase itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                            R.layout.title_list_layout, binding.productContainer, false);
                    // Each row uses the sub-segment name as its title, and its body is a single
                    // TextView holding the segment name.
                    itemBinding.setText(row.getSubSegmentName());
                    itemBinding.setFlag(false);
                    // Clears any children the row layout starts with, so only the segment label
                    // remains.
                    itemBinding.container.removeAllViews();
                    // add views
                    TextView textView = new TextView(context);
                    textView.setText(row.getSegmentName());
                    itemBinding.container.addView(textView);
                    // add to parent view
                    binding.productContainer.addView(itemBinding.getRoot());
                }
            }
        }
    }


    private void approve() {
        sendApproval(true);
    }

    private void reject() {
        sendApproval(false);
    }

    /**
     * Nothing is sent until a chemist has loaded. The outcome arrives in onResult2 under
     * ChemistApproveTask.requestKey.
     */
    private void sendApproval(Boolean approve) {
        ChemistApproveTask task = new ChemistApproveTask(this.context, this);
        ChemistEntity chemist = viewModel.getChemist().getValue();
        if (chemist != null) {
            task.approve(chemist.getId(), approve);
        }
    }

    /**
     * Also used by refresh and by the shared submitted flag. The result arrives in onResult2 under
     * ChemistDetailsTask.requestKey.
     */
    private void fetchChemist() {
        ChemistDetailsTask task = new ChemistDetailsTask(this.context, this);
        ChemistEntity chemist = viewModel.getChemist().getValue();
        if (chemist != null) {
            task.fetchDetails(chemist.getId());
        }
    }

    private void refresh() {
        fetchChemist();
    }

    private void onApproveClicked(View view) {
        approve();
    }

    private void onRejectClicked(View view) {
        reject();
    }


    @Override
    public void onResult2(Result r) {
        if (r == null) return;
        try {
            // The result code is matched against each task's key to decide which handler runs.
            // Unknown codes are ignored.
            if (CommonUtils.isEqual(r.getCode(), ChemistDetailsTask.requestKey)) {
                if (r.getValue() instanceof EmptyResult) {
                    // An empty result is routed to the catch below, so nothing is saved and the
                    // failure is only logged.
                    throw new Exception();
                } else if (r.getValue() instanceof ChemistDTO) {
                    ChemistDTO dto = ((ChemistDTO) r.getValue());
                    DalveNoApplication application = (DalveNoApplication) requireActivity().getApplication();
                    ChemistRepository repo = ChemistRepository.getInstance(application.getDatabase());
                    // Saved, not drawn here. The screen changes only through the view model's
                    // LiveData.
                    repo.saveChemist(dto);
                }
            } else if (CommonUtils.isEqual(r.getCode(), ChemistApproveTask.requestKey)) {
                if (r.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                // Fetched again so the header shows the chemist's new approval state.
                fetchChemist();
                Boolean approve = ((Boolean) r.getValue());
                @StringRes int srId;
                // A value of true gives the approve message and false gives the reject message.
                // Any other value, such as null, gives the generic message.
                if (CommonUtils.isTrue(approve)) {
                    srId = R.string.approve_successful;
                } else if (CommonUtils.isFalse(approve)) {
                    srId = R.string.reject_successful;
                } else srId = R.string.operation_successful;
                DialogUtils.showDialog(context, binding.getRoot(), R.string.dialog_title_success, srId);
                // Tells screens sharing the activity-scoped model that the approval finished.
                navigationViewModel.setCleared(true);
            }
        } catch (Exception e) {
            // Failures, including empty results, are only printed. The user sees no message.
            e.printStackTrace();
        }
    }

}
