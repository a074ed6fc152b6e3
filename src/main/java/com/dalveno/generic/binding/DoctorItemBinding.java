/*
 * Binds an Outlet record and a selection state onto a list row that holds an image, a chamber
 * layout and three text views. Each setter stores its value in the inherited field, sets its own
 * dirty bit, announces the id and requests a rebind. executeBindings later takes and clears those
 * bits and refreshes only the views tied to them. setVariable routes id-keyed values to the same
 * setters, and the constructor ends with invalidateAll so the first pass covers every view.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveno.generic.helper.DoctorMenu;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

public class DoctorItemBinding extends SelectableItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id get the fixed slots 4 and 5 in the bindings array, while the remaining
     * slots are filled by mapBindings from the binding tags in the layout.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout container2;
    private final TextView categoryText;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_doctor, 4);
        sViewsWithIds.put(R.id.ll_chamber, 5);
    }
    public DoctorItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view into a six-slot array, which the private constructor
        // then casts into typed fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DoctorItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.container2 = (LinearLayout) bindings[0];
        this.container2.setTag(null);
        this.categoryText = (TextView) bindings[3];
        this.categoryText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view before any setter
        // has been called.
        invalidateAll();
    }
    /**
     * Bit 0x1 is selected, 0x2 the item and 0x4 a full refresh; invalidateAll in the constructor
     * replaces this starting value.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x4 rather than OR-ing is enough, because 0x4 passes both the 0x5 and the
            // 0x6 tests in executeBindings, so every view refreshes.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 34 and 67 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false so the caller knows it was not consumed, and a null Boolean fails when
        // unboxed.
        if (34 == variableId) {
            setSelected((Boolean) variable);
        } else if (67 == variableId) {
            setItem((com.dalveno.generic.database.entity.Outlet) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelected(boolean selected) {
        this.mSelected = selected;
        synchronized(this) {
            // OR keeps any bits already pending from the other setter until the next
            // executeBindings clears them.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setItem(com.dalveno.generic.database.entity.Outlet Item) {
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets a
        // fresh bit and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String degreeTextDoctorDegreeTvTextConcatenationCity = null;
        java.lang.String ItemDegree = null;
        java.lang.String ItemCategory = null;
        boolean selectedBoolean = false;
        com.dalveno.generic.database.entity.Outlet Item = mItem;
        boolean selected = mSelected;
        java.lang.String ItemText = null;
        java.lang.String categoryTextCategoryTvTextConcatenationText = null;

        // Example: after only setSelected, dirtyFlags is 0x1, so 0x1 & 0x5 is nonzero and
        // visibility updates, while 0x1 & 0x6 is zero and the texts stay as they are.
        if ((dirtyFlags & 0x5L) != 0) {

                // read !selected
                selectedBoolean = !selected;
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null item the degree and category stay null, but the label and both
                // formatted strings are still built and set on the views.
                if (Item != null) {
                    // read Item.degree
                    ItemDegree = Item.getDegree();
                    // read Item.category
                    ItemCategory = Item.getCategory();
                }


                // read DoctorMenu.getNameAndCodeLabel(getRoot().getContext(),Item)
                ItemText = DoctorMenu.getNameAndCodeLabel(getRoot().getContext(), Item);


                degreeTextDoctorDegreeTvTextConcatenationCity = DialogUtils.formatLabel(getRoot().getContext(), titleText.getResources().getString(R.string.doctor_degree_tv), ItemDegree);


                categoryTextCategoryTvTextConcatenationText = categoryText.getResources().getString(R.string.category_tv, DialogUtils.getDisplayText(getRoot().getContext(), ItemCategory));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The category line is visible only while the row is not selected.
            ViewBindingAdapters.setVisibleIf(this.categoryText, selectedBoolean);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.categoryText, categoryTextCategoryTvTextConcatenationText);
            TextViewBindingAdapter.setText(this.titleText, degreeTextDoctorDegreeTvTextConcatenationCity);
            ViewBindingAdapters.setRawText(this.subtitleText, ItemText);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): selected
        flag 1 (0x2L): Item
        flag 2 (0x4L): null
    flag mapping end*/
}
