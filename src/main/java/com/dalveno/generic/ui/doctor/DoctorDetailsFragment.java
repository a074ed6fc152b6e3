/*
 * Shows one doctor's details and lets the user approve or reject the doctor or move to the chamber
 * and manage screens. onActivityCreated reads DOCTOR_ID from the arguments, builds the view model
 * for that id and registers observers. Their callbacks rebuild the segment, brand and market
 * sections by clearing and refilling layouts on each emission. Approve and reject start an
 * ApproveDoctor task, and both that task and GetDoctor report back through onResult2, which either
 * stores a fetched doctor or, after an approval, refetches, shows a dialog and sets the
 * activity-scoped statusChanged flag.
 */
package com.dalveno.generic.ui.doctor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.binding.ImageTextBindingBase;
import com.dalveno.generic.binding.DoctorFragmentBindingBase;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.doctor.ApproveDoctor;
import com.dalveno.generic.doctor.GetDoctor;
import com.dalveno.generic.database.entity.Invoice;
import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.database.entity.ProductBrandEntity;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorSubSegmentDTO;
import com.dalveno.generic.dto.SegmentDTO;
import com.dalveno.generic.dto.SubSegmentDTO;
import com.dalveno.generic.helper.DoctorMenu;
import com.dalveno.generic.repository.DoctorRepository;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.menu.MenuFragment;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the ResultListener of each task it starts, so the replies from GetDoctor and
 * ApproveDoctor both arrive in onResult2 and are told apart by result code.
 */
public class DoctorDetailsFragment extends Fragment implements ResultListener {
    /**
     * Scoped to this fragment and created for the doctor id from the arguments; it supplies the
     * doctor, brand and market LiveData and the id used by tasks and navigation.
     */
    private DoctorDetailsViewModel viewModel;
    private DoctorFragmentBindingBase binding;
    /**
     * Activity-scoped, so DoctorListFragment sees the same instance; this fragment only writes its
     * statusChanged flag.
     */
    private SharedFilterViewModel sharedViewModel;
    /**
     * Set in onAttach and used for tasks, inflation and the plain TextViews built below, so none
     * of these work before the fragment is attached.
     */
    private Context context;

    /**
     * approved is passed through unchanged: true from the approve button, false from reject. The
     * id sent is the loaded Outlet's region id, so a click before the doctor LiveData has a value
     * starts no request.
     */
    private void updateApproval(Boolean approved) {
        ApproveDoctor task = new ApproveDoctor(context, this);
        if (viewModel.getDoctor().getValue() != null)
            task.approveDoctor(viewModel.getDoctor().getValue().getRegionId(), approved);
    }

    /**
     * The reply comes to onResult2 under GetDoctor.eventId and is stored through the repository
     * rather than shown directly.
     */
    private void fetchDoctor() {
        GetDoctor task = new GetDoctor(context, this);
        task.fetchDoctor(viewModel.getDoctorId());
    }

    /**
     * getBrands feeds the doctor's brand list and
     * getMarkets feeds the market rows and the photo. Each observer is tied to the view
     * lifecycle, so it is dropped with the view and registered again when onActivityCreated runs.
     */
    private void observeData() {
        // getDoctor feeds the segment rows in the footer layout.
        observeDoctor(viewModel.getDoctor());
        observeBrands(viewModel.getBrands());
        observeMarkets(viewModel.getMarkets());
    }

    private void observeBrands(LiveData<List<ProductBrandEntity>> productData) {
        productData.observe(getViewLifecycleOwner(), productList -> showBrands(productList));
    }

    private void observeDoctor(LiveData<Outlet> data) {
        data.observe(getViewLifecycleOwner(), outlet -> {
            showDoctorSegments(outlet);
        });
    }

    private void observeMarkets(LiveData<List<Invoice>> data) {
        data.observe(getViewLifecycleOwner(), invoiceList -> {
            showMarketInfo(invoiceList);
        });
    }

    private void approveDoctor() {
        updateApproval(true);
    }

