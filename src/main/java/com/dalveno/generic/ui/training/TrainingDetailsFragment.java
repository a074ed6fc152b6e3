/*
 * Shows one training with its activities, switches the list between two activity groups and
 * submits a new comment. onActivityCreated builds the view model, seeds it with the training from
 * the arguments, wires the clicks and list, asks TrainingDetailsLoader for fresh details and
 * starts observing. Loader and adder replies arrive in onResult2, keyed by their classTag: details
 * go into the view model, whose training observer calls splitActivities, and a saved comment
 * clears the text and reloads. The submitted flag decides which group the adapter shows.
 */
package com.dalveno.generic.ui.training;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.TrainingBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.training.TrainingActivityAdder;
import com.dalveno.generic.callback.training.TrainingDetailsLoader;
import com.dalveno.generic.dto.TrainingActivityDTO;
import com.dalveno.generic.dto.TrainingDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class TrainingDetailsFragment extends Fragment implements ResultListener {

    private TrainingDetailsViewModel viewModel;
    /**
     * Set in onAttach and used for dialogs, the list setup and both callbacks.
     */
    private Context context;
    private TrainingBinding binding;

    private TrainingActivityAdapter adapter;

    /**
     * A null or empty comment fails the check and shows a warning, so nothing is sent.
     */
    private boolean isCommentValid() {
        boolean isValid = true;

        String comment = viewModel.getComment().get();
        if (CommonUtils.isEmpty(comment)) {
            isValid = false;
            DialogUtils.showMessage(context, R.string.comment_warning);
        }
        return isValid;
    }


    private void submitComment() {
        if (isCommentValid()) {
            submitTrainingActivity();
        }
    }

    private void loadTrainingFromArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The training is expected as a Serializable under the TRAINING key; without arguments
            // the view model keeps whatever training it already has.
            TrainingDTO training = (TrainingDTO) arguments.getSerializable("TRAINING");
            viewModel.setTraining(training);
        }
    }


    private void bindClickListeners() {
        // The title sets the submitted flag to true and the count sets it to false; the flag's
        // observer then swaps the list.
        binding.titleText.setOnClickListener(this::onPositiveClick);
        binding.countText.setOnClickListener(this::onNegativeClick);
        binding.actionButton.setOnClickListener(this::onSubmitClick);
    }


    private void refreshTraining() {
        fetchTrainingDetails();
    }

    private void onPositiveClick(View view) {
        viewModel.setSubmitted(true);
    }

    private void onNegativeClick(View view) {
        viewModel.setSubmitted(false);
    }

    private void onSubmitClick(View view) {
        submitComment();
    }

    /**
     * true shows the comment activities and false the seen ones, each read from the current
     * LiveData value rather than observed; null changes neither list, but the adapter still
     * receives the status.
     */
    private void onStatusChanged(Boolean status) {
        LiveData<List<TrainingActivityDTO>> data;
        if (CommonUtils.isTrue(status)) {
            data = viewModel.getCommentActivities();
            updateAdapter(data.getValue());
        } else if (CommonUtils.isFalse(status)) {
            data = viewModel.getSeenActivities();
            updateAdapter(data.getValue());
        }
        if (adapter != null) {
            adapter.setStatus(status);
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(context, mLayoutManager.getOrientation());
        binding.list.setLayoutManager(mLayoutManager);
        binding.list.addItemDecoration(dividerDecoration);
        adapter = new TrainingActivityAdapter(context);
        binding.list.setAdapter(adapter);
    }

    private void initView() {
        setupRecyclerView();
    }


    private void submitTrainingActivity() {
        TrainingActivityDTO trainingActivity = new TrainingActivityDTO();
        // An empty comment is sent as null, and only the minimal form of the training from
        // getMinimal goes with it.
        trainingActivity.setComment(CommonUtils.emptyToNull(viewModel.getComment().get()));
        trainingActivity.setTraining(TrainingDTO.getMinimal(viewModel.getTraining().getValue()));
        new TrainingActivityAdder(context, this)
                .saveTrainingActivity(trainingActivity);
    }

    private void fetchTrainingDetails() {
        TrainingDetailsLoader loader = new TrainingDetailsLoader(context, this);
        TrainingDTO training = viewModel.getTraining().getValue();
        // Without a training or an id no request is made, so a fragment opened without arguments
        // loads nothing.
        if (training != null && training.getId() != null) {
            loader.loadTrainingDetails(training.getId());
        }
    }

    /**
     * Observers use the view lifecycle, so they stop when the view is destroyed and are added
     * again with the next view.
     */
    private void observeViewModel() {

        observeTraining(viewModel.getTraining());

        observeActivities(viewModel.getCommentActivities());

        observeArchivedActivities(viewModel.getSeenActivities());

        observeStatus(viewModel.getSubmitted());
    }

    private void observeStatus(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), this::onStatusChanged);
    }

    private void observeActivities(LiveData<List<TrainingActivityDTO>> data) {
        data.observe(getViewLifecycleOwner(), trainingActivityList -> {

        });
    }

    private void observeArchivedActivities(LiveData<List<TrainingActivityDTO>> data) {
        data.observe(getViewLifecycleOwner(), trainingActivityList -> {

        });
    }

    private void observeTraining(LiveData<TrainingDTO> data) {
        // Each new training value, including one set from a loader reply, is passed to
        // splitActivities.
        data.observe(getViewLifecycleOwner(), viewModel::splitActivities);
    }

    private void updateAdapter(List<TrainingActivityDTO> trainingActivityList) {
        if (adapter != null) {
            adapter.setData(trainingActivityList);
        }
    }


    // handling result
    @Override
    public void onResult2(Result result) {
        if (result == null) return;
        // Results are routed by the code of the component that produced them. An EmptyResult is
        // thrown into the catch, so a failed load leaves the current training in place and is only
        // printed.
        if (CommonUtils.isEqual(result.getCode(), TrainingDetailsLoader.classTag)) {
            try {
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                TrainingDTO training = (TrainingDTO) result.getValue();
                viewModel.setTraining(training);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CommonUtils.isEqual(result.getCode(), TrainingActivityAdder.classTag)) {
            try {
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                // After a successful save the comment box is cleared and the training is fetched
                // again.
                viewModel.setComment("");
                fetchTrainingDetails();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // activity and fragment lifecycle

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model must exist before arguments are loaded and before observers attach, since
        // every later step reads it. Starting the fetch before observing still works because
        // LiveData delivers its latest value to a new observer.
        viewModel = new ViewModelProvider(this).get(TrainingDetailsViewModel.class);
        binding.setTrainingItem(viewModel);
        loadTrainingFromArguments();
        bindClickListeners();
        initView();
        refreshTraining();
        observeViewModel();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.training_details_fragment, container, false);
        // Binds the layout to the view lifecycle so LiveData expressions in the layout update only
        // while the view exists.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }


}
