/*
 * Holds one outlet's identity, location, route, owner, category, media and status fields as plain
 * values, each with a getter and setter. Two extra read-only accessors, getCategory and getDegree,
 * return tradeName and city. Those two fields therefore also carry doctor data, and a write to
 * either shows through both names. localId is the only primitive field; the rest are boxed or
 * String and start as null.
 */
package com.dalveno.generic.database.entity;

public class Outlet {
    private String contactTypeName;
    /**
     * localId is a primitive long, so a new Outlet reports 0 rather than null, and getLocalId can
     * never return null.
     */
    private long localId;
    private Long regionId;
    private String tag;
    private String name;
    private String address;
    /**
     * city also backs getDegree, so whatever setCity writes is what getDegree returns.
     */
    private String city;
    private String district;
    private Long routeId;
    private String routeName;
    private String phone;
    private String email;
    private String ownerName;
    private String ownerPhone;
    /**
     * tradeName also backs getCategory, which has no setter of its own.
     */
    private String tradeName;
    private String displayName;
    private String channel;
    private Long categoryId;
    private String categoryName;
    private String status;
    private Long ratingId;
    private String notes;
    private String imageUrl;
    private String photoPath;
    private String signature;
    /**
     * latitude and longitude are Strings, not numbers. Any text, including null or an unparsable
     * value, is stored as given.
     */
    private String latitude;
    private String longitude;
    /**
     * active, approved and verified are boxed Booleans that start as null. Unboxing one in a
     * condition throws NullPointerException until it has been set.
     */
    private Boolean active;
    private Boolean approved;
    private Boolean verified;
    private String code;

    public String getDisplayName() {
        return displayName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public long getLocalId() {
        return localId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    /**
     * Changes the category as well: after setTradeName("Cardiology"), both getTradeName() and
     * getCategory() return "Cardiology".
     */
    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRatingId(Long ratingId) {
        this.ratingId = ratingId;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Also sets the degree: setCity("MBBS") makes getDegree() return "MBBS".
     */
    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    /**
     * routeId and routeName are stored separately, and setting one never updates the other, so
     * they can disagree.
     */
    public void setRouteId(Long routeId) {
        this.routeId = routeId;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTag() {
        return tag;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public Boolean getVerified() {
        return verified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Boolean getApproved() {
        return approved;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public Boolean getActive() {
        return active;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Takes a primitive, so a caller that passes a null Long unboxes it and throws
     * NullPointerException before this method runs.
     */
    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public String getTradeName() {
        return tradeName;
    }

    public String getStatus() {
        return status;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCode() {
        return code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Long getRatingId() {
        return ratingId;
    }

    public String getNotes() {
        return notes;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getSignature() {
        return signature;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public Long getRouteId() {
        return routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public Long getRegionId() {
        return regionId;
    }

    public String getAddress() {
        return address;
    }

    public String getChannel() {
        return channel;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    /** The doctor's category names, kept in tradeName. */
    public String getCategory() {
        // To change the value returned here, call setTradeName.
        return tradeName;
    }

    /**
     * contactTypeName has no alias; only its own getter and setter touch it.
     */
    public String getContactTypeName() {
        return contactTypeName;
    }

    public void setContactTypeName(String contactTypeName) {
        this.contactTypeName = contactTypeName;
    }

    /** The doctor's degree names, kept in city. */
    public String getDegree() {
        return city;
    }
}
