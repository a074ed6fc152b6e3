/*
 * Binds an order-entry screen to an OrderFormViewModel. It observes six LiveData values of the
 * model (chemist, delivery date, payment-field flag, market chemists, order totals and collection
 * date) and pushes them into button and layout visibility, two radio buttons, amount and date
 * texts, and four included layouts. Each observed LiveData and each included binding owns a local
 * slot from 0 to 9, and a change in slot n sets dirty bit 1 << n through onFieldChange; setOrder
 * sets 0x400 and invalidateAll sets 0x800. executeBindings takes and clears the bits, recomputes
 * only the groups whose masks match, and then runs the included layouts' pending bindings.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import java.util.Calendar;

public class OrderManageFragmentBinding extends FragmentOrderManageBinding {

    private static final ViewDataBinding.IncludedLayouts includeInfo;

    private static final SparseIntArray viewIds;

    /**
     * Bits 0x1 to 0x200 follow local slots 0 to 9 (slot 0 is 0x1, slot 9 is 0x200), 0x400 is
     * setOrder and 0x800 is invalidateAll.
     */
    private long dirtyFlags;

    private final NestedScrollView scrollView;

    private final LinearLayout summaryContainer;

    private final TextView subTotalText;

    private final TextView vatTotalText;

    private final TextView orderTotalText;

    private final TextView discountText;

    private final LinearLayout adjustmentLayout;

    private final TextView adjustmentText;

    private final TextView totalAmountText;

    static {
        // The four included layouts sit inside the view at index 1 and take binding indices 16 to
        // 19; the size 26 matches the view count passed to mapBindings.
        includeInfo = new ViewDataBinding.IncludedLayouts(26);
        includeInfo.setIncludes(
            1,
            new String[] {
                    "chemist_layout", "spinner_layout", "order_manage_product_layout", "date_layout"
            },
            new int[] {
                    16, 17, 18, 19
            },
            new int[] {
                    com.dalveno.seliconPlus.rangs.R.layout.chemist_layout,
                    com.dalveno.seliconPlus.rangs.R.layout.spinner_layout,
                    com.dalveno.seliconPlus.rangs.R.layout.order_manage_product_layout,
                    com.dalveno.seliconPlus.rangs.R.layout.date_layout
            }
        );
        // Views that have an id but no binding expression take indices 20 to 25, after the
        // included layouts, so the super constructor can receive them from the same array.
        viewIds = new SparseIntArray();
        viewIds.put(com.dalveno.seliconPlus.rangs.R.id.ll_campaign_details, 20);
        viewIds.put(com.dalveno.seliconPlus.rangs.R.id.btn_select_campaign, 21);
        viewIds.put(com.dalveno.seliconPlus.rangs.R.id.ll_summary, 22);
        viewIds.put(
            com.dalveno.seliconPlus.rangs.R.id.radio_group_payment_type,
            23
        );
        viewIds.put(com.dalveno.seliconPlus.rangs.R.id.collection_date, 24);
        viewIds.put(com.dalveno.seliconPlus.rangs.R.id.btn_submit, 25);
    }

    public OrderManageFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent,
        View root) {
        // A single traversal of the view tree fills 26 slots, indices 0 to 25, from layout tags,
        // the includes and the id table above.
        this(
            bindingComponent,
            root,
            ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                26,
                includeInfo,
                viewIds
            )
        );
    }

    private OrderManageFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Ten is the number of local observable slots, matching cases 0 to 9 in onFieldChange and
        // the slot ids used with updateLiveDataRegistration.
        super(
            bindingComponent,
            root,
            10,
            (android.widget.Button) bindings[15],
            (android.widget.Button) bindings[14],
            (android.widget.Button) bindings[21],
            (android.widget.Button) bindings[25],
            (android.widget.LinearLayout) bindings[2],
            (com.dalveno.generic.binding.ChemistLayoutBinding) bindings[16],
            (androidx.cardview.widget.CardView) bindings[24],
            (androidx.cardview.widget.CardView) bindings[10],
            (com.dalveno.generic.binding.DatePickerBinding) bindings[19],
            (android.widget.LinearLayout) bindings[20],
            (android.widget.LinearLayout) bindings[22],
            (com.dalveno.generic.binding.IncludeBinding) bindings[17],
            (com.dalveno.generic.binding.OrderFormBinding) bindings[18],
            (android.widget.RadioButton) bindings[11],
            (android.widget.RadioButton) bindings[12],
            (android.widget.RadioGroup) bindings[23],
            (android.widget.TextView) bindings[13]
        );
        // Overwritten by invalidateAll at the end of the constructor, so the first pass runs with
        // 0x800 alone.
        this.dirtyFlags = -1L;
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.headerLayout.setTag(null);
        // Each included binding is attached to this one as its containing binding, so the include
        // and this layout are linked for rebinding.
        setContainedBinding(this.toolbarInclude);
        this.summaryCard.setTag(null);
        setContainedBinding(this.infoInclude);
        setContainedBinding(this.statusInclude);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.summaryContainer = (android.widget.LinearLayout) bindings[1];
        this.summaryContainer.setTag(null);
        this.subTotalText = (android.widget.TextView) bindings[3];
        this.subTotalText.setTag(null);
        this.vatTotalText = (android.widget.TextView) bindings[4];
        this.vatTotalText.setTag(null);
        this.orderTotalText = (android.widget.TextView) bindings[5];
        this.orderTotalText.setTag(null);
        this.discountText = (android.widget.TextView) bindings[6];
        this.discountText.setTag(null);
        this.adjustmentLayout = (android.widget.LinearLayout) bindings[7];
        this.adjustmentLayout.setTag(null);
        this.adjustmentText = (android.widget.TextView) bindings[8];
        this.adjustmentText.setTag(null);
        this.totalAmountText = (android.widget.TextView) bindings[9];
        this.totalAmountText.setTag(null);
        setContainedBinding(this.dateInclude);
        this.radioYes.setTag(null);
        this.radioNo.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeChemistLayout(
        com.dalveno.generic.binding.ChemistLayoutBinding ChemistLayout, int fieldId) {
        // Only field id 0, a change of the included binding as a whole, is acted on; any other
        // property id returns false and requests no pass.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x80, like 0x40, 0x2 and 0x100 from the other included layouts, lies outside
            // 0xe3d, the mask executeBindings checks before recomputing. Such a bit alone
            // recomputes no values and only keeps hasPendingBindings true until the next pass
            // clears it.
            this.dirtyFlags |= 0x80L;
        }
        return true;
    }

    private boolean onChangeDateLayout(
        com.dalveno.generic.binding.DatePickerBinding DateLayout, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x100L;
        }
        return true;
    }

    private boolean onChangeSpinnerLayout(
        com.dalveno.generic.binding.SpinnerBinding SpinnerLayout, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        return true;
    }

    private boolean onChangeProductLayout(
        com.dalveno.generic.binding.OrderFormBinding ProductLayout, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeOrderData(
        androidx.lifecycle.LiveData<com.dalveno.generic.database.entity.ChemistEntity> OrderData,
        int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // A new chemist value sets 0x1. In executeBindings, 0x1 matches only the two 0xc01
            // checks, so just the chemist is reread and passed to the toolbar include while every
            // other group is skipped.
            this.dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeProductList(
        androidx.lifecycle.LiveData<java.util.List<com.dalveno.generic.database.entity.ChemistMarket>> ProductList,
        int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeCollectionDate(
        androidx.lifecycle.LiveData<Calendar> CollectionDate, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x200 is matched only by the 0xe00 masks, which reread the collection date and
            // refresh the date text.
            this.dirtyFlags |= 0x200L;
        }
        return true;
    }

    private boolean onChangeDeliveryDate(
        androidx.lifecycle.LiveData<Calendar> DeliveryDate, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeOrderDto(
        androidx.lifecycle.LiveData<com.dalveno.generic.dto.OrderDTO> OrderDto, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean onChangePaymentFlag(androidx.lifecycle.LiveData<Boolean> PaymentFlag,
        int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by slot: 0, 2, 3, 4, 5 and 9 are the LiveData values registered in
        // executeBindings, while the handlers for 1, 6, 7 and 8 take included binding types. An
        // unknown slot returns false.
        switch (localFieldId) {
        case 0:
            return onChangeOrderData(
                (androidx.lifecycle.LiveData<com.dalveno.generic.database.entity.ChemistEntity>) object,
                fieldId
            );
        case 1:
            return onChangeProductLayout(
                (com.dalveno.generic.binding.OrderFormBinding) object,
                fieldId
            );
        case 2:
            return onChangeDeliveryDate(
                (androidx.lifecycle.LiveData<Calendar>) object,
                fieldId
            );
        case 3:
            return onChangePaymentFlag(
                (androidx.lifecycle.LiveData<Boolean>) object,
                fieldId
            );
        case 4:
            return onChangeProductList(
                (androidx.lifecycle.LiveData<java.util.List<com.dalveno.generic.database.entity.ChemistMarket>>) object,
                fieldId
            );
        case 5:
            return onChangeOrderDto(
                (androidx.lifecycle.LiveData<com.dalveno.generic.dto.OrderDTO>) object,
                fieldId
            );
        case 6:
            return onChangeSpinnerLayout(
                (com.dalveno.generic.binding.SpinnerBinding) object,
                fieldId
            );
        case 7:
            return onChangeChemistLayout(
                (com.dalveno.generic.binding.ChemistLayoutBinding) object,
                fieldId
            );
        case 8:
            return onChangeDateLayout(
                (com.dalveno.generic.binding.DatePickerBinding) object,
                fieldId
            );
        case 9:
            return onChangeCollectionDate(
                (androidx.lifecycle.LiveData<Calendar>) object,
                fieldId
            );
        default:
            return false;
        }
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to all four included bindings so that their own LiveData
        // observers follow the same lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarInclude.setLifecycleOwner(lifecycleOwner);
        this.statusInclude.setLifecycleOwner(lifecycleOwner);
        this.dateInclude.setLifecycleOwner(lifecycleOwner);
        this.infoInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67 is accepted; any other id returns false.
        if (67 == variableId) {
            setOrder((com.dalveno.generic.ui.order.OrderFormViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOrder(com.dalveno.generic.ui.order.OrderFormViewModel Order) {
        this.order = Order;
        synchronized (this) {
            // Bit 0x400 is in every recompute mask except the 0x800-only group, so a new view
            // model rereads every value derived from it but not the fixed resource strings.
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change during the pass sets new bits and
            // causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.dalveno.generic.database.entity.ChemistEntity> orderData
            =
            null;
        boolean applyAdjustmentDerived = false;
        boolean viewCampaignDerived = false;
        java.lang.Long marketId = null;
        boolean hasMarketId = false;
        com.dalveno.generic.ui.order.OrderFormViewModel order = this.order;
        androidx.lifecycle.LiveData<Calendar> deliveryDateData = null;
        Calendar deliveryDate = null;
        boolean cashCreditOptionVisibleDerived = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> showPaymentFieldsData = null;
        java.lang.Boolean showPaymentFields = null;
        androidx.lifecycle.LiveData<java.util.List<com.dalveno.generic.database.entity.ChemistMarket>> marketChemists
            =
            null;
        boolean hasMarketChemists = false;
        com.dalveno.generic.database.entity.ChemistEntity chemist =
            null;
        androidx.lifecycle.LiveData<com.dalveno.generic.dto.OrderDTO> orderDto
            =
            null;
        java.lang.Double subTotal = null;
        java.lang.Double vatTotal =
            null;
        java.lang.Double orderTotal = null;
        java.lang.Double totalDiscountFromCampaign
            = null;
        java.lang.Double adjustment = null;
        java.lang.Double totalAmount = null;
        boolean isDefaultCashPayment = false;
        androidx.lifecycle.LiveData<Calendar> collectionDateData = null;
        Calendar collectionDate = null;
        boolean isDefaultCashPaymentNegate = false;
        // This mask is the union of the group masks below: 0x1 | 0x4 | 0x8 | 0x10 | 0x20 = 0x3d
        // from the observed LiveData, plus 0x200 | 0x400 | 0x800 = 0xe00, giving 0xe3d.
        if ((dirtyFlags & 0xe3dL) != 0) {
            if ((dirtyFlags & 0xc01L) != 0) {
                if (order != null) {
                    orderData = order.getChemist();
                }
                // Registers slot 0 on the current LiveData, or drops the old registration when it
                // is null, so that swapping the model's LiveData is followed.
                updateLiveDataRegistration(0, orderData);
                if (orderData != null) {
                    chemist = orderData.getValue();
                }
            }
            // These plain getters are not observed, so they are reread only when the view model is
            // set or everything is invalidated (mask 0xc00).
            if ((dirtyFlags & 0xc00L) != 0) {
                if (order != null) {
                    applyAdjustmentDerived = order.isApplyAdjustment();
                    viewCampaignDerived = order.isViewCampaign();
                    marketId = order.getMarketId();
                    cashCreditOptionVisibleDerived = order.isCashCreditOptionVisible();
                    isDefaultCashPayment = order.isDefaultCashPayment();
                }
                // With a null view model, all flags stay false and marketId stays null, so each
                // setVisibleIf below receives false and radioNo is checked because the negation is
                // true.
                hasMarketId = marketId != null;
                // Deriving radioNo's state by negation means the two radio buttons always receive
                // opposite checked states.
                isDefaultCashPaymentNegate = !isDefaultCashPayment;
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                if (order != null) {
                    deliveryDateData = order.getDeliveryDate();
                }
                updateLiveDataRegistration(2, deliveryDateData);
                if (deliveryDateData != null) {
                    deliveryDate = deliveryDateData.getValue();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                if (order != null) {
                    showPaymentFieldsData = order.getShowPaymentFields();
                }
                updateLiveDataRegistration(3, showPaymentFieldsData);
                if (showPaymentFieldsData != null) {
                    showPaymentFields = showPaymentFieldsData.getValue();
                }
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                if (order != null) {
                    marketChemists = order.getMarketChemists();
                }
                updateLiveDataRegistration(4, marketChemists);
                // hasItems receives null when the LiveData itself is missing, and its result
                // drives the visibility of the status include's root.
                hasMarketChemists = com.dalveno.generic.util.DialogUtils.hasItems(
                    marketChemists != null ? marketChemists.getValue() : null);
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                if (order != null) {
                    orderDto = order.getOrder();
                }
                updateLiveDataRegistration(5, orderDto);
                com.dalveno.generic.dto.OrderDTO getOrder =
                    null;
                if (orderDto != null) {
                    getOrder = orderDto.getValue();
                }
                // A null order DTO leaves all six totals null, and each amount text is then set
                // from null.
                if (getOrder != null) {
                    subTotal = getOrder.getSubTotal();
                    vatTotal = getOrder.getVatTotal();
                    orderTotal = getOrder.getOrderTotal();
                    totalDiscountFromCampaign = getOrder.getTotalDiscountFromCampaign();
                    adjustment = getOrder.getAdjustment();
                    totalAmount = getOrder.getTotalAmount();
                }
            }
            // The collection date group uses 0xe00, which adds its own slot bit 0x200 to the
            // setter and invalidate bits.
            if ((dirtyFlags & 0xe00L) != 0) {
                if (order != null) {
                    collectionDateData = order.getCollectionDate();
                }
                updateLiveDataRegistration(9, collectionDateData);
                if (collectionDateData != null) {
                    collectionDate = collectionDateData.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.primaryButton, hasMarketId);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.headerLayout, viewCampaignDerived);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.summaryCard, cashCreditOptionVisibleDerived);
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.adjustmentLayout, applyAdjustmentDerived);
            // The date include receives the whole view model rather than a single value, so its
            // own bindings read from the model directly.
            this.dateInclude.setOrderViewModel(order);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioYes, isDefaultCashPayment);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioNo, isDefaultCashPaymentNegate);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            // showPaymentFields is a Boolean that stays null when the LiveData is missing or has
            // no value yet.
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.secondaryButton, showPaymentFields);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            this.toolbarInclude.setChemist(chemist);
        }
        // These values come from string resources that do not depend on the model, so they are set
        // only on invalidateAll (0x800), not on setOrder or on any LiveData change.
        if ((dirtyFlags & 0x800L) != 0) {
            this.infoInclude.setLabel(getRoot().getResources().getString(com.dalveno.seliconPlus.rangs.R.string.delivery_date));
            this.infoInclude.setEnabled(true);
            this.statusInclude.setSelectedValue(getRoot().getResources().getString(com.dalveno.seliconPlus.rangs.R.string.common_market));
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            this.infoInclude.setDate(deliveryDate);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.statusInclude.getRoot(), hasMarketChemists);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setAmountTextAlt(this.subTotalText, subTotal);
            com.dalveno.generic.ui.ViewBindingAdapters.setAmountTextAlt(this.vatTotalText, vatTotal);
            com.dalveno.generic.ui.ViewBindingAdapters.setAmountTextAlt(this.orderTotalText, orderTotal);
            com.dalveno.generic.ui.ViewBindingAdapters.setAmountTextAlt(this.discountText, totalDiscountFromCampaign);
            com.dalveno.generic.ui.ViewBindingAdapters.setAmountTextAlt(this.adjustmentText, adjustment);
            com.dalveno.generic.ui.ViewBindingAdapters.setAmountTextAlt(this.totalAmountText, totalAmount);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setDateTextAlt(this.titleText, collectionDate);
        }
        // Runs the included layouts' pending bindings after their variables were set above, so
        // they update in the same pass as this layout.
        ViewDataBinding.executeBindingsOn(toolbarInclude);
        ViewDataBinding.executeBindingsOn(statusInclude);
        ViewDataBinding.executeBindingsOn(dateInclude);
        ViewDataBinding.executeBindingsOn(infoInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included layout counts as pending work for this binding too.
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (this.statusInclude.hasPendingBindings()) {
            return true;
        }
        if (this.dateInclude.hasPendingBindings()) {
            return true;
        }
        if (this.infoInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x800, which matches every group mask in executeBindings, then invalidates the
            // four includes so that they also refresh fully.
            dirtyFlags = 0x800L;
        }
        this.toolbarInclude.invalidateAll();
        this.statusInclude.invalidateAll();
        this.dateInclude.invalidateAll();
        this.infoInclude.invalidateAll();
        requestRebind();
    }
}
