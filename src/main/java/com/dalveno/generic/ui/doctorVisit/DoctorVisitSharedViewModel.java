/*
 * Activity-scoped state shared by the visit summary screens: the applied filter, a loading flag,
 * the doctor and product summary lists, and the tabs to show. At construction it reads two
 * permissions and builds one tab per granted permission, so the tab list holds zero, one or two
 * entries, doctor before product. Each summary list can be replaced or merged with new results,
 * and each kind keeps a plain copy of its last posted list for merging. The filter is set with
 * setValue, and the other LiveData are set with postValue.
 */
package com.dalveno.generic.ui.doctorVisit;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.DcrSummaryByDoctorDTO;
import com.dalveno.generic.dto.DcrSummaryByProductDTO;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.model.FragmentTab;
import com.dalveno.generic.bindable.ClaimFilter;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.SingleLiveEvent;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class DoctorVisitSharedViewModel extends AndroidViewModel {
  private boolean doctorSummaryEnabled;
  private boolean productSummaryEnabled;

  private MutableLiveData<List<DcrSummaryByDoctorDTO>> doctorSummaries;
  private MutableLiveData<List<DcrSummaryByProductDTO>> productSummaries;
  /**
   * Last lists passed to the setters; postValue defers the LiveData update, so merges read these
   * fields rather than getValue.
   */
  private List<DcrSummaryByDoctorDTO> latestDoctorSummaries;
  private List<DcrSummaryByProductDTO> latestProductSummaries;
  private MutableLiveData<Boolean> summaryLoading;
  private SingleLiveEvent<ClaimFilter> filter;

  private List<FragmentTab> summaryTabs;

  /**
   * loadPermissions must run before setupTabs, which reads the two flags; in the other order both
   * flags would still be false and no tab would be built.
   */
  public DoctorVisitSharedViewModel(@NonNull Application application) {
    super(application);
    loadPermissions(application.getApplicationContext());
    setupTabs(application.getApplicationContext());
    doctorSummaries = new MutableLiveData<>();
    productSummaries = new MutableLiveData<>();
    filter = new SingleLiveEvent<>();
    summaryLoading = new MutableLiveData<>();
  }

  /**
   * Tab fragments are created once here and kept for this view model's lifetime, so every
   * getSummaryTabs call returns the same list and instances.
   */
  private void setupTabs(Context context) {
    summaryTabs = new ArrayList<>();
    if (doctorSummaryEnabled) {
      FragmentTab tab =
          new FragmentTab(
              context.getResources().getString(R.string.doctor),
              new DoctorVisitSummaryByDoctorFragment());
      summaryTabs.add(tab);
    }
    if (productSummaryEnabled) {
      FragmentTab tab =
          new FragmentTab(
              context.getResources().getString(R.string.product),
              new DoctorVisitSummaryByProductFragment());
      summaryTabs.add(tab);
    }
  }

  private void loadPermissions(Context context) {
    doctorSummaryEnabled =
        PermissionUtil.hasPermission(context, Permission.REPORT_DCR_SUMMARY_BY_DOCTOR);

    productSummaryEnabled =
        PermissionUtil.hasPermission(context, Permission.REPORT_DCR_SUMMARY_BY_PRODUCT);
  }

  /**
   * Synchronized with the setters, so a merge and a replace of the same list cannot interleave and
   * lose results.
   */
  public synchronized void addDoctorSummaries(List<DcrSummaryByDoctorDTO> summaries) {
    List<DcrSummaryByDoctorDTO> oldList = this.latestDoctorSummaries;
    summaries = CommonUtils.mergeLists(oldList, summaries);
    this.setDoctorSummaries(summaries);
  }

  public synchronized void addProductSummaries(List<DcrSummaryByProductDTO> summaries) {
    List<DcrSummaryByProductDTO> oldList = this.latestProductSummaries;
    summaries = CommonUtils.mergeLists(oldList, summaries);
    this.setProductSummaries(summaries);
  }

  public LiveData<List<DcrSummaryByDoctorDTO>> getDoctorSummaries() {
    return doctorSummaries;
  }

  public LiveData<List<DcrSummaryByProductDTO>> getProductSummaries() {
    return productSummaries;
  }

  public LiveData<Boolean> getSummaryLoading() {
    return summaryLoading;
  }

  public LiveData<ClaimFilter> getFilter() {
    return filter;
  }

  public List<FragmentTab> getSummaryTabs() {
    return summaryTabs;
  }

  public boolean isDoctorSummaryEnabled() {
    return doctorSummaryEnabled;
  }

  public boolean isProductSummaryEnabled() {
    return productSummaryEnabled;
  }

  /**
   * Posts nulls so the summary fragments remove all their rows, and turns the loading flag off.
   */
  public void clearSummaries() {
    setDoctorSummaries(null);
    setProductSummaries(null);
    setSummaryLoading(false);
  }

  public synchronized void setDoctorSummaries(List<DcrSummaryByDoctorDTO> doctorSummaries) {
    this.latestDoctorSummaries = doctorSummaries;
    this.doctorSummaries.postValue(doctorSummaries);
  }

  public synchronized void setProductSummaries(List<DcrSummaryByProductDTO> productSummaries) {
    this.latestProductSummaries = productSummaries;
    this.productSummaries.postValue(productSummaries);
  }

  public void setSummaryLoading(Boolean summaryLoading) {
    this.summaryLoading.postValue(summaryLoading);
  }

  /**
   * setValue delivers at once and must be called on the main thread, unlike the postValue setters
   * above.
   */
  public void setFilter(ClaimFilter filter) {
    this.filter.setValue(filter);
  }
}
