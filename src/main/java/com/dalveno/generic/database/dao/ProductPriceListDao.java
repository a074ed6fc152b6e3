/*
 * An abstract writer for VisitPlan lists: clear, insertAll, and replaceAll, which runs clear and
 * then insertAll.
 */
package com.dalveno.generic.database.dao;

import com.dalveno.generic.database.entity.VisitPlan;

import java.util.List;

public abstract class ProductPriceListDao {
  public abstract void clear();

  public abstract void insertAll(List<VisitPlan> list);

  public void replaceAll(List<VisitPlan> list) {
    clear();
    insertAll(list);
  }
}
