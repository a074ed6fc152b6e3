/*
 * Binds one ChamberEntity to a row layout: four TextViews show name, type, phone and address, and
 * an ImageView is shown only when the entity has both a latitude and a longitude. setItem stores
 * the entity, sets bit 0x1 in dirtyFlags and asks for a rebind. executeBindings later takes and
 * clears the flags under the same lock, and redraws every view when bit 0x1 or 0x2 is set. The
 * constructor calls invalidateAll, so the first pass runs even if no item was ever set, and binds
 * text built from null values.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveno.generic.database.entity.ChamberEntity;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

public class ChamberItemBinding extends ImageItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds = null;
  
  private final TextView addressView;
  
  private final LinearLayout containerLayout;
  
  /**
   * Bit 0x1 marks a new item and 0x2 a full rebind. Bits 0x4 and 0x8 only ever appear on the local
   * copy inside executeBindings(), where they record whether a latitude was found.
   */
  private long dirtyFlags = -1L;
  
  private final TextView nameView;
  
  private final TextView phoneView;
  
  private final TextView typeView;
  
  public ChamberItemBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots are mapped, and the private constructor reads them as indexes 0 to 5. With no
    // includes and no id table, each view is found through its binding tag.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  
  private ChamberItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are zero local fields, so nothing is observed and onFieldChange() can always answer
    // false. Index 5 becomes the inherited image field.
    super(bindingComponent, root, 0, (ImageView)bindings[5]);
    this.image.setTag(null);
    this.containerLayout = (LinearLayout)bindings[0];
    this.containerLayout.setTag(null);
    this.nameView = (TextView)bindings[1];
    this.nameView.setTag(null);
    this.typeView = (TextView)bindings[2];
    this.typeView.setTag(null);
    this.phoneView = (TextView)bindings[3];
    this.phoneView.setTag(null);
    this.addressView = (TextView)bindings[4];
    this.addressView.setTag(null);
    setRootTag(root);
    // Replaces the initial -1 with 0x2 and schedules the first pass.
    invalidateAll();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only id 67 is handled. Any other id returns false so the caller knows the variable was not
    // taken, and a value of another type fails the cast.
    if (67 == variableId) {
      setItem((ChamberEntity) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(ChamberEntity item) {
    this.item = item;
    // dirtyFlags is shared with executeBindings() and hasPendingBindings(), which read it under
    // the same monitor.
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
    } 
    notifyPropertyChanged(67);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings() {
    long dirty;
    synchronized (this) {
      // The flags are copied and then cleared. A setItem() call during the pass sets a fresh bit
      // and so schedules another pass instead of being lost.
      dirty = this.dirtyFlags;
      this.dirtyFlags = 0L;
    } 
    ChamberEntity chamberEntity = this.item;
    long itemDirty = dirty & 0x3L;
    String phoneText;
    String addressText;
    String nameText;
    boolean hasLatitude;
    String typeText;
    if (itemDirty != 0L) {
      String phone;
      Double latitude;
      String address;
      String name;
      String type;
      // A null item yields null for every field. The labels are still built from those nulls, and
      // the image is hidden because no latitude is present.
      if (chamberEntity != null) {
        phone = chamberEntity.getPhone();
        address = chamberEntity.getAddress();
        name = chamberEntity.getName();
        latitude = chamberEntity.getLatitude();
        type = chamberEntity.getType();
      } else {
        address = null;
        name = null;
        type = null;
        phone = null;
        latitude = null;
      } 
      phoneText = DialogUtils.formatLabel(getRoot().getContext(), this.phoneView.getResources().getString(R.string.chamber_phone_tv), phone);
      addressText = DialogUtils.formatLabel(getRoot().getContext(), this.addressView.getResources().getString(R.string.common_address_tv), address);
      nameText = DialogUtils.getDisplayText(getRoot().getContext(), name);
      hasLatitude = (latitude != null);
      typeText = DialogUtils.formatLabel(getRoot().getContext(), this.typeView.getResources().getString(R.string.chamber_type_tv), type);
      if (itemDirty != 0L)
        if (hasLatitude) {
          dirty |= 0x8L;
        } else {
          dirty |= 0x4L;
        }  
    } else {
      phoneText = null;
      addressText = null;
      nameText = null;
      hasLatitude = false;
      typeText = null;
    } 
    // the longitude is only read when a latitude is present (bit 0x8)
    boolean hasLongitude = ((0x8L & dirty) != 0L) ? (((chamberEntity != null) ? chamberEntity.getLongitude() : null) != null) : false;
    long bindDirty = dirty & 0x3L;
    // Example: latitude 23.8 with longitude null sets bit 0x8, hasLongitude reads false and the
    // image is hidden. With both values set it is shown, and with no latitude the longitude is
    // never read.
    boolean showImage = (bindDirty != 0L && hasLatitude) ? hasLongitude : false;
    // When neither 0x1 nor 0x2 was set, the views keep their previous content.
    if (bindDirty != 0L) {
      ViewBindingAdapters.setVisibleIf(this.image, showImage);
      TextViewBindingAdapter.setText(this.nameView, nameText);
      TextViewBindingAdapter.setText(this.typeView, typeText);
      TextViewBindingAdapter.setText(this.phoneView, phoneText);
      TextViewBindingAdapter.setText(this.addressView, addressText);
    } 
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Both 0x3 masks in executeBindings() include 0x2.
      this.dirtyFlags = 2L;
    } 
    requestRebind();
  }
}
