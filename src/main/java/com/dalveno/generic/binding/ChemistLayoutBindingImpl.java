/*
 * Binds a ChemistEntity to a card with name, address and code texts. setChemist and invalidateAll
 * mark dirty bits under the object lock and request a rebind. executeBindings then snapshots and
 * clears the bits, reads the entity, and uses a stored setting to pick the primary or secondary
 * code. Finally it pushes all three texts through ViewBindingAdapters.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

public class ChemistLayoutBindingImpl extends ChemistLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // iv_chemist is found by its id into slot 4 of the five-slot bindings array and becomes
        // the ImageView passed to the base class.
        VIEWS_WITH_IDS.put(R.id.iv_chemist, 4);
    }

    private final CardView container;
    // variables
    private long dirtyFlags = -1L;

    public ChemistLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private ChemistLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.container = (CardView) bindings[0];
        this.container.setTag(null);
        this.addressText.setTag(null);
        this.codeText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Replaces the starting -1 with the full-refresh bit 0x2, so the first pass writes every
        // text even before a chemist is set.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 10 is the only variable id this layout accepts; any other id returns false and leaves
        // the binding untouched.
        if (10 == variableId) {
            setChemist((ChemistEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setChemist(ChemistEntity chemist) {
        this.chemist = chemist;
        // The bit is ORed in under the same lock executeBindings uses to snapshot and clear, so a
        // set that races a pass is either seen by it or kept for the next one.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChemistEntity chemist = this.chemist;
        String address = null;
        String name = null;
        // 0x1 is the chemist bit and 0x2 the full-refresh bit; with neither set, every local stays
        // null and no view is touched.
        boolean dirty1 = (dirtyFlags & 0x3L) != 0;
        String code = null;

        if (dirty1) {
            // 0x8 and 0x4 are added only to the local snapshot, to decide which code getter runs;
            // they never reach the field, so hasPendingBindings is unaffected. Example: with the
            // setting on, the snapshot gains 0x8, getSecondaryCode is read and getCode is skipped.
            if (dirty1) {
                // the setting decides whether the primary or the secondary code is shown
                if (SettingsHelper.getBooleanSetting(getRoot().getContext(), ConfigKey.SHOW_CUSTOMER_SECONDARY_CODE_AS_DEFAULT)) {
                    dirtyFlags |= 0x8L;
                }else {
                    dirtyFlags |= 0x4L;
                }
            }
            // A null chemist gives null address, name and code, and these nulls are still passed
            // to the adapters.
            address = chemist != null ? chemist.getAddress() : null;
            name = chemist != null ? chemist.getName() : null;
        }
        String codePrimary = (dirtyFlags & 0x4L) != 0 && chemist != null ? chemist.getCode() : null;
        String codeSecondary = (dirtyFlags & 0x8L) != 0 && chemist != null ? chemist.getSecondaryCode() : null;
        boolean dirty3 = (dirtyFlags & 0x3L) != 0;
        if (dirty3) {
            // The setting is read again here to choose between the two codes; only the one whose
            // bit was set can be non-null.
            code = SettingsHelper.getBooleanSetting(getRoot().getContext(), ConfigKey.SHOW_CUSTOMER_SECONDARY_CODE_AS_DEFAULT) ? codeSecondary : codePrimary;
        }

        if (dirty3) {
            ViewBindingAdapters.setPrefixedText(this.addressText, this.addressText.getResources().getString(R.string.common_address_tv), address);
            ViewBindingAdapters.setPrefixedText(this.codeText, this.codeText.getResources().getString(R.string.common_code_tv), code);
            ViewBindingAdapters.setRawText(this.nameText, name);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
