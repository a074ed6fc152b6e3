/*
 * Holds the UI state for a mileage claim screen: the selected date, claims, market and transport,
 * plus label fields for data binding. It also exposes hasClaims, derived from claims, and a
 * transport list read from the app database. The constructor fills the date with the current time
 * and starts the transport query. The remaining values stay empty until their setters are called.
 */
package com.dalveno.generic.ui.mileageClaim;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.entity.Transport;
import com.dalveno.generic.dto.MileageClaimDTO;
import com.dalveno.generic.model.ImageItem;
import com.dalveno.generic.repository.TransportRepository;
import com.dalveno.generic.util.CommonUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Needs the Application to reach the database. The cast below throws ClassCastException if the
 * application is not a DalveNoApplication.
 */
public class MileageClaimViewModel extends AndroidViewModel {

	private ImageItem repository;
	private MutableLiveData<Calendar> selectedDate;
	private MutableLiveData<List<MileageClaimDTO>> claims;
	/**
	 * Plain ObservableFields for data binding. The constructor leaves them without a value.
	 */
	private final ObservableField<String> statusLabel;
	private final ObservableField<String> monthLabel;
	private final ObservableField<String> yearLabel;
	private LiveData<List<Transport>> lookups;
	private MutableLiveData<Market> selectedEntity;
	private MutableLiveData<Transport> selectedLookup;
	// Availability of claims
    private LiveData<Boolean> hasClaims;

	public MileageClaimViewModel(@NonNull Application application) {
		super(application);
		// The database is needed only to build the transport repository below.
		AppDatabase db = ((DalveNoApplication) application).getDatabase();

		// Fields
		selectedDate = new MutableLiveData<>();
		claims = new MutableLiveData<>();

		statusLabel = new ObservableField<>();
		monthLabel = new ObservableField<>();
		yearLabel = new ObservableField<>();

		selectedEntity = new MutableLiveData<>();
		selectedLookup = new MutableLiveData<>();

		// Recomputed whenever claims changes while hasClaims is observed. It is true only for a
		// non-empty list.
		hasClaims = Transformations.map(claims, CommonUtils::isNotEmpty);

		// The selected date starts at the moment the view model is created.
		setSelectedDate(Calendar.getInstance());
		// The transport list comes as LiveData from the repository, so it updates as the query
		// delivers.
		lookups = TransportRepository.getInstance(db).getAll();
	}

	public LiveData<Boolean> getHasClaims() {
		return hasClaims;
	}

	public LiveData<Calendar> getSelectedDate() {
		return selectedDate;
	}

	public ObservableField<String> getYearLabel() {
		return yearLabel;
	}

	public ImageItem getRepository() {
		return repository;
	}

	public ObservableField<String> getMonthLabel() {
		return monthLabel;
	}

	public ObservableField<String> getStatusLabel() {
		return statusLabel;
	}

	public LiveData<List<MileageClaimDTO>> getClaims() {
		return claims;
	}

	public LiveData<Market> getSelectedEntity() {
		return selectedEntity;
	}

	public LiveData<Transport> getSelectedLookup() {
		return selectedLookup;
	}

	public LiveData<List<Transport>> getLookups() {
		return lookups;
	}

	// Setters

	public void setSelectedDate(Calendar now) {
		selectedDate.setValue(now);
	}

	public void setRepository(ImageItem repository) {
		this.repository = repository;
	}

	public void setClaims(List<MileageClaimDTO> claims) {
		this.claims.setValue(claims);
	}

	/**
	 * Unlike the other setters, this one uses postValue. It can therefore be called off the main
	 * thread, and the value reaches observers later on the main thread.
	 */
	public void setSelectedEntity(Market data) {
		selectedEntity.postValue(data);
	}

	public void setSelectedLookup(Transport lookup) {
		selectedLookup.setValue(lookup);
	}
}
