/*
 * Stores distributor records in the distributor table and reads them back as DistributorDTO
 * objects. toContentValues flattens a DTO into a row, keeping only the ids of its organization and
 * distributor type; both insertDistributors and updateDistributor use it. readDistributor does the
 * reverse from the inherited cursor field, which listDistributors and findById each open, walk and
 * close. Every reading or writing method closes the database in its finally block, so no
 * connection is held between calls.
 */
package com.dalveno.generic.database.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalveno.generic.database.BaseSqliteDao;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorTypeDTO;
import com.dalveno.generic.dto.OrganizationDTO;

import java.util.ArrayList;
import java.util.List;

public class DistributorDao extends BaseSqliteDao {

    public DistributorDao(Context context) {
        super(context);
    }

    public void clear() {
        super.deleteAllFrom("distributor");
    }

    /**
     * Stores the distributors, replacing rows with the same id.
     */
    public void insertDistributors(List<DistributorDTO> distributors) {
        List<ContentValues> rows = new ArrayList<>();
        for (DistributorDTO distributor : distributors) {
            // toContentValues returns null only for a null entry, so a null distributor in the
            // list puts a null row into the batch.
            rows.add(toContentValues(distributor));
        }
        insertAll("distributor", rows);
    }

    /**
     * Builds one row from a distributor, using the same column names readDistributor reads. It
     * returns null for a null distributor, and updateDistributor checks for that.
     */
    private ContentValues toContentValues(DistributorDTO distributor) {
        if (distributor == null) return null;
        ContentValues cv = new ContentValues();
        cv.put("id", distributor.getId());
        cv.put("name", distributor.getName());
        cv.put("code", distributor.getCode());
        cv.put("image", distributor.getImage());
        cv.put("owner_name", distributor.getOwnerName());
        cv.put("address", distributor.getAddress());
        cv.put("phone", distributor.getPhone());
        cv.put("mobile", distributor.getMobile());
        cv.put("email", distributor.getEmail());
        cv.put("active", distributor.getActive());
        cv.put("deleted", distributor.getDeleted());
        cv.put("latitude", distributor.getLatitude());
        cv.put("longitude", distributor.getLongitude());

        // Organization and distributor type are stored only by id. When either is absent its
        // column is left out of the values, so an update keeps whatever id the row already had.
        if (distributor.getOrganization() != null) {
            cv.put("organization_id", distributor.getOrganization().getId());
        }
        if (distributor.getDistributorType() != null) {
            cv.put(
                    "distributor_type_id",
                    distributor.getDistributorType().getId()
            );
        }
        cv.put("check_credit", distributor.getCheckCredit());
        cv.put("balance", distributor.getBalance());
        cv.put("credit_limit", distributor.getCreditLimit());
        cv.put("due", distributor.getDue());
        cv.put(
                "current_month_invoiced_amount",
                distributor.getCurrentMonthInvoicedAmount()
        );
        cv.put(
                "current_month_payment_amount",
                distributor.getCurrentMonthPaymentAmount()
        );
        cv.put(
                "previous_month_invoiced_amount",
                distributor.getPreviousMonthInvoicedAmount()
        );
        cv.put(
                "previous_month_payment_amount",
                distributor.getPreviousMonthPaymentAmount()
        );

        return cv;
    }

    /**
     * Rebuilds a distributor from the current row of the inherited cursor. The organization and
     * distributor type come back as new objects holding only their id, not the other fields they
     * had when stored.
     */
    private DistributorDTO readDistributor() {
        DistributorDTO distributor = new DistributorDTO();
        if (cursor != null) {
            distributor.setId(getLong("id"));
            distributor.setName(getString("name"));
            distributor.setCode(getString("code"));
            distributor.setImage(getString("image"));
            distributor.setOwnerName(getString("owner_name"));
            distributor.setAddress(getString("address"));
            distributor.setPhone(getString("phone"));
            distributor.setMobile(getString("mobile"));
            distributor.setEmail(getString("email"));
            distributor.setActive(getBoolean("active"));
            distributor.setDeleted(getBoolean("deleted"));
            distributor.setLatitude(getDouble("latitude"));
            distributor.setLongitude(getDouble("longitude"));

            // An OrganizationDTO is attached for every row, even one stored without an
            // organization, so callers always get a non-null organization object.
            OrganizationDTO organization = new OrganizationDTO();
            organization.setId(getLong("organization_id"));
            distributor.setOrganization(organization);

            DistributorTypeDTO distributorType = new DistributorTypeDTO();
            distributorType.setId(getLong("distributor_type_id"));
            distributor.setDistributorType(distributorType);

            distributor.setCheckCredit(getBoolean("check_credit"));
            distributor.setBalance(getDouble("balance"));
            distributor.setCreditLimit(getDouble("credit_limit"));
            distributor.setDue(getDouble("due"));
            distributor.setCurrentMonthInvoicedAmount(
                    getDouble("current_month_invoiced_amount")
            );
            distributor.setCurrentMonthPaymentAmount(
                    getDouble("current_month_payment_amount")
            );
            distributor.setPreviousMonthInvoicedAmount(
                    getDouble("previous_month_invoiced_amount")
            );
            distributor.setPreviousMonthPaymentAmount(
                    getDouble("previous_month_payment_amount")
            );
        }
        return distributor;
    }

    public List<DistributorDTO> listDistributors() {
        List<DistributorDTO> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDb();
        // Reads every row of the table in the order the query returns them. An empty table gives
        // an empty list.
        cursor = db.query("distributor", null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                DistributorDTO distributor = readDistributor();
                list.add(distributor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return list;
    }

    /**
     * Returns null for a null id or when no row matches. The loop keeps the last row read, so if
     * several rows matched, the last one would win.
     */
    public DistributorDTO findById(Long distributorId) {
        if (distributorId == null) return null;
        DistributorDTO distributor = null;
        SQLiteDatabase db = getWritableDb();
        String selection = "id=?";
        // The id is passed as a bound argument built by string concatenation; for example, 42
        // becomes "42".
        String[] selectionArgs = {"" + distributorId};
        cursor = db.query("distributor", null, selection, selectionArgs, null, null, null);
        try {
            while (cursor.moveToNext()) {
                distributor = readDistributor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return distributor;
    }

    /**
     * Rewrites every mapped column of the row whose id equals distributor.getId(). Returns how
     * many rows changed, or 0 when the distributor is null or no row matches.
     */
    public int updateDistributor(DistributorDTO distributor) {
        if (distributor == null) return 0;
        int rowCount = 0;
        SQLiteDatabase db = getWritableDb();
        try {
            // If the update throws, setTransactionSuccessful is never reached. endTransaction in
            // the finally block then rolls the change back, and 0 is returned.
            db.beginTransaction();
            ContentValues cv = toContentValues(distributor);
            if (cv != null) {
                String where = "id=?";
                String[] whereArgs = new String[]{"" + distributor.getId()};
                rowCount = db.update("distributor", cv, where, whereArgs);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // End and close failures are caught here so that rowCount is still returned.
            try {
                try {
                    // inTransaction guards against ending a transaction that never started, for
                    // example when beginTransaction itself threw.
                    if (db.inTransaction()) db.endTransaction();
                } finally {
                    // The inner finally closes the database even if endTransaction throws.
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rowCount;
    }
}
