/*
 * Collects a seen-prescription record: a doctor, an institute with an optional department and
 * seen-from source, a prescription count, and products with quantities. It then sends the record
 * through SeenRxSubmitter. SeenRxDataViewModel holds all of this as LiveData. The fragment
 * observes the option lists to fill three spinners and the selected products to draw editable
 * quantity rows. Spinner picks, dialog results and row edits are written back into the view model.
 * Lifecycle order matters: onAttach stores the context, onCreate uses it for the guid,
 * onCreateView makes the binding, and onActivityCreated wires the view model, the one-time doctor
 * load, the listeners and the observers.
 */
package com.dalveno.generic.ui.seenRx;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.dalveno.generic.binding.DialogInputBinding;
import com.dalveno.generic.binding.SeenRxBindingBase;
import com.dalveno.generic.database.cart.Measure;
import com.dalveno.generic.database.entity.Institute;
import com.dalveno.generic.database.entity.InstituteDepartmentEntity;
import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.database.mapper.DoctorMapper;
import com.dalveno.generic.database.mapper.InstituteDepartmentMapper;
import com.dalveno.generic.database.mapper.InstituteMapper;
import com.dalveno.generic.database.mapper.ProductMapper;
import com.dalveno.generic.dto.SeenRxDTO;
import com.dalveno.generic.dto.SeenRxDetailDTO;
import com.dalveno.generic.enums.CapturedFrom;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.seenrx.SeenRxSubmitter;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.doctor.DoctorListDialogFragment;
import com.dalveno.generic.ui.product.ProductQuantityDialogFragment;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class SeenRxAddFragment extends Fragment implements ResultListener {

  private Context context;
  private SeenRxDataViewModel viewModel;
  private SeenRxBindingBase binding;
  /**
   * Generated once in onCreate and set on every submission from this fragment instance, so
   * repeated submits carry the same guid.
   */
  private String guid;
  /**
   * State of initialization
   */
  private boolean initialized = false;

  /**
   * Uses the product's code as the name in the confirmation, leaving it null when the entry or its
   * owner is missing, and removes position i only if the user confirms. Returning true consumes
   * the long click even when building the dialog throws.
   */
  private boolean onProductLongClick(
      Measure status, List<Measure> productList, int i, View view
  ) {
    String productName = null;
    try {
      if (status != null) {
        SalesTarget product = status.getOwner();
        if (product != null) {
          productName = product.getCode();
        }
      }
      DialogUtils.showRemoveConfirmation(context, productName,
          (dialog, which) -> removeProduct(productList, i, dialog, which));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return true;
  }

  /**
   * Turns the source options into spinner labels, with a placeholder at position 0. The list from
   * LiveData is changed in place, so the check on the first element stops a repeated delivery of
   * the same list from gaining a second placeholder. Example: [A] becomes [null, A], whose size of
   * 2 selects index 1, the only real option; [A, B] becomes [null, A, B] and keeps the placeholder
   * selected; null or empty gives just [null].
   */
  private void populateSeenFromSpinner(List<CapturedFrom> list) {
    if (list == null) {
      list = new ArrayList<>();
    }
    if (list.isEmpty() || (list.get(0) != null)) {
      list.add(0, null);
    }
    // load spinner
    List<String> spinnerArray = new ArrayList<>();
    for (CapturedFrom item : list) {
      spinnerArray.add(item == null ? getResources().getString(R.string.common_please_select)
          : DialogUtils.getDisplayText(context, item.getDisplayName()));
    }
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item,
            spinnerArray);
    binding.seenFromLayout.spinner.setAdapter(adapter);

    int index = (list.size() == 2) ? 1 : 0;
    binding.seenFromLayout.spinner.setSelection(index);
    // event
    final List<CapturedFrom> items = list;
    binding.seenFromLayout.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
        // Positions map straight into items because labels and options share indexes; picking the
        // placeholder stores null.
        viewModel.setSelectedCapturedFrom(items.get(position));
      }

      @Override
      public void onNothingSelected(AdapterView<?> arg0) {
      }
    });
  }

  /**
   * Applies the same placeholder and auto-select rule as the seen-from spinner, here to
   * departments.
   */
  private void populateDepartmentSpinner(List<InstituteDepartmentEntity> list) {
    if (list == null) {
      list = new ArrayList<>();
    }
    if (list.isEmpty() || (list.get(0) != null)) {
      list.add(0, null);
    }
    // load spinner
    List<String> spinnerArray = new ArrayList<>();
    for (InstituteDepartmentEntity item : list) {
      spinnerArray.add(item == null ? getResources().getString(R.string.common_please_select)
          : DialogUtils.getDisplayText(context, item.getName()));
    }
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item,
            spinnerArray);
    binding.departmentLayout.spinner.setAdapter(adapter);

    int index = (list.size() == 2) ? 1 : 0;
    binding.departmentLayout.spinner.setSelection(index);
    // event
    final List<InstituteDepartmentEntity> items = list;
    binding.departmentLayout.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
        viewModel.setSelectedDepartment(items.get(position));
      }

      @Override
      public void onNothingSelected(AdapterView<?> arg0) {
      }
    });
  }

  /**
   * Works like the other spinners, except that the placeholder has its own label and position 0 is
   * always selected, even when only one institute exists.
   */
  private void populateInstituteSpinner(List<Institute> list) {
    if (list == null) {
      list = new ArrayList<>();
    }
    if (list.isEmpty() || (list.get(0) != null)) {
      list.add(0, null);
    }
    // load spinner
    List<String> spinnerArray = new ArrayList<>();
    for (Institute item : list) {
      spinnerArray.add(item == null ? getResources().getString(R.string.institute_select)
          : DialogUtils.getDisplayText(context, item.getName()));
    }
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item,
            spinnerArray);
    binding.instituteSpinner.setAdapter(adapter);

    binding.instituteSpinner.setSelection(0);
    // event
    final List<Institute> items = list;
    binding.instituteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
        viewModel.setSelectedInstitute(items.get(position));
      }

      @Override
      public void onNothingSelected(AdapterView<?> arg0) {
      }
    });
  }

  /**
   * Redraws every product row whenever the selected product list changes.
   */
  private void renderProductList(List<Measure> list) {
    // remove views
    binding.productListLayout.removeAllViews();
    if (CommonUtils.isNotEmpty(list)) {
      int i = 0;
      for (Measure item : list) {
        View view = createProductView(item);
        if (view != null) {
          binding.productListLayout.addView(view);
          // The lambda needs a fixed copy of i. Because i also advances for skipped null entries,
          // j equals the entry's real index in list, which removeProduct relies on.
          final int j = i;
          view.setOnLongClickListener(v -> onProductLongClick(item, list, j, v));
        }
        i++;
      }
    }
  }

  /**
   * Builds the DTO from the view model's current values and passes it to SeenRxSubmitter, whose
   * outcome arrives in onResult2.
   */
  private void submitSeenRx() {
    SeenRxDTO seenRxDTO = new SeenRxDTO();
    seenRxDTO.setGuid(guid);

    Outlet doctor = viewModel.getDoctor().getValue();
    seenRxDTO.setDoctor(DoctorMapper.entityToDoctor(doctor));

    Institute selectedInstitute = viewModel.getSelectedInstitute().getValue();
    seenRxDTO.setInstitute(InstituteMapper.toDto(selectedInstitute));
    // Department and seen-from are sent only when an institute is chosen; without one they stay
    // unset on the DTO.
    if (selectedInstitute != null) {
      InstituteDepartmentEntity selectedDepartment = viewModel.getSelectedDepartment().getValue();
      seenRxDTO.setDepartment(
          InstituteDepartmentMapper.toInstituteDepartmentDto(selectedDepartment));
      CapturedFrom capturedFrom = viewModel.getSelectedCapturedFrom().getValue();
      if (capturedFrom != null) {
        seenRxDTO.setSeenFrom(capturedFrom.getName());
      }
    }
    // The prescription count is the text bound to searchQuery, converted by CommonUtils.toInteger.
    seenRxDTO.setRxCount(CommonUtils.toInteger(viewModel.getSearchQuery().get()));

    List<SeenRxDetailDTO> deailList = new ArrayList<>();
    List<Measure> selectedProducts = viewModel.getSelectedProducts().getValue();
    if (CommonUtils.isNotEmpty(selectedProducts)) {
      // Entries that are null or lack an owning SalesTarget are skipped. Each remaining entry
      // becomes one detail whose quantity is the entry's ratio.
      for (Measure status : selectedProducts) {
        if (status == null) {
          continue;
        }
        SalesTarget product = status.getOwner();
        if (product == null) {
          continue;
        }
        SeenRxDetailDTO seenRxDetailDTO = new SeenRxDetailDTO();
        seenRxDetailDTO.setProduct(ProductMapper.toProductSummaryDTO(product));
        seenRxDetailDTO.setQuantity(status.getRatio());
        deailList.add(seenRxDetailDTO);
      }
    }
    seenRxDTO.setDetailList(deailList);
    SeenRxSubmitter submitter = new SeenRxSubmitter(context, this);
    submitter.submitSeenRx(seenRxDTO);
  }

  /**
   * The dialog receives every product and the current selection. The list it returns replaces the
   * selection, and the selected-products observer then redraws the rows.
   */
  private void showProductPicker() {
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    ProductQuantityDialogFragment productDialog =
        ProductQuantityDialogFragment.newInstance(viewModel.getProducts().getValue(),
            viewModel.getSelectedProducts().getValue());
    productDialog.show(transaction, "product");
    // selection listener
    productDialog.setListener(new ProductQuantityDialogFragment.QuantityDialogListener() {
      @Override
      public void onQuantitySelected(List<Measure> list, int position) {
        viewModel.setSelectedProducts(list);
      }
    });
  }

  /**
   * Each observer is tied to the current view lifecycle, so it is removed with the view and
   * registered again when onActivityCreated runs for a new one.
   */
  private void observeViewModel() {
    observeDoctor(viewModel.getDoctor());
    observeInstituteList(viewModel.getInstitutes());
    observeInstitute(viewModel.getSelectedInstitute());

    observeDepartments(viewModel.getDepartments());
    observeDepartment(viewModel.getSelectedDepartment());

    observeSeenFromList(viewModel.getCapturedFromList());
    observeSeenFrom(viewModel.getSelectedCapturedFrom());

    observeProducts(viewModel.getProducts());
    observeSelectedProducts(viewModel.getSelectedProducts());
  }

  private void observeDoctor(LiveData<Outlet> liveData) {
    liveData.observe(getViewLifecycleOwner(), doctor -> {
    });
  }

  private void observeSeenFromList(LiveData<List<CapturedFrom>> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::populateSeenFromSpinner);
  }

  private void observeDepartments(LiveData<List<InstituteDepartmentEntity>> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::populateDepartmentSpinner);
  }

  private void observeInstituteList(LiveData<List<Institute>> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::populateInstituteSpinner);
  }

  private void observeProducts(LiveData<List<SalesTarget>> liveData) {
    liveData.observe(getViewLifecycleOwner(), salesTargets -> {
    });
  }

  private void observeInstitute(LiveData<Institute> liveData) {
    liveData.observe(getViewLifecycleOwner(), i -> {

    });
  }

  private void observeSeenFrom(LiveData<CapturedFrom> liveData) {
    liveData.observe(getViewLifecycleOwner(), i -> {

    });
  }

  private void observeDepartment(LiveData<InstituteDepartmentEntity> liveData) {
    liveData.observe(getViewLifecycleOwner(), department -> {
    });
  }

  private void observeSelectedProducts(LiveData<List<Measure>> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::renderProductList);
  }

  /**
   * message stays 0 when the input is valid. The count is checked first, and products only when a
   * count exists, so a blank count with no products shows just the count message.
   */
  private boolean validateInput() {
    int message = 0;
    String searchQuery = viewModel.getSearchQuery().get();
    if (CommonUtils.isBlank(searchQuery)) {
      message = R.string.rx_count_validation;
    } else {
      List<Measure> selectedProducts = viewModel.getSelectedProducts().getValue();
      if (CommonUtils.isEmpty(selectedProducts)) {
        message = R.string.product_validation;
      }
    }
    if (message != 0) {
      DialogUtils.showMessage(context, message);
      return false;
    }
    return true;
  }

  /**
   * Returns null for a null entry, which renderProductList skips. Every edit keeps the ratio
   * within 1 to 100000 and writes it straight into the Measure, so the view model's selected list
   * sees the change without a new set.
   */
  private View createProductView(Measure item) {
    if (item == null) {
      return null;
    }
    // This local binding belongs to the row and shadows the fragment's field; the listeners below
    // refer to the row's binding.
    DialogInputBinding binding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.product_quantity_list_item,
            null, false);
    binding.setSelectedType(item);
    binding.setEnabledState(true);
    // increase button event listener
    binding.negativeButton.setOnClickListener(v -> {
      Double value = item.getRatio();
      // A null ratio stays null; otherwise, for example, 100000 plus one is held at 100000.
      if (value != null) {
        value = value + 1;
        if (value > 100000d) {
          value = 100000d;
        }
      }
      item.setRatio(value);
      binding.setSelectedType(item);
    });
    // decrease button event listener
    binding.positiveButton.setOnClickListener(v -> {
      Double value = item.getRatio();
      // A null ratio stays null; otherwise, for example, 1 minus one is held at 1.
      if (value != null) {
        value = value - 1;
        if (value < 1d) {
          value = 1d;
        }
      }
      item.setRatio(value);
      binding.setSelectedType(item);
    });
    // text change event listener
    binding.inputText.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable arg0) {
        try {
          // Empty text is ignored, so the stored ratio keeps its old value while the user clears
          // the field to retype.
          if (arg0 == null || arg0.length() == 0) {
            return;
          }
          String text = arg0.toString();
          boolean found = false;
          double value = 1d;
          // Text that CommonUtils.isNumeric rejects sets the ratio to 1 without rebinding, so the
          // typed text stays on screen. Example: typing 250000 clamps to 100000 and sets found, so
          // the row is rebound to show the limit.
          if (CommonUtils.isNumeric(text)) {
            value = Double.valueOf(text);
            if (value < 1) {
              value = 1d;
              found = true;
            }
            if (value > 100000d) {
              value = 100000d;
              found = true;
            }
          }
          item.setRatio(value);
          if (found) {
            binding.setSelectedType(item);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
      }

      @Override
      public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
      }
    });
    // focus change event listener
    binding.inputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        // Runs on both gaining and losing focus. Unlike the text watcher, it does not skip empty
        // text, so a field left blank or non-numeric stores a ratio of 1.
        Editable editable = binding.inputText.getText();
        String text = (editable != null) ? editable.toString() : null;
        boolean found = false;
        double value = 1d;
        if (CommonUtils.isNumeric(text)) {
          value = Double.valueOf(text);
          if (value < 1) {
            value = 1d;
            found = true;
          }
          if (value > 100000d) {
            value = 100000d;
            found = true;
          }
        }
        item.setRatio(value);
        if (found) {
          binding.setSelectedType(item);
        }
      }
    });
    return binding.getRoot();
  }

  private void showDoctorPicker() {
    // The picker opens only when the attached context is an Activity.
    if (context instanceof Activity) {
      FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
      DoctorListDialogFragment doctorDialog = DoctorListDialogFragment.newInstance();
      doctorDialog.show(transaction, "doctor");
      doctorDialog.setListener(newDoctor -> onDoctorSelected(doctorDialog, newDoctor));
    }
  }

  private void clearDoctor() {
    viewModel.loadDoctor(null);
  }

  private void onSubmit() {
    if (validateInput()) {
      submitSeenRx();
    }
  }

  private void setClickListeners() {
    binding.selectDoctorButton.setOnClickListener(this::onDoctorClick);
    binding.clearDoctorButton.setOnClickListener(this::onClearDoctorClick);
    binding.addProductButton.setOnClickListener(this::onAddProductClick);
    binding.submitButton.setOnClickListener(this::onSubmitClick);
  }

  /**
   * A null outlet only closes the dialog; otherwise the doctor is loaded by the outlet's
   * getRegionId value before the dialog is dismissed.
   */
  private void onDoctorSelected(DoctorListDialogFragment dialogFragment, Outlet outlet) {
    if (outlet != null) {
      viewModel.loadDoctor(outlet.getRegionId());
    }
    dialogFragment.dismiss();
  }

  private void onDoctorClick(View v) {
    showDoctorPicker();
  }

  private void onClearDoctorClick(View v) {
    clearDoctor();
  }

  private void onAddProductClick(View v) {
    showProductPicker();
  }

  private void onSubmitClick(View v) {
    onSubmit();
  }

  /**
   * Removes the entry from the same list instance the rows were drawn from, then sets that list on
   * the view model again, which triggers a redraw without the entry.
   */
  private void removeProduct(List<Measure> productList, int position, DialogInterface dialog,
      int which) {
    productList.remove(position);
    viewModel.setSelectedProducts(productList);
  }

  @Override
  public void onResult2(Result result) {
    if (result == null) {
      return;
    }
    // Only the submitter's request code is handled. An EmptyResult is sent to the catch block, so
    // only the trace is printed and no success dialog appears.
    if (CommonUtils.isEqual(result.getCode(), SeenRxSubmitter.requestCode)) {
      try {
        if (result.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        DialogUtils.showDialog(context, binding.getRoot(), R.string.dialog_title_success, R.string.submit_successful);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel = new ViewModelProvider(this).get(SeenRxDataViewModel.class);
    binding.setViewModel(viewModel);

    // Runs on every pass, before the one-time doctor load below.
    viewModel.clearInstitute(null);

    // initialized belongs to the fragment instance, so when the view is recreated for the same
    // instance, the doctor from the arguments is not loaded again.
    if (!initialized) {
      Long doctorId = null;
      Bundle bundle = getArguments();
      if (bundle != null) {
        int type = bundle.getInt("TYPE", 0);
        // DOCTOR_ID is used only when TYPE is 1; otherwise the doctor is loaded with null.
        if (type == 1 && bundle.containsKey("DOCTOR_ID")) {
          doctorId = bundle.getLong("DOCTOR_ID");
        }
      }
      viewModel.loadDoctor(doctorId);
      initialized = true;
    }

    setClickListeners();
    observeViewModel();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The context is already set here, because onAttach runs before onCreate.
    guid = CommonUtils.generateGuid(context);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    binding =
        DataBindingUtil.inflate(inflater, R.layout.seen_rx_add_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The host must be HomeActivity; any other activity makes this cast throw ClassCastException.
    HomeActivity activity = (HomeActivity) requireActivity();
    activity.hideBottomNav();
  }
}
