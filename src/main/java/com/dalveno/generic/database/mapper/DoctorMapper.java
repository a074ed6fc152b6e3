/*
 * Converts doctor DTOs into Outlet entities and DetailGroup pairs, into RecordRef pick-list items
 * for the UI, and back into sparse DoctorDTOs. doctorToEntity is the core: doctorToDetail and
 * doctorsToEntities call it. It flattens each child list into two forms, a joined name string and
 * the list's Gson JSON. entityToSelectItem and selectItemToDoctor form a round trip through the
 * formatted display text. doctorsToDetails, doctorsToEntities and entitiesToSelectItems return
 * null for null input and keep a null slot for each null element.
 */
package com.dalveno.generic.database.mapper;

import android.content.Context;

import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.database.link.DetailGroup;
import com.dalveno.generic.dto.AcademicDegreeDTO;
import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.dto.ChamberTypeDTO;
import com.dalveno.generic.dto.DoctorBrandDTO;
import com.dalveno.generic.dto.DoctorCategoryDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorDegreeDTO;
import com.dalveno.generic.dto.DoctorDesignationDTO;
import com.dalveno.generic.dto.DoctorMarketDTO;
import com.dalveno.generic.dto.DoctorSpecialityDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.SpecialityDTO;
import com.dalveno.generic.model.RecordRef;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DoctorMapper {
    /**
     * Returns null, not an empty list, when CommonUtils.isNotEmpty rejects the input. Null entries
     * are skipped. An entry without a product brand is still added with only parentId set, and
     * parentId is the doctor-brand link id, not the brand id.
     */
    public static List<RecordRef> brandsToSelectItems(List<DoctorBrandDTO> doctorBrandList) {
        List<RecordRef> list = null;
        if (CommonUtils.isNotEmpty(doctorBrandList)) {
            list = new ArrayList<>();
            for (DoctorBrandDTO item : doctorBrandList) {
                if (item == null) continue;
                RecordRef p = new RecordRef();
                ProductBrandDTO brand = item.getProductBrand();
                if (brand != null) {
                    p.setId(brand.getId());
                    p.setCode(brand.getName());
                }
                p.setParentId(item.getId());
                list.add(p);
            }
        }
        return list;
    }

    /**
     * Follows the same rules as brandsToSelectItems. It returns null unless the list passes
     * isNotEmpty and skips null entries. parentId is the doctor-degree link id, while id and code
     * come from the degree and stay unset when the degree is missing.
     */
    public static List<RecordRef> degreesToSelectItems(List<DoctorDegreeDTO> doctorDegreeList) {
        List<RecordRef> list = null;
        if (CommonUtils.isNotEmpty(doctorDegreeList)) {
            list = new ArrayList<>();
            for (DoctorDegreeDTO item : doctorDegreeList) {
                if (item == null) continue;
                RecordRef p = new RecordRef();
                AcademicDegreeDTO degree = item.getDegree();
                if (degree != null) {
                    p.setId(degree.getId());
                    p.setCode(degree.getName());
                }
                p.setParentId(item.getId());
                list.add(p);
            }
        }
        return list;
    }


    /**
     * Pairs the Outlet header with the chamber items from ChamberMapper. It returns null for a
     * null doctor, so doctorsToDetails stores null at that position instead of skipping it.
     */
    public static DetailGroup doctorToDetail(DoctorDTO doctor) {
        DetailGroup detail = null;
        if (doctor != null) {
            detail = new DetailGroup();
            detail.setHeader(doctorToEntity(doctor));
            detail.setItems(ChamberMapper.toEntityList(doctor));
        }
        return detail;
    }

    /**
     * An empty input gives an empty list, not null.
     */
    public static List<DetailGroup> doctorsToDetails(List<DoctorDTO> doctorList) {
        List<DetailGroup> list = null;
        if (doctorList != null) {
            list = new ArrayList<>();
            for (DoctorDTO item : doctorList) {
                DetailGroup detail = doctorToDetail(item);
                list.add(detail);
            }
        }
        return list;
    }

    /**
     * Maps one doctor onto one Outlet. Each child list (degrees, specialities, brands) is written
     * twice: the names that pass hasText are joined into one text column, and the whole list,
     * nulls included, is serialized with Gson into another.
     */
    public static Outlet doctorToEntity(DoctorDTO doctor) {
        Outlet outlet = null;
        if (doctor != null) {
            outlet = new Outlet();
            outlet.setRegionId(doctor.getId());
            outlet.setCode(doctor.getCode());
            outlet.setName(doctor.getName());
            outlet.setAddress(doctor.getImage());
            // join the degree names into a single string
            List<String> degreeNameList = new ArrayList<>();
            List<DoctorDegreeDTO> doctorDegreeList = doctor.getDoctorDegreeList();
            if (CommonUtils.isNotEmpty(doctorDegreeList)) {
                for (DoctorDegreeDTO item : doctorDegreeList) {
                    if (item == null) continue;
                    AcademicDegreeDTO degree = item.getDegree();
                    if (degree == null) continue;
                    String name = degree.getName();
                    // A degree whose name fails hasText is left out of the joined text but still
                    // appears in the JSON written below.
                    if (!CommonUtils.hasText(name)) continue;
                    degreeNameList.add(name);
                }
            }
            outlet.setCity(CommonUtils.joinTexts(degreeNameList));
            // One Gson instance serves every toJson call below. A null list is written as the JSON
            // text "null" rather than left unset.
            Gson gson = new Gson();
            outlet.setDistrict(gson.toJson(doctor.getDoctorDegreeList()));
            // Route id and name stay unset when the doctor has no designation.
            DoctorDesignationDTO designation = doctor.getDoctorDesignation();
            if (designation != null) {
                outlet.setRouteId(designation.getId());
                outlet.setRouteName(designation.getName());
            }
            // join the speciality names into a single string
            List<String> specialityNameList = new ArrayList<>();
            List<DoctorSpecialityDTO> doctorSpecialityList = doctor.getDoctorSpecialityList();
            if (CommonUtils.isNotEmpty(doctorSpecialityList)) {
                for (DoctorSpecialityDTO item : doctorSpecialityList) {
                    if (item == null) continue;
                    SpecialityDTO speciality = item.getSpeciality();
                    if (speciality == null) continue;
                    String name = speciality.getName();
                    if (!CommonUtils.hasText(name)) continue;
                    specialityNameList.add(name);
                }
            }
            outlet.setPhone(CommonUtils.joinTexts(specialityNameList));
            outlet.setEmail(gson.toJson(doctor.getDoctorSpecialityList()));
            // join the brand names into a single string
            List<String> brandNameList = new ArrayList<>();
            List<DoctorBrandDTO> doctorBrandList = doctor.getDoctorBrandList();
            if (CommonUtils.isNotEmpty(doctorBrandList)) {
                for (DoctorBrandDTO item : doctorBrandList) {
                    if (item == null) continue;
                    ProductBrandDTO brand = item.getProductBrand();
                    if (brand == null) continue;
                    String name = brand.getName();
                    if (!CommonUtils.hasText(name)) continue;
                    brandNameList.add(name);
                }
            }
            outlet.setOwnerName(CommonUtils.joinTexts(brandNameList));
            outlet.setOwnerPhone(gson.toJson(doctor.getDoctorBrandList()));
            // collect the market ids (including parent markets) and the category names
            List<String> categoryNameList = new ArrayList<>();
            List<DoctorMarketDTO> doctorMarketList = doctor.getDoctorMarketList();
            if (CommonUtils.isNotEmpty(doctorMarketList)) {
                // marketIdList exists only when the market list passes isNotEmpty, so tag is left
                // unset otherwise. tradeName below is set either way, possibly from an empty list.
                List<Long> marketIdList = new ArrayList<>();
                for (DoctorMarketDTO item : doctorMarketList) {
                    if (item == null) continue;
                    MarketDTO market = item.getMarket();
                    if (market != null) {
                        // Each market id is followed by the ids of its parents: a market 5 with
                        // parents [2, 1] adds 5, 2, 1. Two markets that share a parent add that
                        // parent twice, and nothing here removes repeats.
                        marketIdList.add(market.getId());
                        List<MarketDTO> parentList = market.getParentList();
                        if (CommonUtils.isNotEmpty(parentList)) {
                            for (MarketDTO parent : parentList) {
                                if (parent != null) {
                                    marketIdList.add(parent.getId());
                                }
                            }
                        }
                    }
                    // The category is read even when the market is null, so a link that has only a
                    // category still contributes a name.
                    DoctorCategoryDTO category = item.getCategory();
                    if (category != null) {
                        String categoryName = category.getName();
                        if (CommonUtils.hasText(categoryName)) {
                            categoryNameList.add(categoryName);
                        }
                    }
                }
                outlet.setTag(CommonUtils.joinList(marketIdList));
            }
            outlet.setTradeName(CommonUtils.joinTexts(categoryNameList));
            // chamber type and address are taken from the first chamber
            List<ChamberDTO> chamberList = doctor.getChamberList();
            if (CommonUtils.isNotEmpty(chamberList)) {
                // Only index 0 is read. If it is null, later chambers are not tried, and
                // categoryId, categoryName and status stay unset.
                ChamberDTO chamber = chamberList.get(0);
                if (chamber != null) {
                    ChamberTypeDTO chamberType = chamber.getChamberType();
                    if (chamberType != null) {
                        outlet.setCategoryId(chamberType.getId());
                        outlet.setCategoryName(chamberType.getName());
                    }
                    outlet.setStatus(chamber.getAddress());
                }
            }
            // Division, district, thana and union go to photoPath, signature, latitude and
            // longitude. The sub-segment list is kept only as JSON in displayName.
            outlet.setPhotoPath(doctor.getDivision());
            outlet.setSignature(doctor.getDistrict());
            outlet.setLatitude(doctor.getThana());
            outlet.setLongitude(doctor.getUnion());
            outlet.setDisplayName(gson.toJson(doctor.getDoctorSubSegmentList()));
            // The three flags map across: isApproved goes to verified, canEdit to active and
            // canApprove to approved.
            outlet.setVerified(doctor.getIsApproved());
            outlet.setActive(doctor.getCanEdit());
            outlet.setApproved(doctor.getCanApprove());
        }
        return outlet;
    }

    /**
     * Null elements yield null entries, so the output has the same size and order as the input.
     */
    public static List<Outlet> doctorsToEntities(List<DoctorDTO> doctorList) {
        List<Outlet> list = null;
        if (doctorList != null) {
            list = new ArrayList<>();
            for (DoctorDTO item : doctorList) {
                Outlet outlet = doctorToEntity(item);
                list.add(outlet);
            }
        }
        return list;
    }

    /**
     * Follows the same rules as brandsToSelectItems. It returns null unless isNotEmpty accepts the
     * list and skips null links. id and code come from the speciality when present, and parentId
     * from the link.
     */
    public static List<RecordRef> specialitiesToSelectItems(List<DoctorSpecialityDTO> specialityList) {
        List<RecordRef> list = null;
        if (CommonUtils.isNotEmpty(specialityList)) {
            list = new ArrayList<>();
            for (DoctorSpecialityDTO item : specialityList) {
                if (item == null) continue;
                RecordRef p = new RecordRef();
                SpecialityDTO speciality = item.getSpeciality();
                if (speciality != null) {
                    p.setId(speciality.getId());
                    p.setCode(speciality.getName());
                }
                p.setParentId(item.getId());
                list.add(p);

            }
        }
        return list;
    }

    /**
     * Only the id is restored, from regionId; no other setter is called on the new DoctorDTO.
     */
    public static DoctorDTO entityToDoctor(Outlet outlet) {
        DoctorDTO dto = null;
        if (outlet != null) {
            dto = new DoctorDTO();
            dto.setId(outlet.getRegionId());
        }
        return dto;
    }

    /**
     * Builds display text by filling the name_and_code_tv format with the name and then the code,
     * each passed through DialogUtils.getDisplayText, and keys the item on regionId. The raw code
     * is also stored in the item's name, which selectItemToDoctor reads back as the doctor code.
     */
    public static RecordRef entityToSelectItem(Context context, Outlet entity) {
        RecordRef p = null;
        if (entity != null) {
            String text = String.format(context.getString(R.string.name_and_code_tv),
                    DialogUtils.getDisplayText(context, entity.getName()),
                    DialogUtils.getDisplayText(context, entity.getCode()));
            p = new RecordRef(entity.getRegionId(), text);
            p.setName(entity.getCode());
        }
        return p;
    }

    /**
     * Calls entityToSelectItem for each element, so a null Outlet becomes a null item. context
     * must be non-null whenever any element is non-null, since getString is called on it.
     */
    public static List<RecordRef> entitiesToSelectItems(Context context, List<Outlet> entityList) {
        List<RecordRef> list = null;
        if (entityList != null) {
            list = new ArrayList<>();
            for (Outlet item : entityList) {
                RecordRef p = entityToSelectItem(context, item);
                list.add(p);
            }
        }
        return list;
    }

    /**
     * Inverse of entityToSelectItem: the id and code are restored, and the name is cut from the
     * formatted text before its last "(".
     */
    public static DoctorDTO selectItemToDoctor(RecordRef recordRef) {
        DoctorDTO dto = null;
        if (recordRef != null) {
            dto = new DoctorDTO();
            dto.setId(recordRef.getId());
            String code = recordRef.getCode();
            try {
                // Also drops the character just before the last "(". For example, "Ab Cd (X1)" has
                // its last "(" at index 6, so substring(0, 5) gives "Ab Cd". With no "(" the end
                // index is -2, and a null code also fails. Either way the exception is caught and
                // the name stays unset.
                code = code.substring(0, code.lastIndexOf("(") - 1);
                dto.setName(code);
            } catch (Exception e) {
                // The failure is only logged. The DTO is still returned with its id and code but
                // no name.
                e.printStackTrace();
            }
            dto.setCode(recordRef.getName());
        }
        return dto;
    }
}
