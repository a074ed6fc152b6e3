/*
 * Holds state shared by order screens. Three feature flags are fixed once in the constructor: one
 * from the VIEW_CAMPAIGN permission and two from boolean settings. It also keeps a position int
 * and the current OrderDTO, which it exposes as read-only LiveData. The flags are never re-read,
 * so a permission or setting that changes while this ViewModel lives is not seen.
 */
package com.dalveno.generic.ui.order;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.helper.SettingsHelper;

public class OrderViewModel extends AndroidViewModel {

    private boolean campaignEnabled;
    private boolean adjustmentEnabled;
    private boolean cashCreditOptionEnabled;
    private int position;

    public OrderViewModel(Application application) {
        super(application);
        // load settings
        loadCampaignSettings(application.getApplicationContext());
        loadAdjustmentSettings(application.getApplicationContext());
    }

    /**
     * Field initializers run before the constructor body, so this is ready even though it is
     * declared after the constructor. Callers receive it as LiveData and can change it only
     * through setOrder.
     */
    private final MutableLiveData<OrderDTO> order = new MutableLiveData<>();

    private void loadCampaignSettings(Context context) {
        final boolean viewCampaign = PermissionUtil.hasPermission(context, Permission.VIEW_CAMPAIGN);
        this.campaignEnabled = viewCampaign;
    }

    private void loadAdjustmentSettings(Context context) {
        adjustmentEnabled = SettingsHelper.getBooleanSetting(context, ConfigKey.APPLY_ADJUSTMENT);
        cashCreditOptionEnabled = SettingsHelper.getBooleanSetting(context, ConfigKey.ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION);
    }

    public int getPosition() {
        return position;
    }

    public LiveData<OrderDTO> getOrder() {
        return order;
    }

    public boolean isCampaignEnabled() {
        return campaignEnabled;
    }

    public boolean isAdjustmentEnabled() {
        return adjustmentEnabled;
    }

    public boolean isCashCreditOptionEnabled() {
        return cashCreditOptionEnabled;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * LiveData.setValue must be called on the main thread; observers of getOrder then receive the
     * new value.
     */
    public void setOrder(OrderDTO order) {
        this.order.setValue(order);
    }
}
