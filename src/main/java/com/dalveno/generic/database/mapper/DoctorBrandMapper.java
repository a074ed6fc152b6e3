/*
 * Flattens each doctor's brand links into Shipment rows, one for each link that has a product
 * brand. doctorsToBrandEntities joins the per-doctor lists in input order and returns an empty
 * list, never null, when the input is null.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.Shipment;
import com.dalveno.generic.dto.DoctorBrandDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class DoctorBrandMapper {
    public static List<Shipment> doctorToBrandEntities(DoctorDTO doctor) {
        List<Shipment> list = new ArrayList<>();
        if (doctor != null) {
            List<DoctorBrandDTO> doctorBrandList = doctor.getDoctorBrandList();
            if (CommonUtils.isNotEmpty(doctorBrandList)) {
                for (DoctorBrandDTO doctorBrand : doctorBrandList) {
                    ProductBrandDTO brand = doctorBrand.getProductBrand();
                    // Links without a brand are dropped here, while brandsToSelectItems in
                    // DoctorMapper keeps them.
                    if (brand == null) continue;
                    Shipment shipment = new Shipment();
                    // warehouseId keeps the link id and vehicleId the doctor id; driverId and
                    // trackingNumber keep the brand id and name.
                    shipment.setWarehouseId(doctorBrand.getId());
                    shipment.setVehicleId(doctor.getId());
                    shipment.setDriverId(brand.getId());
                    shipment.setTrackingNumber(brand.getName());
                    list.add(shipment);
                }
            }
        }
        return list;
    }

    public static List<Shipment> doctorsToBrandEntities(List<DoctorDTO> doctorList) {
        List<Shipment> list = new ArrayList<>();
        if (doctorList != null) {
            for (DoctorDTO doctor : doctorList) {
                list.addAll(doctorToBrandEntities(doctor));
            }
        }
        return list;
    }
}
