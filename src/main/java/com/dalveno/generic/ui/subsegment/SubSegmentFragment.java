/*
 * Shows one spinner per segment and reports the chosen sub-segments to a SelectionListener. The
 * arguments carry doctor and chemist flags and a JSON list of initial sub-segments. The flags make
 * the view model load the matching segments, and each new segment list renders fresh spinners,
 * each of which observes its segment's sub-segments from SubSegmentRepository. Picking a spinner
 * row calls selectSubSegment with that spinner's index, and the view model's selection list is
 * forwarded to the listener. onActivityCreated must run its steps in order: view model, arguments,
 * repository, then observers.
 */
package com.dalveno.generic.ui.subsegment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.binding.LinearLayoutBinding;
import com.dalveno.generic.binding.SpinnerBinding;
import com.dalveno.generic.database.entity.Store;
import com.dalveno.generic.database.entity.SubSegmentEntity;
import com.dalveno.generic.repository.SubSegmentRepository;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SubSegmentFragment extends Fragment {

  private SubSegmentViewModel viewModel;
  private Context context;
  private LinearLayoutBinding doctorBinding;
  private SubSegmentRepository repository;
  private SelectionListener listener;
  /**
   * Sub-segment LiveData observed by the current spinners, kept so that a re-render can detach
   * their observers before it builds new spinners.
   */
  private final List<LiveData<List<SubSegmentEntity>>> spinnerSources = new ArrayList<>();

  public interface SelectionListener {
    void onSegmentsChanged(List<Store> list);

    void onSubSegmentsChanged(List<SubSegmentEntity> list);
  }

  public SubSegmentFragment() {}

  /**
   * Reads the arguments written by newInstance; without arguments the flags are never posted, so
   * no segments load.
   */
  private void readArguments() {
    Bundle args = getArguments();
    if (args != null) {
      boolean forDoctor = args.getBoolean("FOR_DOCTOR", false);
      viewModel.setDoctorFlag(forDoctor);
      boolean forChemist = args.getBoolean("FOR_CHEMIST", false);
      viewModel.setChemistFlag(forChemist);
      String subSegmentListString = args.getString("SUB_SEGMENT_LIST");
      // The anonymous TypeToken subclass keeps the element type, so Gson builds SubSegmentEntity objects
      // rather than generic maps. A missing string gives null from Gson.
      Type listType = new TypeToken<ArrayList<SubSegmentEntity>>() {}.getType();
      List<SubSegmentEntity> subSegments = new Gson().fromJson(subSegmentListString, listType);
      viewModel.setSubSegments(subSegments);
    }
  }

  private void initRepository() {
    this.repository =
        SubSegmentRepository.getInstance(
            ((DalveNoApplication) requireActivity().getApplication()).getDatabase());
  }

  private void onSpinnerDataLoaded(
      int position, Store store, SpinnerBinding bind, List<SubSegmentEntity> subSegments) {
    bindSpinner(subSegments, position, store, bind);
  }

  private void onSegmentsLoaded(List<Store> segments) {
    // Sizes the selection list to one empty slot per segment before the spinners rebind, so old
    // picks are dropped and each spinner index has a slot.
    viewModel.resetSubSegments();
    if (this.listener != null) {
      listener.onSegmentsChanged(segments);
    }
    renderSegmentSpinners(segments);
  }

  private void onSubSegmentsLoaded(List<SubSegmentEntity> list) {
    if (this.listener != null) {
      listener.onSubSegmentsChanged(list);
    }
  }

  public static SubSegmentFragment newInstance(
      boolean forDoctor, boolean forChemist, List<SubSegmentEntity> subSegments) {
    SubSegmentFragment fragment = new SubSegmentFragment();
    Bundle args = new Bundle();
    args.putBoolean("FOR_DOCTOR", forDoctor);
    args.putBoolean("FOR_CHEMIST", forChemist);
    // Gson turns a null list into the JSON text null, which readArguments decodes back to null.
    args.putString("SUB_SEGMENT_LIST", new Gson().toJson(subSegments));
    fragment.setArguments(args);
    return fragment;
  }

  private void renderSegmentSpinners(List<Store> segments) {
    // Old spinner observers are removed first; otherwise stale LiveData would keep rebinding
    // spinners that are no longer shown.
    doctorBinding.container.removeAllViews();
    for (LiveData<List<SubSegmentEntity>> source : spinnerSources) {
      source.removeObservers(getViewLifecycleOwner());
    }
    spinnerSources.clear();
    if (!CommonUtils.isNotEmpty(segments)) return;
    int size = segments.size();
    for (int i = 0; i < size; i++) {
      Store store = segments.get(i);
      // Null segments are skipped but keep their index, so spinner positions match the indexes in
      // the segment list and in the reset selection list.
      if (store == null) continue;
      SpinnerBinding bind =
          DataBindingUtil.inflate(
              LayoutInflater.from(context), R.layout.spinner_layout, doctorBinding.container, false);
      bind.setSelectedValue(store.getName());
      // Copied to an effectively final local so that the observer lambda can capture it.
      int position = i;
      LiveData<List<SubSegmentEntity>> source = repository.getSubSegments(store.getId());
      spinnerSources.add(source);
      source.observe(
          getViewLifecycleOwner(),
          subSegments -> onSpinnerDataLoaded(position, store, bind, subSegments));
      doctorBinding.container.addView(bind.getRoot());
    }
  }

  // Spinner Binding
  private void bindSpinner(List<SubSegmentEntity> list, int position, Store store, SpinnerBinding bind) {
    if (list == null) {
      list = new ArrayList<>();
    }
    // A leading null entry stands for the "please select" item
    if (list.isEmpty() || (list.get(0) != null)) {
      // Inserting here changes the caller's list too; a list that already starts with null, such
      // as the same object emitted again, gets no second placeholder. Example: [A, B] becomes
      // [null, A, B].
      list.add(0, null);
    }
    // values runs parallel to list and displayItems, so spinner index i maps to the same entry in
    // each.
    List<Long> values = new ArrayList<>();
    List<String> displayItems = new ArrayList<>();
    for (SubSegmentEntity t : list) {
      String displayItem;
      if (t == null) {
        values.add(null);
        displayItem = getResources().getString(R.string.common_please_select);
      } else {
        values.add(t.getAssigneeId());
        displayItem = DialogUtils.getDisplayText(context, t.getTitle());
      }
      displayItems.add(displayItem);
    }
    int defaultPosition = 0;
    ArrayAdapter<String> dataAdapter =
        new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, displayItems);
    bind.spinner.setAdapter(dataAdapter);
    // Preselects the row whose assignee id matches the first initial sub-segment with this
    // segment's id as project id.
    List<SubSegmentEntity> subSegments = viewModel.getSubSegments();
    if (CommonUtils.isNotEmpty(subSegments)) {
      for (SubSegmentEntity t : subSegments) {
        if (t == null) continue;
        Long subSegmentId = t.getProjectId();
        if (CommonUtils.isEqual(subSegmentId, store.getId())) {
          defaultPosition = DialogUtils.indexOf(values, t.getAssigneeId());
          break;
        }
      }
    }
    int itemCount = list.size();
    // With only the placeholder and one option, the option is selected whatever the preselection
    // found. Example: [A] becomes [null, A], its size is 2, so index 1 is chosen.
    if (itemCount == 2) {
      defaultPosition = 1;
    }
    bind.spinner.setSelection(defaultPosition);
    List<SubSegmentEntity> items = list;
    bind.spinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Index i counts the placeholder, so choosing the placeholder passes null and clears
            // this segment's slot.
            viewModel.selectSubSegment(items.get(i), position);
          }

          @Override
          public void onNothingSelected(AdapterView<?> adapterView) {}
        });
  }

  /**
   * The flag observers trigger segment loading, so segments arrive only after readArguments has
   * posted the flags.
   */
  private void observeViewModel() {
    LiveData<Boolean> doctorFlag = viewModel.getDoctorFlag();
    observeDoctorFlag(doctorFlag);
    LiveData<Boolean> chemistFlag = viewModel.getChemistFlag();
    observeChemistFlag(chemistFlag);
    LiveData<List<Store>> segments = viewModel.getSegments();
    observeSegments(segments);
    LiveData<List<SubSegmentEntity>> subSegments = viewModel.getSubSegmentsLive();
    observeSubSegments(subSegments);
  }

  private void observeChemistFlag(LiveData<Boolean> chemistFlag) {
    chemistFlag.observe(getViewLifecycleOwner(), viewModel::loadChemistSegments);
  }

  private void observeDoctorFlag(LiveData<Boolean> doctorFlag) {
    doctorFlag.observe(getViewLifecycleOwner(), viewModel::loadDoctorSegments);
  }

  private void observeSegments(LiveData<List<Store>> segments) {
    segments.observe(getViewLifecycleOwner(), this::onSegmentsLoaded);
  }

  private void observeSubSegments(LiveData<List<SubSegmentEntity>> subSegments) {
    subSegments.observe(getViewLifecycleOwner(), this::onSubSegmentsLoaded);
  }

  public void setListener(SelectionListener listener) {
    this.listener = listener;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Scoped to this fragment, so the view model survives configuration changes along with it.
    viewModel = new ViewModelProvider(this).get(SubSegmentViewModel.class);
    readArguments();
    // The repository is set before observers are attached, because segment updates call
    // renderSegmentSpinners, which queries it.
    initRepository();
    observeViewModel();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Held for inflating spinners and building their adapters.
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.doctorBinding =
        DataBindingUtil.inflate(inflater, R.layout.segment_sub_segment_fragment, container, false);
    // Lets the binding observe LiveData only while the fragment's view exists.
    doctorBinding.setLifecycleOwner(getViewLifecycleOwner());
    return doctorBinding.getRoot();
  }
}
