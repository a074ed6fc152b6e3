/*
 * Holds the editable state of one expense claim for a form screen. The claim date and expense type
 * are LiveData, while amount and note are ObservableFields that the layout can bind two-way.
 * bindClaim copies a loaded ExpenseClaimDTO into these holders and into two maps keyed by field
 * id, one for info record ids and one for values. loadFieldList rewires fieldList so that it
 * follows the fields of the chosen expense type. The list of expense types is read once, in the
 * constructor, through ExpenseSubTypeRepository.
 */
package com.dalveno.generic.ui.expenseClaim;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.ExpenseType;
import com.dalveno.generic.database.entity.OrderReference;
import com.dalveno.generic.database.mapper.ExpenseFieldMapper;
import com.dalveno.generic.database.mapper.ExpenseTypeMapper;
import com.dalveno.generic.dto.ExpenseClaimDTO;
import com.dalveno.generic.dto.ExpenseInfoDTO;
import com.dalveno.generic.model.ImageItem;
import com.dalveno.generic.repository.ExpenseSubTypeRepository;
import com.dalveno.generic.repository.ExpenseTypeRepository;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View Model for expense edit
 */
public class ExpenseClaimEditViewModel extends AndroidViewModel {

    private AppDatabase database;
    private Long claimId;
    private MutableLiveData<Calendar> claimDate;
    private MutableLiveData<ExpenseType> expenseType;
    private final ObservableField<String> amount;
    private LiveData<List<ExpenseType>> allExpenses;
    private MediatorLiveData<List<OrderReference>> fieldList;
    private LiveData<List<OrderReference>> fieldSource;
    /**
     * Maps a field id to its info record id, filled by bindClaim; a null field gives a null key,
     * which HashMap accepts, so all null fields share one entry.
     */
    private Map<Long, Long> infoIds;
    /**
     * Maps a field id to the value text for that field, kept in step with infoIds by bindClaim.
     */
    private Map<Long, String> infoValues;
    private final ObservableField<String> note;
    private ImageItem currentImage;
    private int selectedIndex;

    public ExpenseClaimEditViewModel(Application application) {
        super(application);
        selectedIndex = 0;
        claimDate = new MutableLiveData<>();
        expenseType = new MutableLiveData<>();
        amount = new ObservableField<>();
        fieldList = new MediatorLiveData<>();
        infoIds = new HashMap<>();
        infoValues = new HashMap<>();
        note = new ObservableField<>();
        // The cast means the Application passed in must be a DalveNoApplication, or construction
        // fails.
        database = ((DalveNoApplication)application).getDatabase();
        ExpenseSubTypeRepository subRepository = ExpenseSubTypeRepository.getInstance(database);
        allExpenses = subRepository.getAll();
    }

    public void putInfoId(OrderReference field, Long infoId) {
        this.infoIds.put(this.getFieldId(field), infoId);
    }

    public void setExpenseType(ExpenseType expenseType) {
        // postValue dispatches later on the main thread, so getExpenseType().getValue() read
        // straight after this call can still return the old type; if several posts land before
        // dispatch, only the last is delivered.
        this.expenseType.postValue(expenseType);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public LiveData<Calendar> getClaimDate() {
        return claimDate;
    }

    public ObservableField<String> getNote() {
        return note;
    }

    public ObservableField<String> getAmount() {
        return amount;
    }

    /**
     * The key is the field's id, so each field has its own entry in each info map.
     */
    public Long getFieldId(OrderReference field) {
        return field==null ? null : field.getId();
    }

    public LiveData<List<OrderReference>> getFieldList() {
        return fieldList;
    }

    public LiveData<List<ExpenseType>> getAllExpenses() {
        return allExpenses;
    }

    public String getInfoValue(OrderReference field) {
        return infoValues.get(this.getFieldId(field));
    }

    public Long getClaimId() {
        return claimId;
    }

    public ImageItem getImage() {
        return currentImage;
    }

    public Long getInfoId(OrderReference field) {
        return infoIds.get(this.getFieldId(field));
    }

    public LiveData<ExpenseType> getExpenseType() {
        return expenseType;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void loadFieldList(ExpenseType expense) {
        Long expenseId = expense!=null ? expense.getId() : null;
        ExpenseTypeRepository repository = ExpenseTypeRepository.getInstance(database);
        // Replaces the previous source with the one for the given expense.
        if (fieldSource != null) {
            fieldList.removeSource(fieldSource);
        }
        fieldSource = repository.getByOwnerId(expenseId);
        // Each value the repository emits is forwarded into fieldList; the mediator only observes
        // its source while fieldList itself has an active observer.
        fieldList.addSource(fieldSource, fieldList::postValue);
    }

    public void bindClaim(ExpenseClaimDTO claim) {
        // A null claim leaves every holder untouched.
        if (claim == null) {
            return;
        }
        setClaimId(claim.getId());
        setClaimDate(DateUtils.parseDate(claim.getClaimDate()));
        setExpenseType(ExpenseTypeMapper.toExpenseTypeEntity(claim.getExpenseType()));
        setAmount(CommonUtils.formatNumber(claim.getExpense()));

        List<ExpenseInfoDTO> infoList = claim.getInfoList();
        if(CommonUtils.isNotEmpty(infoList)) {
            for(ExpenseInfoDTO info: infoList) {
                // Null entries are skipped; each other entry stores its id and value under the id
                // of its mapped field, so a later entry with the same field id overwrites an
                // earlier one.
                if(info!=null) {
                    OrderReference field = ExpenseFieldMapper.toExpenseFieldEntity(info.getField());
                    this.putInfoId(field, info.getId());
                    this.putInfoValue(field, CommonUtils.asString(info.getValue()));
                }
            }
        }

        setNote(claim.getNote());

        String imagePath = claim.getImage();
        // The image is set only when the path has text, so binding a claim without one keeps
        // whatever image was set before; the path is carried in the subtitle.
        if (CommonUtils.hasText(imagePath)) {
            ImageItem image = new ImageItem();
            image.setSubtitle(imagePath);
            setImage(image);
        }
    }

    public void setClaimDate(Calendar claimDate) {
        this.claimDate.postValue(claimDate);
    }

    public void setNote(String note) {
        // ObservableField.set notifies bound views right away, unlike the posted LiveData setters
        // above.
        this.note.set(note);
    }

    public void setAmount(String amount) {
        this.amount.set(amount);
    }

    public void putInfoValue(OrderReference field, String value) {
        this.infoValues.put(this.getFieldId(field), value);
    }

    public void setClaimId(Long id) {
        claimId = id;
    }

    public void setImage(ImageItem image) {
        this.currentImage = image;
    }

}
