/*
 * Edit state for a single tour plan. The selected market, shift, tour type and tour purpose are
 * held as LiveData of database entity types, and the note as an ObservableField for two-way
 * binding. The option lists for shifts, types and purposes come from repositories on the app
 * database and are requested once at construction. setTourPlan loads a DTO by converting each of
 * its fields with a mapper and pushing the result into the matching LiveData. The selected and
 * edit positions are plain ints that the screen reads and writes.
 */
package com.dalveno.generic.ui.tourPlan;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.DistributorReference;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.entity.ProductItem;
import com.dalveno.generic.database.entity.ProductReference;
import com.dalveno.generic.database.mapper.DailyShiftMapper;
import com.dalveno.generic.database.mapper.MarketMapper;
import com.dalveno.generic.database.mapper.TourPurposeMapper;
import com.dalveno.generic.database.mapper.TourTypeMapper;
import com.dalveno.generic.dto.TourPlanDTO;
import com.dalveno.generic.repository.DailyShiftRepository;
import com.dalveno.generic.repository.TourPurposeRepository;
import com.dalveno.generic.repository.TourTypeRepository;
import com.dalveno.generic.util.CommonUtils;

import java.util.List;

public class TourPlanManageViewModel extends AndroidViewModel {

  private TourPlanDTO tourPlan;

  private int selectedPosition = 0;

  /**
   * The fully qualified name refers to the same Market entity that setMarket takes. Shifts are
   * held as ProductItem, tour types as ProductReference and tour purposes as DistributorReference.
   */
  private MutableLiveData<com.dalveno.generic.database.entity.Market> market = new MutableLiveData<>();
  private MutableLiveData<ProductItem> shift = new MutableLiveData<>();
  private MutableLiveData<ProductReference> tourType = new MutableLiveData<>();
  private MutableLiveData<DistributorReference> tourPurpose = new MutableLiveData<>();
  private final ObservableField<String> note = new ObservableField<>();

  /**
   * Stays -1 until setEditPosition is called.
   */
  private int editPosition = -1;
  private LiveData<List<ProductItem>> shifts;
  private LiveData<List<ProductReference>> tourTypes;
  private LiveData<List<DistributorReference>> tourPurposes;

  /**
   * The application must be a DalveNoApplication, or the cast throws ClassCastException. The
   * option lists come from repositories on its database.
   */
  public TourPlanManageViewModel(Application application) {
    super(application);
    DalveNoApplication app = (DalveNoApplication) application;
    AppDatabase db = app.getDatabase();
    DailyShiftRepository dailyShiftRepository = DailyShiftRepository.getInstance(db);
    // The repositories return LiveData, so the lists reach observers through those holders and are
    // not copied into this model.
    shifts = dailyShiftRepository.getAll();
    tourTypes = TourTypeRepository.getInstance(db).getAll();
    tourPurposes = TourPurposeRepository.getInstance(db).getAll();
  }

  public ObservableField<String> getNote() {
    return note;
  }

  public int getEditPosition() {
    return editPosition;
  }

  public LiveData<com.dalveno.generic.database.entity.Market> getMarketLiveData() {
    return market;
  }

  public LiveData<ProductItem> getShiftLiveData() {
    return shift;
  }

  public LiveData<DistributorReference> getTourPurposeLiveData() {
    return tourPurpose;
  }

  public LiveData<ProductReference> getTourTypeLiveData() {
    return tourType;
  }

  public LiveData<List<ProductItem>> getShiftsLiveData() {
    return shifts;
  }

  public TourPlanDTO getTourPlan() {
    return tourPlan;
  }

  public LiveData<List<DistributorReference>> getTourPurposesLiveData() {
    return tourPurposes;
  }

  public LiveData<List<ProductReference>> getTourTypesLiveData() {
    return tourTypes;
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  /**
   * A null plan is stored, but the previous selections and note are left as they were.
   */
  public void setTourPlan(TourPlanDTO tourPlan) {
    this.tourPlan = tourPlan;
    if (tourPlan != null) {
      setMarket(MarketMapper.toEntity(tourPlan.getMarket()));
      setShift(DailyShiftMapper.toEntity(tourPlan.getShift()));
      setTourType(TourTypeMapper.toTourTypeEntity(tourPlan.getTourType()));
      setTourPurpose(TourPurposeMapper.toTourPurposeEntity(tourPlan.getTourPurpose()));
      setNote(tourPlan.getNote());
    }
  }

  public void setNote(String note) {
    // The note goes through CommonUtils.orEmpty before it reaches the field bound to the view.
    this.note.set(CommonUtils.orEmpty(note));
  }

  public void setEditPosition(int position) {
    editPosition = position;
  }

  /**
   * This setter and the three below it use setValue, so setTourPlan must also be called on the
   * main thread.
   */
  public void setMarket(Market market) {
    this.market.setValue(market);
  }

  public void setShift(ProductItem shift) {
    this.shift.setValue(shift);
  }

  public void setTourPurpose(DistributorReference tourPurpose) {
    this.tourPurpose.setValue(tourPurpose);
  }

  public void setTourType(ProductReference tourType) {
    this.tourType.setValue(tourType);
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }
}
