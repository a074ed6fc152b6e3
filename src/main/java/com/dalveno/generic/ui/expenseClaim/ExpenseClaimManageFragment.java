/*
 * Runs a form for adding or editing one expense claim, backed by ExpenseClaimEditViewModel.
 * onActivityCreated sets it up in a fixed order: it reads the mode and any existing claim from the
 * arguments, creates the image picker, sets click handlers, subscribes to view model data, and
 * then sets the title and the existing image. Choosing an expense type in the spinner makes the
 * view model load that type's info fields, which appear as text inputs that write each edit back
 * into the view model. Submitting validates the form, builds an ExpenseClaimDTO from view model
 * state and sends it through ExpenseClaimAdd or ExpenseClaimEdit, whose outcome comes back to
 * onResponse.
 */
package com.dalveno.generic.ui.expenseClaim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.database.entity.ExpenseType;
import com.dalveno.generic.database.entity.OrderReference;
import com.dalveno.generic.database.mapper.ExpenseFieldMapper;
import com.dalveno.generic.database.mapper.ExpenseTypeMapper;
import com.dalveno.generic.dto.ExpenseClaimDTO;
import com.dalveno.generic.dto.ExpenseInfoDTO;
import com.dalveno.generic.binding.TextFieldBinding;
import com.dalveno.generic.binding.ExpenseClaimManageFragmentBinding;
import com.dalveno.generic.helper.DatePickerHelper;
import com.dalveno.generic.helper.ImagePickerHelper;
import com.dalveno.generic.helper.ImageResultListener;
import com.dalveno.generic.callback.expenseclaim.ExpenseClaimAdd;
import com.dalveno.generic.callback.expenseclaim.ExpenseClaimEdit;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.model.ImageItem;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ExpenseClaimManageFragment extends Fragment
    implements ResultListener
{

    /**
     * Set in onAttach, which runs before onCreate, so it is already available when onCreate uses
     * it to generate guid.
     */
    private Context context;
    private ExpenseClaimEditViewModel viewModel;
    private ExpenseClaimSharedViewModel sharedViewModel;

    private ExpenseClaimManageFragmentBinding binding;
    /**
     * Generated once per fragment instance in onCreate and copied into every DTO this instance
     * submits, so repeated submits from one form carry the same guid.
     */
    private String guid;
    /**
     * Created in onActivityCreated; the null checks in onActivityResult and in imagePickerCallback
     * cover results that arrive while it is still unset.
     */
    private ImagePickerHelper imagePicker;

    // Selected index 0 and 1 add a new claim, 2 edits an existing one
    private void updateToolbarTitle()
    {
        // The cast requires the host activity to be a HomeActivity; any selected index other than
        // 0, 1 or 2 leaves the title unchanged.
        if (viewModel.getSelectedIndex() == 1 ||
            viewModel.getSelectedIndex() == 0)
            ((HomeActivity) requireActivity()).setTitleRes(R.string.navigation_expense_claim_add);
        else if (viewModel.getSelectedIndex() == 2)
            ((HomeActivity) requireActivity()).setTitleRes(R.string.navigation_expense_claim_edit);
    }

    /**
     * Runs last in onActivityCreated, after readArguments, so in edit mode the title and the image
     * already reflect the claim bound into the view model.
     */
    private void initView()
    {
        updateToolbarTitle();
        loadImage();
    }

    private void submitNewClaim()
    {
        ExpenseClaimDTO dto = buildExpenseClaimDto();
        // Nothing here waits for the request; its outcome arrives later in onResponse under
        // ExpenseClaimAdd.requestCode.
        new ExpenseClaimAdd(context, this).submit(dto);
    }

    private void submitEditClaim()
    {
        ExpenseClaimDTO dto = buildExpenseClaimDto();
        // The outcome arrives in onResponse under ExpenseClaimEdit.requestCode, where a success
        // also sets claimChanged on the shared view model.
        new ExpenseClaimEdit(context, this).submit(dto);

    }

    /**
     * All observers use the view lifecycle owner, so they are dropped with the view and registered
     * again on the next onActivityCreated. Selecting a type feeds loadFieldList, whose list then
     * redraws the inputs through observeInfoFields.
     */
    private void observeData()
    {
        observeDate(viewModel.getClaimDate());
        observeExpenseTypes(viewModel.getAllExpenses());
        observeSelectedType(viewModel.getExpenseType());
        observeInfoFields(viewModel.getFieldList());
    }

    private void observeDate(LiveData<Calendar> date)
    {
        date.observe(getViewLifecycleOwner(), calendar -> {
        });

    }

    private void observeInfoFields(LiveData<List<OrderReference>> fieldList) {
        fieldList.observe(getViewLifecycleOwner(), this::renderInfoFields);
    }

    private void observeExpenseTypes(LiveData<List<ExpenseType>> expenseTypeList) {
        expenseTypeList.observe(getViewLifecycleOwner(), this::renderExpenseTypes);
    }

    private void observeSelectedType(LiveData<ExpenseType> expenseType) {
        // Each new selected type, including null when the spinner placeholder is chosen, asks the
        // view model for that type's field list.
        expenseType.observe(getViewLifecycleOwner(), expenseTypeSelected -> viewModel.loadFieldList(expenseTypeSelected));
    }

    /**
     * The checks run in a fixed order and stop at the first failure with a single toast, so the
     * user is told about one problem at a time.
     */
    private boolean validateInput()
    {
        // Date
        if (viewModel.getClaimDate().getValue() == null) {
            DialogUtils.showToast(context, R.string.validation_date);
            return false;
        }
        // Expense type
        if (viewModel.getExpenseType().getValue() == null) {
            DialogUtils.showToast(context, R.string.validation_expense_type);
            return false;
        }
        // Expense amount
        if (CommonUtils.isEmpty(viewModel.getAmount().get())) {
            DialogUtils.showToast(context, R.string.validation_expense_amount);
            return false;
        }
        // Info data
        List<OrderReference> fieldList = viewModel.getFieldList().getValue();
        if (CommonUtils.isNotEmpty(fieldList)) {
            for (OrderReference e : fieldList) {
                // Null entries and fields that are not required are skipped; a required field
                // whose stored value is empty stops validation, and the toast includes that
                // field's name.
                if (e != null && CommonUtils.isTrue(e.getRequired()) && CommonUtils.isEmpty(viewModel.getInfoValue(e))) {
                    DialogUtils.showToastText(context, DialogUtils.formatLabel(context, R.string.validation_please_set_tv, e.getFieldName()));
                    return false;
                }
            }
        }
        // Image
        if (CommonUtils.isTrue(viewModel.getExpenseType().getValue().getImageRequired())) {
            // An image counts as present when its title or its subtitle has text. The title is the
            // file name of a newly picked image, and the subtitle is the URL that loadImage shows
            // for an existing one, so an edit can pass without a new pick.
            if (viewModel.getImage() == null ||
                (CommonUtils.isEmpty(viewModel.getImage().getTitle()) &&
                 CommonUtils.isEmpty(viewModel.getImage().getSubtitle()))) {
                DialogUtils.showToast(context, R.string.image_validation);
                return false;
            }
        }
        return true;
    }

    /**
     * Every value is read from the view model and not from the views, so the inputs must already
     * have stored their text there, as the info field watchers do on each change.
     */
    private ExpenseClaimDTO buildExpenseClaimDto()
    {
        ExpenseClaimDTO dto = new ExpenseClaimDTO();
        // Basic data
        dto.setGuid(guid);
        dto.setId(viewModel.getClaimId());
        // Expense info
        dto.setClaimDate(DateUtils.formatDate(viewModel.getClaimDate().getValue()));
        dto.setExpenseType(ExpenseTypeMapper.toExpenseTypeDto(viewModel.getExpenseType().getValue()));
        // validateInput has already rejected an empty amount before either submit path gets here.
        dto.setExpense(CommonUtils.parseDouble(viewModel.getAmount().get()));
        // info field values
        List<OrderReference> fieldList = viewModel.getFieldList().getValue();
        if (CommonUtils.isNotEmpty(fieldList)) {
            List<ExpenseInfoDTO> infoList = new ArrayList<>();
            // Builds one ExpenseInfoDTO per field, in list order, pairing the field with the id
            // and value the view model keeps for it; with no fields the info list is never set on
            // the DTO.
            for (OrderReference e : fieldList) {
                ExpenseInfoDTO infoDto = new ExpenseInfoDTO();
                infoDto.setId(viewModel.getInfoId(e));
                infoDto.setField(ExpenseFieldMapper.toExpenseFieldDto(e));
                infoDto.setValue(CommonUtils.nullIfEmpty(viewModel.getInfoValue(e)));
                infoList.add(infoDto);
            }
            dto.setInfoList(infoList);
        }
        // Note
        dto.setNote(CommonUtils.nullIfEmpty(viewModel.getNote().get()));
        // Image
        if (viewModel.getImage() != null) {
            // Only the title is sent. For a newly picked image this is the file name from the
            // picker callback; for an existing image it is whatever title the item already holds.
            dto.setImage(viewModel.getImage().getTitle());
        }
        return dto;
    }

    private void openCamera() {
        imagePicker.openCamera();
    }

    private void openGallery() {
        imagePicker.openGallery();
    }

    private void submitClaim()
    {
        // Indexes 0 and 1 both send an add request and 2 sends an edit; any other index does
        // nothing, not even validation.
        if (viewModel.getSelectedIndex() == 1 ||
            viewModel.getSelectedIndex() == 0)
        {
            if (validateInput()) {
                submitNewClaim();
            }
        }
        else if (viewModel.getSelectedIndex() == 2)
        {
            if (validateInput()) {
                submitEditClaim();
            }
        }
    }

    /**
     * Read fragment arguments
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without a bundle the view model keeps its current index; with a bundle, a missing
            // TYPE reads as 0, which is add mode.
            int selectedIndex = bundle.getInt("TYPE", 0);
            viewModel.setSelectedIndex(selectedIndex);
            if (selectedIndex == 2) {
                // Only edit mode reads the claim, and it passes it to bindClaim as stored; a
                // missing key yields null.
                ExpenseClaimDTO claim = (ExpenseClaimDTO) bundle.getSerializable("EXPENSE_CLAIM_DETAILS_KEY");
                viewModel.bindClaim(claim);
            }
        }
    }

    /**
     * Set click listeners
     */
    private void setClickListeners() {
        // The camera and gallery handlers reach imagePicker only at click time, so they depend on
        // createImagePicker having run first, as it does in onActivityCreated.
        binding.dateBinding.container.setOnClickListener(this::onDateClick);
        binding.imageBinding.ivSecond.setOnClickListener(this::onCameraClick);
        binding.imageBinding.ivThird.setOnClickListener(this::onGalleryClick);
        binding.submitButton.setOnClickListener(this::onSubmitClick);
    }

    /**
     * Create a new image picker helper
     */
    private void createImagePicker() {
        // imagePickerCallback is assigned by a field initializer, so it is already non-null when
        // the picker is built here.
        imagePicker = new ImagePickerHelper(context, this, imagePickerCallback);
    }

    private void onDateClick(View v) {
        // Opens on the current claim date, or null when none is set yet, and writes the chosen
        // date straight into the view model.
        DatePickerHelper.showDatePicker(context, viewModel.getClaimDate().getValue(), viewModel::setClaimDate);
    }

    private void onCameraClick(View v)
    {
        openCamera();
    }

    private void onGalleryClick(View v)
    {
        openGallery();
    }

    private void onSubmitClick(View v)
    {
        // Validate input and submit the claim
        submitClaim();
    }

    /**
     * Render info fields
     *
     * @param fieldList info fields of the selected expense type
     */
    private void renderInfoFields(List<OrderReference> fieldList) {
        // Each emission rebuilds the whole container, so clearing first keeps a new field list
        // from stacking below the old inputs.
        binding.containerLayout.removeAllViews();
        if (CommonUtils.isNotEmpty(fieldList)) {
            for (OrderReference e : fieldList) {
                if (e == null) continue;
                TextFieldBinding tBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.text_input_layout,
                        binding.containerLayout,
                        false
                );
                tBinding.setLabel(e.getFieldName());
                // The initial text comes from the view model, so values typed earlier reappear
                // when the same fields are rendered again.
                tBinding.setText(viewModel.getInfoValue(e));
                tBinding.input.addTextChangedListener(
                        new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                if (s == null) return;
                                // Each watcher captures its own OrderReference, so every change
                                // stores the full current text under that field.
                                viewModel.putInfoValue(e, s.toString());
                            }
                        }
                );
                View v = tBinding.getRoot();
                binding.containerLayout.addView(v);
            }
        }
    }

    /**
     * Render expense types
     *
     * @param expenseTypeList expense type list
     */
    private void renderExpenseTypes(List<ExpenseType> expenseTypeList) {
        // Add "Please Select" into the dropdown list
        if (expenseTypeList == null) {
            // A null list becomes an empty one, so the spinner still shows the placeholder entry.
            expenseTypeList = new ArrayList<>();
        }
        // The list is changed in place. This check keeps a second placeholder out when the same
        // list object arrives again already starting with null.
        if (expenseTypeList.isEmpty() || expenseTypeList.get(0) != null) {
            expenseTypeList.add(0, null);
        }
        // idList and stringList run parallel to expenseTypeList, so a spinner position indexes all
        // three.
        List<Long> idList = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        String stringValue;
        for (ExpenseType e : expenseTypeList) {
            if (e == null) {
                idList.add(null);
                stringValue = getResources().getString(R.string.common_please_select);
            }
            else {
                idList.add(e.getId());
                stringValue = DialogUtils.getDisplayText(context, e.getName());
            }
            stringList.add(stringValue);
        }
        // Adapter for Spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                stringList
        );
        binding.expenseTypeBinding.spinner.setAdapter(adapter);
        // Put the default selection
        int defaultPosition = 0;
        if (viewModel.getExpenseType().getValue() != null) {
            // Restores the view model's current type by matching its id, for example after a
            // re-render or when an edit bound a claim.
            defaultPosition = DialogUtils.indexOf(idList, viewModel.getExpenseType().getValue().getId());
        }
        if (expenseTypeList.size() == 2) {
            // The placeholder plus exactly one type, for example [null, Taxi] with size 2, selects
            // that only type at position 1 automatically, overriding the id match above.
            defaultPosition = 1;
        }
        binding.expenseTypeBinding.spinner.setSelection(defaultPosition);
        // Spinner item selectionHandler
        List<ExpenseType> expenseTypes = expenseTypeList;
        binding.expenseTypeBinding.spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Picking the placeholder at position 0 sets the type to null, which
                        // validateInput then rejects.
                        viewModel.setExpenseType(expenseTypes.get(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                }
        );
    }

    /**
     * Load claim image
     */
    private void loadImage() {
        ImageItem item = viewModel.getImage();
        // Only an item with a subtitle is loaded from the network here; a freshly picked image is
        // shown directly by imagePickerCallback instead.
        if (item != null && CommonUtils.hasText(item.getSubtitle())) {
            RequestCreator requestCreator = Picasso.get().load(CommonUtils.nullIfEmpty(item.getSubtitle()));
            // If the load fails, this drawable appears in ivFirst in place of the image.
            requestCreator.error(R.drawable.baseline_sync_problem_24);
            requestCreator.into(binding.imageBinding.ivFirst);
        }
    }

    /**
     * Image picker callback
     */
    private ImageResultListener imagePickerCallback = new ImageResultListener() {
        // Not used; the bitmap is read from the picker in onResult.
        @Override public void onBitmap(Bitmap bitmap) {}

        // Takes the bitmap from the picker and keeps only fileName from the arguments. The new
        // ImageItem has a title but no subtitle, so validation accepts it by title and loadImage
        // would not reload it. Any exception is printed and swallowed.
        @Override public void onResult(String fileName, String imageUrl, String imageFileName) {
            try {
                if (imagePicker != null) {
                    Bitmap bitmap = imagePicker.getBitmap();
                    if (bitmap != null) {
                        ImageItem item = new ImageItem();
                        item.setImage(bitmap);
                        item.setTitle(fileName);
                        viewModel.setImage(item);
                        binding.imageBinding.ivFirst.setImageBitmap(bitmap);
                    }
                }
            } catch (Exception ex) { ex.printStackTrace(); }
        }
    };

    /**
     * Matches the result by request code and ignores other codes. An EmptyResult counts as
     * failure: the throw jumps to the catch, so no snackbar is shown and the error is only
     * printed.
     */
    @Override
    public void onResponse(Result result) {
        if (result == null) return;
        try {
            if (CommonUtils.isEqual(result.getCode(), ExpenseClaimAdd.requestCode)) {
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                DialogUtils.showSnackbar(context,
                        binding.getRoot(),
                        R.string.dialog_title_success,
                        R.string.submit_successful
                );
            }
            else if (CommonUtils.isEqual(result.getCode(), ExpenseClaimEdit.requestCode)) {
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                DialogUtils.showSnackbar(context,
                        binding.getRoot(),
                        R.string.dialog_title_success,
                        R.string.edit_successful
                );
                // Only a successful edit sets claimChanged on the shared view model; a
                // successful add stays on the form.
                sharedViewModel.setClaimChanged(true);
            }
        }
        catch (Exception exception) { exception.printStackTrace(); }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds view model to binding instance
        viewModel = new ViewModelProvider(this).get(ExpenseClaimEditViewModel.class);
        binding.setClaimHandler(viewModel);
        // Shared view model instance
        sharedViewModel = new ViewModelProvider(requireActivity()).get(ExpenseClaimSharedViewModel.class);
        // Must follow view model creation because it writes the index and claim into it, and must
        // precede initView so the title matches the mode.
        readArguments();
        createImagePicker();
        setClickListeners();
        observeData();
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePickerHelper.REQUEST_CAMERA) {
            // Results are forwarded only on RESULT_OK, so a cancelled camera or gallery pick keeps
            // the current image.
            if (resultCode == Activity.RESULT_OK) {
                if (imagePicker != null)
                    imagePicker.onCameraResult();
            }
        } else if (requestCode == ImagePickerHelper.REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                // A gallery result also needs the returned intent, which onGalleryResult receives.
                if (imagePicker != null && data != null)
                    imagePicker.onGalleryResult(data);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on context, which onAttach has already set.
        guid = CommonUtils.generateGuid(context);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.expense_claim_manage_fragment,
                container,
                false
        );
        // Ties binding updates to the view lifecycle rather than to the fragment's, which can
        // outlive its view.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    /**
     * Hides the host's bottom navigation each time the form returns to the foreground; nothing in
     * this fragment shows it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).hideBottomNav();
    }
}
