/*
 * Form for adding one tour plan to the chosen day or for replacing one at a given position. Shift,
 * purpose and type spinners are refilled whenever their lists arrive from the fragment-scoped
 * manage view model, and each pick is written back to it. The market comes from a MarketFragment
 * opened in a child container. On save, the input is checked, the picks are mapped into a
 * TourPlanDTO, and that DTO is added to or set in the activity-scoped day view model's plan list
 * before navigating back.
 */
package com.dalveno.generic.ui.tourPlan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.dalveno.generic.binding.SalesTourPlanBindingBase;
import com.dalveno.generic.database.entity.DistributorReference;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.entity.ProductItem;
import com.dalveno.generic.database.entity.ProductReference;
import com.dalveno.generic.database.mapper.DailyShiftMapper;
import com.dalveno.generic.database.mapper.MarketMapper;
import com.dalveno.generic.database.mapper.TourPurposeMapper;
import com.dalveno.generic.database.mapper.TourTypeMapper;
import com.dalveno.generic.dto.TourPlanDTO;
import com.dalveno.generic.ui.market.MarketFragment;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TourPlanManageFragment extends Fragment {

  private SalesTourPlanBindingBase binding;
  private TourPlanManageViewModel viewModel;
  private TourPlanDayViewModel sharedViewModel;
  private TourPlanListViewModel listViewModel;
  private Context context;

  private void saveIfValid() {
    if (this.validateInput()) {
      this.saveTourPlan();
    }
  }

  private void readArguments() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      // TYPE is stored as the selected position whatever its value; 2 marks editing and also turns
      // off shift preselection in populateShifts.
      int operationType = arguments.getInt("TYPE", 0);
      viewModel.setSelectedPosition(operationType);
      // Type 2 edits an existing plan at the given position
      if (operationType == 2) {
        TourPlanDTO dto = (TourPlanDTO) arguments.getSerializable("tour_plan");
        // The -1 default makes saveTourPlan append instead of replace.
        int position = arguments.getInt("POSITION_KEY", -1);
        viewModel.setTourPlan(dto);
        viewModel.setEditPosition(position);
      }
    }
  }

  private void setupClickListeners() {
    binding.submitButton.setOnClickListener(this::onSaveClicked);
  }

  private void onSaveClicked(final View view) {
    saveIfValid();
  }

  private void showMarketDialog() {
    // Seeded with the current market so an earlier choice shows; the listener writes the pick
    // straight into the view model, where validateInput and saveTourPlan read it.
    MarketFragment marketFragment =
        MarketFragment.newInstance(viewModel.getMarketLiveData().getValue());
    marketFragment.setListener(this.viewModel::setMarket);
    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
    // replace keeps a single picker in the container if this runs again.
    ft.replace(R.id.fragment_container, marketFragment);
    ft.commit();
  }

  private void populateShifts(final List<ProductItem> shifts) {
    // The LiveData's list is changed in place, so the first-entry check below stops repeated
    // deliveries of the same list from adding a second placeholder.
    List<ProductItem> _shifts;
    if (shifts == null) {
      _shifts = new ArrayList<>();
    } else {
      _shifts = shifts;
    }
    // A null entry at the top stands for "please select"
    if (_shifts.isEmpty() || _shifts.get(0) != null) {
      _shifts.add(0, null);
    }
    // idList runs index for index with the spinner labels, so a stored pick can be found by its
    // id.
    List<Long> idList = new ArrayList<>();
    List<String> valueList = new ArrayList<>();
    for (ProductItem item : _shifts) {
      if (item == null) {
        idList.add(null);
        valueList.add(getResources().getString(R.string.common_please_select));
      } else {
        idList.add(item.getCategoryId());
        valueList.add(DialogUtils.translate(context, item.getDescription()));
      }
    }
    ArrayAdapter<String> spinnerArrayAdapter =
        new ArrayAdapter<>(
            context, android.R.layout.simple_spinner_dropdown_item, valueList);
    binding.secondPlanItem.spinner.setAdapter(spinnerArrayAdapter);
    ProductItem shift = viewModel.getShiftLiveData().getValue();
    int selectedIndex = 0;
    if (shift != null) {
      // Restores the stored shift by matching its category id, for example when returning to the
      // form.
      selectedIndex = DialogUtils.indexOf(idList, shift.getCategoryId());
    }
    // Unless editing, preselect the only available shift
    if (viewModel.getSelectedPosition() != 2) {
      // One real shift gives [placeholder, shift], size 2, so index 1 is chosen; with two or more
      // shifts the restored index stays.
      selectedIndex = _shifts.size() == 2 ? 1 : selectedIndex;
    }
    binding.secondPlanItem.spinner.setSelection(selectedIndex);
    binding.secondPlanItem.spinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(
              AdapterView<?> parent, View view, int position, long id) {
            // Choosing the placeholder stores a null shift in the view model.
            viewModel.setShift(_shifts.get(position));
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
        });
  }

  private void populateTourPurposes(final List<DistributorReference> tourPurposes) {
    List<DistributorReference> _purposes;
    if (tourPurposes == null) {
      _purposes = new ArrayList<>();
    } else {
      _purposes = tourPurposes;
    }
    // Same placeholder handling as for shifts; purposes are matched by parent id.
    if (_purposes.isEmpty() || _purposes.get(0) != null) {
      _purposes.add(0, null);
    }
    List<Long> idList = new ArrayList<>();
    List<String> valueList = new ArrayList<>();
    for (DistributorReference item : _purposes) {
      if (item == null) {
        idList.add(null);
        valueList.add(getResources().getString(R.string.common_please_select));
      } else {
        idList.add(item.getParentId());
        valueList.add(DialogUtils.translate(context, item.getName()));
      }
    }
    ArrayAdapter<String> spinnerArrayAdapter =
        new ArrayAdapter<>(
            context, android.R.layout.simple_spinner_dropdown_item, valueList);
    binding.firstPlanItem.spinner.setAdapter(spinnerArrayAdapter);
    DistributorReference purpose = viewModel.getTourPurposeLiveData().getValue();
    int selectedIndex = 0;
    if (purpose != null) {
      selectedIndex = DialogUtils.indexOf(idList, purpose.getParentId());
    }
    // Unlike shifts, no single purpose is preselected; the stored purpose or the placeholder is
    // shown.
    binding.firstPlanItem.spinner.setSelection(selectedIndex);
    binding.firstPlanItem.spinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(
              AdapterView<?> parent, View view, int position, long id) {
            viewModel.setTourPurpose(_purposes.get(position));
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
        });
  }

  private void populateTourTypes(final List<ProductReference> tourTypes) {
    List<ProductReference> _types;
    if (tourTypes == null) {
      _types = new ArrayList<>();
    } else {
      _types = tourTypes;
    }
    // Same placeholder handling again; types are matched by parent id.
    if (_types.isEmpty() || _types.get(0) != null) {
      _types.add(0, null);
    }
    List<Long> idList = new ArrayList<>();
    List<String> valueList = new ArrayList<>();
    for (ProductReference item : _types) {
      if (item == null) {
        idList.add(null);
        valueList.add(getResources().getString(R.string.common_please_select));
      } else {
        idList.add(item.getParentId());
        valueList.add(DialogUtils.translate(context, item.getName()));
      }
    }
    ArrayAdapter<String> spinnerArrayAdapter =
        new ArrayAdapter<>(
            context, android.R.layout.simple_spinner_dropdown_item, valueList);
    binding.thirdPlanItem.spinner.setAdapter(spinnerArrayAdapter);
    ProductReference type = viewModel.getTourTypeLiveData().getValue();
    int selectedIndex = 0;
    if (type != null) {
      selectedIndex = DialogUtils.indexOf(idList, type.getParentId());
    }
    // Shows the stored type or the placeholder; a null type fails validateInput only while type
    // options exist.
    binding.thirdPlanItem.spinner.setSelection(selectedIndex);
    binding.thirdPlanItem.spinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(
              AdapterView<?> parent, View view, int position, long id) {
            viewModel.setTourType(_types.get(position));
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
        });
  }

  private void openMarketPicker() {
    this.showMarketDialog();
  }

  private void saveTourPlan() {
    TourPlanDTO dto = new TourPlanDTO();
    if (viewModel.getTourPlan() != null) {
      // Keeps the id of the plan being edited; a new plan's DTO gets no id.
      dto.setId(viewModel.getTourPlan().getId());
    }
    dto.setMarket(MarketMapper.toDto(viewModel.getMarketLiveData().getValue()));
    dto.setShift(DailyShiftMapper.toDto(viewModel.getShiftLiveData().getValue()));
    dto.setTourType(TourTypeMapper.toTourTypeDto(viewModel.getTourTypeLiveData().getValue()));
    dto.setTourPurpose(
        TourPurposeMapper.toTourPurposeDto(viewModel.getTourPurposeLiveData().getValue()));
    dto.setNote(CommonUtils.orEmpty(viewModel.getNote().get()));
    try {
      if (sharedViewModel.getTourDate().getTourPlans() == null) {
        // Wrapped in an ArrayList because Collections.singletonList is fixed-size, and later adds
        // to this day would fail on it.
        sharedViewModel.getTourDate().setTourPlans(new ArrayList<>(Collections.singletonList(dto)));
      } else {
        // -1 appends the plan; any other index replaces that entry, e.g. edit position 1 on [a, b,
        // c] gives [a, dto, c].
        if (viewModel.getEditPosition() == -1) {
          sharedViewModel.getTourDate().getTourPlans().add(dto);
        } else {
          sharedViewModel.getTourDate().getTourPlans().set(viewModel.getEditPosition(), dto);
        }
      }
    } catch (Exception e) {
      // Failures, such as a null tour date, are logged and the form still closes without storing
      // the plan.
      e.printStackTrace();
    }
    Navigation.findNavController(binding.getRoot()).navigateUp();
  }

  private void observeSpinners() {
    this.observeShifts(this.viewModel.getShiftsLiveData());
    this.observeTourTypes(this.viewModel.getTourTypesLiveData());
    this.observeTourPurposes(this.viewModel.getTourPurposesLiveData());
  }

  private void observeShifts(final LiveData<List<ProductItem>> shifts) {
    shifts.observe(getViewLifecycleOwner(), this::populateShifts);
  }

  private void observeTourPurposes(
      final LiveData<List<DistributorReference>> tourPurposes) {
    tourPurposes.observe(getViewLifecycleOwner(), this::populateTourPurposes);
  }

  private void observeTourTypes(final LiveData<List<ProductReference>> types) {
    types.observe(getViewLifecycleOwner(), this::populateTourTypes);
  }

  private boolean validateInput() {
    boolean valid = true;
    Context _context = null;
    int _messageId = 0;
    // Only the market and, while type options exist, the type are checked; the market warning
    // takes precedence when both fail.
    if (viewModel.getMarketLiveData().getValue() == null) {
      valid = false;
      _context = context;
      _messageId = R.string.market_select_warning;
    } else if (DialogUtils.hasItems(viewModel.getTourTypesLiveData().getValue())
        && viewModel.getTourTypeLiveData().getValue() == null) {
      valid = false;
      _context = context;
      _messageId = R.string.validation_tour_plan_type;
    }
    if (!valid) {
      DialogUtils.showWarning(_context, _messageId);
    }
    return valid;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Fragment scope gives each form its own state, while the day and list view models are shared
    // through the activity.
    viewModel = new ViewModelProvider(this).get(TourPlanManageViewModel.class);
    binding.setHeaderViewModel(viewModel);
    sharedViewModel = new ViewModelProvider(requireActivity()).get(TourPlanDayViewModel.class);
    binding.setListViewModel(sharedViewModel);
    listViewModel = new ViewModelProvider(requireActivity()).get(TourPlanListViewModel.class);
    binding.setSummaryViewModel(listViewModel);
    readArguments();
    setupClickListeners();
    this.observeSpinners();
    // The market picker opens every time the form's view is created, including on return to it.
    openMarketPicker();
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
            R.layout.tour_plan_manage_fragment,
            container,
            false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }
}
