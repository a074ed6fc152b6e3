/*
 * Holds one distribution route: a local id, a server id, a name, a code and the salesCenterId that
 * DistributionRouteDaoImpl filters on. All fields are boxed or String and may be null.
 */
package com.dalveno.generic.database.entity;

public class DistributionRoute {
    /**
     * DistributionRouteDaoImpl stores localId in the __id column and serverId in the id column.
     */
    private Long localId;
    private Long serverId;
    private String name;
    private String code;
    private Long salesCenterId;

    public String getCode() {
        return code;
    }

    public Long getServerId() {
        return serverId;
    }

    public String getName() {
        return name;
    }

    public Long getSalesCenterId() {
        return salesCenterId;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSalesCenterId(Long salesCenterId) {
        this.salesCenterId = salesCenterId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }
}
