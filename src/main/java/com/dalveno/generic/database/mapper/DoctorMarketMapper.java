/*
 * Converts a doctor's market links into Invoice rows, then reads those rows back out as Market,
 * Warehouse and Label objects. doctorToMarketEntities writes the market into orderId,
 * invoiceNumber and currency, and the category into regionId and regionName. toMarketEntity,
 * toMarketParentEntity and toMarketSummary read those same columns, so a change to the column
 * choice on one side must be matched on the other. The per-doctor builders return an empty list
 * for null input. The other list methods return null for null input and keep a null slot for each
 * element their single mapper returns null for.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.cart.Label;
import com.dalveno.generic.database.entity.Invoice;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.entity.Warehouse;
import com.dalveno.generic.dto.DoctorCategoryDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorMarketDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class DoctorMarketMapper {
    /**
     * Builds the category entry for a link. It returns null when the invoice or its regionId (the
     * category id) is missing, and toMarketParentEntities then holds null at that position.
     */
    public static Warehouse toMarketParentEntity(Invoice invoice) {
        if (invoice == null) return null;
        if (invoice.getRegionId() == null) return null;
        Warehouse parent = new Warehouse();
        parent.setParentId(invoice.getRegionId());
        parent.setTitle(invoice.getRegionName());
        return parent;
    }

    public static List<Warehouse> toMarketParentEntities(List<Invoice> entityList) {
        List<Warehouse> list = null;
        if (entityList != null) {
            list = new ArrayList<>();
            for (Invoice item : entityList) {
                Warehouse entity = toMarketParentEntity(item);
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * Market id and code come from orderId and invoiceNumber, and the name from currency.
     * doctorMarketId comes from customerId, the link id set in doctorToMarketEntities.
     */
    public static Market toMarketEntity(Invoice invoice) {
        if (invoice == null) return null;
        Market market = new Market();
        market.setId(invoice.getOrderId());
        market.setCode(invoice.getInvoiceNumber());
        market.setName(invoice.getCurrency());
        market.setDoctorMarketId(invoice.getCustomerId());
        return market;
    }

    public static List<Market> toMarketEntities(List<Invoice> entityList) {
        List<Market> list = null;
        if (entityList != null) {
            list = new ArrayList<>();
            for (Invoice item : entityList) {
                Market entity = toMarketEntity(item);
                list.add(entity);
            }
        }
        return list;
    }

    public static List<Invoice> doctorToMarketEntities(DoctorDTO doctor) {
        List<Invoice> list = new ArrayList<>();
        if (doctor != null) {
            List<DoctorMarketDTO> doctorMarketList = doctor.getDoctorMarketList();
            if (CommonUtils.isNotEmpty(doctorMarketList)) {
                for (DoctorMarketDTO doctorMarket : doctorMarketList) {
                    if (doctorMarket == null) continue;
                    // One Invoice is added for each non-null link, even a link with neither market
                    // nor category; those columns then stay unset.
                    Invoice invoice = new Invoice();
                    invoice.setCustomerId(doctorMarket.getId());
                    invoice.setEmployeeId(doctor.getId());
                    MarketDTO marketDTO = doctorMarket.getMarket();
                    if (marketDTO != null) {
                        invoice.setOrderId(marketDTO.getId());
                        invoice.setInvoiceNumber(marketDTO.getCode());
                        invoice.setCurrency(marketDTO.getName());
                    }
                    DoctorCategoryDTO category = doctorMarket.getCategory();
                    if (category != null) {
                        invoice.setRegionId(category.getId());
                        invoice.setRegionName(category.getName());
                    }
                    // The topDoctor flag is kept in paid.
                    invoice.setPaid(doctorMarket.getTopDoctor());
                    list.add(invoice);
                }
            }
        }
        return list;
    }

    public static List<Invoice> doctorsToMarketEntities(List<DoctorDTO> doctorList) {
        List<Invoice> list = new ArrayList<>();
        if (doctorList != null) {
            for (DoctorDTO doctor : doctorList) {
                list.addAll(doctorToMarketEntities(doctor));
            }
        }
        return list;
    }

    /**
     * count carries the market id and text carries the market name.
     */
    public static Label toMarketSummary(Invoice entity) {
        Label summary = null;
        if (entity != null) {
            summary = new Label();
            summary.setCount(entity.getOrderId());
            summary.setText(entity.getCurrency());
        }
        return summary;
    }

    public static List<Label> toMarketSummaries(List<Invoice> invoiceList) {
        List<Label> list = null;
        if (invoiceList != null) {
            list = new ArrayList<>();
            for (Invoice invoice : invoiceList) {
                Label summary = toMarketSummary(invoice);
                list.add(summary);
            }
        }
        return list;
    }

}
