/*
 * Edits a single doctor visit plan: its brands, plus gift and sample products with quantities. The
 * arguments supply the plan, its position and its day, which feed a fragment-scoped
 * DoctorVisitPlanViewModel. Two activity-scoped view models supply the manage-visible state and
 * the calendar day being edited. Observers form a chain: the doctor-exists value reloads brands,
 * loaded brands trigger selectBrands, and each change to the selected brands re-renders them and
 * reloads the product lists offered by the gift and sample pickers. Picker results and long-click
 * removals replace the view model's lists, and the observers on those lists rebuild the rows.
 * Saving merges the lists into the plan DTO, writes it into the shared day's visit plan list at
 * the given position, and navigates up.
 */
package com.dalveno.generic.ui.doctorVisitPlan;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dalveno.generic.binding.DialogInputBinding;
import com.dalveno.generic.binding.DoctorVisitPlanManageFragmentBindingBase;
import com.dalveno.generic.database.cart.Measure;
import com.dalveno.generic.database.entity.ProductBrandEntity;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.database.mapper.ProductBrandMapper;
import com.dalveno.generic.database.mapper.ProductMapper;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.DoctorVisitPlanBrandDTO;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.dto.DoctorVisitPlanProductDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.brand.BrandDialogFragment;
import com.dalveno.generic.ui.product.ProductQuantityDialogFragment;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Manage fragment for Doctor visit plan
 *
 * @see Fragment
 */
public class DoctorVisitPlanManageFragment extends Fragment {

