/*
 * Holds one shipment: warehouse, vehicle and driver ids, a tracking number and a local id, with
 * getters for all five.
 */
package com.dalveno.generic.database.entity;

public class Shipment {
    private Long localId;
    private Long warehouseId;
    private Long vehicleId;
    private Long driverId;
    /**
     * trackingNumber is a String with no format check, so any value, including null or empty, is
     * stored as given.
     */
    private String trackingNumber;

    public Long getVehicleId() {
        return vehicleId;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }

    public Long getDriverId() {
        return driverId;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setVehicleId(Long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }
}
