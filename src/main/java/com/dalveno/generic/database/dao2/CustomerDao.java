/*
 * Stores customers in the customer table and reads them back as CustomerDTO objects.
 * toContentValues flattens a DTO into one row, keeping only the ids of the customer type and
 * organization and packing the market list into three joined list columns. readCustomer reverses
 * this from the current row of the inherited cursor field. findCustomer and findAllCustomers set
 * that field with a query before each readCustomer call. Each query or update opens its own
 * database handle and closes it, along with any cursor, before returning.
 */
package com.dalveno.generic.database.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalveno.generic.database.BaseSqliteDao;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerTypeDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.OrganizationDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerDao extends BaseSqliteDao {

	public CustomerDao(Context context) {
		super(context);
	}

	/**
	 * Returns null for a null DTO. The customer type and organization columns are put only when
	 * those objects are set, so a DTO without them leaves the columns out of the row rather than
	 * writing null.
	 */
	private ContentValues toContentValues(CustomerDTO dto) {
		if (dto == null)
			return null;
		ContentValues values = new ContentValues();
		values.put("id", dto.getId());
		values.put("name", dto.getCustomerName());
		values.put("code", dto.getCustomerCode());
		values.put("image", dto.getImage());
		values.put("mobile", dto.getMobile());
		values.put("owner_name", dto.getOwnerName());
		values.put("owner_phone", dto.getOwnerPhone());
		values.put("customer_phone", dto.getCustomerPhone());
		values.put("latitude", dto.getLatitude());
		values.put("longitude", dto.getLongitude());
		values.put("balance", dto.getBalance());
		values.put("address", dto.getAddress());
		values.put("due", dto.getDue());
		values.put("credit_limit", dto.getCreditLimit());
		if (dto.getCustomerType() != null) {
			values.put("customer_type", dto.getCustomerType().getId());
		}
		if (dto.getOrganization() != null) {
			values.put("organization_id", dto.getOrganization().getId());
		}

		// market
		List<MarketDTO> marketDtoList = dto.getMarketList();
		// Example: markets A (level L1), B (no level) and C (level L2) give ids [A, C], names [A,
		// C] and level names [L1, L2].
		if (CommonUtils.isNotEmpty(marketDtoList)) {
			List<Long> marketIdList = new ArrayList<>();
			List<String> marketNameList = new ArrayList<>();
			List<String> marketLevelNameList = new ArrayList<>();
			// A market without a level is left out of all three lists, so the lists match by
			// position.
			for (MarketDTO marketDto : marketDtoList) {
				if (marketDto != null && marketDto.getMarketLevel() != null) {
					marketIdList.add(marketDto.getId());
					marketNameList.add(marketDto.getName());
					if (marketDto.getMarketLevel() != null) {
						marketLevelNameList.add(marketDto.getMarketLevel()
								.getName());
					}
				}
			}
			// Each list column is written only when non-empty. If every market entry is null or
			// lacks a level, no market column is written.
			if (CommonUtils.isNotEmpty(marketIdList)) {
				values.put("market_id_list", joinList(marketIdList));
			}
			if (CommonUtils.isNotEmpty(marketNameList)) {
				values.put("market_name_list", joinList(marketNameList));
			}
			if (CommonUtils.isNotEmpty(marketLevelNameList)) {
				values.put("market_level_name_list",
						joinList(marketLevelNameList));
			}
		}

		values.put("current_month_invoiced_amount",dto.getCurrentMonthInvoicedAmount());
		values.put("current_month_payment_amount",dto.getCurrentMonthPaymentAmount());

		return values;
	}

	/**
	 * Builds a DTO from the row the cursor field is positioned on; when that field is null it
	 * returns an empty DTO, not null. Customer type and organization are always set as new objects
	 * holding only the stored id.
	 */
	private CustomerDTO readCustomer() {
		CustomerDTO dto = new CustomerDTO();
		if (cursor != null) {
			dto.setId(getLong("id"));
			dto.setCustomerName(getString("name"));
			dto.setCustomerCode(getString("code"));
			dto.setImage(getString("image"));
			dto.setMobile(getString("mobile"));
			dto.setOwnerName(getString("owner_name"));
			dto.setOwnerPhone(getString("owner_phone"));
			dto.setCustomerPhone(getString("customer_phone"));
			dto.setLatitude(getDouble("latitude"));
			dto.setLongitude(getDouble("longitude"));
			dto.setBalance(getDouble("balance"));
			dto.setAddress(getString("address"));
			dto.setDue(getDouble("due"));
			dto.setCreditLimit(getDouble("credit_limit"));

			CustomerTypeDTO customerTypeDto = new CustomerTypeDTO();
			customerTypeDto.setId(getLong("customer_type"));
			dto.setCustomerType(customerTypeDto);

			OrganizationDTO organizationDto = new OrganizationDTO();
			organizationDto.setId(getLong("organization_id"));
			dto.setOrganization(organizationDto);

			Long[] marketIdArr = getLongArray("market_id_list");
			String[] marketNameArr = getStringArray("market_name_list");
			String[] marketLevelNameArr = getStringArray("market_level_name_list");
			// The three joined columns are split back into arrays and paired by index, and an
			// entry is kept only when its id, name and level name are all present at that index.
			// The rebuilt market level holds only its name. When the id array is null the market
			// list is left unset.
			if(marketIdArr != null) {
				List<MarketDTO> marketDtoList = new ArrayList<>();
				for(int i = 0; i < marketIdArr.length; i ++) {
					if(marketIdArr[i] != null && marketNameArr[i] != null && marketLevelNameArr != null
							&& i < marketLevelNameArr.length && marketLevelNameArr[i] != null) {
						MarketDTO marketDto = new MarketDTO();
						marketDto.setId(marketIdArr[i]);
						marketDto.setName(marketNameArr[i]);
						MarketLevelDTO marketLevelDto = new MarketLevelDTO();
						marketLevelDto.setName(marketLevelNameArr[i]);
						marketDto.setMarketLevel(marketLevelDto);
						marketDtoList.add(marketDto);
					}
				}
				dto.setMarketList(marketDtoList);
			}

			dto.setCurrentMonthInvoicedAmount(getDouble("current_month_invoiced_amount"));
			dto.setCurrentMonthPaymentAmount(getDouble("current_month_payment_amount"));
		}
		return dto;
	}

	/**
	 * Stores the customers, replacing rows with the same id.
	 */
	public void insertCustomers(List<CustomerDTO> dtoList) {
		// Each DTO becomes one row through toContentValues, in list order, and the whole batch is
		// passed to insertAll in one call.
		List<ContentValues> rows = new ArrayList<>();
		for (CustomerDTO dto : dtoList) {
			rows.add(toContentValues(dto));
		}
		insertAll("customer", rows);
	}

	public void clearCustomers() {
		super.deleteAllFrom("customer");
	}

	/**
	 * Returns null for a null id. If several rows match, the last one read wins; on a read failure
	 * the error is printed and whatever was read so far, possibly null, is returned.
	 */
	public CustomerDTO findCustomer(Long customerId) {
		CustomerDTO dto = null;
		if (customerId == null)
			return null;
		SQLiteDatabase wdb = getWritableDb();
		cursor = wdb.query("customer", null, "id=?",
				new String[] { customerId + "" }, null, null, null);
		try {
			while (cursor.moveToNext()) {
				dto = readCustomer();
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
	 * Returns every customer row in query order, or an empty list for an empty table; on a read
	 * failure the error is printed and the customers read before it are returned.
	 */
	public List<CustomerDTO> findAllCustomers() {
		List<CustomerDTO> dtoList = new ArrayList<>();
		SQLiteDatabase wdb = getWritableDb();
		cursor = wdb.query("customer", null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				dtoList.add(readCustomer());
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

	/**
	 * Inside a transaction, rewrites the columns that toContentValues produces, including id, on
	 * the row whose id matches the DTO, and returns the number of rows changed; 0 for a null DTO.
	 * Columns the DTO leaves out, such as an absent customer type, keep their stored values.
	 */
	public int updateCustomer(CustomerDTO dto) {
		int updated = 0;
		if (dto == null)
			return updated;
		SQLiteDatabase wdb = getWritableDb();
		try {
			wdb.beginTransaction();
			ContentValues values = this.toContentValues(dto);
			if (values != null) {
				updated = wdb.update("customer", values, "id=?",
						new String[] { dto.getId() + "" });
			}
			wdb.setTransactionSuccessful();
			wdb.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// On success endTransaction already ran in the try block; this ends a transaction left
			// open when an exception skipped it, which rolls the update back if
			// setTransactionSuccessful had not been reached.
			if (wdb.inTransaction()) {
				wdb.endTransaction();
			}
			wdb.close();
		}
		return updated;
	}

}
