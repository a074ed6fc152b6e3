/*
 * Shows sample stock as a list of inflated item rows. Once the activity is created, the fragment
 * gets a SampleStockViewModel scoped to itself, starts observing its list, then clears it and
 * starts a SampleStockTask. The task reports back through onResult2, which appends the delivered
 * items to the view model, and each LiveData emission rebuilds every row. The context stored in
 * onAttach and the binding made in onCreateView must both exist before onActivityCreated runs,
 * because requesting and rendering depend on them.
 */
package com.dalveno.generic.ui.sampleStock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.SampleStockBinding;
import com.dalveno.generic.binding.SampleStockListItemBindingBase;
import com.dalveno.generic.dto.SampleStockDTO;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.samplestock.SampleStockTask;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class SampleStockListFragment extends Fragment implements ResultListener {

  private Context context;
  private SampleStockViewModel viewModel;
  private SampleStockBinding binding;

  private void resetList() {
    viewModel.clearList();
    requestList();
  }

  /**
   * Rebuilds the container from scratch on each emission, so the rows mirror the whole list. When
   * CommonUtils.isNotEmpty rejects the list, for instance after clearList posts null, the
   * container is left empty.
   */
  private void renderList(List<SampleStockDTO> list) {
    binding.container.removeAllViews();
    if (CommonUtils.isNotEmpty(list)) {
      for (SampleStockDTO item : list) {
        // Inflated with no parent and not attached; the addView call below is what puts the row
        // into the container.
        SampleStockListItemBindingBase itemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.sample_stock_list_item, null, false);
        itemBinding.setSampleStock(item);
        // attach
        binding.container.addView(itemBinding.getRoot());
      }
    }
  }

  /**
   * Each call creates a new task with this fragment as its listener, so results arrive in
   * onResult2.
   */
  private void requestList() {
    SampleStockTask task = new SampleStockTask(context, this);
    task.onLoadMore();
  }

  private void observeList() {
    LiveData<List<SampleStockDTO>> liveData = viewModel.getList();
    observeData(liveData);
  }

  private void observeData(LiveData<List<SampleStockDTO>> liveData) {
    // Using the view lifecycle owner removes this observer when the view is destroyed, so a
    // recreated view does not stack observers.
    liveData.observe(getViewLifecycleOwner(), this::renderList);
  }

  @Override
  public void onResult2(Result result) {
    if (result == null) {
      return;
    }
    // Only results carrying the task's request code are handled. An EmptyResult is sent to the
    // catch block, so nothing is added and only the trace is printed.
    if (CommonUtils.isEqual(result.getCode(), SampleStockTask.requestCode)) {
      try {
        if (result.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        List<SampleStockDTO> list = (List<SampleStockDTO>) result.getValue();
        viewModel.addToList(list);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Scoped to this fragment, so the list outlives view recreation while the fragment itself
    // lives.
    viewModel = new ViewModelProvider(this).get(SampleStockViewModel.class);
    binding.setSampleStock(viewModel);
    observeList();
    // Observation is set up before the reset so that the emission from clearList and the later
    // appends both reach renderList.
    resetList();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    binding =
        DataBindingUtil.inflate(inflater, R.layout.sample_stock_list_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }
}
