/*
 * Backs the add/edit payment form: the text fields are data-binding ObservableFields, and
 * everything else is LiveData that the form observes. setFromPayment copies an existing payment
 * into these holders. loadChemist and loadMarkets attach repository LiveData, built on the
 * application database, to two MediatorLiveData fields. Bank account items and hasBankAccount are
 * derived by Transformations.map and follow their sources automatically. Most setters post
 * asynchronously, while setSelectedMarket and setPaymentMethod set synchronously and so must be
 * called on the main thread.
 */
package com.dalveno.generic.ui.payment;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.database.entity.ChemistMarket;
import com.dalveno.generic.database.mapper.BankAccountMapper;
import com.dalveno.generic.dto.BankAccountDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.dto.PaymentMethodDTO;
import com.dalveno.generic.model.RecordRef;
import com.dalveno.generic.repository.ChemistRepository;
import com.dalveno.generic.repository.ChemistSegmentRepository;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;

import java.util.Calendar;
import java.util.List;

public class PaymentManageViewModel extends AndroidViewModel {

  private final ObservableField<String> amount = new ObservableField<>();
  private final ObservableField<String> note = new ObservableField<>();
  private AppDatabase database;
  private MutableLiveData<Long> chemistId = new MutableLiveData<>();
  private MutableLiveData<List<BankAccountDTO>> bankAccounts = new MutableLiveData<>();
  private MediatorLiveData<ChemistEntity> chemist = new MediatorLiveData<>();
  private LiveData<ChemistEntity> chemistSource;
  private LiveData<List<ChemistMarket>> marketsSource;
  private MutableLiveData<Calendar> collectionTime = new MutableLiveData<>();
  /**
   * Mapped list for the bank account picker. The mapping runs again on each new bankAccounts
   * value, and only while something observes it.
   */
  private LiveData<List<RecordRef>> bankAccountItems =
      Transformations.map(bankAccounts, list -> toBankAccountItems(list));
  private MutableLiveData<List<PaymentMethodDTO>> paymentMethods = new MutableLiveData<>();
  private MutableLiveData<PaymentMethodDTO> paymentMethod = new MutableLiveData<>();
  private MutableLiveData<BankAccountDTO> bankAccount = new MutableLiveData<>();
  /**
   * True whenever a bank account is chosen; for example, posting null gives false.
   */
  private LiveData<Boolean> hasBankAccount = Transformations.map(bankAccount, dto -> dto != null);
  private MediatorLiveData<List<ChemistMarket>> markets = new MediatorLiveData<>();
  private MutableLiveData<ChemistMarket> selectedMarket = new MutableLiveData<>();
  /**
   * Plain field, not observable, set only through setPaymentId, which setFromPayment also calls.
   */
  private Long paymentId;
  /**
   * Plain index defaulting to 0. It has no LiveData, so views must read it through
   * getSelectedIndex.
   */
  private int selectedIndex = 0;

  public PaymentManageViewModel(@NonNull Application application) {
    super(application);
    // The cast requires the application to be a DalveNoApplication. Both load methods share this
    // database handle.
    database = ((DalveNoApplication) application).getDatabase();
  }

  private List toBankAccountItems(List<BankAccountDTO> list) {
    return BankAccountMapper.toPairList(getApplication().getApplicationContext(), list);
  }

  public void setFromPayment(PaymentDTO payment) {
    // A null payment leaves every field untouched. A payment without a chemist or market keeps the
    // previous chemist id or selected market.
    if (payment == null) return;
    setPaymentId(payment.getId());
    if (payment.getChemist() != null) {
      setChemistId(payment.getChemist().getId());
    }

    MarketDTO market = payment.getMarket();
    if (market != null) {
      // Only the market id and name are filled in, so this ChemistMarket carries nothing else from
      // the payment.
      ChemistMarket selectedMarket = new ChemistMarket();
      selectedMarket.setMarketId(market.getId());
      selectedMarket.setMarketName(market.getName());
      setSelectedMarket(selectedMarket);
    }

    // paymentMethod is set immediately, while bankAccount and collectionTime are posted and reach
    // observers only after the main thread runs. Amount and note are ObservableFields and update
    // at once.
    setPaymentMethod(payment.getPaymentMethod());
    setBankAccount(payment.getBankAccount());
    setCollectionTime(DateUtils.parseDate(payment.getCollectionTime()));
    // The amount is stored as formatted text because the form field holds a String.
    setAmount(CommonUtils.formatAmount(payment.getAmount()));
    setNote(payment.getNote());
  }

