/*
 * Holds market and product sales targets for one screen, plus a selected date, and derives three
 * flags from the lists. Callers pass raw lists to the filter methods. These drop entries that have
 * nothing to show and post the rest. The posted product list feeds both the multiple-markets flag
 * and the quantity flag, and the posted market list feeds its own multiple-markets flag. The two
 * permission flags are read once, when the ViewModel is built.
 */
package com.dalveno.generic.ui.targetAndAchievement;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.MarketProductSalesTargetDTO;
import com.dalveno.generic.dto.MarketSalesTargetDTO;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TargetAchievementViewModel extends AndroidViewModel {
    private boolean marketSalesEnabled;
    private boolean marketProductSalesEnabled;
    private MutableLiveData<List<MarketSalesTargetDTO>> marketSalesTargets;
    private MutableLiveData<List<MarketProductSalesTargetDTO>> productSalesTargets;
    private MutableLiveData<Calendar> selectedDate;
    private LiveData<Boolean> multipleMarketsInProducts;
    private LiveData<Boolean> multipleMarketsInSales;
    private LiveData<Boolean> hasQuantityTargets;

    public TargetAchievementViewModel(Application application) {
        super(application);
        this.marketSalesTargets = new MutableLiveData<>();
        this.productSalesTargets = new MutableLiveData<>();
        // Counts distinct market ids in the market list, skipping null entries and entries with no
        // market; a market whose id is null still adds one value to the set. As a
        // Transformations.map result, this runs on the main thread whenever a new list is
        // delivered while the flag has an active observer.
        this.multipleMarketsInSales = Transformations.map(marketSalesTargets, list -> {
            Set<Long> marketIdSet = new HashSet<>();
            if (CommonUtils.isNotEmpty(list)) {
                for (MarketSalesTargetDTO dto : list) {
                    if (dto != null) {
                        BaseEntityDTO market = dto.getMarket();
                        if (market != null) {
                            marketIdSet.add(market.getId());
                        }
                    }
                }
            }
            // For example, ids 3, 3 and 7 give the set {3, 7}, so the flag is true; a list where
            // every market has id 3 gives false.
            return marketIdSet.size() > 1;
        });
        // Both product flags reuse the public helpers below, so the filter and the quantity flag
        // apply one definition of a quantity target.
        this.multipleMarketsInProducts = Transformations.map(productSalesTargets, this::hasMultipleMarkets);
        this.hasQuantityTargets = Transformations.map(productSalesTargets, this::containsQuantityTargets);
        loadPermissions(application.getApplicationContext());
        // Starts with no value, so getSelectedDate().getValue() is null until setSelectedDate is
        // called.
        this.selectedDate = new MutableLiveData<>();
    }

    private void loadPermissions(Context context) {
        this.marketSalesEnabled = PermissionUtil.hasPermission(context, Permission.VIEW_MARKET_SALES_TARGET_ACHIEVEMENT);
        this.marketProductSalesEnabled = PermissionUtil.hasPermission(context, Permission.VIEW_MARKET_AND_PRODUCT_SALES_TARGET_ACHIEVEMENT);
    }

    /**
     * Keeps non-null entries whose target or achieved value is nonzero, judging quantities or
     * amounts according to the whole list, and posts the result; when nothing qualifies, an empty
     * list is posted rather than null.
     */
    public void filterProductSalesTargets(List<MarketProductSalesTargetDTO> list) {
        List<MarketProductSalesTargetDTO> filteredList = new ArrayList<>();
        if (CommonUtils.isNotEmpty(list)) {
            // Example: entry A has target quantity 0, achieved quantity 5 and target amount 100;
            // entry B has both quantities 0 and target amount 200. A makes the list quantity
            // based, so A is kept and B is dropped even though its amount is nonzero.
            boolean hasQuantity = containsQuantityTargets(list);
            for (MarketProductSalesTargetDTO dto : list) {
                if (dto != null) {
                    boolean isValidTarget = false;
                    if (hasQuantity) {
                        isValidTarget = CommonUtils.isNonZero(dto.getTargetQuantity())
                                || CommonUtils.isNonZero(dto.getAchievedQuantity());
                    } else {
                        isValidTarget = CommonUtils.isNonZero(dto.getTargetAmount())
                                || CommonUtils.isNonZero(dto.getAchievedAmount());
                    }
                    if (isValidTarget) {
                        filteredList.add(dto);
                    }
                }
            }
        }
        // Posts even an empty result. Because postValue delivers later on the main thread, two
        // quick calls may leave only the last list delivered.
        setProductSalesTargets(filteredList);
    }

    /**
     * Same rule as the product filter, but always on amounts: an entry with target 0 and achieved
     * 0 is dropped, while one with target 0 and achieved 50 is kept.
     */
    public void filterMarketSalesTargets(List<MarketSalesTargetDTO> list) {
        List<MarketSalesTargetDTO> filteredList = new ArrayList<>();
        if (CommonUtils.isNotEmpty(list)) {
            for (MarketSalesTargetDTO dto : list) {
                if (dto != null) {
                    boolean isValidTarget = CommonUtils.isNonZero(dto.getTargetAmount())
                            || CommonUtils.isNonZero(dto.getAchievedAmount());
                    if (isValidTarget) {
                        filteredList.add(dto);
                    }
                }
            }
        }
        setMarketSalesTargets(filteredList);
    }

    public LiveData<Calendar> getSelectedDate() {
        return selectedDate;
    }

    public LiveData<Boolean> getMultipleMarketsInProducts() {
        return multipleMarketsInProducts;
    }

    public LiveData<Boolean> getMultipleMarketsInSales() {
        return multipleMarketsInSales;
    }

    public LiveData<Boolean> getHasQuantityTargets() {
        return hasQuantityTargets;
    }

    public LiveData<List<MarketProductSalesTargetDTO>> getProductSalesTargets() {
        return productSalesTargets;
    }

    public LiveData<List<MarketSalesTargetDTO>> getMarketSalesTargets() {
        return marketSalesTargets;
    }

    /**
     * Uses the same distinct-id rule as the market flag: two products in one market give false,
     * and products in two markets give true.
     */
    public boolean hasMultipleMarkets(List<MarketProductSalesTargetDTO> list) {
        Set<Long> marketIdSet = new HashSet<>();
        if (CommonUtils.isNotEmpty(list)) {
            for (MarketProductSalesTargetDTO dto : list) {
                if (dto != null) {
                    BaseEntityDTO market = dto.getMarket();
                    if (market != null) {
                        marketIdSet.add(market.getId());
                    }
                }
            }
        }
        return marketIdSet.size() > 1;
    }

    public boolean isMarketProductSalesEnabled() {
        return marketProductSalesEnabled;
    }

    public boolean isMarketSalesEnabled() {
        return marketSalesEnabled;
    }

    /**
     * Stops at the first non-null entry with a nonzero target or achieved quantity; a list whose
     * quantities are all zero, or that holds only null entries, yields false.
     */
    public boolean containsQuantityTargets(List<MarketProductSalesTargetDTO> list) {
        boolean hasTargetQuantity = false;
        if (CommonUtils.isNotEmpty(list)) {
            for (MarketProductSalesTargetDTO dto : list) {
                if (dto != null) {
                    boolean hasQuantity = CommonUtils.isNonZero(dto.getTargetQuantity())
                            || CommonUtils.isNonZero(dto.getAchievedQuantity());
                    if (hasQuantity) {
                        hasTargetQuantity = true;
                        break;
                    }
                }
            }
        }
        return hasTargetQuantity;
    }

    /**
     * Posts null to both lists, unlike the filters, so observers and both derived mappings receive
     * a null list here.
     */
    public void clearTargets() {
        setMarketSalesTargets(null);
        setProductSalesTargets(null);
    }

    public void setSelectedDate(Calendar calendar) {
        this.selectedDate.setValue(calendar);
    }

    public void setProductSalesTargets(List<MarketProductSalesTargetDTO> productSalesTargets) {
        this.productSalesTargets.postValue(productSalesTargets);
    }

    public void setMarketSalesTargets(List<MarketSalesTargetDTO> marketSalesTargets) {
        this.marketSalesTargets.postValue(marketSalesTargets);
    }
}
