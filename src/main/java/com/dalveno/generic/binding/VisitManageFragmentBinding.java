/*
 * Binds a VisitDetailsViewModel to a visit screen with a notes input, a site card, a container
 * holding three included layouts, and those includes themselves. setVisit stores the model and
 * requests a rebind. Each pass re-registers the chemist, site and loading LiveData and the note
 * ObservableField, so later changes come back through onFieldChange, set one dirty bit, and update
 * only their views. The model's tab picks which of two includes is visible, and the loading flag
 * switches between the site card and the container. Lifecycle owner, invalidation, pending checks
 * and execution are forwarded to all three includes.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.database.entity.Customer;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.visit.VisitDetailsViewModel;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.textfield.TextInputEditText;

public class VisitManageFragmentBinding extends VisitManageFragmentBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final CardView siteCard;
    @NonNull
    private final LinearLayout spinnerContainer;
    // Writes the edited text back into visit.getNote()
    private InverseBindingListener textChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textValue = TextViewBindingAdapter.getTextString(VisitManageFragmentBinding.this.inputText);
            VisitDetailsViewModel visit = VisitManageFragmentBinding.this.visit;
            // Does nothing when there is no model or no note field. Setting the note fires slot 1
            // and sets 0x2, and the next pass writes the same text back into the input, which
            // TextViewBindingAdapter.setText skips when the text has not changed.
            boolean visitJavaLangObjectNull = (visit) != (null);
            if (visitJavaLangObjectNull) {
                ObservableField<String> note = visit.getNote();
                boolean noteJavaLangObjectNull = (note) != (null);
                if (noteJavaLangObjectNull) {
                    note.set(textValue);
                }
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x100.
     */
    private long dirtyFlags = -1L;

    static {
        // 11 matches the bindings-array size; the three includes sit inside the view at index 2
        // and land at indices 4, 5 and 6, which become toolbarInclude, photoInclude and
        // footerInclude.
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        includedLayouts.setIncludes(2, new String[]{"chemist_layout", "site_layout", "spinner_layout"}, new int[]{4, 5, 6}, new int[]{com.dalveno.seliconPlus.rangs.R.layout.chemist_layout, com.dalveno.seliconPlus.rangs.R.layout.site_layout, com.dalveno.seliconPlus.rangs.R.layout.spinner_layout});
        viewsWithIds = new SparseIntArray();
        // Views found by id take indices 7 to 10, after the tagged views and includes at 0 to 6.
        viewsWithIds.put(R.id.iv_start, 7);
        viewsWithIds.put(R.id.chronometer, 8);
        viewsWithIds.put(R.id.ll_field, 9);
        viewsWithIds.put(R.id.btn_submit, 10);
    }

    public VisitManageFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
    }

    private VisitManageFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, matching cases 0 to 6 in onFieldChange.
        super(bindingComponent, root, 7, ((Button) (bindings[10])), ((ChemistLayoutBinding) (bindings[4])), ((Chronometer) (bindings[8])), ((TextInputEditText) (bindings[3])), ((ImageView) (bindings[7])), ((LinearLayout) (bindings[9])), ((ItemDetailBinding) (bindings[5])), ((IncludeBinding) (bindings[6])));
        // Each include is tied to this binding so its rebind requests are routed through this one.
        setContainedBinding(this.toolbarInclude);
        this.inputText.setTag(null);
        this.scrollView = ((ScrollView) (bindings[0]));
        this.scrollView.setTag(null);
        this.siteCard = ((CardView) (bindings[1]));
        this.siteCard.setTag(null);
        this.spinnerContainer = ((LinearLayout) (bindings[2]));
        this.spinnerContainer.setTag(null);
        setContainedBinding(this.photoInclude);
        setContainedBinding(this.footerInclude);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChemistLayoutChanged(ChemistLayoutBinding ChemistLayout, int fieldId) {
        // Every handler here reacts only to fieldId 0, the whole-value change. Bits 0x4, 0x8 and
        // 0x10, for the include slots, lie outside every mask in executeBindings, so they only
        // make hasPendingBindings true until the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onSiteLayoutChanged(ItemDetailBinding SiteLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onVisitDataChanged(LiveData<ChemistEntity> VisitData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onInputTextChanged(ObservableField<String> InputText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onVisitStatusChanged(LiveData<Customer> VisitStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onLoadingChanged(LiveData<Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onSpinnerLayoutChanged(IncludeBinding SpinnerLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Go by the registrations and types, not the handler names. Slot 0 is the chemist
        // LiveData, slot 1 the note, slot 5 the site LiveData and slot 6 loading; slots 2, 3 and 4
        // take the ItemDetailBinding, ChemistLayoutBinding and IncludeBinding types of
        // photoInclude, toolbarInclude and footerInclude.
        switch (localFieldId) {
            case 0:
                return onVisitDataChanged(((LiveData<ChemistEntity>) (object)), fieldId);
            case 1:
                return onInputTextChanged(((ObservableField<String>) (object)), fieldId);
            case 2:
                return onSiteLayoutChanged(((ItemDetailBinding) (object)), fieldId);
            case 3:
                return onChemistLayoutChanged(((ChemistLayoutBinding) (object)), fieldId);
            case 4:
                return onSpinnerLayoutChanged(((IncludeBinding) (object)), fieldId);
            case 5:
                return onVisitStatusChanged(((LiveData<Customer>) (object)), fieldId);
            case 6:
                return onLoadingChanged(((LiveData<Boolean>) (object)), fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarded so LiveData used inside each include is observed under the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarInclude.setLifecycleOwner(lifecycleOwner);
        this.photoInclude.setLifecycleOwner(lifecycleOwner);
        this.footerInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 67 is the only variable id accepted; any other id returns false and changes nothing.
        if (67 == variableId) {
            setVisit((VisitDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVisit(@Nullable VisitDetailsViewModel Visit) {
        this.visit = Visit;
        synchronized (this) {
            // 0x80 is part of every mask used in the recompute block, so a new model recomputes
            // every value and each registration is moved to the new model's observables.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change arriving during the pass sets
            // bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        VisitDetailsViewModel visit = this.visit;
        ChemistEntity chemistGetValue;
        boolean isSite;
        Customer siteGetValue;
        Boolean loadingGetValue;
        boolean notLoading;
        String noteGet;
        boolean isChemist;
        // 0x1e3 leaves out the include bits 0x4, 0x8 and 0x10, so an include-only change goes
        // straight to the executeBindingsOn calls. For example, loading changing sets 0x40, so
        // only the 0x1c0 block runs and only siteCard and spinnerContainer are rewritten.
        if ((dirtyFlags & 0x1e3L) != 0L) {
            if ((dirtyFlags & 0x181L) != 0L) {
                LiveData<ChemistEntity> chemist;
                if (visit != null) {
                    chemist = visit.getChemist();
                } else {
                    chemist = null;
                }
                // Re-registering slot 0 on each run points the observation at the current
                // LiveData, or drops it when there is no model, so a later value sets 0x1 and
                // reruns only the chemist block.
                updateLiveDataRegistration(0, chemist);
                if (chemist != null) {
                    chemistGetValue = chemist.getValue();
                } else {
                    chemistGetValue = null;
                }
            } else {
                chemistGetValue = null;
            }
            if ((dirtyFlags & 0x182L) != 0L) {
                ObservableField<String> note;
                if (visit != null) {
                    note = visit.getNote();
                } else {
                    note = null;
                }
                updateRegistration(1, note);
                if (note != null) {
                    noteGet = note.get();
                } else {
                    noteGet = null;
                }
            } else {
                noteGet = null;
            }
            // The tab is not observed, so visibility changes only on a new model (0x80) or a full
            // invalidate (0x100).
            if ((dirtyFlags & 0x180L) != 0L) {
                int queryType;
                if (visit != null) {
                    queryType = visit.getTab();
                } else {
                    queryType = 0;
                }
                // The visit's tab (not the new/edit query type): 1 (chemist) shows the chemist
                // include and 2 (site) the site include. Any other value, including 0 for a null
                // visit, passes false to both.
                if (queryType == 1) {
                    isChemist = true;
                } else {
                    isChemist = false;
                }
                isSite = queryType == 2;
            } else {
                isSite = false;
                isChemist = false;
            }
            if ((dirtyFlags & 0x1a0L) != 0L) {
                LiveData<Customer> site;
                if (visit != null) {
                    site = visit.getSite();
                } else {
                    site = null;
                }
                updateLiveDataRegistration(5, site);
                if (site != null) {
                    siteGetValue = site.getValue();
                } else {
                    siteGetValue = null;
                }
            } else {
                siteGetValue = null;
            }
            if ((dirtyFlags & 0x1c0L) != 0L) {
                LiveData<Boolean> loading;
                if (visit != null) {
                    loading = visit.getLoading();
                } else {
                    loading = null;
                }
                updateLiveDataRegistration(6, loading);
                if (loading != null) {
                    loadingGetValue = loading.getValue();
                } else {
                    loadingGetValue = null;
                }
                // safeUnbox turns a null Boolean into false. For example, with no model or no
                // loading value yet, notLoading is true, while spinnerContainer below receives the
                // null itself.
                notLoading = !ViewDataBinding.safeUnbox(loadingGetValue);
            } else {
                loadingGetValue = null;
                notLoading = false;
            }
        } else {
            loadingGetValue = null;
            chemistGetValue = null;
            noteGet = null;
            isChemist = false;
            isSite = false;
            siteGetValue = null;
            notLoading = false;
        }

        if ((dirtyFlags & 0x180L) != 0L) {
            ViewBindingAdapters.setVisibleIf(this.toolbarInclude.getRoot(), isChemist);
            ViewBindingAdapters.setVisibleIf(this.photoInclude.getRoot(), isSite);
        }
        if ((dirtyFlags & 0x181L) != 0L) {
            // The value is only handed to the include here; its views are updated when
            // executeBindingsOn runs below.
            this.toolbarInclude.setChemist(chemistGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            TextViewBindingAdapter.setText(this.inputText, noteGet);
        }
        // The notes text watcher and the footer's visit_type label are set only on a full
        // invalidate; setVisit alone does not reapply them.
        if ((dirtyFlags & 0x100L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, null, textChangeListener);
            this.footerInclude.setSelectedValue(getRoot().getResources().getString(com.dalveno.seliconPlus.rangs.R.string.visit_type));
        }
        if ((dirtyFlags & 0x1c0L) != 0L) {
            ViewBindingAdapters.setVisibleIf(this.siteCard, notLoading);
            ViewBindingAdapters.setVisibleIf(this.spinnerContainer, loadingGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0L) {
            this.photoInclude.setEntity(siteGetValue);
        }
        // The three includes run their pending bindings after this binding's own views, in this
        // order, on every pass.
        executeBindingsOn(this.toolbarInclude);
        executeBindingsOn(this.photoInclude);
        executeBindingsOn(this.footerInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in any include counts as pending for this binding too.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (photoInclude.hasPendingBindings()) {
            return true;
        }
        if (footerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x100, replacing other bits; 0x100 is in every mask, so the next pass
            // recomputes everything, and each include is invalidated as well.
            dirtyFlags = 0x100L;
        }
        toolbarInclude.invalidateAll();
        photoInclude.invalidateAll();
        footerInclude.invalidateAll();
        requestRebind();
    }
}
