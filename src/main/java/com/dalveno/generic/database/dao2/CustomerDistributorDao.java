/*
 * Keeps a local copy of the distributors linked to each customer in the customer_distributor
 * table, one row per customer–distributor link with the distributor's fields copied into it.
 * insertCustomerDistributors flattens the links of a list of customers into rows. findDistributor
 * and findCustomerDistributors rebuild DistributorDTO objects from those rows, by distributor id
 * or by customer id. Because a distributor is copied once for each customer that links to it, the
 * same distributor can fill several rows.
 */
package com.dalveno.generic.database.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalveno.generic.database.BaseSqliteDao;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerDistributorDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorTypeDTO;
import com.dalveno.generic.dto.OrganizationDTO;

import java.util.ArrayList;
import java.util.List;

public class CustomerDistributorDao extends BaseSqliteDao {

	public CustomerDistributorDao(Context context) {
		super(context);
	}

	public void clearCustomerDistributors() {
		super.deleteAllFrom("customer_distributor");
	}

	/**
	 * Stores a row for each distributor of each customer, with the columns the find methods read.
	 */
	public void insertCustomerDistributors(List<CustomerDTO> customers) {
		// Customers with no link list, and links with no distributor, add no row. The row id is
		// the link's id, while the distributor's id goes in distributor_id. Organization and
		// distributor type are stored as ids only, or null when absent.
		List<ContentValues> rows = new ArrayList<>();
		for (CustomerDTO customer : customers) {
			if (customer.getCustomerDistributorList() == null) continue;
			for (CustomerDistributorDTO link : customer.getCustomerDistributorList()) {
				DistributorDTO distributor = link.getDistributor();
				if (distributor == null) continue;
				ContentValues cv = new ContentValues();
				cv.put("id", link.getId());
				cv.put("customer_id", customer.getId());
				cv.put("distributor_id", distributor.getId());
				cv.put("name", distributor.getName());
				cv.put("code", distributor.getCode());
				cv.put("owner_name", distributor.getOwnerName());
				cv.put("address", distributor.getAddress());
				cv.put("phone", distributor.getPhone());
				cv.put("mobile", distributor.getMobile());
				cv.put("email", distributor.getEmail());
				cv.put("active", distributor.getActive());
				cv.put("deleted", distributor.getDeleted());
				cv.put("latitude", distributor.getLatitude());
				cv.put("longitude", distributor.getLongitude());
				cv.put("organization_id", distributor.getOrganization() != null ? distributor.getOrganization().getId() : null);
				cv.put("distributor_type_id", distributor.getDistributorType() != null ? distributor.getDistributorType().getId() : null);
				cv.put("check_credit", distributor.getCheckCredit());
				cv.put("balance", distributor.getBalance());
				cv.put("credit_limit", distributor.getCreditLimit());
				rows.add(cv);
			}
		}
		insertAll("customer_distributor", rows);
	}

	/**
	 * Returns null for a null id or when no row matches. One distributor can appear under several
	 * customers; the loop rebuilds each matching row and keeps the last. On a read failure the
	 * error is printed and the last DTO built, or null, is returned.
	 */
	public DistributorDTO findDistributor(Long distributorId) {
		DistributorDTO dto = null;
		if (distributorId == null)
			return null;
		SQLiteDatabase wdb = getWritableDb();
		Cursor cursor = wdb.query("customer_distributor", null,
				"distributor_id=?", new String[] { distributorId + "" }, null,
				null, null, null);
		try {
			while (cursor.moveToNext()) {
				dto = new DistributorDTO();
				// The DTO id comes from distributor_id, not from the row's own id column, which
				// holds the link id.
				dto.setId(cursor.getLong(cursor.getColumnIndex("distributor_id")));
				dto.setName(cursor.getString(cursor.getColumnIndex("name")));
				dto.setCode(cursor.getString(cursor.getColumnIndex("code")));
				dto.setOwnerName(cursor.getString(cursor.getColumnIndex("owner_name")));
				dto.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				dto.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
				dto.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
				dto.setEmail(cursor.getString(cursor.getColumnIndex("email")));
				// active, deleted and check_credit are read through the inherited boolean helper;
				// the other fields use the cursor's typed getters by column name.
				dto.setActive(getBooleanFromCursor(cursor, "active"));
				dto.setDeleted(getBooleanFromCursor(cursor, "deleted"));
				dto.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
				dto.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));

				// Organization and distributor type are always set as new objects holding only the
				// stored id, even for rows written with a null id.
				OrganizationDTO organizationDto = new OrganizationDTO();
				organizationDto.setId(cursor.getLong(cursor.getColumnIndex("organization_id")));
				dto.setOrganization(organizationDto);

				DistributorTypeDTO distributorTypeDto = new DistributorTypeDTO();
				distributorTypeDto.setId(cursor.getLong(cursor.getColumnIndex("distributor_type_id")));
				dto.setDistributorType(distributorTypeDto);

				dto.setCheckCredit(getBooleanFromCursor(cursor, "check_credit"));
				dto.setBalance(cursor.getDouble(cursor.getColumnIndex("balance")));
				dto.setCreditLimit(cursor.getDouble(cursor.getColumnIndex("credit_limit")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			wdb.close();
		}
		return dto;
	}

	/**
	 * Returns the distributors of one customer, one per stored link row, in query order. The list
	 * is empty for a null customer or id or when nothing matches; on a read failure the error is
	 * printed and the distributors read so far are returned.
	 */
	public List<DistributorDTO> findCustomerDistributors(CustomerDTO customerDto) {
		List<DistributorDTO> dtoList = new ArrayList<>();
		if (customerDto == null || customerDto.getId() == null) {
			return dtoList;
		}
		SQLiteDatabase wdb = getWritableDb();
		Cursor cursor = wdb.query("customer_distributor", null,
				"customer_id=?", new String[] { customerDto.getId() + "" }, null, null,
				null, null);
		try {
			while (cursor.moveToNext()) {
				DistributorDTO dto = new DistributorDTO();

				// Same field mapping as findDistributor; a column added to one reader must also be
				// added to the other and to insertCustomerDistributors.
				dto.setId(cursor.getLong(cursor.getColumnIndex("distributor_id")));
				dto.setName(cursor.getString(cursor.getColumnIndex("name")));
				dto.setCode(cursor.getString(cursor.getColumnIndex("code")));
				dto.setOwnerName(cursor.getString(cursor.getColumnIndex("owner_name")));
				dto.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				dto.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
				dto.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
				dto.setEmail(cursor.getString(cursor.getColumnIndex("email")));
				dto.setActive(getBooleanFromCursor(cursor, "active"));
				dto.setDeleted(getBooleanFromCursor(cursor, "deleted"));
				dto.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
				dto.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));

				OrganizationDTO organizationDto = new OrganizationDTO();
				organizationDto.setId(cursor.getLong(cursor.getColumnIndex("organization_id")));
				dto.setOrganization(organizationDto);

				DistributorTypeDTO distributorTypeDto = new DistributorTypeDTO();
				distributorTypeDto.setId(cursor.getLong(cursor.getColumnIndex("distributor_type_id")));
				dto.setDistributorType(distributorTypeDto);

				dto.setCheckCredit(getBooleanFromCursor(cursor, "check_credit"));
				dto.setBalance(cursor.getDouble(cursor.getColumnIndex("balance")));
				dto.setCreditLimit(cursor.getDouble(cursor.getColumnIndex("credit_limit")));

				dtoList.add(dto);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			wdb.close();
		}
		return dtoList;
	}

}
