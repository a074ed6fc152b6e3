/*
 * Drives a doctor/outlet selection form from a SeenRxDataViewModel, including visibility, label
 * texts and a count field. The view model's LiveData and observable field are registered under
 * local ids 0, 1, 2 and 5, and ids 3, 4 and 6 route to handlers for included bindings.
 * onFieldChange turns any change into a dirty bit. executeBindings re-reads only the sources whose
 * masks match, updates the views, then executes the three included layouts. An inverse listener
 * copies the count layout's subtitle back into the view model's search query.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.seenRx.SeenRxDataViewModel;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

public class SeenRxDetailBinding extends SeenRxBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final ScrollView scrollRoot;
    private final LinearLayout llRoot;
    private final CardView cardInstitute;
    private final CardView cardSeenRx;
    /**
     * Listens on property 19 of layoutRxCount. When it fires, the layout's subtitle is written
     * into the view model's search query. It does nothing if the view model or the query field is
     * null.
     */
    private ViewDataBinding.PropertyChangedInverseListener seenRxCallback = new ViewDataBinding.PropertyChangedInverseListener(19) {
        @Override
        public void onChange() {
            String text = layoutRxCount.getSubtitle();
            SeenRxDataViewModel viewModel = SeenRxDetailBinding.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<String> searchQuery = viewModel.getSearchQuery();
                if (searchQuery != null) {
                    // update ViewModel
                    searchQuery.set(text);
                }
            }
        }
    };
    /**
     * Holds the listener installed on the previous full refresh so setBindingInverseListener knows
     * which one to replace. It is null before the first pass with bit 0x100.
     */
    private androidx.databinding.InverseBindingListener oldSeenRxCallback;
    /**
     * Bits 0x1 through 0x40 mirror local field ids 0 to 6, 0x80 is a new view model and 0x100 a
     * full refresh. Bits 0x200 and 0x400 are set only on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        // Sixteen binding slots in total. The three views in slots 9, 10 and 11, under the layout
        // in slot 1, are included layouts: two spinner layouts and one integer input layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1,
                new String[]{"spinner_layout", "spinner_layout", "text_input_int_layout"},
                new int[]{9, 10, 11},
                new int[]{R.layout.spinner_layout, R.layout.spinner_layout,
                        R.layout.text_input_int_layout});
        // Views referenced only by id are mapped to slots 12 to 15 so the base constructor can
        // receive them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spinner_institute, 12);
        sViewsWithIds.put(R.id.iv_add_product, 13);
        sViewsWithIds.put(R.id.ll_product, 14);
        sViewsWithIds.put(R.id.btn_submit, 15);
    }

    public SeenRxDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private SeenRxDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local observable fields and matches the seven cases in onFieldChange.
        // Slots are passed in the order the base constructor declares, not in slot order.
        super(bindingComponent, root, 7
                , (Button) bindings[15]
                , (IncludeBinding) bindings[10]
                , (IncludeBinding) bindings[9]
                , (ImageView) bindings[3]
                , (ImageView) bindings[13]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[14]
                , (InputFieldBinding) bindings[11]
                , (Spinner) bindings[12]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
        );
        setContainedBinding(seenFromLayout);
        setContainedBinding(departmentLayout);
        selectDoctorButton.setTag(null);
        clearDoctorButton.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.llRoot = (LinearLayout) bindings[1];
        this.llRoot.setTag(null);
        this.cardInstitute = (CardView) bindings[2];
        this.cardInstitute.setTag(null);
        this.cardSeenRx = (CardView) bindings[8];
        this.cardSeenRx.setTag(null);
        setContainedBinding(layoutRxCount);
        tvCode.setTag(null);
        tvDegree.setTag(null);
        tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // An included layout can have its own pending work even when this binding's flags are
        // clear, so each one is checked in turn.
        if (departmentLayout.hasPendingBindings()) {
            return true;
        }
        if (seenFromLayout.hasPendingBindings()) {
            return true;
        }
        if (layoutRxCount.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask tested in executeBindings contains 0x100, so this single bit forces all
            // four sources to be re-read. The included layouts are invalidated as well so they
            // redraw.
            mDirtyFlags = 0x100L;
        }
        departmentLayout.invalidateAll();
        seenFromLayout.invalidateAll();
        layoutRxCount.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unknown local ids return false, meaning no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeHasFilter((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeSearchQuery((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return onChangeOutletData((LiveData<Outlet>) object, fieldId);
            case 3:
                return onChangeDepartmentSpinner((IncludeBinding) object, fieldId);
            case 4:
                return onChangeInputField((InputFieldBinding) object, fieldId);
            case 5:
                return onChangeHasSelectedInstitute((LiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeIncludeTop((IncludeBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHasFilter(LiveData<Boolean> object, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets the bit. Returning true lets the
        // binding schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSearchQuery(androidx.databinding.ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOutletData(LiveData<Outlet> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDepartmentSpinner(IncludeBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInputField(InputFieldBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHasSelectedInstitute(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludeTop(IncludeBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the same owner to the included layouts lets their LiveData-backed expressions
        // observe under this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        departmentLayout.setLifecycleOwner(lifecycleOwner);
        seenFromLayout.setLifecycleOwner(lifecycleOwner);
        layoutRxCount.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 67 is the only one accepted here. Anything else returns false.
        if (67 == variableId) {
            setViewModel((SeenRxDataViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SeenRxDataViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x80 is part of every source mask, so a new view model makes each source be re-read
            // and re-registered against the new model's LiveData.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SeenRxDataViewModel viewModel = this.viewModel;
        boolean noFilter;
        String codeText;
        String degreeText;
        String nameText;
        String searchQueryValue;
        boolean noSelectedInstitute;
        Boolean hasFilterValue;

        // 0x1a7 is the union of the four source masks below. When none of their bits is set, every
        // derived value takes its default and only the included layouts are executed.
        if ((dirtyFlags & 0x1a7L) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {
                LiveData<Boolean> hasFilter;
                if (viewModel != null) {
                    hasFilter = viewModel.hasDoctor();
                } else {
                    hasFilter = null;
                }
                // Re-registering under local id 0 moves the observer to the current view model's
                // LiveData, or drops it when the view model is null.
                updateLiveDataRegistration(0, hasFilter);
                if (hasFilter != null) {
                    hasFilterValue = hasFilter.getValue();
                } else {
                    hasFilterValue = null;
                }
                // safeUnbox turns a null Boolean into false. A missing view model or an unset
                // value therefore counts as no doctor, and noFilter becomes true.
                noFilter = !ViewDataBinding.safeUnbox(hasFilterValue);
                // 0x400 marks that canViewInstitute() has to be read below
                if (noFilter) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            } else {
                hasFilterValue = null;
                noFilter = false;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                androidx.databinding.ObservableField<String> searchQuery;
                if (viewModel != null) {
                    searchQuery = viewModel.getSearchQuery();
                } else {
                    searchQuery = null;
                }
                updateRegistration(1, searchQuery);
                if (searchQuery != null) {
                    searchQueryValue = searchQuery.get();
                } else {
                    searchQueryValue = null;
                }
            } else {
                searchQueryValue = null;
            }
            // The three texts are built even when no outlet is present; the formatters then
            // receive null values along with their label strings.
            if ((dirtyFlags & 0x184L) != 0) {
                LiveData<Outlet> filter;
                if (viewModel != null) {
                    filter = viewModel.getDoctor();
                } else {
                    filter = null;
                }
                updateLiveDataRegistration(2, filter);
                Outlet filterValue;
                if (filter != null) {
                    filterValue = filter.getValue();
                } else {
                    filterValue = null;
                }
                String filterCode;
                String filterCity;
                String filterName;
                if (filterValue != null) {
                    filterCode = filterValue.getCode();
                    filterCity = filterValue.getCity();
                    filterName = filterValue.getName();
                } else {
                    filterCode = null;
                    filterCity = null;
                    filterName = null;
                }
                codeText = DialogUtils.formatLabel(getRoot().getContext(),
                        tvCode.getResources().getString(R.string.common_code_tv), filterCode);
                degreeText = DialogUtils.formatLabel(getRoot().getContext(),
                        tvDegree.getResources().getString(R.string.doctor_degree_tv), filterCity);
                nameText = DialogUtils.getDisplayText(getRoot().getContext(), filterName);
            } else {
                codeText = null;
                degreeText = null;
                nameText = null;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                LiveData<Boolean> hasSelectedInstitute;
                if (viewModel != null) {
                    hasSelectedInstitute = viewModel.hasSelectedInstitute();
                } else {
                    hasSelectedInstitute = null;
                }
                updateLiveDataRegistration(5, hasSelectedInstitute);
                // A null LiveData or a null value unboxes to false, so noSelectedInstitute becomes
                // true.
                noSelectedInstitute = !ViewDataBinding.safeUnbox(
                        hasSelectedInstitute != null ? hasSelectedInstitute.getValue() : null);
            } else {
                noSelectedInstitute = false;
            }
        } else {
            noSelectedInstitute = false;
            searchQueryValue = null;
            codeText = null;
            hasFilterValue = null;
            degreeText = null;
            nameText = null;
            noFilter = false;
        }

        boolean canViewInstitute;
        // canViewInstitute is read only when 0x400 was set, that is when noFilter was true in this
        // pass. The next check also forces it false when the doctor mask is clear. Example:
        // hasDoctor false and canViewInstitute true show both institute layouts; hasDoctor true
        // hides them.
        if ((dirtyFlags & 0x400L) != 0 && viewModel != null) {
            canViewInstitute = viewModel.canViewInstitute();
        } else {
            canViewInstitute = false;
        }
        long filterFlags = dirtyFlags & 0x181L;
        if (filterFlags == 0 || !noFilter) {
            canViewInstitute = false;
        }

        // noFilter and hasFilterValue are computed only under mask 0x181, so these five visibility
        // writes run only then.
        if (filterFlags != 0) {
            ViewBindingAdapters.setVisibleIf(this.seenFromLayout.getRoot(), canViewInstitute);
            ViewBindingAdapters.setVisibleIf(this.departmentLayout.getRoot(), canViewInstitute);
            ViewBindingAdapters.setVisibleIf(this.selectDoctorButton, noFilter);
            // clearDoctorButton receives the raw Boolean, which may be null, while
            // selectDoctorButton and the card get the unboxed negation.
            ViewBindingAdapters.setVisibleIf(this.clearDoctorButton, hasFilterValue);
            ViewBindingAdapters.setVisibleIf(this.cardSeenRx, noFilter);
        }

        long initialFlags = dirtyFlags & 0x100L;
        // Fixed labels and the inverse listener are applied only on a full refresh.
        // setBindingInverseListener swaps the old listener on layoutRxCount for the new one.
        if (initialFlags != 0) {
            seenFromLayout.setSelectedValue(getRoot().getResources().getString(R.string.seen_from));
            departmentLayout.setSelectedValue(getRoot().getResources().getString(R.string.institute_department));
            layoutRxCount.setSubtitle(getRoot().getResources().getString(R.string.rx_count));
            ViewDataBinding.setBindingInverseListener(layoutRxCount, oldSeenRxCallback, seenRxCallback);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            ViewBindingAdapters.setVisibleIf(this.cardInstitute, noSelectedInstitute);
        }
        // The count layout's title follows the view model's search query, while the inverse
        // listener above feeds the search query from the subtitle.
        if ((dirtyFlags & 0x182L) != 0) {
            layoutRxCount.setTitle(searchQueryValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvCode, codeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvDegree, degreeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvName, nameText);
        }
        if (initialFlags != 0) {
            // The listener is recorded after the swap so the next full refresh passes the
            // currently installed one as the listener to replace.
            oldSeenRxCallback = seenRxCallback;
        }
        // The included layouts run last so they pick up the values set on them earlier in this
        // same pass.
        ViewDataBinding.executeBindingsOn(departmentLayout);
        ViewDataBinding.executeBindingsOn(seenFromLayout);
        ViewDataBinding.executeBindingsOn(layoutRxCount);
    }
}