  public void setAmount(String amount) {
    this.amount.set(amount);
  }

  public void setBankAccounts(List<BankAccountDTO> bankAccounts) {
    this.bankAccounts.postValue(bankAccounts);
  }

  public void setChemistId(Long id) {
    chemistId.postValue(id);
  }

  public void setCollectionTime(Calendar date) {
    this.collectionTime.postValue(date);
  }

  public void setNote(String note) {
    this.note.set(note);
  }

  public void setPaymentId(Long paymentId) {
    this.paymentId = paymentId;
  }

  public void setPaymentMethods(List<PaymentMethodDTO> paymentMethods) {
    this.paymentMethods.postValue(paymentMethods);
  }

  public void setBankAccount(BankAccountDTO bankAccount) {
    this.bankAccount.postValue(bankAccount);
  }

  /**
   * Uses setValue, so callers must be on the main thread; LiveData throws otherwise.
   */
  public void setSelectedMarket(ChemistMarket market) {
    selectedMarket.setValue(market);
  }

  public void setPaymentMethod(PaymentMethodDTO paymentMethod) {
    this.paymentMethod.setValue(paymentMethod);
  }

  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  public ObservableField<String> getAmount() {
    return amount;
  }

  public LiveData<List<RecordRef>> getBankAccountItems() {
    return bankAccountItems;
  }

  public LiveData<List<BankAccountDTO>> getBankAccounts() {
    return bankAccounts;
  }

  public LiveData<ChemistEntity> getChemist() {
    return chemist;
  }

  public LiveData<Long> getChemistId() {
    return chemistId;
  }

  public LiveData<List<ChemistMarket>> getMarkets() {
    return markets;
  }

  public LiveData<Calendar> getCollectionTime() {
    return collectionTime;
  }

  public ObservableField<String> getNote() {
    return note;
  }

  public Long getPaymentId() {
    return paymentId;
  }

  public LiveData<Boolean> getHasBankAccount() {
    return hasBankAccount;
  }

  public LiveData<List<PaymentMethodDTO>> getPaymentMethods() {
    return paymentMethods;
  }

  public LiveData<BankAccountDTO> getBankAccount() {
    return bankAccount;
  }

  public LiveData<ChemistMarket> getSelectedMarket() {
    return selectedMarket;
  }

  public LiveData<PaymentMethodDTO> getPaymentMethod() {
    return paymentMethod;
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  /**
   * Each call replaces the previous source, so only the latest chemist's LiveData feeds
   * chemist.
   */
  public void loadChemist(Long chemistId) {
    ChemistRepository repository = ChemistRepository.getInstance(database);
    LiveData<ChemistEntity> data = repository.getChemist(chemistId);
    // Removing the old source stops updates for a previously loaded chemist from overwriting
    // chemist. Without it, the mediator would keep listening to both sources.
    if (chemistSource != null) {
      chemist.removeSource(chemistSource);
    }
    chemistSource = data;
    // chemist receives the new entity each time the repository LiveData emits, as long as chemist
    // is observed.
    chemist.addSource(data, chemist::setValue);
  }

  /**
   * As with loadChemist, each call replaces the previous source of markets.
   */
  public void loadMarkets(Long chemistId) {
    ChemistSegmentRepository repository = ChemistSegmentRepository.getInstance(database);
    LiveData<List<ChemistMarket>> data = repository.getChemistMarkets(chemistId);
    // Same swap as in loadChemist, so a stale list for an earlier chemist id cannot replace the
    // current one.
    if (marketsSource != null) {
      markets.removeSource(marketsSource);
    }
    marketsSource = data;
    markets.addSource(data, markets::setValue);
  }
}
