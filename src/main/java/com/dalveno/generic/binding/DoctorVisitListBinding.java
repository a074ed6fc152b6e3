/*
 * Binds a DoctorVisitListViewModel to a list screen whose included count layout shows how many
 * visits the view model's LiveData holds. setDoctorVisit sets bit 0x4, a change in the observed
 * LiveData sets 0x1 through onFieldChange, and invalidateAll sets 0x8. When any of these bits is
 * set, executeBindings re-registers the LiveData as local field 0, counts its list and pushes the
 * count into the included IntegerItemBinding. Each pass then runs that included binding's own
 * pending work. The RecyclerView is only exposed and is not bound here.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.generic.ui.doctorVisit.DoctorVisitListViewModel;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class DoctorVisitListBinding extends DoctorVisitBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
  
  private static final SparseIntArray sViewsWithIds;
  
  private long dirtyFlags = -1L;
  
  private final LinearLayout rootLayout;
  
  static {
    // The included count layout sits inside root view 0 and fills binding slot 1.
    sIncludes.setIncludes(0, new String[] { "list_summary_count_layout" }, new int[] { 1 }, new int[] { R.layout.list_summary_count_layout });
    sViewsWithIds = new SparseIntArray();
    // The RecyclerView is found by its id and placed into slot 2.
    sViewsWithIds.put(R.id.recycler_view, 2);
  }
  
  public DoctorVisitListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  
  private DoctorVisitListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields are used: 0 for the visits LiveData and 1 for the included binding.
    super(bindingComponent, root, 2, (IntegerItemBinding)bindings[1], (RecyclerView)bindings[2]);
    // Attaches the included binding to this one as its containing binding.
    setContainedBinding(this.toolbar);
    this.rootLayout = (LinearLayout)bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  private boolean onChangeSummaryCount(IntegerItemBinding summaryCount, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x2L;
        return true;
      } 
    } 
    return false;
  }
  
  private boolean onChangeViewModelVisits(LiveData<List<DoctorVisitDTO>> liveData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
        return true;
      } 
    } 
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the visits LiveData registered in executeBindings(), and 1 is the included
    // binding. Any other id is ignored.
    switch (localFieldId) {
      default:
        return false;
      case 1:
        return onChangeSummaryCount((IntegerItemBinding)object, fieldId);
      case 0:
        break;
    } 
    return onChangeViewModelVisits((LiveData<List<DoctorVisitDTO>>)object, fieldId);
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (67 == variableId) {
      setDoctorVisit((DoctorVisitListViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDoctorVisit(DoctorVisitListViewModel doctorVisit) {
    this.doctorVisit = doctorVisit;
    synchronized (this) {
      this.dirtyFlags |= 0x4L;
    } 
    notifyPropertyChanged(67);
    super.requestRebind();
  }
  
  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so that the included binding observes with the same lifecycle.
    this.toolbar.setLifecycleOwner(lifecycleOwner);
  }
  
  @Override
  protected void executeBindings() {
    long dirty;
    synchronized (this) {
      dirty = this.dirtyFlags;
      this.dirtyFlags = 0L;
    } 
    DoctorVisitListViewModel doctorVisitListViewModel = this.doctorVisit;
    int count = 0;
    // 0xD combines a LiveData change (0x1), a new view model (0x4) and a full rebind (0x8).
    long visitsDirty = dirty & 0xDL;
    if (visitsDirty != 0L) {
      LiveData<List<DoctorVisitDTO>> liveData = (doctorVisitListViewModel != null) ? doctorVisitListViewModel.getDoctorVisits() : null;
      // Switches local field 0 to the view model's current LiveData, or drops the registration
      // when it is null. A LiveData is only observed while a lifecycle owner is set.
      updateLiveDataRegistration(0, liveData);
      List<DoctorVisitDTO> list = (liveData != null) ? liveData.getValue() : null;
      // A null view model, a null LiveData or a LiveData with no value yet all give a count of 0.
      // A list of 3 visits gives 3.
      if (list != null)
        count = list.size(); 
    } 
    if (visitsDirty != 0L)
      this.toolbar.setValue(count); 
    // Runs the included binding's pending bindings in this pass, whether or not this pass changed
    // the count.
    ViewDataBinding.executeBindingsOn((ViewDataBinding)this.toolbar);
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
    } 
    // Pending work in the included binding also counts, so a rebind is not skipped while only that
    // binding is dirty.
    if (this.toolbar.hasPendingBindings())
      return true; 
    return false;
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 8L;
    } 
    // The included binding is invalidated too, so both layouts are fully redrawn.
    this.toolbar.invalidateAll();
    requestRebind();
  }
}