    /**
     * Activity-scoped. Its manage-visible value gates long-click removal and decides whether the
     * quantity controls are enabled.
     */
    private DoctorVisitPlanCalendarViewModel sessionViewModel;
    /**
     * Activity-scoped. Holds the calendar day whose visit plan list receives the saved plan.
     */
    private DoctorVisitPlanDateViewModel sharedViewModel;
    /**
     * Scoped to this fragment and built through a factory, so it holds the position, day and plan
     * taken from the arguments.
     */
    private DoctorVisitPlanViewModel viewModel;
    private DoctorVisitPlanManageFragmentBindingBase binding;
    /**
     * Set in onAttach; used for dialogs, display text and inflating quantity rows.
     */
    private Context context;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Defaults used when there are no arguments: position -1, no plan, no day, and not
        // editable.
        DoctorVisitPlanDTO dto = null;
        Calendar calendarDay = null;
        int position = -1;
        boolean editable = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("POSITION_KEY", -1);
            dto = (DoctorVisitPlanDTO) bundle.getSerializable("DOCTOR_VISIT_PLAN");
            calendarDay = (Calendar) bundle.getSerializable("CALENDAR_KEY");
            editable = bundle.getBoolean("IS_EDITABLE", false);
        }
        DoctorVisitPlanViewModel.DoctorVisitPlanFactory factory =
                new DoctorVisitPlanViewModel.DoctorVisitPlanFactory(
                        requireActivity().getApplication(), position, calendarDay, dto);
        // ViewModelProviders calls the factory only when this fragment has no
        // DoctorVisitPlanViewModel yet. Otherwise it returns the existing instance with its
        // original arguments.
        viewModel = ViewModelProviders.of(this, factory).get(DoctorVisitPlanViewModel.class);
        binding.setDoctorVisit(viewModel);
        binding.setFlag(editable);
        // get shared view model
        sharedViewModel = ViewModelProviders.of(requireActivity()).get(DoctorVisitPlanDateViewModel.class);
        sessionViewModel = ViewModelProviders.of(requireActivity()).get(DoctorVisitPlanCalendarViewModel.class);
        binding.setVisitPlan(sessionViewModel);
        // Listeners and observers both use the view models above, so they are wired last. The
        // binding itself already exists because onCreateView runs before this callback.
        bindClickListeners();
        observeAll();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =
                DataBindingUtil.inflate(inflater, R.layout.doctor_visit_plan_manage_fragment, container, false);
        // Lets LiveData expressions in the layout update for as long as the view is alive.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).hideBottomNav();
    }

    private boolean onQuantityLongClick(Measure data, int type, int position, View view) {
        // Removal is offered only while manage mode is on, but the long click is consumed either
        // way.
        if (CommonUtils.isTrue(sessionViewModel.getManageVisible().getValue())) {
            SalesTarget target = data.getOwner();
            // The dialog title is the owner's code. Without an owner, it is whatever
            // getDisplayText returns for null.
            String subject = target != null ? target.getCode() : null;
            DialogUtils.showConfirmDialog(
                    context,
                    DialogUtils.getDisplayText(context, subject),
                    (dialog, which) -> removeProduct(type, position, dialog, which));
        }
        return true;
    }

    private boolean confirmBrandRemove(
            ProductBrandEntity item, int position, View view) {
        if (CommonUtils.isTrue(sessionViewModel.getManageVisible().getValue())) {
            DialogUtils.showConfirmDialog(
                    context,
                    DialogUtils.getDisplayText(context, item.getName()),
                    (dialog, which) -> removeBrand(position, dialog, which));
        }
        return true;
    }

    /**
     * The flag value is ignored. Because this observer is fed getDoctorExists, every emission of
     * that LiveData reloads the brands.
     */
    private void onEditableChanged(Boolean flag) {
        viewModel.loadBrands();
    }

    /**
     * Any change to the brand options triggers selectBrands().
     */
    private void onBrandsChanged(List<ProductBrandEntity> items) {
        viewModel.selectBrands();
    }


    /**
     * When selected brand list is updated
     *
     * @param list {@linkplain ProductBrandEntity} list
     */
    private void onSelectedBrandsChanged(List<ProductBrandEntity> list) {
        // Renders the brands first, then reloads both product lists to match the new selection.
        renderBrands(list);
        viewModel.loadPromotedProductsBySelection();
        viewModel.loadAllProductsBySelection();
    }

    private void renderGiftProducts(List<Measure> list) {
        ViewGroup vpGiftWrapper = binding.layoutGift.container;
        // Rows are rebuilt from scratch on every emission.
        vpGiftWrapper.removeAllViews();
        if (CommonUtils.isNotEmpty(list)) {
            // The counter advances for null entries too, so each row's position matches its index
            // in the list that removeProduct edits.
            int i = 0;
            for (Measure r : list) {
                // type 1: gift
                View view = createQuantityRow(1, r, i++);
                if (view != null) {
                    vpGiftWrapper.addView(view);
                }
            }
        }
    }

    /**
     * Render brand list
     *
     * @param items Selected brands
     */
    private void renderBrands(List<ProductBrandEntity> items) {
        ViewGroup vpGiftWrapper = binding.layoutBrand.container;
        vpGiftWrapper.removeAllViews();
        if (CommonUtils.isNotEmpty(items)) {
            int i = 0;
            for (ProductBrandEntity item : items) {
                if (item != null) {
                    // Brand rows are plain TextViews; a long press asks whether to remove the
                    // brand at that row's position.
                    TextView txtName = new TextView(getContext());
                    String text = DialogUtils.getDisplayText(context, item.getName());
                    txtName.setText(text);
                    // Copied into a final local per row, because the lambda cannot capture the
                    // changing counter.
                    final int position = i;
                    txtName.setOnLongClickListener(
                            (View v) -> {
                                return confirmBrandRemove(item, position, v);
                            });
                    vpGiftWrapper.addView(txtName);
                    i++;
                }
            }
        }
    }

    /**
     * Render sample products from list
     *
     * @param items Samples
     */
    private void renderSampleProducts(List<Measure> items) {
        ViewGroup vpSampleWrapper = binding.layoutSample.container;
        vpSampleWrapper.removeAllViews();
        if (CommonUtils.isNotEmpty(items)) {
            // Uses the same scheme as the gift rows, with type 2 passed through to removeProduct.
            int i = 0;
            for (Measure r : items) {
                // type 2: sample
                View view = createQuantityRow(2, r, i++);
                if (view != null) {
                    vpSampleWrapper.addView(view);
                }
            }
        }
    }

    /**
     * Existing entries are never dropped from the plan's lists; they are only flagged deleted or
     * undeleted. Selections with no matching entry are appended as new entries.
     */
    private void saveVisitPlan() {
        DoctorVisitPlanDTO dto = viewModel.getVisitPlan();
        // Falls back to a fresh DTO when the view model holds none.
        if (dto == null) {
            dto = new DoctorVisitPlanDTO();
        }
        // =============  Brands   ================
        List<DoctorVisitPlanBrandDTO> brandDTOS = dto.getVisitPlanBrandList();
        if (brandDTOS == null) {
            brandDTOS = new ArrayList<>();
        }
        // This is the view model's own list. Matched brands are removed from it below, so what
        // remains are brands not yet in the plan.
        List<ProductBrandEntity> selectedBrands = viewModel.getSelectedBrands().getValue();
        if (CommonUtils.isNotEmpty(brandDTOS)) {
            // existing items
            for (DoctorVisitPlanBrandDTO item : brandDTOS) {
                if (item == null) {
                    continue;
                }
                BaseEntityDTO brand = item.getBrand();
                if (brand == null) {
                    continue;
                }
                // Example: the plan has brands A and B, and the selection is B and C. A is not
                // found and is marked deleted. B is found, removed from the selection, and
                // undeleted if it was deleted. C is left over and appended as a new entry in the
                // next step.
                int idx = indexOfBrand(brand.getId(), selectedBrands);
                if (selectedBrands != null && idx >= 0 && idx < selectedBrands.size()) {
                    selectedBrands.remove(idx);
                    if (CommonUtils.isTrue(item.getDeleted())) {
                        // make it undeleted
                        item.setDeleted(null);
                    }
                } else {
                    // make it deleted
                    item.setDeleted(true);
                }
            }
        }
        if (CommonUtils.isNotEmpty(selectedBrands)) {
            for (ProductBrandEntity b : selectedBrands) {
                if (b == null) {
                    continue;
                }
                // New entries carry only the brand; their deleted flag is left unset.
                DoctorVisitPlanBrandDTO m = new DoctorVisitPlanBrandDTO();
                m.setBrand(ProductBrandMapper.toDto(b));
                brandDTOS.add(m);
            }
        }
        dto.setVisitPlanBrandList(brandDTOS);

        // =============  Products (Gift, Sample)   ================

        List<DoctorVisitPlanProductDTO> productDTOS = dto.getVisitPlanProductList();
        if (productDTOS == null) {
            productDTOS = new ArrayList<>();
        }
        // Like the brand selection, these are the view model's own lists, and each matched item is
        // removed from them.
        List<Measure> gifts = viewModel.getGiftItems().getValue();
        List<Measure> samples = viewModel.getSampleItems().getValue();
        if (CommonUtils.isNotEmpty(productDTOS)) {
            for (DoctorVisitPlanProductDTO item : productDTOS) {
                if (item == null) {
                    continue;
                }
                ProductDTO product = item.getProduct();
                if (product == null) {
                    continue;
                }
                // Gift entries are matched only against gifts and sample entries only against
                // samples. An entry that is neither is left unchanged.
                if (CommonUtils.isTrue(product.getGift())) {
                    // A match copies the edited ratio into the quantity. For example, a gift saved
                    // with quantity 2 and edited to 5 is stored as 5.
                    int idx = indexOfProduct(product.getId(), gifts);
                    if (gifts != null && idx >= 0 && idx < gifts.size()) {
                        item.setQuantity(gifts.get(idx).getRatio());
                        gifts.remove(idx);
                        // ===== existing item is made undeleted =====
                        if (CommonUtils.isTrue(item.getDeleted())) {
                            // make it undeleted
                            item.setDeleted(null);
                        }
                    } else {
                        // ===== existing item is made deleted =====
                        item.setDeleted(true);
                    }
                } else if (CommonUtils.isTrue(product.getSample())) {
                    int idx = indexOfProduct(product.getId(), samples);
                    if (samples != null && idx >= 0 && idx < samples.size()) {
                        item.setQuantity(samples.get(idx).getRatio());
                        samples.remove(idx);
                        // ===== existing item is made undeleted =====
                        if (CommonUtils.isTrue(item.getDeleted())) {
                            // make it undeleted
                            item.setDeleted(null);
                        }
                    } else {
                        // ===== existing item is made deleted =====
                        item.setDeleted(true);
                    }
                }
            }
        }

        // Unmatched gifts come first, then unmatched samples. Each becomes a new product entry
        // with its ratio as the quantity.
        List<Measure> list = new ArrayList<>();
        if (CommonUtils.isNotEmpty(gifts)) {
            list.addAll(gifts);
        }
        if (CommonUtils.isNotEmpty(samples)) {
            list.addAll(samples);
        }
        if (CommonUtils.isNotEmpty(list)) {
            for (Measure r : list) {
                if (r == null) {
                    continue;
                }
                DoctorVisitPlanProductDTO m = new DoctorVisitPlanProductDTO();
                SalesTarget product = r.getOwner();
                m.setProduct(ProductMapper.toProductDTO(product));
                m.setQuantity(r.getRatio());
                productDTOS.add(m);
            }
        }
        dto.setVisitPlanProductList(productDTOS);
        try {
            // set replaces the plan at the position from the arguments and never appends. An
            // out-of-range position, such as the default -1, throws; the exception is printed and
            // the plan is not stored, but navigation still happens.
            sharedViewModel.getCalendarDay().getVisitPlans().set(viewModel.getPosition(), dto);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Navigates up using this fragment's own root view.
        NavController navController = Navigation.findNavController(binding.getRoot());
        navController.navigateUp();
    }

    private void openGiftPicker() {
        FragmentTransaction fm =
                getChildFragmentManager().beginTransaction();
        // Gift options are the promoted products, with the current gifts preselected. The returned
        // list replaces the gift items, and the gift observer redraws the rows.
        ProductQuantityDialogFragment productQuantityDialogFragment =
                ProductQuantityDialogFragment.newInstance(
                        viewModel.getPromotedProducts().getValue(), viewModel.getGiftItems().getValue());
        productQuantityDialogFragment.show(fm, "gifted_product");
        productQuantityDialogFragment.setListener(
                new ProductQuantityDialogFragment.QuantityDialogListener() {
                    @Override
                    public void onQuantitySelected(List<Measure> items, int type) {
                        viewModel.setGiftItems(items);
                    }
                });
    }

    /**
     * Brand picker: it offers getBrands() with getSelectedBrands() preselected. The chosen list
     * replaces the selection.
     */
    private void openBrandPicker() {
        FragmentTransaction fm =
                getChildFragmentManager().beginTransaction();
        BrandDialogFragment brandDialogFragment =
                BrandDialogFragment.newInstance(
                        viewModel.getBrands().getValue(), viewModel.getSelectedBrands().getValue());
        brandDialogFragment.show(fm, "product_brand");
        brandDialogFragment.setSelectListener(
                new BrandDialogFragment.OnBrandSelectedListener() {
                    @Override
                    public void onSelected(List<ProductBrandEntity> items, int type) {
                        viewModel.setSelectedBrands(items);
                    }
                });
    }

    private void openSamplePicker() {
        FragmentTransaction fm =
                getChildFragmentManager().beginTransaction();
        // Sample options come from getAllProducts rather than the promoted list used for gifts.
        // The result replaces the sample items.
        ProductQuantityDialogFragment productQuantityDialogFragment =
                ProductQuantityDialogFragment.newInstance(
                        viewModel.getAllProducts().getValue(), viewModel.getSampleItems().getValue());
        productQuantityDialogFragment.show(fm, "sample_product");
        productQuantityDialogFragment.setListener(
                new ProductQuantityDialogFragment.QuantityDialogListener() {
                    @Override
                    public void onQuantitySelected(List<Measure> items, int type) {
                        viewModel.setSampleItems(items);
                    }
                });
    }

    /**
     * Every observer uses the fragment's view lifecycle as its owner, so observers registered for
     * an earlier view are removed when that view is destroyed.
     */
    private void observeAll() {
        // observeEditable is given getDoctorExists, so the doctor-exists value is what starts
        // brand loading.
        this.observeEditable(viewModel.getDoctorExists());
        this.observeBrands(viewModel.getBrands());
        this.observeSelectedBrands(viewModel.getSelectedBrands());
        this.observeCategories(viewModel.getPromotedProducts());
        this.observeGifts(viewModel.getGiftItems());
        this.observeSampleOptions(viewModel.getAllProducts());
        this.observeSamples(viewModel.getSampleItems());
    }

    /**
     * Observing promoted product entities updates
     *
     * @param liveData Observed object
     */
    private void observeCategories(LiveData<List<SalesTarget>> liveData) {
        liveData.observe(
                getViewLifecycleOwner(),
                items -> {

                });
    }

    /**
     * Observing current editable state updates
     *
     * @param liveData Observed object
     */
    private void observeEditable(LiveData<Boolean> liveData) {
        liveData.observe(
                getViewLifecycleOwner(),
                flag -> {
                    onEditableChanged(flag);
                });
    }

    /**
     * Observing brands
     *
     * @param liveData Observed object
     */
    private void observeBrands(LiveData<List<ProductBrandEntity>> liveData) {
        // Any new brand list makes the view model recompute the selection, which then reaches
        // onSelectedBrandsChanged.
        liveData.observe(getViewLifecycleOwner(), items -> onBrandsChanged(items));
    }

    private void observeSampleOptions(LiveData<List<SalesTarget>> liveData) {
        liveData.observe(
                getViewLifecycleOwner(),
                items -> {

                });
    }

    /**
     * Observing gifts
     *
     * @param liveData Observed object
     */
    private void observeGifts(LiveData<List<Measure>> liveData) {
        liveData.observe(
                getViewLifecycleOwner(), items -> renderGiftProducts(items));
    }

    /**
     * Observing selected brands
     *
     * @param liveData Observed object
     */
    private void observeSelectedBrands(LiveData<List<ProductBrandEntity>> liveData) {
        liveData.observe(
                getViewLifecycleOwner(),
                list -> {
                    onSelectedBrandsChanged(list);
                });
    }

    /**
     * Observing samples
     *
     * @param liveData Observed object
     */
    private void observeSamples(LiveData<List<Measure>> liveData) {
        liveData.observe(
                getViewLifecycleOwner(), items -> renderSampleProducts(items));
    }

    // type 1: gift, type 2: sample
    private void removeProduct(int type, int position, DialogInterface dialog, int which) {
        // Edits the LiveData's list in place and then sets it back, so observers fire and the rows
        // are rebuilt with fresh positions. An out-of-range position still sets the unchanged list
        // back.
        if (type == 1) {
            List<Measure> dtoList = viewModel.getGiftItems().getValue();
            if (dtoList != null && position >= 0 && position < dtoList.size()) {
                dtoList.remove(position);
            }
            viewModel.setGiftItems(dtoList);
        } else if (type == 2) {
            List<Measure> dtoList = viewModel.getSampleItems().getValue();
            if (dtoList != null && position >= 0 && position < dtoList.size()) {
                dtoList.remove(position);
            }
            viewModel.setSampleItems(dtoList);
        }
    }

    private void removeBrand(int position, DialogInterface dialog, int which) {
        // Removes the brand in place the same way. Setting the list back re-renders the brands and
        // reloads both product lists.
        List<ProductBrandEntity> dtoList = viewModel.getSelectedBrands().getValue();
        if (dtoList != null && position >= 0 && position < dtoList.size()) {
            dtoList.remove(position);
        }
        viewModel.setSelectedBrands(dtoList);
    }

    private boolean isValid() {
        return true;
    }

    /**
     * Create quantity row, with the quantity kept between 1 and 100000
     *
     * @param r Product quantity item
     */
    private View createQuantityRow(int type, final Measure r, final int position) {
        View view = null;
        // A null item yields a null view, which the render methods skip.
        if (r != null) {
            final DialogInputBinding vpItemBinding =
                    DataBindingUtil.inflate(
                            LayoutInflater.from(context),
                            R.layout.product_quantity_list_item,
                            null,
                            false);
            vpItemBinding.setSelectedType(r);
            LiveData<Boolean> liveData = sessionViewModel.getManageVisible();
            // A missing LiveData or a null value counts as not enabled.
            boolean enabledState = liveData != null && liveData.getValue() != null ? liveData.getValue() : false;
            vpItemBinding.setEnabledState(enabledState);
            // negativeButton raises the ratio by 1 and caps it at 100000; for example, 99999.5
            // becomes 100000. A null ratio stays null. The rebind then shows the new value.
            vpItemBinding.negativeButton.setOnClickListener(
                    (View v) -> {
                        Double ratio = r.getRatio();
                        if (ratio != null) {
                            ratio += 1;
                            if (ratio > 100000.0) {
                                ratio = 100000.0;
                            }
                        }
                        r.setRatio(ratio);
                        vpItemBinding.setSelectedType(r);
                    });
            // positiveButton lowers the ratio by 1 with a floor of 1; for example, 1.5 becomes
            // 1.0.
            vpItemBinding.positiveButton.setOnClickListener(
                    (View v) -> {
                        Double ratio = r.getRatio();
                        if (ratio != null) {
                            ratio -= 1;
                            if (ratio < 1.0) {
                                ratio = 1.0;
                            }
                        }
                        r.setRatio(ratio);
                        vpItemBinding.setSelectedType(r);
                    });
            vpItemBinding.inputText.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            // do nothing
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // do nothing
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            try {
                                // Empty text leaves the ratio unchanged while the field is being
                                // cleared.
                                if (s == null || s.length() == 0) {
                                    return;
                                }
                                String str = s.toString();
                                double d = 1.0;
                                boolean changed = false;
                                // Non-numeric text skips this block with d still 1.0, so the ratio
                                // becomes 1. Numeric text is clamped: 0.5 becomes 1.0 and 250000
                                // becomes 100000.
                                if (CommonUtils.isNumeric(str)) {
                                    d = Double.valueOf(str);
                                    if (d < 1.0) {
                                        d = 1.0;
                                        changed = true;
                                    }
                                    if (d > 100000.0) {
                                        d = 100000.0;
                                        changed = true;
                                    }
                                }
                                r.setRatio(d);
                                // The binding is refreshed only after clamping, so otherwise the
                                // text stays as typed.
                                if (changed) {
                                    vpItemBinding.setSelectedType(r);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            vpItemBinding.inputText.setOnFocusChangeListener(
                    new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // Runs both when focus is gained and when it is lost. Unlike the text
                            // watcher it does not skip empty text, so anything that fails
                            // isNumeric sets the ratio to 1.
                            Editable editable = vpItemBinding.inputText.getText();
                            String str = editable != null ? editable.toString() : null;
                            boolean changed = false;
                            double d = 1.0;
                            if (CommonUtils.isNumeric(str)) {
                                d = Double.valueOf(str);
                                if (d < 1.0) {
                                    d = 1.0;
                                    changed = true;
                                }
                                if (d > 100000.0) {
                                    d = 100000.0;
                                    changed = true;
                                }
                            }
                            r.setRatio(d);
                            if (changed) {
                                vpItemBinding.setSelectedType(r);
                            }
                        }
                    });
            view = vpItemBinding.getRoot();
            // A long press offers to remove this row, identified by its type and position.
            view.setOnLongClickListener(
                    (View v) -> {
                        return onQuantityLongClick(r, type, position, v);
                    });
        }
        return view;
    }

    private void onBrandButtonClick(View view) {
        openBrandPicker();
    }

    private void onGiftButtonClick(View view) {
        openGiftPicker();
    }

    private void onSampleButtonClick(View view) {
        openSamplePicker();
    }

    private void onSaveButtonClick(View view) {
        this.onSaveClicked();
    }

    private void onSaveClicked() {
        if (isValid()) {
            saveVisitPlan();
        }
    }

    /**
     * Returns the index of the first brand whose id matches brandId under CommonUtils.isEqual,
     * skipping null entries. Returns -1 when nothing matches or the list is empty.
     */
    private int indexOfBrand(Long brandId, List<ProductBrandEntity> brands) {
        if (CommonUtils.isNotEmpty(brands)) {
            for (int i = 0; i < brands.size(); i++) {
                ProductBrandEntity b = brands.get(i);
                if (b == null) {
                    continue;
                }
                if (CommonUtils.isEqual(brandId, b.getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Compares productId against the owner's getRegionId, not an id getter, and skips null items
     * or owners. Returns -1 when nothing matches.
     */
    private int indexOfProduct(Long productId, List<Measure> products) {
        if (CommonUtils.isNotEmpty(products)) {
            for (int i = 0; i < products.size(); i++) {
                Measure m = products.get(i);
                if (m == null) {
                    continue;
                }
                SalesTarget p = m.getOwner();
                if (p == null) {
                    continue;
                }
                if (CommonUtils.isEqual(productId, p.getRegionId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Each section's image view opens its picker. The save button runs isValid and then
     * saveVisitPlan.
     */
    private void bindClickListeners() {
        this.binding.layoutBrand.imageView.setOnClickListener((View v) -> onBrandButtonClick(v));
        this.binding.layoutGift.imageView.setOnClickListener((View v) -> onGiftButtonClick(v));
        this.binding.layoutSample.imageView.setOnClickListener((View v) -> onSampleButtonClick(v));
        this.binding.btnSave.setOnClickListener((View v) -> onSaveButtonClick(v));
    }
}
