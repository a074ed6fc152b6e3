/*
 * Groups one Outlet header with a list of ChamberEntity items and a list of Invoice extras. The
 * setters store the given list references without copying them.
 */
package com.dalveno.generic.database.link;

import com.dalveno.generic.database.entity.ChamberEntity;
import com.dalveno.generic.database.entity.Invoice;
import com.dalveno.generic.database.entity.Outlet;

import java.util.List;

public class DetailGroup {

    private Outlet header;
    /**
     * Null until setItems is called; nothing here creates an empty list.
     */
    private List<ChamberEntity> items;
    private List<Invoice> extras;

    public List<ChamberEntity> getItems() {
        return items;
    }

    public Outlet getHeader() {
        return header;
    }

    public List<Invoice> getExtras() {
        return extras;
    }

    public void setItems(List<ChamberEntity> items) {
        this.items = items;
    }

    public void setHeader(Outlet header) {
        this.header = header;
    }

    public void setExtras(List<Invoice> extras) {
        this.extras = extras;
    }
}