    /**
     * opens doctor manage for this doctor
     */
    private void openDoctorManage() {
        // The bundle carries TYPE 1 together with the current doctor id under the same DOCTOR_ID
        // key this fragment reads from its own arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 1);
        bundle.putLong("DOCTOR_ID", viewModel.getDoctorId());
        Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_doctor_manage, bundle);
    }

    private void rejectDoctor() {
        updateApproval(false);
    }

    private void setupClickListeners() {
        // The email and name texts both lead to the chamber list, the submit button opens the
        // manage screen, and the toolbar buttons send approval true or false.
        binding.emailText.setOnClickListener(v -> onEditChambersClick(v));
        binding.nameText.setOnClickListener(v -> onAddChamberClick(v));
        binding.submitButton.setOnClickListener(v -> onManageClick(v));
        binding.toolbar.approveButton.setOnClickListener(v -> onApproveClick(v));
        binding.toolbar.rejectButton.setOnClickListener(v -> onRejectClick(v));
    }

    private void onEditChambersClick(View view) {
        openChamberList();
    }

    private void onAddChamberClick(View view) {
        openChamberList();
    }

    private void onManageClick(View view) {
        openDoctorManage();
    }

    private void onApproveClick(View view) {
        approveDoctor();
    }

    private void onRejectClick(View view) {
        rejectDoctor();
    }


    private void showMarketInfo(List<Invoice> invoiceList) {
        showDoctorImage(invoiceList);
        showMarketList(invoiceList);
    }

    private void openChamberList() {
        Bundle bundle = new Bundle();
        bundle.putLong("DOCTOR_ID", viewModel.getDoctorId());
        // The nav controller is looked up from the activity's nav host view, not from this
        // fragment's binding root as in openDoctorManage.
        Navigation.findNavController(requireActivity().findViewById(R.id.my_nav_host_fragment)).navigate(R.id.dest_chamber_list, bundle);
    }

    /**
     * Fills one row with the invoice's region name as category and its currency as market, each
     * passed through DialogUtils.getDisplayText; the row is inflated without a parent, so the
     * caller adds it.
     */
    private View buildCategoryView(Invoice invoice) {
        if (invoice == null) return null;
        View categoryView = LayoutInflater.from(context).inflate(R.layout.doctor_category_list_item, null);
        final TextView categoryText = categoryView.findViewById(R.id.tv_category);
        final TextView marketText = categoryView.findViewById(R.id.tv_market);
        categoryText.setText(DialogUtils.getDisplayText(context, invoice.getRegionName()));
        marketText.setText(DialogUtils.getDisplayText(context, invoice.getCurrency()));
        return categoryView;
    }

    private void showMarketList(List<Invoice> invoiceList) {
        View categoryView;
        // Cleared first because the observer runs on every emission; without this, rows from
        // earlier lists would stay.
        binding.contentLayout.removeAllViews();
        boolean hasDataToShow = false;
        if (CommonUtils.isNotEmpty(invoiceList)) {
            for (Invoice invoice : invoiceList) {
                // An invoice counts as data only when it has a region id, and hasDataToShow is set
                // before the row is built.
                if (invoice == null || invoice.getRegionId() == null) continue;
                hasDataToShow = true;
                categoryView = buildCategoryView(invoice);
                if (categoryView == null) continue;
                binding.contentLayout.addView(categoryView);

            }
        }
        // For a list holding one null entry and one invoice with a null region id, no row is added
        // and only the dummy_string text appears.
        if (!hasDataToShow) {
            TextView textView = new TextView(context);
            textView.setText(R.string.dummy_string);
            binding.contentLayout.addView(textView);
        }
    }

    private void showDoctorImage(List<Invoice> invoiceList) {
        // The whole invoice list decides the photo: a match in DoctorMenu.hasMatchingItem selects
        // ic_top_doctor, otherwise ic_doctor, and it is recomputed on every market emission.
        boolean doctorCategory = DoctorMenu.hasMatchingItem(invoiceList);
        Picasso.get()
                .load(doctorCategory ? R.drawable.ic_top_doctor : R.drawable.ic_doctor)
                .into(binding.photoImage);
    }

    private void showBrands(List<ProductBrandEntity> productBrandList) {
        binding.actionLayout.removeAllViews();
        // The placeholder is added only in the else branch, so a non-empty list whose entries are
        // all null leaves actionLayout with no views.
        if (CommonUtils.isNotEmpty(productBrandList)) {
            for (ProductBrandEntity productBrand : productBrandList) {
                if (productBrand == null) continue;
                TextView brandTextView = new TextView(context);
                brandTextView.setText(DialogUtils.getDisplayText(context, productBrand.getName()));
                binding.actionLayout.addView(brandTextView);
            }
        } else {
            TextView brandTextView = new TextView(context);
            brandTextView.setText(R.string.dummy_string);
            binding.actionLayout.addView(brandTextView);
        }
    }

    private void showDoctorSegments(Outlet doctor) {
        // Segments are not read from a field of the Outlet: its display name is parsed as a JSON
        // array of DoctorSubSegmentDTO, and each entry that has a sub-segment becomes one title
        // block.
        binding.footerLayout.removeAllViews();
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<DoctorSubSegmentDTO>>() {
        }.getType();
        List<DoctorSubSegmentDTO> doctorSubSegments = gson.fromJson(doctor.getDisplayName(), type);
        if (CommonUtils.isNotEmpty(doctorSubSegments)) {
            for (DoctorSubSegmentDTO doctorSubSegment : doctorSubSegments) {
                if (doctorSubSegment == null) continue;
                SubSegmentDTO subSegment = doctorSubSegment.getSubSegment();
                if (subSegment == null) continue;
                SegmentDTO segment = subSegment.getSegment();
                String segmentName = null;
                if (segment != null) {
                    segmentName = segment.getName();
                }
                // Inflated with footerLayout for layout parameters but not attached, since the
                // block is added explicitly once filled; the title is the segment name, or null
                // when the sub-segment has no segment.
                ImageTextBindingBase titleViewModel = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.title_list_layout, binding.footerLayout, false);
                titleViewModel.setText(segmentName);
                titleViewModel.setFlag(false);
                // The container is emptied so it holds exactly one TextView, the sub-segment name.
                titleViewModel.container.removeAllViews();
                TextView subSegmentTextView = new TextView(context);
                subSegmentTextView.setText(subSegment.getName());
                titleViewModel.container.addView(subSegmentTextView);
                binding.footerLayout.addView(titleViewModel.getRoot());
            }
        }
    }

    @Override
    public void onResult2(Result result) {

        if (result == null) return;
        // For the GetDoctor reply an EmptyResult is turned into an exception so it lands in the
        // same catch as a failed cast, and nothing is stored.
        if (CommonUtils.isEqual(result.getCode(), GetDoctor.eventId)) {
            try {
                if (result.getValue() instanceof EmptyResult) throw new Exception();
                DoctorDTO doctorDTO = (DoctorDTO) result.getValue();
                // Nothing in this branch touches the views; they are rebuilt only by the observers
                // registered in observeData.
                DoctorRepository repository = DoctorRepository.getInstance(((DalveNoApplication) requireActivity().getApplication()).getDatabase());
                repository.updateDoctor(doctorDTO);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (CommonUtils.isEqual(result.getCode(), ApproveDoctor.eventId)) {
            try {
                if (result.getValue() instanceof EmptyResult) throw new Exception();
                // The doctor is fetched again before the dialog so the new approval state gets
                // loaded. A true value shows the approve message, false the reject message, and
                // null a generic one. A value that is not a Boolean throws after the fetch has
                // started, so no dialog is shown. Setting the shared statusChanged flag makes
                // DoctorListFragment reapply its filter.
                fetchDoctor();
                Boolean success = (Boolean) result.getValue();
                DialogUtils.showDialog(context, binding.getRoot(), R.string.dialog_title_success, CommonUtils.isTrue(success) ? R.string.approve_successful : (CommonUtils.isFalse(success) ? R.string.reject_successful : R.string.operation_successful));
                sharedViewModel.setStatusChanged(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments or without DOCTOR_ID the id stays 0, and that 0 is used for the view
        // model, the menu and every task.
        long doctorId = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            doctorId = bundle.getLong("DOCTOR_ID", 0L);
        }
        DoctorDetailsViewModel.DoctorDetailsViewModelFactory factory = new DoctorDetailsViewModel.DoctorDetailsViewModelFactory(requireActivity().getApplication(), doctorId);
        // ViewModelProvider returns the instance already stored for this fragment when there is
        // one, so the factory's doctor id matters only when the view model is first created.
        viewModel = new ViewModelProvider(this, factory).get(DoctorDetailsViewModel.class);
        // Given to the binding so layout expressions can read from the view model.
        binding.setDoctor(viewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedFilterViewModel.class);
        // Listeners and observers are set up after the view model exists, since both read from it.
        setupClickListeners();
        observeData();
        //add the menu fragment
        MenuFragment menuFragment = MenuFragment.newInstance((ArrayList) DoctorMenu.getDoctorMenu(getContext(), doctorId));
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // replace keeps a single menu fragment in the container even though this runs again
        // whenever the view is recreated.
        fragmentTransaction.replace(R.id.menu_fragment_container, menuFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.doctor_details_fragment, container, false);
        // Uses the view lifecycle so bound LiveData stops updating this binding once the view is
        // destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host is HomeActivity; the bottom navigation is shown each time this
        // screen resumes.
        HomeActivity homeActivity = (HomeActivity) requireActivity();
        homeActivity.showBottomNav();
    }
}
