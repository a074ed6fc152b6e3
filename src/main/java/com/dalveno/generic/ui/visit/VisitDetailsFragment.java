/*
 * Shows one visit. The visit comes from the "visit" argument into VisitViewModel, a detail request
 * is made through VisitDetailsTask, and the approvals and typed fields are redrawn each time the
 * visit LiveData changes. Results from both the detail task and the approve task return through
 * onResult2, told apart by each task's requestId. Approve and reject send the current visit's id
 * to VisitApproveTask. On success the fragment shows a dialog and posts a reset on the
 * activity-scoped VisitFilterSharedViewModel, which it shares with the visit list.
 */
package com.dalveno.generic.ui.visit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.dalveno.generic.binding.ImageTextBinding;
import com.dalveno.generic.binding.StringBindingBase;
import com.dalveno.generic.binding.StringPairBindingBase;
import com.dalveno.generic.binding.VisitBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.visit2.VisitApproveTask;
import com.dalveno.generic.j.visit2.VisitDetailsTask;
import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.dto.VisitFieldDTO;
import com.dalveno.generic.dto.VisitTypeFieldDTO;
import com.dalveno.generic.enums.FieldType;
import com.dalveno.generic.helper.ApprovalViews;
import com.dalveno.generic.helper.FileDownloader;
import com.dalveno.generic.helper.ImageViewerLauncher;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class VisitDetailsFragment extends Fragment implements ResultListener {

  private VisitBinding binding;
  private VisitViewModel viewModel;
  private VisitFilterSharedViewModel activityViewModel;

  /**
   * Set in onAttach. Used for inflating rows, building tasks, dialogs and navigation.
   */
  private Context context;

  public VisitDetailsFragment() {}

  private void addFileField(String fileName, String fileUrl, String mimeType) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflated without attaching and then added, so rows appear in field order. The third
    // argument, which showFields fills from the field description, goes to stringOne.
    StringBindingBase binding =
        DataBindingUtil.inflate(
            inflater, R.layout.file_display_layout, this.binding.visitContainer, false);
    binding.setStringTwo(fileName);
    binding.setStringThree(fileUrl);
    binding.setStringOne(mimeType);
    binding.fileView.setOnClickListener(v -> onFileClick(fileUrl, v));
    this.binding.visitContainer.addView(binding.getRoot());
  }

  private void addImageField(String title, String imageUrl) {
    LayoutInflater inflater = LayoutInflater.from(context);
    ImageTextBinding binding =
        DataBindingUtil.inflate(inflater, R.layout.image_layout, this.binding.visitContainer, false);
    binding.setTitle(title);
    binding.setImageUrl(imageUrl);
    // An image is loaded, and a tap handler added, only when the URL has text. Otherwise the row
    // shows the title alone. A failed load shows the error drawable.
    if (CommonUtils.hasText(imageUrl)) {
      RequestCreator rc = Picasso.get().load(CommonUtils.getImageUrl(imageUrl));
      rc.error(R.drawable.baseline_sync_problem_24);
      rc.into(binding.imageView);
      binding.imageView.setOnClickListener(v -> onImageClick(imageUrl, v));
    }
    this.binding.visitContainer.addView(binding.getRoot());
  }

  private void addTextField(String title, String data) {
    LayoutInflater inflater = LayoutInflater.from(context);
    StringPairBindingBase binding =
        DataBindingUtil.inflate(inflater, R.layout.text_layout, this.binding.visitContainer, false);
    binding.setFirstText(title);
    binding.setSecondText(data);
    this.binding.visitContainer.addView(binding.getRoot());
  }

  private void submitApproval(Boolean isApproved) {
    VisitApproveTask task = new VisitApproveTask(context, this);
    // Nothing is sent while the visit LiveData holds no value.
    if (viewModel.getVisit().getValue() != null) {
      VisitDTO params = viewModel.getVisit().getValue();
      task.approve(params.getId(), isApproved);
    }
  }

  private void fetchVisitDetails() {
    VisitDetailsTask task = new VisitDetailsTask(context, this);
    // A request is made only when the visit LiveData already holds a value.
    if (viewModel.getVisit().getValue() != null) {
      VisitDTO params = viewModel.getVisit().getValue();
      task.fetchDetails(params.getId());
    }
  }

  private void observeVisit() {
    observeData(viewModel.getVisit());
  }

  private void observeData(LiveData<VisitDTO> liveData) {
    // Tied to the view lifecycle, so the observer is removed with the view. bindVisit runs for
    // each new value, including the one set after a detail fetch.
    liveData.observe(getViewLifecycleOwner(), this::bindVisit);
  }

  private void approveVisit() {
    submitApproval(true);
  }

  private void openVisitEdit() {
    Bundle args = new Bundle();
    args.putInt("TYPE", 2);
    // The current visit, which may be null, is passed on so the manage screen opens with it.
    args.putSerializable("visit", viewModel.getVisit().getValue());
    Navigation.findNavController(this.binding.getRoot()).navigate(R.id.dest_visit_manage, args);
  }

  private void rejectVisit() {
    submitApproval(false);
  }

  private void loadVisitArgument() {
    Bundle args = getArguments();
    if (args != null) {
      VisitDTO visit = (VisitDTO) args.getSerializable("visit");
      viewModel.setVisit(visit);
    }
  }

  private void bindClickListeners() {
    this.binding.visitImage.setOnClickListener(this::onMapClick);
    this.binding.actionButton.setOnClickListener(this::onEditClick);
    this.binding.aBinding.approveButton.setOnClickListener(this::onApproveClick);
    this.binding.aBinding.rejectButton.setOnClickListener(this::onRejectClick);
  }

  private void fetchVisit() {
    fetchVisitDetails();
  }

  private void onMapClick(View clickedView) {
    openMap();
  }

  private void onEditClick(View clickedView) {
    openVisitEdit();
  }

  private void onApproveClick(View clickedView) {
    approveVisit();
  }

  private void onRejectClick(View clickedView) {
    rejectVisit();
  }

  private void onFileClick(String url, View v) {
    FileDownloader.download(context, url);
  }

  private void onImageClick(String imageUrl, View v) {
    ImageViewerLauncher.openImage(context, imageUrl);
  }

  private void bindVisit(VisitDTO dto) {
    showApprovals(dto);
    showFields(dto);
  }

  private void openMap() {
    VisitDTO params = viewModel.getVisit().getValue();
    if (params != null) {
      Bundle args = new Bundle();
      args.putSerializable("visit", params);
      // Finds the NavController from the activity's nav host view, and casts the context to
      // Activity.
      Navigation.findNavController(((Activity)context).findViewById(R.id.my_nav_host_fragment)).navigate(R.id.dest_visit_map, args);
    }
  }

  private void showApprovals(VisitDTO dto) {
    // Clearing before drawing keeps repeated values from stacking rows. A null visit leaves the
    // approvals empty.
    binding.heBinding.container.removeAllViews();
    if (dto != null) {
      ApprovalViews.showApprovals(context, binding.heBinding.container, dto.getApprovalList());
    }
  }

  private void showFields(VisitDTO dto) {
    // Same clear-then-draw rule as showApprovals. A null visit or an empty field list leaves the
    // container empty.
    binding.visitContainer.removeAllViews();
    if (dto == null) return;
    List<VisitFieldDTO> fields = dto.getFieldList();
    if (!CommonUtils.isNotEmpty(fields)) return;
    for (VisitFieldDTO field : fields) {
      if (field == null) continue;
      VisitTypeFieldDTO vtField = field.getField();
      if (vtField == null) continue;
      String type = vtField.getDataType();
      String title = vtField.getName();
      String data = field.getValue();
      String fullData = field.getFieldDescription();
      // Any data type other than the image and file names, including one that matches neither, is
      // shown as a plain text row.
      if (CommonUtils.isEqual(type, FieldType.IMAGE.getName())) {
        addImageField(title, data);
      } else if (CommonUtils.isEqual(type, FieldType.FILE.getName())) {
        addFileField(title, data, fullData);
      } else {
        addTextField(title, data);
      }
    }
  }

  @Override
  public void onResult2(Result result) {
    if (result == null) return;
    if (CommonUtils.isEqual(result.getCode(), VisitDetailsTask.requestId)) {
      try {
        // An EmptyResult is turned into an exception so that it and a failed cast share one path:
        // the stack trace is printed and the visit stays as it was.
        if (result.getValue() instanceof EmptyResult) throw new Exception();
        VisitDTO value = (VisitDTO) result.getValue();
        viewModel.setVisit(value);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else if (CommonUtils.isEqual(result.getCode(), VisitApproveTask.requestId)) {
      try {
        if (result.getValue() instanceof EmptyResult) throw new Exception();
        Boolean value = (Boolean) result.getValue();
        int msg;
        // true gives the approve message and false the reject message. A value that neither isTrue
        // nor isFalse accepts gives the generic message.
        if(CommonUtils.isTrue(value)) msg = R.string.approve_successful;
        else if(CommonUtils.isFalse(value)) msg = R.string.reject_successful;
        else msg = R.string.operation_successful;
        DialogUtils.showDialog(context, binding.getRoot(), R.string.dialog_title_success, msg);
        // The reset goes to the shared ViewModel that the visit list also uses.
        activityViewModel.postReset(true);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // VisitViewModel belongs to this fragment. VisitFilterSharedViewModel belongs to the activity,
    // so it is the same instance the list and the filter dialog use.
    this.viewModel = new ViewModelProvider(this).get(VisitViewModel.class);
    this.binding.setVisitHandler(viewModel);
    this.activityViewModel =
            new ViewModelProvider(requireActivity()).get(VisitFilterSharedViewModel.class);
    // The argument is stored and the listeners bound before the observer is registered and the
    // fetch is started.
    loadVisitArgument();
    bindClickListeners();
    observeVisit();
    fetchVisit();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.binding =
        DataBindingUtil.inflate(inflater, R.layout.visit_details_fragment, container, false);
    // Lets LiveData bound in the layout follow the view's lifecycle.
    this.binding.setLifecycleOwner(getViewLifecycleOwner());
    return this.binding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();
    ((HomeActivity) requireActivity()).showBottomNav();
  }
}
