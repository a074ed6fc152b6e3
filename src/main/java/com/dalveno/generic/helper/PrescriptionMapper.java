/*
 * Converts prescription detail DTOs into Measure entities and builds the permission-based tab list
 * for the prescription screen. toEntities maps each element through toEntity, which takes the
 * owner from the product when present and otherwise from the competitor product.
 * prescriptionMenuItems adds tabs in a fixed order.
 */
package com.dalveno.generic.helper;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.database.cart.Measure;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.database.mapper.ProductMapper;
import com.dalveno.generic.dto.PrescriptionDetailDTO;
import com.dalveno.generic.model.TabInfo;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionMapper {
    /**
     * Returns null for a null DTO; otherwise copies the id into number and the deleted value into
     * flag.
     */
    public static Measure toEntity(PrescriptionDetailDTO dto) {
        Measure entity = null;
        if (dto != null) {
            entity = new Measure();
            entity.setNumber(dto.getId());
            entity.setFlag(dto.getDeleted());
            if (dto.getProduct() != null) {
                entity.setOwner(ProductMapper.toProductEntity(dto.getProduct()));
            } else if (dto.getCompetitorProduct() != null) {
                SalesTarget product = new SalesTarget();
                product.setRegionId(dto.getCompetitorProduct().getId());
                product.setCode(dto.getCompetitorProduct().getName());
                entity.setOwner(product);
            }
        }
        return entity;
    }

    /**
     * A null list gives null rather than an empty list, and a null element becomes a null entry,
     * keeping the output the same size and order as the input.
     */
    public static List<Measure> toEntities(List<PrescriptionDetailDTO> prescriptionDetailDTOS) {
        List<Measure> entities = null;
        if (prescriptionDetailDTOS != null) {
            entities = new ArrayList<>();
            for (PrescriptionDetailDTO prescriptionDetailDTO : prescriptionDetailDTOS) {
                entities.add(toEntity(prescriptionDetailDTO));
            }
        }
        return entities;
    }

    public static List<TabInfo> prescriptionMenuItems(Context context) {
        List<TabInfo> tabList = new ArrayList<>();
        if (context == null) return tabList;
        if (PermissionUtil.hasPermission(context, Permission.CREATE_PRESCRIPTION)) {
            tabList.add(
                    new TabInfo(R.string.prescription_menu_saved_list, R.drawable.ic_dcr_list, R.id.dest_saved_prescription_list)
            );
        }
        if (PermissionUtil.hasPermission(context, Permission.VIEW_PRESCRIPTION)) {
            tabList.add(
                    new TabInfo(R.string.prescription_menu_list, R.drawable.ic_dcr_list, R.id.dest_prescription_list)
            );
        }
        // The team tab reuses the prescription list destination and is told apart by TYPE 4 in its
        // bundle; it needs both view permission and a subordinate.
        if (PermissionUtil.hasPermission(context, Permission.VIEW_PRESCRIPTION) && UserSession.hasSubordinate(context)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 4);
            tabList.add(
                    new TabInfo(R.string.prescription_menu_team_list, R.drawable.ic_dcr_list, R.id.dest_prescription_list, bundle)
            );
        }
        return tabList;
    }

}
