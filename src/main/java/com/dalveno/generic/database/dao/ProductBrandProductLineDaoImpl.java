package com.dalveno.generic.database.dao;

import com.dalveno.generic.database.entity.BrandProductLineEntity;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ProductBrandProductLineDaoImpl extends ProductDao2 {
  private final androidx.room.RoomDatabase __db;

  private final androidx.room.EntityInsertionAdapter<BrandProductLineEntity> __insertionAdapterOfBrandProductLineEntity;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProductBrandProductLineDaoImpl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrandProductLineEntity = new androidx.room.EntityInsertionAdapter<BrandProductLineEntity>(__db) {
      @Override
      public String d() {
        // Conflicting rows are overwritten rather than rejected, because of INSERT OR REPLACE.
        return "INSERT OR REPLACE INTO `product_brand_product_lines` (`__id`,`id`,`productBrandId`,`productLineId`,`productLineName`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void g(k.q.a.f stmt, BrandProductLineEntity value) {
        if (value.getLocalId() == null) {
          stmt.x(1);
        } else {
          stmt.P(1, value.getLocalId());
        }
        if (value.getId() == null) {
          stmt.x(2);
        } else {
          stmt.P(2, value.getId());
        }
        if (value.getProductBrandId() == null) {
          stmt.x(3);
        } else {
          stmt.P(3, value.getProductBrandId());
        }
        if (value.getProductLineId() == null) {
          stmt.x(4);
        } else {
          stmt.P(4, value.getProductLineId());
        }
        if (value.getProductLineName() == null) {
          stmt.x(5);
        } else {
          stmt.o(5, value.getProductLineName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String d() {
        // This has no WHERE clause, so it clears every row in the table.
        final String _query = "DELETE FROM product_brand_product_lines";
        return _query;
      }
    };
  }

  @Override
  public void replaceAll(final List<BrandProductLineEntity> brandProductLines) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfBrandProductLineEntity.h(brandProductLines);
      __db.t();
    } finally {
      __db.g();
    }
  }

  @Override
  public void deleteAll() {
    __db.b();
    final k.q.a.f _stmt = __preparedStmtOfDeleteAll.a();
    __db.c();
    try {
      _stmt.s();
      __db.t();
    } finally {
      __db.g();
      // The statement goes back to its owner in finally, after g(), whether or not execution
      // succeeded.
      __preparedStmtOfDeleteAll.f(_stmt);
    }
  }
}
