/*
 * Declares Room writes for product_brand_product_lines: a bulk insert with overwrite on key
 * conflict, and a full-table delete.
 */
package com.dalveno.generic.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalveno.generic.database.entity.BrandProductLineEntity;

import java.util.List;

@Dao
public abstract class ProductBrandProductLineDao {

  /**
   * Only inserts. Rows absent from records remain, and rows sharing a key with a record are
   * overwritten.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract void replaceAll(List<BrandProductLineEntity> records);

  @Query("DELETE FROM product_brand_product_lines")
  public abstract void deleteAll();

}
