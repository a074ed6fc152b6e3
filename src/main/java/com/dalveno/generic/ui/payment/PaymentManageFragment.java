/*
 * Add-or-edit form for a payment. readArguments reads the mode from TYPE: 0 or 1 starts a new
 * payment for an optional chemist id, and 2 fills the form from a serialized PaymentDTO. Payment
 * methods and bank accounts load through task objects that report back to onResult, which stores
 * them in the fragment-scoped PaymentManageViewModel, and observers on that model then fill the
 * market and payment-method spinners. Submit validates the form, builds a PaymentDTO and sends it
 * through PaymentSaver or PaymentUpdater, and a successful edit sets paymentChanged on the
 * activity-scoped PaymentDialogViewModel.
 */
package com.dalveno.generic.ui.payment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.PaymentManageFragmentBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.bankaccount.BankAccountTask;
import com.dalveno.generic.callback.payment.PaymentSaver;
import com.dalveno.generic.callback.payment.PaymentUpdater;
import com.dalveno.generic.callback.paymentmethod.PaymentMethodListLoader;
import com.dalveno.generic.database.entity.ChemistMarket;
import com.dalveno.generic.database.mapper.ChemistMapper;
import com.dalveno.generic.dto.BankAccountDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.dto.PaymentMethodDTO;
import com.dalveno.generic.model.RecordRef;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.common.SelectionDialogFragment;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PaymentManageFragment extends Fragment implements ResultListener {

    private Context context;
    private PaymentManageFragmentBinding binding;
    private PaymentDialogViewModel activityViewModel;
    private PaymentManageViewModel viewModel;
    /**
     * Created once per fragment instance in onCreate, so every submit from this screen carries the
     * same guid.
     */
    private String guid;

    /**
     * Runs on each chemist id emission and loads both that chemist and its markets; the market
     * list then arrives in populateMarkets.
     */
    private void applyChemist(Long loadedChemistId) {
        viewModel.loadChemist(loadedChemistId);
        viewModel.loadMarkets(loadedChemistId);
    }

    private void populateMarkets(List<ChemistMarket> markets) {
        if (markets == null) markets = new ArrayList<>();
        // Slot 0 becomes a null placeholder shown as the please-select text. The add mutates the
        // list passed in, and the get(0) check stops a list that already has its placeholder from
        // getting a second one. Example: [A] becomes [null, A], and an empty list becomes [null].
        if (markets.isEmpty() || markets.get(0) != null) markets.add(0, null);
        List<String> marketNames = new ArrayList<>();
        for (ChemistMarket item : markets) {
            String name = item == null ? getResources().getString(R.string.common_please_select) : DialogUtils.translate(context, item.getMarketName());
            marketNames.add(name);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                marketNames);
        binding.includeFirst.spinner.setAdapter(adapter);
        // The index starts at the placeholder and moves to the stored market's translated name
        // when a market is set. With exactly one real market (size 2) it is forced to 1, so that
        // market is selected without user action.
        int index = 0;
        if (viewModel.getSelectedMarket().getValue() != null)
            index = DialogUtils.indexOf(marketNames, DialogUtils.translate(context, viewModel.getSelectedMarket().getValue().getMarketName()));
        if (markets.size() == 2) index = 1;
        binding.includeFirst.spinner.setSelection(index);
        List<ChemistMarket> marketList = markets;
        binding.includeFirst.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions match marketList because the names were built from it in order;
                // position 0 stores null, which validateInput rejects.
                viewModel.setSelectedMarket(marketList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void populatePaymentMethods(List<PaymentMethodDTO> paymentMethods) {
        if (paymentMethods == null) paymentMethods = new ArrayList<>();
        // Same placeholder rule as populateMarkets; here marketNames holds the translated payment
        // method names.
        if (paymentMethods.isEmpty() || paymentMethods.get(0) != null) paymentMethods.add(0, null);
        List<String> marketNames = new ArrayList<>();
        for (PaymentMethodDTO item : paymentMethods) {
            String name = item == null ? getResources().getString(R.string.common_please_select) : DialogUtils.translate(context, item.getName());
            marketNames.add(name);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                marketNames);
        binding.includeSecond.spinner.setAdapter(adapter);
        int index = 0;
        if (viewModel.getPaymentMethod().getValue() != null)
            index = DialogUtils.indexOf(marketNames, DialogUtils.translate(context, viewModel.getPaymentMethod().getValue().getName()));
        // A single real method is selected automatically, overriding the index found for the
        // stored method.
        if (paymentMethods.size() == 2) index = 1;
        binding.includeSecond.spinner.setSelection(index);
        List<PaymentMethodDTO> methodList = paymentMethods;
        binding.includeSecond.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                viewModel.setPaymentMethod(methodList.get(pos));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Type 1 shows the add title and type 2 the edit title; type 0 or any other value leaves the
     * current title as it is.
     */
    private void updateTitle() {
        int type = viewModel.getSelectedIndex();
        if (type == 1) ((HomeActivity) requireActivity()).setTitleRes(R.string.navigation_payment_add);
        else if (type == 2) ((HomeActivity) requireActivity()).setTitleRes(R.string.navigation_payment_edit);
    }

    private void initTitle() {
        updateTitle();
    }

    /**
     * The loaded accounts come back to onResult under BankAccountTask.requestCode.
     */
    private void fetchBankAccounts() {
        BankAccountTask bankAccountTask = new BankAccountTask(context, this);
        bankAccountTask.onLoadMore();
    }

    private void submitNewPayment() {
        PaymentDTO dto = createPaymentDto();
        new PaymentSaver(context, this).save(dto);
    }

    private void submitPaymentEdit() {
        PaymentDTO dto = createPaymentDto();
        new PaymentUpdater(context, this).update(dto);
    }

    /**
     * The loaded methods come back to onResult under PaymentMethodListLoader.classTag.
     */
    private void fetchPaymentMethods() {
        PaymentMethodListLoader loader = new PaymentMethodListLoader(context, this);
        loader.onLoadMore();
    }

    /**
     * With no stored time the dialog opens on today. The picked date keeps the current time of day
     * until applyDate passes it through DateUtils.startOfDay; monthOfYear is zero-based like
     * Calendar.MONTH.
     */
    private void showDatePicker(int id, Calendar time) {
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                applyDate(id, calendar);
            }
        };
        if (time == null) time = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, dateSetListener,
                time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void observeData() {
        observeChemist(viewModel.getChemistId());
        observeMarkets(viewModel.getMarkets());
        observePaymentMethods(viewModel.getPaymentMethods());
        observeSelectedPaymentMethod(viewModel.getPaymentMethod());
        observeBankAccounts(viewModel.getBankAccounts());
        observeBankAccountOptions(viewModel.getBankAccountItems());
    }

    private void observeBankAccountOptions(LiveData<List<RecordRef>> data) {
        data.observe(getViewLifecycleOwner(), optionItems -> {
        });
    }

    private void observeBankAccounts(LiveData<List<BankAccountDTO>> data) {
        data.observe(getViewLifecycleOwner(), bankAccountDTOList -> {
        });
    }

    private void observeChemist(LiveData<Long> data) {
        data.observe(getViewLifecycleOwner(), this::applyChemist);
    }

    private void observeMarkets(LiveData<List<ChemistMarket>> data) {
        data.observe(getViewLifecycleOwner(), this::populateMarkets);
    }

    private void observePaymentMethods(LiveData<List<PaymentMethodDTO>> data) {
        data.observe(getViewLifecycleOwner(), this::populatePaymentMethods);
    }

    private void observeSelectedPaymentMethod(LiveData<PaymentMethodDTO> data) {
        data.observe(getViewLifecycleOwner(), entityDTO -> {
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.payment_manage_fragment,
                container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(PaymentManageViewModel.class);
        binding.setPayment(viewModel);
        activityViewModel = new ViewModelProvider(requireActivity()).get(PaymentDialogViewModel.class);
        // readArguments must run before initTitle, which reads the selected index it sets, and the
        // observers are attached before loadData starts the fetches.
        readArguments();
        bindListeners();
        initTitle();
        observeData();
        loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach comes before onCreate in the fragment lifecycle, so context is already set
        // here.
        guid = CommonUtils.generateGuid(context);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows that field's warning:
     * a chemist with an id, a market, a payment method, a bank account only when the method
     * requires one, and then a non-empty amount.
     */
    private boolean validateInput() {
        if (viewModel.getChemist().getValue() == null || viewModel.getChemist().getValue().getId() == null) {
            DialogUtils.showWarning(context, R.string.validation_chemist);
            return false;
        }
        else if (viewModel.getSelectedMarket().getValue() == null) {
            DialogUtils.showWarning(context, R.string.market_select_warning);
            return false;
        } else if (viewModel.getPaymentMethod().getValue() == null) {
            DialogUtils.showWarning(context, R.string.validation_payment_method);
            return false;
        } else if (CommonUtils.isTrue(viewModel.getPaymentMethod().getValue().getBankAccountRequired()) && viewModel.getBankAccount().getValue() == null) {
            DialogUtils.showWarning(context, R.string.validation_bank_account);
            return false;
        } else if (!CommonUtils.isEmpty(viewModel.getAmount().get())) return true;
        DialogUtils.showWarning(context, R.string.validation_amount);
        return false;
    }

    /**
     * Serves both add and edit. The market is sent as a MarketDTO that carries only its id. The
     * bank account is included only when the chosen method requires one, so an account picked
     * earlier is left out after switching to a method that does not.
     */
    private PaymentDTO createPaymentDto() {
        PaymentDTO dto = new PaymentDTO();
        dto.setId(viewModel.getPaymentId());
        dto.setGuid(guid);
        dto.setChemist(ChemistMapper.toDto(viewModel.getChemist().getValue()));
        if (viewModel.getSelectedMarket().getValue() != null) {
            MarketDTO market = new MarketDTO();
            market.setId(viewModel.getSelectedMarket().getValue().getMarketId());
            dto.setMarket(market);
        }
        dto.setPaymentMethod(viewModel.getPaymentMethod().getValue());
        if (viewModel.getPaymentMethod().getValue() != null && CommonUtils.isTrue(viewModel.getPaymentMethod().getValue().getBankAccountRequired()))
            dto.setBankAccount(viewModel.getBankAccount().getValue());
        dto.setCollectionTime(DateUtils.formatDateTime(viewModel.getCollectionTime().getValue()));
        dto.setAmount(CommonUtils.parseDouble(viewModel.getAmount().get()));
        dto.setNote(viewModel.getNote().get());
        return dto;
    }

    private void showBankAccountPicker() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Uses the child fragment manager so the dialog belongs to this fragment; the listener is
        // set right after show, and the choice is resolved in onBankAccountChosen.
        SelectionDialogFragment dialog = SelectionDialogFragment.newInstanceMulti(viewModel.getBankAccountItems().getValue(), null, true);
        dialog.show(ft, "bank_account");
        dialog.setListener((chosenItems, pos) -> onBankAccountChosen(chosenItems, pos));
    }

    private void clearBankAccount() {
        viewModel.setBankAccount(null);
    }

    private void showCollectionDatePicker() {
        this.showDatePicker(binding.includeAmountBinding.container.getId(), viewModel.getCollectionTime().getValue());
    }

    /**
     * Only the collection date field is handled; any other view id is ignored.
     */
    private void applyDate(int id, Calendar calendar) {
        if (id == binding.includeAmountBinding.container.getId()) {
            Calendar newDate = DateUtils.startOfDay(calendar);
            viewModel.setCollectionTime(newDate);
        }
    }

    // Types 0 and 1 add a new payment, type 2 edits an existing one
    private void onSubmitClicked() {
        if (viewModel.getSelectedIndex() == 0 || viewModel.getSelectedIndex() == 1) {
            if (this.validateInput()) this.submitNewPayment();
        } else if (viewModel.getSelectedIndex() == 2) {
            if (this.validateInput()) this.submitPaymentEdit();
        }
    }

    private void readArguments() {
        Bundle bundle = this.getArguments();
        if (bundle == null) return;
        // A missing TYPE means 0, a new payment. With no arguments at all, the view model's
        // selected index is left unchanged.
        int index = bundle.getInt("TYPE", 0);
        viewModel.setSelectedIndex(index);
        if (index == 0 || index == 1) {
            // containsKey tells a missing chemist id apart from 0, which getLong returns by
            // default; a missing id becomes null.
            Long chemistId = bundle.containsKey("CHEMIST_ID") ? bundle.getLong("CHEMIST_ID") : null;
            viewModel.setChemistId(chemistId);
        } else if (index == 2) {
            PaymentDTO paymentDTO = (PaymentDTO) bundle.getSerializable("PAYMENT_DETAILS_KEY");
            viewModel.setFromPayment(paymentDTO);
        }
    }

    private void bindListeners() {
        binding.ivFirst.setOnClickListener(this::onBankAccountButtonClicked);
        binding.ivSecond.setOnClickListener(this::onClearBankClicked);
        binding.includeAmountBinding.container.setOnClickListener(this::onDateButtonClicked);
        binding.btnSubmit.setOnClickListener(this::onSubmitButtonClicked);
    }

    private void loadData() {
        this.fetchPaymentMethods();
        this.fetchBankAccounts();
    }

    /**
     * Only the first chosen item counts. It is matched by id against the loaded bank accounts, and
     * with no match, or no accounts loaded, the current account is kept.
     */
    private void onBankAccountChosen(List<RecordRef> chosenItems, int pos) {
        if (!CommonUtils.isNotEmpty(chosenItems)) return;
        RecordRef selected = chosenItems.get(0);
        if (selected == null) return;
        List<BankAccountDTO> existingItems = viewModel.getBankAccounts().getValue();
        if (!CommonUtils.isNotEmpty(existingItems)) return;
        for (BankAccountDTO item : existingItems) {
            if (item == null) continue;
            if (CommonUtils.isEqual(selected.getId(), item.getId())) {
                viewModel.setBankAccount(item);
                break;
            }
        }
    }

    private void onBankAccountButtonClicked(View button) {
        this.showBankAccountPicker();
    }

    private void onClearBankClicked(View button) {
        this.clearBankAccount();
    }

    private void onDateButtonClicked(View button) {
        this.showCollectionDatePicker();
    }

    private void onSubmitButtonClicked(View button) {
        this.onSubmitClicked();
    }

    /**
     * Dispatches on the result code. An EmptyResult for any known code is thrown and caught below,
     * so the view model keeps its old data and no success dialog appears; unknown codes are
     * ignored.
     */
    @Override
    public void onResult(Result result) {
        if (result == null) return;
        try {
            if (CommonUtils.isEqual(result.getCode(), PaymentMethodListLoader.classTag)) {
                if (result.getValue() instanceof EmptyResult) throw new Exception();
                // The cast is unchecked, and the list type follows from the code that matched.
                List<PaymentMethodDTO> items = (List<PaymentMethodDTO>) result.getValue();
                viewModel.setPaymentMethods(items);
            } else if (CommonUtils.isEqual(result.getCode(), BankAccountTask.requestCode)) {
                if (result.getValue() instanceof EmptyResult) throw new Exception();
                List<BankAccountDTO> items = (List<BankAccountDTO>) result.getValue();
                viewModel.setBankAccounts(items);
            }
            else if (CommonUtils.isEqual(result.getCode(), PaymentSaver.tag)) {
                if (result.getValue() instanceof EmptyResult) throw new Exception();
                DialogUtils.showDialog(context,
                        binding.getRoot(),
                        R.string.dialog_title_success,
                        R.string.submit_successful
                );
            } else if (CommonUtils.isEqual(result.getCode(), PaymentUpdater.tag)) {
                if (result.getValue() instanceof EmptyResult) throw new Exception();
                // Only a successful edit sets paymentChanged. A successful add only shows
                // the dialog.
                activityViewModel.setPaymentChanged(true);
                DialogUtils.showDialog(context,
                        binding.getRoot(),
                        R.string.dialog_title_success,
                        R.string.edit_successful
                );
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tells HomeActivity each time this fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).onFragmentResumed();
    }
}
