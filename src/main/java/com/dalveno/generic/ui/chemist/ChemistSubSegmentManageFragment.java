/*
 * Screen for editing one chemist's sub-segment assignments. The CHEMIST_ID argument goes into a
 * fragment-scoped ChemistDetailViewModel. Observing the id triggers loadChemistDetails, and each
 * chemistSubSegments emission rebuilds a child SubSegmentFragment seeded from that list. The child
 * reports picks back into the view model's segments and subSegments. Submit checks the two lists
 * pairwise and sends a ChemistDTO through ChemistUpdateTask. The task answers in onResult2, which
 * sets submitted on the activity-scoped SubmitStatusViewModel and shows a success dialog.
 */
package com.dalveno.generic.ui.chemist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.ChemistSubSegmentManageFragmentBindingBase;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.task.ChemistUpdateTask;
import com.dalveno.generic.database.entity.ChemistDocument;
import com.dalveno.generic.database.entity.Store;
import com.dalveno.generic.database.entity.SubSegmentEntity;
import com.dalveno.generic.database.mapper.ChemistSubSegmentMapper;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.subsegment.SubSegmentFragment;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

/**
 * Implements ResultListener so ChemistUpdateTask can report back through onResult2.
 */
public class ChemistSubSegmentManageFragment extends Fragment implements ResultListener {

    private Context context;
    private ChemistSubSegmentManageFragmentBindingBase binding;
    private ChemistDetailViewModel viewModel;
    private SubmitStatusViewModel submitViewModel;
    /**
     * Generated once per fragment instance in onCreate, so every submit from this screen carries
     * the same guid.
     */
    private String guid;

    public ChemistSubSegmentManageFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.chemist_sub_segment_manage_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ChemistDetailViewModel.class);
        binding.setChemistViewModel(viewModel);
        // Activity-scoped, so other screens in the same activity can observe the submitted flag.
        submitViewModel = new ViewModelProvider(requireActivity()).get(SubmitStatusViewModel.class);
        // The id is set before observeData attaches the observer that loads the chemist's details.
        readChemistId();
        setupListeners();
        // Shows the selection once before any chemistSubSegments have loaded, so the list passed in may
        // still be null. onSubSegmentsLoaded replaces it once the chemistSubSegments arrive.
        initSegmentSelection();
        observeData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the context stored in onAttach, which runs before onCreate.
        guid = CommonUtils.generateGuid(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires the host activity to be a HomeActivity; any other type fails this cast.
        HomeActivity activity = (HomeActivity) requireActivity();
        activity.hideBottomNav();
    }

    private void readChemistId() {
        Bundle arguments = getArguments();
        // When there are no arguments, setChemistId is not called at all. When arguments exist but
        // lack the key, the id is set to null explicitly.
        if (arguments != null) {
            Long chemistId = null;
            if (arguments.containsKey("CHEMIST_ID"))
                chemistId = arguments.getLong("CHEMIST_ID");
            viewModel.setChemistId(chemistId);
        }
    }

    private void setupListeners() {
        binding.btnSubmit.setOnClickListener(this::onSubmitClick);
    }

    // ---------------------------------------------- LISTENERS ----------------------------------------------
    private void onSubmitClick(View view) {
        submitIfValid();
    }

    private void onSubSegmentsLoaded(List<ChemistDocument> items) {
        viewModel.loadChemistSubSegments(items);
        // Every emission of chemistSubSegments rebuilds the child selection fragment, seeded from the new
        // list.
        showSegmentSelection();
    }

    /**
     * Initialize segment selection page
     */
    private void showSegmentSelection() {
        SubSegmentFragment lFragment = SubSegmentFragment.newInstance(false, true,
                ChemistSubSegmentMapper.toSubSegmentEntityList(viewModel.getChemistSubSegments().getValue()));
        // Sub-segment picks go to subSegments and segment picks go to segments. isInputValid and
        // submitChemist read both.
        lFragment.setListener(new SubSegmentFragment.SelectionListener() {
            @Override
            public void onSubSegmentsChanged(List<SubSegmentEntity> items) {
                viewModel.setSubSegments(items);
            }

            @Override
            public void onSegmentsChanged(List<Store> items) {
                viewModel.setSegments(items);
            }
        });
        // replace discards the previous child, so picks held only inside the old child are lost
        // whenever chemistSubSegments emits again.
        FragmentManager lFragmentManager = getChildFragmentManager();
        FragmentTransaction lFragmentTransaction = lFragmentManager.beginTransaction();
        lFragmentTransaction.replace(R.id.segment_sub_segment_fragment_container, lFragment);
        lFragmentTransaction.commit();
    }

    /**
     * Initialize segment selection
     */
    private void initSegmentSelection() {
        showSegmentSelection();
    }

    private void submitIfValid() {
        // Nothing is sent when validation fails; isInputValid has already shown the message.
        if (isInputValid()) submitChemist();
    }

    private void submitChemist() {
        ChemistDTO lItem = new ChemistDTO();
        lItem.setGuid(guid);
        lItem.setId(viewModel.getChemistId().getValue());
        // Only the sub-segment list goes into the DTO. Segments are used just for validation.
        lItem.setChemistSubSegmentList(ChemistSubSegmentMapper.toChemistSubSegmentDTOList(viewModel.getSubSegments().getValue()));
        ChemistUpdateTask lTask = new ChemistUpdateTask(context, this);
        // The outcome arrives later in onResult2, because this fragment is the task's listener.
        lTask.update(lItem);
    }

    // ---------------------------------------------- OBSERVERS ----------------------------------------------
    private void observeData() {
        observeChemistId(viewModel.getChemistId());
        observeSelectedSegments(viewModel.getSegments());
        observeSelectedSubSegments(viewModel.getSubSegments());
        observeSubSegments(viewModel.getChemistSubSegments());
    }

    private void observeChemistId(LiveData<Long> liveData) {
        // Each new chemistId value reloads the details for that id.
        liveData.observe(getViewLifecycleOwner(), viewModel::loadChemistDetails);
    }

    private void observeSubSegments(LiveData<List<ChemistDocument>> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::onSubSegmentsLoaded);
    }

    private void observeSelectedSegments(LiveData<List<Store>> liveData) {
        liveData.observe(getViewLifecycleOwner(), segments -> {
        });
    }

    private void observeSelectedSubSegments(LiveData<List<SubSegmentEntity>> liveData) {
        liveData.observe(getViewLifecycleOwner(), subSegments -> {
        });
    }

    // ---------------------------------------------- VALIDATION ----------------------------------------------
    private boolean isInputValid() {
        // Validation is skipped entirely when either the segment section or the sub-segment
        // section is hidden.
        if (!viewModel.isSegmentVisible() || !viewModel.isSubSegmentVisible()) return true;
        List<Store> segments = viewModel.getSegments().getValue();
        List<SubSegmentEntity> subSegments = viewModel.getSubSegments().getValue();
        // For example, three segments with two sub-segments fail here with validation_sub_segment
        // before the pairwise loop runs.
        if (CommonUtils.sizeOf(subSegments) < CommonUtils.sizeOf(segments)) {
            DialogUtils.showMessage(context, R.string.validation_sub_segment);
            return false;
        } else if (CommonUtils.isNotEmpty(segments) && CommonUtils.isNotEmpty(subSegments)) {
            // Pairs by index: the i-th sub-segment entry must exist for the i-th segment and have
            // an assignee id. Because subSegments is at least as long as segments here, subSegments.get(i)
            // stays in range. The first miss reports that segment.
            for (int i = 0; i < segments.size(); i++) {
                Store segment = segments.get(i);
                String segmentName = null;
                // A null segment leaves segmentName null, and that null is passed to formatLabel.
                if (segment != null) segmentName = segment.getName();
                SubSegmentEntity subSegment = subSegments.get(i);
                if (subSegment == null || subSegment.getAssigneeId() == null) {
                    String message = DialogUtils.formatLabel(context, R.string.validation_please_set_tv, segmentName);
                    DialogUtils.showMessage(context, message);
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onResult2(Result result) {
        if (result == null) return;
        // Only results tagged with ChemistUpdateTask.requestKey are handled; any other code is
        // ignored.
        if (CommonUtils.isEqual(result.getCode(), ChemistUpdateTask.requestKey)) {
            try {
                Object lItem = result.getValue();
                // An EmptyResult value is treated as failure. It jumps to the catch, which only
                // prints the stack trace, so submitted is not set and no dialog is shown.
                if (lItem instanceof EmptyResult) throw new Exception();
                submitViewModel.setSubmitted(true);
                DialogUtils.showDialog(context, binding.getRoot(), R.string.dialog_title_success,
                        R.string.submit_successful);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
