/*
 * Implements AppDatabase over an SQLite file of flat tables, each keyed by an autoincrement `__id`
 * and holding mostly nullable INTEGER, TEXT and REAL columns, and hands out one lazily built DAO
 * object per accessor. createOpenHelper builds a RoomOpenHelper delegate and passes it to the
 * configured SupportSQLiteOpenHelper factory. That delegate creates every table on a new file,
 * drops them on destructive migration, compares each live table with an expected TableInfo, and on
 * open records the handle and starts invalidation tracking before user callbacks run.
 * createInvalidationTracker registers the same tables so observers hear of writes, and
 * clearAllTables deletes their rows in one transaction. The table list is repeated in
 * clearAllTables, createInvalidationTracker, createAllTables, dropAllTables and onValidateSchema,
 * so a table added to or renamed in one place needs the same change in all five.
 */
package com.dalveno.generic.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dalveno.generic.database.dao.AccompanyWithUserRolesDao;
import com.dalveno.generic.database.dao.AccompanyWithUserRolesDaoImpl;
import com.dalveno.generic.database.dao.AllowedPromotionTypeDao;
import com.dalveno.generic.database.dao.AllowedPromotionTypeDaoImpl;
import com.dalveno.generic.database.dao.AreaDao;
import com.dalveno.generic.database.dao.AttachmentDao;
import com.dalveno.generic.database.dao.BaseDao;
import com.dalveno.generic.database.dao.BranchDao;
import com.dalveno.generic.database.dao.CampaignDao;
import com.dalveno.generic.database.dao.ChamberDao;
import com.dalveno.generic.database.dao.ChamberTypeDaoImpl;
import com.dalveno.generic.database.dao.ChemistDaoImpl;
import com.dalveno.generic.database.dao.ChemistMarketDao;
import com.dalveno.generic.database.dao.ChemistMarketDaoImpl;
import com.dalveno.generic.database.dao.ChemistProductLineDaoImpl;
import com.dalveno.generic.database.dao.ChemistSubSegmentDaoImpl;
import com.dalveno.generic.database.dao.ChemistTypeDao;
import com.dalveno.generic.database.dao.ChemistTypeDaoImpl;
import com.dalveno.generic.database.dao.CompetitorDao;
import com.dalveno.generic.database.dao.CompetitorProductDaoImpl;
import com.dalveno.generic.database.dao.ContactTypeDao;
import com.dalveno.generic.database.dao.DailyShiftDao;
import com.dalveno.generic.database.dao.DailyShiftDaoImpl;
import com.dalveno.generic.database.dao.DegreeDao;
import com.dalveno.generic.database.dao.DegreeDaoImpl;
import com.dalveno.generic.database.dao.DesignationDao;
import com.dalveno.generic.database.dao.DoctorCategoryDao;
import com.dalveno.generic.database.dao.DoctorCategoryDaoImpl;
import com.dalveno.generic.database.dao.DoctorChemistDao;
import com.dalveno.generic.database.dao.DoctorDao;
import com.dalveno.generic.database.dao.DoctorDaoImpl;
import com.dalveno.generic.database.dao.ChamberTypeDao;
import com.dalveno.generic.database.dao.DoctorImageTypeDaoImpl;
import com.dalveno.generic.database.dao.DoctorMarketDaoImpl;
import com.dalveno.generic.database.dao.DoctorProductBrandDao;
import com.dalveno.generic.database.dao.DoctorProductBrandDaoImpl;
import com.dalveno.generic.database.dao.DoctorSegmentDao;
import com.dalveno.generic.database.dao.DoctorSubSegmentDaoImpl;
import com.dalveno.generic.database.dao.DoctorVisitDao;
import com.dalveno.generic.database.dao.DoctorVisitDaoImpl;
import com.dalveno.generic.database.dao.DoctorVisitTypeDao;
import com.dalveno.generic.database.dao.DoctorVisitTypeDaoImpl;
import com.dalveno.generic.database.dao.DualKeyedEntityDao;
import com.dalveno.generic.database.dao.EntityDao;
import com.dalveno.generic.database.dao.TourTypeDao;
import com.dalveno.generic.database.dao.EntityListDao;
import com.dalveno.generic.database.dao.ExpenseFieldDaoImpl;
import com.dalveno.generic.database.dao.ExpenseTypeDao;
import com.dalveno.generic.database.dao.ExpenseTypeDaoImpl;
import com.dalveno.generic.database.dao.FilteredItemDao;
import com.dalveno.generic.database.dao.IdListEntityDao;
import com.dalveno.generic.database.dao.InstituteDao;
import com.dalveno.generic.database.dao.InstituteDepartmentDao;
import com.dalveno.generic.database.dao.InstituteDepartmentDaoImpl;
import com.dalveno.generic.database.dao.KeyedEntityDao;
import com.dalveno.generic.database.dao.MarketDao;
import com.dalveno.generic.database.dao.MarketDaoImpl;
import com.dalveno.generic.database.dao.MasterListDao;
import com.dalveno.generic.database.dao.OrderDao;
import com.dalveno.generic.database.dao.PrescriptionDaoImpl;
import com.dalveno.generic.database.dao.PrescriptionTypeDao;
import com.dalveno.generic.database.dao.PrescriptionTypeDaoImpl;
import com.dalveno.generic.database.dao.ProductBrandDao;
import com.dalveno.generic.database.dao.ProductBrandDaoImpl;
import com.dalveno.generic.database.dao.ProductBrandProductLineDaoImpl;
import com.dalveno.generic.database.dao.ProductDao;
import com.dalveno.generic.database.dao.ProductBrandProductLineDao;
import com.dalveno.generic.database.dao.ProductDao3;
import com.dalveno.generic.database.dao.ProductDaoImpl;
import com.dalveno.generic.database.dao.ProductLineDao;
import com.dalveno.generic.database.dao.ProductPriceListDao;
import com.dalveno.generic.database.dao.ProductPriceListDao2;
import com.dalveno.generic.database.dao.ProductPriceListDaoImpl;
import com.dalveno.generic.database.dao.ProductPriceListProductDaoImpl;
import com.dalveno.generic.database.dao.RecordDao;
import com.dalveno.generic.database.dao.ReferenceItemDao;
import com.dalveno.generic.database.dao.SalesCenterDao;
import com.dalveno.generic.database.dao.SalesTargetDao;
import com.dalveno.generic.database.dao.SegmentDao;
import com.dalveno.generic.database.dao.SiteDaoImpl;
import com.dalveno.generic.database.dao.SiteMarketDao_Impl;
import com.dalveno.generic.database.dao.SiteOwnerDao;
import com.dalveno.generic.database.dao.SiteOwnerTypeDao;
import com.dalveno.generic.database.dao.SiteOwnerTypeDaoImpl;
import com.dalveno.generic.database.dao.SiteProductLineDao;
import com.dalveno.generic.database.dao.SiteTypeDaoImpl;
import com.dalveno.generic.database.dao.SpecialityDao;
import com.dalveno.generic.database.dao.SpecialityDao2;
import com.dalveno.generic.database.dao.SpecialityDaoImpl;
import com.dalveno.generic.database.dao.SubSegmentDao;
import com.dalveno.generic.database.dao.SubSegmentDaoImpl;
import com.dalveno.generic.database.dao.SurveyDaoImpl;
import com.dalveno.generic.database.dao.SurveyTypeDao;
import com.dalveno.generic.database.dao.SurveyTypeDaoImpl;
import com.dalveno.generic.database.dao.TerritoryDao;
import com.dalveno.generic.database.dao.TourDao;
import com.dalveno.generic.database.dao.TourPurposeDao;
import com.dalveno.generic.database.dao.TourPurposeDaoImpl;
import com.dalveno.generic.database.dao.TourTypeDaoImpl;
import com.dalveno.generic.database.dao.TransportDao;
import com.dalveno.generic.database.dao.UserDaoImpl;
import com.dalveno.generic.database.dao.UserRoleDaoImpl;
import com.dalveno.generic.database.dao.UserRoleDao_Impl;
import com.dalveno.generic.database.dao.VisitDao;
import com.dalveno.generic.database.dao.PrescriptionDao;
import com.dalveno.generic.database.dao.VisitTypeDao_Impl;
import com.dalveno.generic.database.dao.VisitTypeFieldDao;
import com.dalveno.generic.database.dao.VisitTypeFieldDaoImpl;
import com.dalveno.generic.database.entity.DistributionRouteDao;
import com.dalveno.generic.database.entity.DistributionRouteDaoImpl;


import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Each DAO accessor fills its own volatile field under a lock on this object, and no code here
 * resets a filled field, so a DAO built once serves this database object for its whole life,
 * including across clearAllTables.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Filled only by dailyShiftDao(). volatile lets the unlocked fast-path read in the getter see a
   * fully constructed object once another thread has published it under the lock.
   */
  private volatile DailyShiftDao _dailyShiftDao;

  private volatile MarketDao _marketDao;

  /**
   * Filled only by productBrandDao(), which stores a ProductBrandDaoImpl here on first use.
   */
  private volatile ProductBrandDao _productBrandDao;

  /**
   * Filled only by brandProductLineDao(), not by a method named after the field, which stores a
   * ProductBrandProductLineDaoImpl here.
   */
  private volatile ProductBrandProductLineDao _productLineDao;

  /**
   * Filled only by productDao(), which stores a ProductDaoImpl here and returns it typed as
   * ProductDao3.
   */
  private volatile ProductDao3 _productDao;

  private volatile ProductPriceListDao _productPriceListDao;

  /**
   * Filled only by productPriceDao(), which stores a ProductPriceListProductDaoImpl here and
   * returns it typed as DualKeyedEntityDao.
   */
  private volatile DualKeyedEntityDao _productPriceListProductDao;

  /**
   * Filled only by doctorDao(), which stores a DoctorDaoImpl here and returns it typed as BaseDao.
   */
  private volatile BaseDao _doctorDao;

  private volatile DoctorProductBrandDao _doctorProductBrandDao;

  /**
   * Filled only by doctorMarketDao(), which stores a DoctorMarketDaoImpl here and returns it typed
   * as EntityListDao.
   */
  private volatile EntityListDao _doctorMarketDao;

  private volatile DoctorSegmentDao _doctorSubSegmentDao;

  /**
   * Filled only by doctorChamberDao(), which stores a ChamberDao instance here and returns it
   * typed as AreaDao.
   */
  private volatile AreaDao _chamberDao;

  private volatile ChamberTypeDao _chamberTypeDao;

  private volatile DegreeDao _degreeDao;

  /**
   * Filled only by doctorDesignationDao(), which stores a DesignationDao instance here and returns
   * it typed as BranchDao.
   */
  private volatile BranchDao _doctorDesignationDao;

  private volatile SpecialityDao2 _specialityDao;

  /**
   * Filled only by contactTypeDao(), which stores a ContactTypeDao instance here and returns it
   * typed as CompetitorDao.
   */
  private volatile CompetitorDao _contactTypeDao;

  /**
   * Filled only by doctorImageTypeDao(), which stores a DoctorImageTypeDaoImpl here and returns it
   * typed as SpecialityDao.
   */
  private volatile SpecialityDao _doctorImageTypeDao;

  private volatile DoctorVisitTypeDao _doctorVisitTypeDao;

  private volatile DoctorCategoryDao _doctorCategoryDao;

  /**
   * Filled only by userRoleDao(), which stores a UserRoleDaoImpl here and returns it typed as
   * MasterListDao.
   */
  private volatile MasterListDao _userRoleDao;

  private volatile AccompanyWithUserRolesDao _accompanyWithUserRoleDao;

  private volatile AllowedPromotionTypeDao _allowedPromotionTypeDao;

  /**
   * Filled only by instituteDao(), which stores an InstituteDao instance here and returns it typed
   * as ReferenceItemDao.
   */
  private volatile ReferenceItemDao _instituteDao;

  /**
   * Filled only by instituteMarketDao(), which stores a UserRoleDao_Impl instance here and returns
   * it typed as DoctorDao.
   */
  private volatile DoctorDao _instituteMarketDao;

  private volatile PrescriptionTypeDao _prescriptionTypeDao;

  private volatile IdListEntityDao _competitorProductDao;

  /**
   * Filled only by chemistDao(), which stores a ChemistDaoImpl here and returns it typed as
   * EntityDao.
   */
  private volatile EntityDao _chemistDao;

  private volatile ChemistMarketDao _chemistMarketDao;

  /**
   * Filled only by chemistProductLineDao(), which stores a ChemistProductLineDaoImpl here and
   * returns it typed as DoctorChemistDao.
   */
  private volatile DoctorChemistDao _chemistProductLineDao;

  /**
   * Filled only by chemistDocumentDao(), which stores a ChemistSubSegmentDaoImpl here and returns
   * it typed as ProductLineDao.
   */
  private volatile ProductLineDao _chemistSubSegmentDao;

  /**
   * Filled only by segmentDao(), which stores a SegmentDao instance here and returns it typed as
   * TerritoryDao.
   */
  private volatile TerritoryDao _segmentDao;

  private volatile SubSegmentDao _subSegmentDao;

  private volatile PrescriptionDao _prescriptionDao;

  /**
   * Filled only by userDao(), which stores a UserDaoImpl here and returns it typed as
   * FilteredItemDao.
   */
  private volatile FilteredItemDao _userDao;

  private volatile TourTypeDao _tourTypeDao;

  private volatile TourPurposeDao _tourPurposeDao;

  /**
   * Filled only by salesCenterDao(), which stores a SalesCenterDao instance here and returns it
   * typed as ProductPriceListDao2.
   */
  private volatile ProductPriceListDao2 _salesCenterDao;

  private volatile DistributionRouteDao _distributionRouteDao;

  /**
   * Filled only by transportDao(), which stores a TransportDao instance here and returns it typed
   * as TourDao.
   */
  private volatile TourDao _transportDao;

  private volatile ExpenseTypeDao _expenseTypeDao;

  /**
   * Filled only by expenseFieldDao(), which stores an ExpenseFieldDaoImpl here and returns it
   * typed as KeyedEntityDao.
   */
  private volatile KeyedEntityDao _expenseFieldDao;

  /**
   * Filled only by visitTypeDao(), which stores a VisitTypeDao_Impl instance here and returns it
   * typed as VisitDao.
   */
  private volatile VisitDao _visitTypeDao;

  private volatile VisitTypeFieldDao _visitTypeFieldDao;

  /**
   * Filled only by siteDao(), which stores a SiteDaoImpl here and returns it typed as RecordDao.
   */
  private volatile RecordDao _siteDao;

  /**
   * Filled only by siteMarketDao(), which stores a SiteMarketDao_Impl instance here and returns it
   * typed as ProductDao.
   */
  private volatile ProductDao _siteMarketDao;

  /**
   * Filled only by siteProductLineDao(), which stores a SiteProductLineDao instance here and
   * returns it typed as SiteOwnerDao.
   */
  private volatile SiteOwnerDao _siteProductLineDao;

  /**
   * Filled only by siteTypeDao(), which stores a SiteTypeDaoImpl here and returns it typed as
   * CampaignDao.
   */
  private volatile CampaignDao _siteTypeDao;

  private volatile SiteOwnerTypeDao _siteOwnerTypeDao;

  /**
   * Filled only by orderDao(), which stores an OrderDao instance here and returns it typed as
   * AttachmentDao.
   */
  private volatile AttachmentDao _orderDao;

  private volatile DoctorVisitDao _doctorVisitDao;

  private volatile SurveyTypeDao _surveyTypeDao;

  /**
   * Filled only by surveyDao(), which stores a SurveyDaoImpl here and returns it typed as
   * SalesTargetDao.
   */
  private volatile SalesTargetDao _surveyDao;

  private volatile ChemistTypeDao _chemistTypeDao;

  /**
   * Filled only by instituteDepartmentDao(), the last of the lazily built DAO fields, each of
   * which starts null until its getter first runs.
   */
  private volatile InstituteDepartmentDao _instituteDepartmentDao;

  /**
   * Empties every table in one transaction; the schema stays. Must not run on the main thread.
   */
  @Override
  public void clearAllTables() {
    // The check runs before the writable handle is fetched, so a call from the wrong thread fails
    // before any file is opened or any transaction starts.
    super.assertNotMainThread();
    // Fetching the writable database can open the file for the first time, which runs the
    // delegate's create or migrate path and then its schema check before any delete is issued.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // No table declares a foreign key (every ForeignKey set in onValidateSchema is empty), so
    // delete order is free. room_master_table is absent from this list, so the identity hash row
    // survives and the next open still passes the identity check.
    final String[] _tables = {
      "daily_shifts", "markets", "product_brands", "product_brand_product_lines", "products",
      "product_price_lists", "product_price_list_products", "doctors", "doctor_product_brands",
      "doctor_markets", "doctor_sub_segments", "chambers", "chamber_types", "degrees",
      "doctor_designations", "specialities", "contact_types", "doctor_image_types",
      "doctor_visit_types", "doctor_categories", "user_roles", "accompany_with_user_roles",
      "allowed_promotion_types", "institutes", "institute_markets", "prescription_types",
      "competitor_products", "chemists", "chemist_markets", "chemist_product_lines",
      "chemist_sub_segments", "segments", "sub_segments", "prescriptions", "users", "tour_types",
      "tour_purposes", "sales_centers", "distribution_routes", "transports", "expense_types",
      "expense_fields", "visit_types", "visit_type_fields", "sites", "site_markets",
      "site_product_lines", "site_types", "site_owner_types", "orders", "doctor_visits",
      "survey_types", "surveys", "chemist_types", "institute_departments"};
    try {
      // Going through the database's own beginTransaction instead of _db's syncs the invalidation
      // tracker's triggers first, so the deletions below are recorded as changes for observers of
      // these tables.
      super.beginTransaction();
      for (String _table : _tables) {
        // A DELETE without WHERE removes every row but does not reset the AUTOINCREMENT counter
        // kept in sqlite_sequence. If markets last used `__id` 120, the first insert after
        // clearing gets 121, not 1. Backticks quote each name.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // Reached only if every delete succeeded. If any DELETE throws, this is skipped and
      // endTransaction rolls back the whole batch, so either every listed table is emptied or none
      // is.
      super.setTransactionSuccessful();
    } finally {
      // When this closes the outermost transaction, the database's endTransaction also asks the
      // invalidation tracker to refresh, which is how live queries on the emptied tables learn of
      // the change.
      super.endTransaction();
      // The FULL checkpoint copies pages from the write-ahead log into the main file, so the
      // VACUUM that follows works on a file that already holds the deletions. The cursor is closed
      // at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when clearAllTables is called within a
      // caller's outer transaction the file is left uncompacted. This block runs in finally even
      // after a failed, rolled-back delete.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file, releasing the pages freed by the deletes so the file shrinks
        // instead of keeping the space for reuse.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker that turns writes on the listed tables into change notifications for
   * observers and live queries.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no table here is a full-text-search content table, so no shadow-table names
    // need mapping to a base table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema defines no views, so no view needs expanding into the tables it
    // reads.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names must match the CREATE statements exactly. A table left out of this list could still be
    // written, but observers would never be told, so the list is kept identical to clearAllTables
    // and createAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "daily_shifts","markets","product_brands","product_brand_product_lines","products","product_price_lists","product_price_list_products","doctors","doctor_product_brands","doctor_markets","doctor_sub_segments","chambers","chamber_types","degrees","doctor_designations","specialities","contact_types","doctor_image_types","doctor_visit_types","doctor_categories","user_roles","accompany_with_user_roles","allowed_promotion_types","institutes","institute_markets","prescription_types","competitor_products","chemists","chemist_markets","chemist_product_lines","chemist_sub_segments","segments","sub_segments","prescriptions","users","tour_types","tour_purposes","sales_centers","distribution_routes","transports","expense_types","expense_fields","visit_types","visit_type_fields","sites","site_markets","site_product_lines","site_types","site_owner_types","orders","doctor_visits","survey_types","surveys","chemist_types","institute_departments");
  }

  /**
   * Builds the open helper that every DAO ultimately reaches the file through, using the context,
   * file name and helper factory held in the configuration.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 96 is the schema version handed to RoomOpenHelper. A file at a lower version is upgraded
    // through the migrations in the configuration, or, where destructive fallback is allowed and
    // no path exists, through dropAllTables followed by createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(96) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only when the file has no tables yet. Here `__id` is declared NOT NULL, as it is
        // for doctors, and the validator below sets notNull true for just these two tables, so the
        // two places must change together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `daily_shifts` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER, `name` TEXT, `startTime` TEXT, `endTime` TEXT)");
        // `id` is an ordinary nullable INTEGER beside the `__id` key, with no UNIQUE constraint or
        // index, so this schema itself does not stop two rows from sharing one `id` value, and
        // lookups by `id` scan the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `markets` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `code` TEXT, `rank` INTEGER, `marketLevelId` INTEGER, `marketLevelName` TEXT, `parentMarketId` INTEGER, `effectivePriceListId` INTEGER, `referenceId` INTEGER, `isDeleted` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product_brands` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product_brand_product_lines` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `productBrandId` INTEGER, `productLineId` INTEGER, `productLineName` TEXT)");
        // Price-like columns tp, mrp, vat and discount use REAL affinity, so values are stored as
        // floating point, while imageUrlList is held as a single TEXT value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `code` TEXT, `name` TEXT, `tp` REAL, `mrp` REAL, `vat` REAL, `discount` REAL, `productBrandId` INTEGER, `productBrandName` TEXT, `commercial` INTEGER, `sample` INTEGER, `gift` INTEGER, `description` TEXT, `imageUrlList` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product_price_lists` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `validFrom` INTEGER, `validTo` INTEGER)");
        // This table has no `id` column; rows are told apart only by `__id` and the
        // productPriceListId and productId pair, which nothing here constrains to be unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product_price_list_products` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `productPriceListId` INTEGER, `productId` INTEGER, `price` REAL, `calculateVat` INTEGER)");
        // `union` is an SQL keyword, and the backtick quoting is what lets it be used as a column
        // name; the same applies in chemists. Several list-like fields are single TEXT columns,
        // some in two forms, such as degreeList and degreeListJson.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doctors` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER, `code` TEXT, `name` TEXT, `image` TEXT, `degreeList` TEXT, `degreeListJson` TEXT, `doctorDesignationId` INTEGER, `doctorDesignationName` TEXT, `specialityList` TEXT, `specialityListJson` TEXT, `brandList` TEXT, `brandListJson` TEXT, `categoryList` TEXT, `instituteListJson` TEXT, `chamberTypeId` INTEGER, `chamberTypeName` TEXT, `chamberAddress` TEXT, `contactTypeId` INTEGER, `contactTypeName` TEXT, `contact` TEXT, `division` TEXT, `district` TEXT, `thana` TEXT, `union` TEXT, `isApproved` INTEGER, `canEdit` INTEGER, `canApprove` INTEGER, `allMarketIdList` TEXT, `subSegmentListJson` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doctor_product_brands` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `doctorId` INTEGER, `productBrandId` INTEGER, `productBrandName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doctor_markets` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `doctorId` INTEGER, `marketId` INTEGER, `marketCode` TEXT, `marketName` TEXT, `categoryId` INTEGER, `categoryName` TEXT, `topDoctor` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doctor_sub_segments` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `doctorId` INTEGER, `subSegmentId` INTEGER, `subSegmentName` TEXT, `segmentId` INTEGER, `segmentName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chambers` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `doctorId` INTEGER, `chamberTypeId` INTEGER, `chamberTypeName` TEXT, `name` TEXT, `address` TEXT, `phone` TEXT, `latitude` REAL, `longitude` REAL, `image` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chamber_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `degrees` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doctor_designations` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `specialities` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `requiredForDoctor` INTEGER, `requiredForChemist` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doctor_image_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `required` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doctor_visit_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doctor_categories` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_roles` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `accompany_with_user_roles` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `allowed_promotion_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `institutes` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `address` TEXT, `instituteTypeId` INTEGER, `instituteTypeName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `institute_markets` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `instituteId` INTEGER, `marketId` INTEGER, `marketName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prescription_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `competitor_products` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `code` TEXT, `name` TEXT)");
        // chemists is the widest table at 32 columns; the validator builds its expected column map
        // with the same count, and any column added here must appear there with matching type and
        // flags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chemists` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `code` TEXT, `secondaryCode` TEXT, `name` TEXT, `address` TEXT, `latitude` REAL, `longitude` REAL, `mobile` TEXT, `phone` TEXT, `email` TEXT, `ownerName` TEXT, `chemistTypeId` INTEGER, `chemistTypeName` TEXT, `productPriceListId` INTEGER, `image` TEXT, `balance` REAL, `creditLimit` REAL, `division` TEXT, `district` TEXT, `thana` TEXT, `union` TEXT, `subSegmentList` TEXT, `salesCenterId` INTEGER, `distributionRouteId` INTEGER, `distributionRouteName` TEXT, `marketList` TEXT, `allMarketIdList` TEXT, `isApproved` INTEGER, `canEdit` INTEGER, `canApprove` INTEGER, `approvalList` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chemist_markets` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `chemistId` INTEGER, `marketId` INTEGER, `marketCode` TEXT, `marketName` TEXT, `effectiveSalesCenterId` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chemist_product_lines` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `chemistId` INTEGER, `productLineId` INTEGER, `productLineName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chemist_sub_segments` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `chemistId` INTEGER, `subSegmentId` INTEGER, `subSegmentName` TEXT, `segmentId` INTEGER, `segmentName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `segments` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `forDoctor` INTEGER, `forChemist` INTEGER, `forProduct` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sub_segments` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `segmentId` INTEGER, `segmentName` TEXT, `referenceId` INTEGER, `isDeleted` INTEGER)");
        // Instead of a server `id`, this table carries a `guid` TEXT, as orders, doctor_visits and
        // surveys do, so rows written on the device can be matched later by that value rather than
        // by `__id`.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prescriptions` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `calendar` INTEGER, `doctorId` INTEGER, `doctorName` TEXT, `chamberId` INTEGER, `chamberName` TEXT, `instituteId` INTEGER, `instituteName` TEXT, `instituteDepartmentId` INTEGER, `instituteDepartmentName` TEXT, `instituteChamberType` TEXT, `marketId` INTEGER, `marketName` TEXT, `prescriptionTypeId` INTEGER, `prescriptionTypeName` TEXT, `imagePath` TEXT, `imageSavedFromApp` INTEGER, `productIdList` TEXT, `competitorProductIdList` TEXT, `latitude` REAL, `longitude` REAL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `code` TEXT, `designation` TEXT, `userRoleId` INTEGER, `userRoleName` TEXT, `marketLevelId` INTEGER, `rank` INTEGER, `allMarketIdList` TEXT, `image` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tour_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tour_purposes` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sales_centers` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `code` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `distribution_routes` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `code` TEXT, `salesCenterId` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transports` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `expense_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `imageRequired` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `expense_fields` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `fieldName` TEXT, `required` INTEGER, `expenseTypeId` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `visit_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `customerRequired` INTEGER, `doctorRequired` INTEGER, `siteRequired` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `visit_type_fields` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `required` INTEGER, `dataType` TEXT, `sequence` INTEGER, `visitTypeId` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sites` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `code` TEXT, `secondaryCode` TEXT, `address` TEXT, `mobile` TEXT, `latitude` REAL, `longitude` REAL, `siteTypeId` INTEGER, `siteTypeName` TEXT, `ownerTypeId` INTEGER, `ownerTypeName` TEXT, `ownerName` TEXT, `marketList` TEXT, `allMarketIdList` TEXT, `image` TEXT, `isApproved` INTEGER, `canApprove` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `site_markets` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `siteId` INTEGER, `marketId` INTEGER, `marketCode` TEXT, `marketName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `site_product_lines` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `siteId` INTEGER, `productLineId` INTEGER, `productLineName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `site_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `site_owner_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        // orders keeps money amounts adjustment and total as REAL, dates createdAt, deliveryDate
        // and collectionDate as INTEGER, and nested detail data in TEXT columns such as
        // detailsJson and campaignList.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `createdAt` INTEGER, `chemistId` INTEGER, `chemistName` TEXT, `marketId` INTEGER, `detailsJson` TEXT, `adjustment` REAL, `total` REAL, `campaignList` TEXT, `deliveryDate` INTEGER, `paymentType` TEXT, `collectionDate` INTEGER, `latitude` REAL, `longitude` REAL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doctor_visits` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `doctorId` INTEGER, `doctorName` TEXT, `createdAt` INTEGER, `visitTypeId` INTEGER, `shiftId` INTEGER, `marketId` INTEGER, `chamberId` INTEGER, `accompanyWithList` TEXT, `productBrandList` TEXT, `giftedProductList` TEXT, `sampleProductList` TEXT, `comment` TEXT, `latitude` REAL, `longitude` REAL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `survey_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `surveys` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `createdAt` INTEGER, `name` TEXT, `chemistId` INTEGER, `chemistName` TEXT, `siteId` INTEGER, `siteName` TEXT, `doctorId` INTEGER, `doctorName` TEXT, `employeeId` INTEGER, `employeeName` TEXT, `detailsJson` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chemist_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `institute_departments` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        // Creates the bookkeeping table that holds the schema identity hash. It is not in the
        // DELETE, DROP or tracker lists, so it outlives clearAllTables and dropAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed primary key keeps exactly one row even when createAllTables
        // runs again after a destructive drop. The hash written here must equal the first hash
        // string passed to RoomOpenHelper below, or opening the file fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fa4fffcaab136427c349e4d340c144ac')");
      }

      // Called on destructive migration before createAllTables rebuilds the schema. It removes
      // only the listed tables, so every row in them is lost, while room_master_table stays and is
      // overwritten by the next createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets the drop continue when an older schema never had this table, so a file
        // from any earlier version can be reset without failing partway.
        _db.execSQL("DROP TABLE IF EXISTS `daily_shifts`");
        _db.execSQL("DROP TABLE IF EXISTS `markets`");
        _db.execSQL("DROP TABLE IF EXISTS `product_brands`");
        _db.execSQL("DROP TABLE IF EXISTS `product_brand_product_lines`");
        _db.execSQL("DROP TABLE IF EXISTS `products`");
        _db.execSQL("DROP TABLE IF EXISTS `product_price_lists`");
        _db.execSQL("DROP TABLE IF EXISTS `product_price_list_products`");
        _db.execSQL("DROP TABLE IF EXISTS `doctors`");
        _db.execSQL("DROP TABLE IF EXISTS `doctor_product_brands`");
        _db.execSQL("DROP TABLE IF EXISTS `doctor_markets`");
        _db.execSQL("DROP TABLE IF EXISTS `doctor_sub_segments`");
        _db.execSQL("DROP TABLE IF EXISTS `chambers`");
        _db.execSQL("DROP TABLE IF EXISTS `chamber_types`");
        _db.execSQL("DROP TABLE IF EXISTS `degrees`");
        _db.execSQL("DROP TABLE IF EXISTS `doctor_designations`");
        _db.execSQL("DROP TABLE IF EXISTS `specialities`");
        _db.execSQL("DROP TABLE IF EXISTS `contact_types`");
        _db.execSQL("DROP TABLE IF EXISTS `doctor_image_types`");
        _db.execSQL("DROP TABLE IF EXISTS `doctor_visit_types`");
        _db.execSQL("DROP TABLE IF EXISTS `doctor_categories`");
        _db.execSQL("DROP TABLE IF EXISTS `user_roles`");
        _db.execSQL("DROP TABLE IF EXISTS `accompany_with_user_roles`");
        _db.execSQL("DROP TABLE IF EXISTS `allowed_promotion_types`");
        _db.execSQL("DROP TABLE IF EXISTS `institutes`");
        _db.execSQL("DROP TABLE IF EXISTS `institute_markets`");
        _db.execSQL("DROP TABLE IF EXISTS `prescription_types`");
        _db.execSQL("DROP TABLE IF EXISTS `competitor_products`");
        _db.execSQL("DROP TABLE IF EXISTS `chemists`");
        _db.execSQL("DROP TABLE IF EXISTS `chemist_markets`");
        _db.execSQL("DROP TABLE IF EXISTS `chemist_product_lines`");
        _db.execSQL("DROP TABLE IF EXISTS `chemist_sub_segments`");
        _db.execSQL("DROP TABLE IF EXISTS `segments`");
        _db.execSQL("DROP TABLE IF EXISTS `sub_segments`");
        _db.execSQL("DROP TABLE IF EXISTS `prescriptions`");
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `tour_types`");
        _db.execSQL("DROP TABLE IF EXISTS `tour_purposes`");
        _db.execSQL("DROP TABLE IF EXISTS `sales_centers`");
        _db.execSQL("DROP TABLE IF EXISTS `distribution_routes`");
        _db.execSQL("DROP TABLE IF EXISTS `transports`");
        _db.execSQL("DROP TABLE IF EXISTS `expense_types`");
        _db.execSQL("DROP TABLE IF EXISTS `expense_fields`");
        _db.execSQL("DROP TABLE IF EXISTS `visit_types`");
        _db.execSQL("DROP TABLE IF EXISTS `visit_type_fields`");
        _db.execSQL("DROP TABLE IF EXISTS `sites`");
        _db.execSQL("DROP TABLE IF EXISTS `site_markets`");
        _db.execSQL("DROP TABLE IF EXISTS `site_product_lines`");
        _db.execSQL("DROP TABLE IF EXISTS `site_types`");
        _db.execSQL("DROP TABLE IF EXISTS `site_owner_types`");
        _db.execSQL("DROP TABLE IF EXISTS `orders`");
        _db.execSQL("DROP TABLE IF EXISTS `doctor_visits`");
        _db.execSQL("DROP TABLE IF EXISTS `survey_types`");
        _db.execSQL("DROP TABLE IF EXISTS `surveys`");
        _db.execSQL("DROP TABLE IF EXISTS `chemist_types`");
        _db.execSQL("DROP TABLE IF EXISTS `institute_departments`");
        // Callbacks hear of the destructive migration only after every table is gone, so their
        // handlers see an empty schema. mCallbacks is null when none were registered, hence the
        // guard.
        if (mCallbacks != null) {
          // An indexed loop with the size read once iterates the callback list in registration
          // order.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a newly created file, so each registered callback's onCreate
      // sees every table already in place and can seed rows.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation, migration and validation have all finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the handle on the database object, which the database's own methods and the DAOs
        // later read, so it must be set before any callback can issue queries.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection before the loop below, so the
        // tracker is ready by the time callback code touches any table.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Left empty; onPreMigrate removes only full-text-search sync triggers, and with no such
      // tables here nothing needs recreating after migrations.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any trigger named with the library's full-text-search sync prefix before migration
        // SQL runs, so a migration altering tables is not blocked by stale triggers.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each table's live definition with the one this code expects and stops at the
      // first mismatch, returning a failure whose message names the table, entity class, expected
      // and found shapes. Only when every table matches does it return success. It runs after
      // creation or migration, when the open sequence calls for validation.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each block has the same shape: a column map sized to its column count, empty foreign-key
        // and index sets, a TableInfo built from them, the live TableInfo read from the file, and
        // an equality test. The capacity is only a sizing hint, so a mismatch with the put count
        // changes no result.
        final HashMap<String, TableInfo.Column> _columnsDailyShifts = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are name, declared type, not-null flag, primary-key position, default
        // value and origin. Position 1 marks `__id` as the first and only key column, 0 marks the
        // rest as non-key, and notNull true here mirrors the NOT NULL in the daily_shifts CREATE.
        _columnsDailyShifts.put("__id", new TableInfo.Column("__id", "INTEGER", true, 1, null, 1));
        _columnsDailyShifts.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsDailyShifts.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsDailyShifts.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, 1));
        _columnsDailyShifts.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDailyShifts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDailyShifts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDailyShifts = new TableInfo("daily_shifts", _columnsDailyShifts, _foreignKeysDailyShifts, _indicesDailyShifts);
        // Reads the live table's columns, foreign keys and indices from the opened file, so the
        // comparison is against what is actually on disk, not against what the CREATE text says.
        final TableInfo _existingDailyShifts = TableInfo.read(_db, "daily_shifts");
        // Equality covers the table name, each column's name, type affinity, not-null flag and key
        // position, plus the foreign-key and index sets. For example, a file whose daily_shifts
        // lacked endTime would read four columns against the expected five and fail here.
        if (! _infoDailyShifts.equals(_existingDailyShifts)) {
          // The failure stops validation at this table; later tables are not checked, and the
          // message prints both shapes so the first differing table shows up in the open failure.
          return new RoomOpenHelper.ValidationResult(false, "daily_shifts(com.dalveno.generic.database.entity.DailyShiftEntity).\n"
                  + " Expected:\n" + _infoDailyShifts + "\n"
                  + " Found:\n" + _existingDailyShifts);
        }
        // markets expects eleven columns. `__id` here has notNull false, matching its CREATE
        // without NOT NULL; adding NOT NULL in one place only would make every existing install
        // fail at this table.
        final HashMap<String, TableInfo.Column> _columnsMarkets = new HashMap<String, TableInfo.Column>(11);
        _columnsMarkets.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsMarkets.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsMarkets.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsMarkets.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsMarkets.put("rank", new TableInfo.Column("rank", "INTEGER", false, 0, null, 1));
        _columnsMarkets.put("marketLevelId", new TableInfo.Column("marketLevelId", "INTEGER", false, 0, null, 1));
        _columnsMarkets.put("marketLevelName", new TableInfo.Column("marketLevelName", "TEXT", false, 0, null, 1));
        _columnsMarkets.put("parentMarketId", new TableInfo.Column("parentMarketId", "INTEGER", false, 0, null, 1));
        _columnsMarkets.put("effectivePriceListId", new TableInfo.Column("effectivePriceListId", "INTEGER", false, 0, null, 1));
        _columnsMarkets.put("referenceId", new TableInfo.Column("referenceId", "INTEGER", false, 0, null, 1));
        _columnsMarkets.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarkets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMarkets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMarkets = new TableInfo("markets", _columnsMarkets, _foreignKeysMarkets, _indicesMarkets);
        final TableInfo _existingMarkets = TableInfo.read(_db, "markets");
        if (! _infoMarkets.equals(_existingMarkets)) {
          return new RoomOpenHelper.ValidationResult(false, "markets(com.dalveno.generic.database.entity.MarketEntity).\n"
                  + " Expected:\n" + _infoMarkets + "\n"
                  + " Found:\n" + _existingMarkets);
        }
        // product_brands expects the three-column shape shared by several lookup tables: `__id` as
        // key, a nullable INTEGER `id` and a nullable TEXT `name`.
        final HashMap<String, TableInfo.Column> _columnsProductBrands = new HashMap<String, TableInfo.Column>(3);
        _columnsProductBrands.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsProductBrands.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsProductBrands.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductBrands = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductBrands = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductBrands = new TableInfo("product_brands", _columnsProductBrands, _foreignKeysProductBrands, _indicesProductBrands);
        final TableInfo _existingProductBrands = TableInfo.read(_db, "product_brands");
        if (! _infoProductBrands.equals(_existingProductBrands)) {
          return new RoomOpenHelper.ValidationResult(false, "product_brands(com.dalveno.generic.database.entity.ProductBrandEntity).\n"
                  + " Expected:\n" + _infoProductBrands + "\n"
                  + " Found:\n" + _existingProductBrands);
        }
        // product_brand_product_lines expects five columns. No index is expected, so an index
        // created on this table outside this code would make the read index set differ and fail
        // the check.
        final HashMap<String, TableInfo.Column> _columnsProductBrandProductLines = new HashMap<String, TableInfo.Column>(5);
        _columnsProductBrandProductLines.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsProductBrandProductLines.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsProductBrandProductLines.put("productBrandId", new TableInfo.Column("productBrandId", "INTEGER", false, 0, null, 1));
        _columnsProductBrandProductLines.put("productLineId", new TableInfo.Column("productLineId", "INTEGER", false, 0, null, 1));
        _columnsProductBrandProductLines.put("productLineName", new TableInfo.Column("productLineName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductBrandProductLines = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductBrandProductLines = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductBrandProductLines = new TableInfo("product_brand_product_lines", _columnsProductBrandProductLines, _foreignKeysProductBrandProductLines, _indicesProductBrandProductLines);
        final TableInfo _existingProductBrandProductLines = TableInfo.read(_db, "product_brand_product_lines");
        if (! _infoProductBrandProductLines.equals(_existingProductBrandProductLines)) {
          return new RoomOpenHelper.ValidationResult(false, "product_brand_product_lines(com.dalveno.generic.database.entity.ProductBrandProductLineEntity).\n"
                  + " Expected:\n" + _infoProductBrandProductLines + "\n"
                  + " Found:\n" + _existingProductBrandProductLines);
        }
        // products expects fifteen columns. REAL affinity is expected for tp, mrp, vat and
        // discount, so switching one to INTEGER in the CREATE without updating the Column entry
        // here fails validation.
        final HashMap<String, TableInfo.Column> _columnsProducts = new HashMap<String, TableInfo.Column>(15);
        _columnsProducts.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsProducts.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsProducts.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsProducts.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsProducts.put("tp", new TableInfo.Column("tp", "REAL", false, 0, null, 1));
        _columnsProducts.put("mrp", new TableInfo.Column("mrp", "REAL", false, 0, null, 1));
        _columnsProducts.put("vat", new TableInfo.Column("vat", "REAL", false, 0, null, 1));
        _columnsProducts.put("discount", new TableInfo.Column("discount", "REAL", false, 0, null, 1));
        _columnsProducts.put("productBrandId", new TableInfo.Column("productBrandId", "INTEGER", false, 0, null, 1));
        _columnsProducts.put("productBrandName", new TableInfo.Column("productBrandName", "TEXT", false, 0, null, 1));
        _columnsProducts.put("commercial", new TableInfo.Column("commercial", "INTEGER", false, 0, null, 1));
        _columnsProducts.put("sample", new TableInfo.Column("sample", "INTEGER", false, 0, null, 1));
        _columnsProducts.put("gift", new TableInfo.Column("gift", "INTEGER", false, 0, null, 1));
        _columnsProducts.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsProducts.put("imageUrlList", new TableInfo.Column("imageUrlList", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProducts = new TableInfo("products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
        final TableInfo _existingProducts = TableInfo.read(_db, "products");
        if (! _infoProducts.equals(_existingProducts)) {
          return new RoomOpenHelper.ValidationResult(false, "products(com.dalveno.generic.database.entity.ProductEntity).\n"
                  + " Expected:\n" + _infoProducts + "\n"
                  + " Found:\n" + _existingProducts);
        }
        // product_price_lists expects five columns, with validFrom and validTo stored as INTEGER
        // affinity.
        final HashMap<String, TableInfo.Column> _columnsProductPriceLists = new HashMap<String, TableInfo.Column>(5);
        _columnsProductPriceLists.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsProductPriceLists.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsProductPriceLists.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsProductPriceLists.put("validFrom", new TableInfo.Column("validFrom", "INTEGER", false, 0, null, 1));
        _columnsProductPriceLists.put("validTo", new TableInfo.Column("validTo", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductPriceLists = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductPriceLists = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductPriceLists = new TableInfo("product_price_lists", _columnsProductPriceLists, _foreignKeysProductPriceLists, _indicesProductPriceLists);
        final TableInfo _existingProductPriceLists = TableInfo.read(_db, "product_price_lists");
        if (! _infoProductPriceLists.equals(_existingProductPriceLists)) {
          return new RoomOpenHelper.ValidationResult(false, "product_price_lists(com.dalveno.generic.database.entity.ProductPriceListEntity).\n"
                  + " Expected:\n" + _infoProductPriceLists + "\n"
                  + " Found:\n" + _existingProductPriceLists);
        }
        // product_price_list_products expects five columns and, unlike most tables, no `id`
        // column; the map must keep that absence to match the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsProductPriceListProducts = new HashMap<String, TableInfo.Column>(5);
        _columnsProductPriceListProducts.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsProductPriceListProducts.put("productPriceListId", new TableInfo.Column("productPriceListId", "INTEGER", false, 0, null, 1));
        _columnsProductPriceListProducts.put("productId", new TableInfo.Column("productId", "INTEGER", false, 0, null, 1));
        _columnsProductPriceListProducts.put("price", new TableInfo.Column("price", "REAL", false, 0, null, 1));
        _columnsProductPriceListProducts.put("calculateVat", new TableInfo.Column("calculateVat", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductPriceListProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductPriceListProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductPriceListProducts = new TableInfo("product_price_list_products", _columnsProductPriceListProducts, _foreignKeysProductPriceListProducts, _indicesProductPriceListProducts);
        final TableInfo _existingProductPriceListProducts = TableInfo.read(_db, "product_price_list_products");
        if (! _infoProductPriceListProducts.equals(_existingProductPriceListProducts)) {
          return new RoomOpenHelper.ValidationResult(false, "product_price_list_products(com.dalveno.generic.database.entity.ProductPriceListProductEntity).\n"
                  + " Expected:\n" + _infoProductPriceListProducts + "\n"
                  + " Found:\n" + _existingProductPriceListProducts);
        }
        // doctors expects thirty columns and, like daily_shifts, a NOT NULL `__id`. The map key
        // for the `union` column needs no quoting here, since it is only a Java string compared
        // with the name read back from the file.
        final HashMap<String, TableInfo.Column> _columnsDoctors = new HashMap<String, TableInfo.Column>(30);
        _columnsDoctors.put("__id", new TableInfo.Column("__id", "INTEGER", true, 1, null, 1));
        _columnsDoctors.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsDoctors.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsDoctors.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsDoctors.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsDoctors.put("degreeList", new TableInfo.Column("degreeList", "TEXT", false, 0, null, 1));
        _columnsDoctors.put("degreeListJson", new TableInfo.Column("degreeListJson", "TEXT", false, 0, null, 1));
        _columnsDoctors.put("doctorDesignationId", new TableInfo.Column("doctorDesignationId", "INTEGER", false, 0, null, 1));
        _columnsDoctors.put("doctorDesignationName", new TableInfo.Column("doctorDesignationName", "TEXT", false, 0, null, 1));
        _columnsDoctors.put("specialityList", new TableInfo.Column("specialityList", "TEXT", false, 0, null, 1));
        _columnsDoctors.put("specialityListJson", new TableInfo.Column("specialityListJson", "TEXT", false, 0, null, 1));
        _columnsDoctors.put("brandList", new TableInfo.Column("brandList", "TEXT", false, 0, null, 1));
        _columnsDoctors.put("brandListJson", new TableInfo.Column("brandListJson", "TEXT", false, 0, null, 1));
        _columnsDoctors.put("categoryList", new TableInfo.Column("categoryList", "TEXT", false, 0, null, 1));
        _columnsDoctors.put("instituteListJson", new TableInfo.Column("instituteListJson", "TEXT", false, 0, null, 1));
        _columnsDoctors.put("chamberTypeId", new TableInfo.Column("chamberTypeId", "INTEGER", false, 0, null, 1));
        _columnsDoctors.put("chamberTypeName", new TableInfo.Column("chamberTypeName", "TEXT", false, 0, null, 1));
        _columnsDoctors.put("chamberAddress", new TableInfo.Column("chamberAddress", "TEXT", false, 0, null, 1));
        _columnsDoctors.put("contactTypeId", new TableInfo.Column("contactTypeId", "INTEGER", false, 0, null, 1));
        _columnsDoctors.put("contactTypeName", new TableInfo.Column("contactTypeName", "TEXT", false, 0, null, 1));
        _columnsDoctors.put("contact", new TableInfo.Column("contact", "TEXT", false, 0, null, 1));
        _columnsDoctors.put("division", new TableInfo.Column("division", "TEXT", false, 0, null, 1));
        _columnsDoctors.put("district", new TableInfo.Column("district", "TEXT", false, 0, null, 1));
        _columnsDoctors.put("thana", new TableInfo.Column("thana", "TEXT", false, 0, null, 1));
        _columnsDoctors.put("union", new TableInfo.Column("union", "TEXT", false, 0, null, 1));
        _columnsDoctors.put("isApproved", new TableInfo.Column("isApproved", "INTEGER", false, 0, null, 1));
        _columnsDoctors.put("canEdit", new TableInfo.Column("canEdit", "INTEGER", false, 0, null, 1));
        _columnsDoctors.put("canApprove", new TableInfo.Column("canApprove", "INTEGER", false, 0, null, 1));
        _columnsDoctors.put("allMarketIdList", new TableInfo.Column("allMarketIdList", "TEXT", false, 0, null, 1));
        _columnsDoctors.put("subSegmentListJson", new TableInfo.Column("subSegmentListJson", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDoctors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDoctors = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDoctors = new TableInfo("doctors", _columnsDoctors, _foreignKeysDoctors, _indicesDoctors);
        final TableInfo _existingDoctors = TableInfo.read(_db, "doctors");
        if (! _infoDoctors.equals(_existingDoctors)) {
          return new RoomOpenHelper.ValidationResult(false, "doctors(com.dalveno.generic.database.entity.DoctorEntity).\n"
                  + " Expected:\n" + _infoDoctors + "\n"
                  + " Found:\n" + _existingDoctors);
        }
        // doctor_product_brands expects five columns that pair a doctorId with a productBrandId
        // and its name, with no foreign key declared, so nothing at the SQLite level ties these
        // ids to rows elsewhere.
        final HashMap<String, TableInfo.Column> _columnsDoctorProductBrands = new HashMap<String, TableInfo.Column>(5);
        _columnsDoctorProductBrands.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsDoctorProductBrands.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsDoctorProductBrands.put("doctorId", new TableInfo.Column("doctorId", "INTEGER", false, 0, null, 1));
        _columnsDoctorProductBrands.put("productBrandId", new TableInfo.Column("productBrandId", "INTEGER", false, 0, null, 1));
        _columnsDoctorProductBrands.put("productBrandName", new TableInfo.Column("productBrandName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDoctorProductBrands = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDoctorProductBrands = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDoctorProductBrands = new TableInfo("doctor_product_brands", _columnsDoctorProductBrands, _foreignKeysDoctorProductBrands, _indicesDoctorProductBrands);
        final TableInfo _existingDoctorProductBrands = TableInfo.read(_db, "doctor_product_brands");
        if (! _infoDoctorProductBrands.equals(_existingDoctorProductBrands)) {
          return new RoomOpenHelper.ValidationResult(false, "doctor_product_brands(com.dalveno.generic.database.entity.DoctorProductBrandEntity).\n"
                  + " Expected:\n" + _infoDoctorProductBrands + "\n"
                  + " Found:\n" + _existingDoctorProductBrands);
        }
        // doctor_markets expects nine columns, including categoryId and categoryName and a
        // topDoctor INTEGER, all nullable.
        final HashMap<String, TableInfo.Column> _columnsDoctorMarkets = new HashMap<String, TableInfo.Column>(9);
        _columnsDoctorMarkets.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsDoctorMarkets.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsDoctorMarkets.put("doctorId", new TableInfo.Column("doctorId", "INTEGER", false, 0, null, 1));
        _columnsDoctorMarkets.put("marketId", new TableInfo.Column("marketId", "INTEGER", false, 0, null, 1));
        _columnsDoctorMarkets.put("marketCode", new TableInfo.Column("marketCode", "TEXT", false, 0, null, 1));
        _columnsDoctorMarkets.put("marketName", new TableInfo.Column("marketName", "TEXT", false, 0, null, 1));
        _columnsDoctorMarkets.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", false, 0, null, 1));
        _columnsDoctorMarkets.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, 1));
        _columnsDoctorMarkets.put("topDoctor", new TableInfo.Column("topDoctor", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDoctorMarkets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDoctorMarkets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDoctorMarkets = new TableInfo("doctor_markets", _columnsDoctorMarkets, _foreignKeysDoctorMarkets, _indicesDoctorMarkets);
        final TableInfo _existingDoctorMarkets = TableInfo.read(_db, "doctor_markets");
        if (! _infoDoctorMarkets.equals(_existingDoctorMarkets)) {
          return new RoomOpenHelper.ValidationResult(false, "doctor_markets(com.dalveno.generic.database.entity.DoctorMarketEntity).\n"
                  + " Expected:\n" + _infoDoctorMarkets + "\n"
                  + " Found:\n" + _existingDoctorMarkets);
        }
        // doctor_sub_segments expects seven columns carrying both sub-segment and segment ids and
        // names on each row.
        final HashMap<String, TableInfo.Column> _columnsDoctorSubSegments = new HashMap<String, TableInfo.Column>(7);
        _columnsDoctorSubSegments.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsDoctorSubSegments.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsDoctorSubSegments.put("doctorId", new TableInfo.Column("doctorId", "INTEGER", false, 0, null, 1));
        _columnsDoctorSubSegments.put("subSegmentId", new TableInfo.Column("subSegmentId", "INTEGER", false, 0, null, 1));
        _columnsDoctorSubSegments.put("subSegmentName", new TableInfo.Column("subSegmentName", "TEXT", false, 0, null, 1));
        _columnsDoctorSubSegments.put("segmentId", new TableInfo.Column("segmentId", "INTEGER", false, 0, null, 1));
        _columnsDoctorSubSegments.put("segmentName", new TableInfo.Column("segmentName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDoctorSubSegments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDoctorSubSegments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDoctorSubSegments = new TableInfo("doctor_sub_segments", _columnsDoctorSubSegments, _foreignKeysDoctorSubSegments, _indicesDoctorSubSegments);
        final TableInfo _existingDoctorSubSegments = TableInfo.read(_db, "doctor_sub_segments");
        if (! _infoDoctorSubSegments.equals(_existingDoctorSubSegments)) {
          return new RoomOpenHelper.ValidationResult(false, "doctor_sub_segments(com.dalveno.generic.database.entity.DoctorSubSegmentEntity).\n"
                  + " Expected:\n" + _infoDoctorSubSegments + "\n"
                  + " Found:\n" + _existingDoctorSubSegments);
        }
        // chambers expects eleven columns, with latitude and longitude as REAL and image as TEXT.
        final HashMap<String, TableInfo.Column> _columnsChambers = new HashMap<String, TableInfo.Column>(11);
        _columnsChambers.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsChambers.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsChambers.put("doctorId", new TableInfo.Column("doctorId", "INTEGER", false, 0, null, 1));
        _columnsChambers.put("chamberTypeId", new TableInfo.Column("chamberTypeId", "INTEGER", false, 0, null, 1));
        _columnsChambers.put("chamberTypeName", new TableInfo.Column("chamberTypeName", "TEXT", false, 0, null, 1));
        _columnsChambers.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsChambers.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsChambers.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsChambers.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsChambers.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsChambers.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChambers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChambers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChambers = new TableInfo("chambers", _columnsChambers, _foreignKeysChambers, _indicesChambers);
        final TableInfo _existingChambers = TableInfo.read(_db, "chambers");
        if (! _infoChambers.equals(_existingChambers)) {
          return new RoomOpenHelper.ValidationResult(false, "chambers(com.dalveno.generic.database.entity.ChamberEntity).\n"
                  + " Expected:\n" + _infoChambers + "\n"
                  + " Found:\n" + _existingChambers);
        }
        // chamber_types expects the three-column `__id`, `id`, `name` lookup shape; its expected
        // map must stay in step with the chamber_types CREATE.
        final HashMap<String, TableInfo.Column> _columnsChamberTypes = new HashMap<String, TableInfo.Column>(3);
        _columnsChamberTypes.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsChamberTypes.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsChamberTypes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChamberTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChamberTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChamberTypes = new TableInfo("chamber_types", _columnsChamberTypes, _foreignKeysChamberTypes, _indicesChamberTypes);
        final TableInfo _existingChamberTypes = TableInfo.read(_db, "chamber_types");
        if (! _infoChamberTypes.equals(_existingChamberTypes)) {
          return new RoomOpenHelper.ValidationResult(false, "chamber_types(com.dalveno.generic.database.entity.ChamberTypeEntity).\n"
                  + " Expected:\n" + _infoChamberTypes + "\n"
                  + " Found:\n" + _existingChamberTypes);
        }
        // degrees expects the same three-column lookup shape; a failure message here would name
        // DegreeEntity as the entity class.
        final HashMap<String, TableInfo.Column> _columnsDegrees = new HashMap<String, TableInfo.Column>(3);
        _columnsDegrees.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsDegrees.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsDegrees.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDegrees = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDegrees = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDegrees = new TableInfo("degrees", _columnsDegrees, _foreignKeysDegrees, _indicesDegrees);
        final TableInfo _existingDegrees = TableInfo.read(_db, "degrees");
        if (! _infoDegrees.equals(_existingDegrees)) {
          return new RoomOpenHelper.ValidationResult(false, "degrees(com.dalveno.generic.database.entity.DegreeEntity).\n"
                  + " Expected:\n" + _infoDegrees + "\n"
                  + " Found:\n" + _existingDegrees);
        }
        // doctor_designations expects the three-column lookup shape; its failure message names
        // DoctorDesignationEntity.
        final HashMap<String, TableInfo.Column> _columnsDoctorDesignations = new HashMap<String, TableInfo.Column>(3);
        _columnsDoctorDesignations.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsDoctorDesignations.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsDoctorDesignations.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDoctorDesignations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDoctorDesignations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDoctorDesignations = new TableInfo("doctor_designations", _columnsDoctorDesignations, _foreignKeysDoctorDesignations, _indicesDoctorDesignations);
        final TableInfo _existingDoctorDesignations = TableInfo.read(_db, "doctor_designations");
        if (! _infoDoctorDesignations.equals(_existingDoctorDesignations)) {
          return new RoomOpenHelper.ValidationResult(false, "doctor_designations(com.dalveno.generic.database.entity.DoctorDesignationEntity).\n"
                  + " Expected:\n" + _infoDoctorDesignations + "\n"
                  + " Found:\n" + _existingDoctorDesignations);
        }
        // specialities expects the three-column lookup shape; its failure message names
        // SpecialityEntity.
        final HashMap<String, TableInfo.Column> _columnsSpecialities = new HashMap<String, TableInfo.Column>(3);
        _columnsSpecialities.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsSpecialities.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsSpecialities.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpecialities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpecialities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpecialities = new TableInfo("specialities", _columnsSpecialities, _foreignKeysSpecialities, _indicesSpecialities);
        final TableInfo _existingSpecialities = TableInfo.read(_db, "specialities");
        if (! _infoSpecialities.equals(_existingSpecialities)) {
          return new RoomOpenHelper.ValidationResult(false, "specialities(com.dalveno.generic.database.entity.SpecialityEntity).\n"
                  + " Expected:\n" + _infoSpecialities + "\n"
                  + " Found:\n" + _existingSpecialities);
        }
        // contact_types expects five columns, adding the two INTEGER columns requiredForDoctor and
        // requiredForChemist to the lookup shape.
        final HashMap<String, TableInfo.Column> _columnsContactTypes = new HashMap<String, TableInfo.Column>(5);
        _columnsContactTypes.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsContactTypes.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsContactTypes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsContactTypes.put("requiredForDoctor", new TableInfo.Column("requiredForDoctor", "INTEGER", false, 0, null, 1));
        _columnsContactTypes.put("requiredForChemist", new TableInfo.Column("requiredForChemist", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactTypes = new TableInfo("contact_types", _columnsContactTypes, _foreignKeysContactTypes, _indicesContactTypes);
        final TableInfo _existingContactTypes = TableInfo.read(_db, "contact_types");
        if (! _infoContactTypes.equals(_existingContactTypes)) {
          return new RoomOpenHelper.ValidationResult(false, "contact_types(com.dalveno.generic.database.entity.ContactTypeEntity).\n"
                  + " Expected:\n" + _infoContactTypes + "\n"
                  + " Found:\n" + _existingContactTypes);
        }
        // doctor_image_types expects four columns, the lookup shape plus a `required` INTEGER.
        final HashMap<String, TableInfo.Column> _columnsDoctorImageTypes = new HashMap<String, TableInfo.Column>(4);
        _columnsDoctorImageTypes.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsDoctorImageTypes.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsDoctorImageTypes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsDoctorImageTypes.put("required", new TableInfo.Column("required", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDoctorImageTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDoctorImageTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDoctorImageTypes = new TableInfo("doctor_image_types", _columnsDoctorImageTypes, _foreignKeysDoctorImageTypes, _indicesDoctorImageTypes);
        final TableInfo _existingDoctorImageTypes = TableInfo.read(_db, "doctor_image_types");
        if (! _infoDoctorImageTypes.equals(_existingDoctorImageTypes)) {
          return new RoomOpenHelper.ValidationResult(false, "doctor_image_types(com.dalveno.generic.database.entity.DoctorImageTypeEntity).\n"
                  + " Expected:\n" + _infoDoctorImageTypes + "\n"
                  + " Found:\n" + _existingDoctorImageTypes);
        }
        // doctor_visit_types expects the three-column lookup shape; its failure message names
        // DoctorVisitTypeEntity.
        final HashMap<String, TableInfo.Column> _columnsDoctorVisitTypes = new HashMap<String, TableInfo.Column>(3);
        _columnsDoctorVisitTypes.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsDoctorVisitTypes.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsDoctorVisitTypes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDoctorVisitTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDoctorVisitTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDoctorVisitTypes = new TableInfo("doctor_visit_types", _columnsDoctorVisitTypes, _foreignKeysDoctorVisitTypes, _indicesDoctorVisitTypes);
        final TableInfo _existingDoctorVisitTypes = TableInfo.read(_db, "doctor_visit_types");
        if (! _infoDoctorVisitTypes.equals(_existingDoctorVisitTypes)) {
          return new RoomOpenHelper.ValidationResult(false, "doctor_visit_types(com.dalveno.generic.database.entity.DoctorVisitTypeEntity).\n"
                  + " Expected:\n" + _infoDoctorVisitTypes + "\n"
                  + " Found:\n" + _existingDoctorVisitTypes);
        }
        // doctor_categories expects the three-column lookup shape; its failure message names
        // DoctorCategoryEntity.
        final HashMap<String, TableInfo.Column> _columnsDoctorCategories = new HashMap<String, TableInfo.Column>(3);
        _columnsDoctorCategories.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsDoctorCategories.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsDoctorCategories.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDoctorCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDoctorCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDoctorCategories = new TableInfo("doctor_categories", _columnsDoctorCategories, _foreignKeysDoctorCategories, _indicesDoctorCategories);
        final TableInfo _existingDoctorCategories = TableInfo.read(_db, "doctor_categories");
        if (! _infoDoctorCategories.equals(_existingDoctorCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "doctor_categories(com.dalveno.generic.database.entity.DoctorCategoryEntity).\n"
                  + " Expected:\n" + _infoDoctorCategories + "\n"
                  + " Found:\n" + _existingDoctorCategories);
        }
        // user_roles expects the three-column lookup shape; its failure message names
        // UserRoleEntity.
        final HashMap<String, TableInfo.Column> _columnsUserRoles = new HashMap<String, TableInfo.Column>(3);
        _columnsUserRoles.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsUserRoles.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsUserRoles.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserRoles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserRoles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserRoles = new TableInfo("user_roles", _columnsUserRoles, _foreignKeysUserRoles, _indicesUserRoles);
        final TableInfo _existingUserRoles = TableInfo.read(_db, "user_roles");
        if (! _infoUserRoles.equals(_existingUserRoles)) {
          return new RoomOpenHelper.ValidationResult(false, "user_roles(com.dalveno.generic.database.entity.UserRoleEntity).\n"
                  + " Expected:\n" + _infoUserRoles + "\n"
                  + " Found:\n" + _existingUserRoles);
        }
        // accompany_with_user_roles expects the three-column lookup shape; its failure message
        // names AccompanyWithUserRoleEntity.
        final HashMap<String, TableInfo.Column> _columnsAccompanyWithUserRoles = new HashMap<String, TableInfo.Column>(3);
        _columnsAccompanyWithUserRoles.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsAccompanyWithUserRoles.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsAccompanyWithUserRoles.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccompanyWithUserRoles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccompanyWithUserRoles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccompanyWithUserRoles = new TableInfo("accompany_with_user_roles", _columnsAccompanyWithUserRoles, _foreignKeysAccompanyWithUserRoles, _indicesAccompanyWithUserRoles);
        final TableInfo _existingAccompanyWithUserRoles = TableInfo.read(_db, "accompany_with_user_roles");
        if (! _infoAccompanyWithUserRoles.equals(_existingAccompanyWithUserRoles)) {
          return new RoomOpenHelper.ValidationResult(false, "accompany_with_user_roles(com.dalveno.generic.database.entity.AccompanyWithUserRoleEntity).\n"
                  + " Expected:\n" + _infoAccompanyWithUserRoles + "\n"
                  + " Found:\n" + _existingAccompanyWithUserRoles);
        }
        // allowed_promotion_types expects the three-column lookup shape; its failure message names
        // AllowedPromotionTypeEntity.
        final HashMap<String, TableInfo.Column> _columnsAllowedPromotionTypes = new HashMap<String, TableInfo.Column>(3);
        _columnsAllowedPromotionTypes.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsAllowedPromotionTypes.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsAllowedPromotionTypes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAllowedPromotionTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAllowedPromotionTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAllowedPromotionTypes = new TableInfo("allowed_promotion_types", _columnsAllowedPromotionTypes, _foreignKeysAllowedPromotionTypes, _indicesAllowedPromotionTypes);
        final TableInfo _existingAllowedPromotionTypes = TableInfo.read(_db, "allowed_promotion_types");
        if (! _infoAllowedPromotionTypes.equals(_existingAllowedPromotionTypes)) {
          return new RoomOpenHelper.ValidationResult(false, "allowed_promotion_types(com.dalveno.generic.database.entity.AllowedPromotionTypeEntity).\n"
                  + " Expected:\n" + _infoAllowedPromotionTypes + "\n"
                  + " Found:\n" + _existingAllowedPromotionTypes);
        }
        // institutes expects six columns, adding address, instituteTypeId and instituteTypeName to
        // the lookup shape.
        final HashMap<String, TableInfo.Column> _columnsInstitutes = new HashMap<String, TableInfo.Column>(6);
        _columnsInstitutes.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsInstitutes.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsInstitutes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsInstitutes.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsInstitutes.put("instituteTypeId", new TableInfo.Column("instituteTypeId", "INTEGER", false, 0, null, 1));
        _columnsInstitutes.put("instituteTypeName", new TableInfo.Column("instituteTypeName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstitutes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInstitutes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInstitutes = new TableInfo("institutes", _columnsInstitutes, _foreignKeysInstitutes, _indicesInstitutes);
        final TableInfo _existingInstitutes = TableInfo.read(_db, "institutes");
        if (! _infoInstitutes.equals(_existingInstitutes)) {
          return new RoomOpenHelper.ValidationResult(false, "institutes(com.dalveno.generic.database.entity.InstituteEntity).\n"
                  + " Expected:\n" + _infoInstitutes + "\n"
                  + " Found:\n" + _existingInstitutes);
        }
        // institute_markets expects five columns linking an instituteId to a marketId and the
        // market's name.
        final HashMap<String, TableInfo.Column> _columnsInstituteMarkets = new HashMap<String, TableInfo.Column>(5);
        _columnsInstituteMarkets.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsInstituteMarkets.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsInstituteMarkets.put("instituteId", new TableInfo.Column("instituteId", "INTEGER", false, 0, null, 1));
        _columnsInstituteMarkets.put("marketId", new TableInfo.Column("marketId", "INTEGER", false, 0, null, 1));
        _columnsInstituteMarkets.put("marketName", new TableInfo.Column("marketName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstituteMarkets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInstituteMarkets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInstituteMarkets = new TableInfo("institute_markets", _columnsInstituteMarkets, _foreignKeysInstituteMarkets, _indicesInstituteMarkets);
        final TableInfo _existingInstituteMarkets = TableInfo.read(_db, "institute_markets");
        if (! _infoInstituteMarkets.equals(_existingInstituteMarkets)) {
          return new RoomOpenHelper.ValidationResult(false, "institute_markets(com.dalveno.generic.database.entity.InstituteMarketEntity).\n"
                  + " Expected:\n" + _infoInstituteMarkets + "\n"
                  + " Found:\n" + _existingInstituteMarkets);
        }
        // prescription_types expects the three-column lookup shape; its failure message names
        // PrescriptionTypeEntity.
        final HashMap<String, TableInfo.Column> _columnsPrescriptionTypes = new HashMap<String, TableInfo.Column>(3);
        _columnsPrescriptionTypes.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsPrescriptionTypes.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsPrescriptionTypes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrescriptionTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrescriptionTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrescriptionTypes = new TableInfo("prescription_types", _columnsPrescriptionTypes, _foreignKeysPrescriptionTypes, _indicesPrescriptionTypes);
        final TableInfo _existingPrescriptionTypes = TableInfo.read(_db, "prescription_types");
        if (! _infoPrescriptionTypes.equals(_existingPrescriptionTypes)) {
          return new RoomOpenHelper.ValidationResult(false, "prescription_types(com.dalveno.generic.database.entity.PrescriptionTypeEntity).\n"
                  + " Expected:\n" + _infoPrescriptionTypes + "\n"
                  + " Found:\n" + _existingPrescriptionTypes);
        }
        // competitor_products expects four columns, the lookup shape plus a `code` TEXT.
        final HashMap<String, TableInfo.Column> _columnsCompetitorProducts = new HashMap<String, TableInfo.Column>(4);
        _columnsCompetitorProducts.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsCompetitorProducts.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsCompetitorProducts.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsCompetitorProducts.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompetitorProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompetitorProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompetitorProducts = new TableInfo("competitor_products", _columnsCompetitorProducts, _foreignKeysCompetitorProducts, _indicesCompetitorProducts);
        final TableInfo _existingCompetitorProducts = TableInfo.read(_db, "competitor_products");
        if (! _infoCompetitorProducts.equals(_existingCompetitorProducts)) {
          return new RoomOpenHelper.ValidationResult(false, "competitor_products(com.dalveno.generic.database.entity.CompetitorProductEntity).\n"
                  + " Expected:\n" + _infoCompetitorProducts + "\n"
                  + " Found:\n" + _existingCompetitorProducts);
        }
        // chemists expects thirty-two columns, the most of any table. A single wrong flag among
        // them, say notNull true on balance, makes the whole check fail at this table.
        final HashMap<String, TableInfo.Column> _columnsChemists = new HashMap<String, TableInfo.Column>(32);
        _columnsChemists.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsChemists.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsChemists.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsChemists.put("secondaryCode", new TableInfo.Column("secondaryCode", "TEXT", false, 0, null, 1));
        _columnsChemists.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsChemists.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsChemists.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsChemists.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsChemists.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, 1));
        _columnsChemists.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsChemists.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsChemists.put("ownerName", new TableInfo.Column("ownerName", "TEXT", false, 0, null, 1));
        _columnsChemists.put("chemistTypeId", new TableInfo.Column("chemistTypeId", "INTEGER", false, 0, null, 1));
        _columnsChemists.put("chemistTypeName", new TableInfo.Column("chemistTypeName", "TEXT", false, 0, null, 1));
        _columnsChemists.put("productPriceListId", new TableInfo.Column("productPriceListId", "INTEGER", false, 0, null, 1));
        _columnsChemists.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsChemists.put("balance", new TableInfo.Column("balance", "REAL", false, 0, null, 1));
        _columnsChemists.put("creditLimit", new TableInfo.Column("creditLimit", "REAL", false, 0, null, 1));
        _columnsChemists.put("division", new TableInfo.Column("division", "TEXT", false, 0, null, 1));
        _columnsChemists.put("district", new TableInfo.Column("district", "TEXT", false, 0, null, 1));
        _columnsChemists.put("thana", new TableInfo.Column("thana", "TEXT", false, 0, null, 1));
        _columnsChemists.put("union", new TableInfo.Column("union", "TEXT", false, 0, null, 1));
        _columnsChemists.put("subSegmentList", new TableInfo.Column("subSegmentList", "TEXT", false, 0, null, 1));
        _columnsChemists.put("salesCenterId", new TableInfo.Column("salesCenterId", "INTEGER", false, 0, null, 1));
        _columnsChemists.put("distributionRouteId", new TableInfo.Column("distributionRouteId", "INTEGER", false, 0, null, 1));
        _columnsChemists.put("distributionRouteName", new TableInfo.Column("distributionRouteName", "TEXT", false, 0, null, 1));
        _columnsChemists.put("marketList", new TableInfo.Column("marketList", "TEXT", false, 0, null, 1));
        _columnsChemists.put("allMarketIdList", new TableInfo.Column("allMarketIdList", "TEXT", false, 0, null, 1));
        _columnsChemists.put("isApproved", new TableInfo.Column("isApproved", "INTEGER", false, 0, null, 1));
        _columnsChemists.put("canEdit", new TableInfo.Column("canEdit", "INTEGER", false, 0, null, 1));
        _columnsChemists.put("canApprove", new TableInfo.Column("canApprove", "INTEGER", false, 0, null, 1));
        _columnsChemists.put("approvalList", new TableInfo.Column("approvalList", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChemists = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChemists = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChemists = new TableInfo("chemists", _columnsChemists, _foreignKeysChemists, _indicesChemists);
        final TableInfo _existingChemists = TableInfo.read(_db, "chemists");
        if (! _infoChemists.equals(_existingChemists)) {
          return new RoomOpenHelper.ValidationResult(false, "chemists(com.dalveno.generic.database.entity.ChemistEntity).\n"
                  + " Expected:\n" + _infoChemists + "\n"
                  + " Found:\n" + _existingChemists);
        }
        // chemist_markets expects seven columns, including effectiveSalesCenterId alongside the
        // chemist and market ids.
        final HashMap<String, TableInfo.Column> _columnsChemistMarkets = new HashMap<String, TableInfo.Column>(7);
        _columnsChemistMarkets.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsChemistMarkets.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsChemistMarkets.put("chemistId", new TableInfo.Column("chemistId", "INTEGER", false, 0, null, 1));
        _columnsChemistMarkets.put("marketId", new TableInfo.Column("marketId", "INTEGER", false, 0, null, 1));
        _columnsChemistMarkets.put("marketCode", new TableInfo.Column("marketCode", "TEXT", false, 0, null, 1));
        _columnsChemistMarkets.put("marketName", new TableInfo.Column("marketName", "TEXT", false, 0, null, 1));
        _columnsChemistMarkets.put("effectiveSalesCenterId", new TableInfo.Column("effectiveSalesCenterId", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChemistMarkets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChemistMarkets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChemistMarkets = new TableInfo("chemist_markets", _columnsChemistMarkets, _foreignKeysChemistMarkets, _indicesChemistMarkets);
        final TableInfo _existingChemistMarkets = TableInfo.read(_db, "chemist_markets");
        if (! _infoChemistMarkets.equals(_existingChemistMarkets)) {
          return new RoomOpenHelper.ValidationResult(false, "chemist_markets(com.dalveno.generic.database.entity.ChemistMarketEntity).\n"
                  + " Expected:\n" + _infoChemistMarkets + "\n"
                  + " Found:\n" + _existingChemistMarkets);
        }
        // chemist_product_lines expects five columns pairing a chemistId with a productLineId and
        // name.
        final HashMap<String, TableInfo.Column> _columnsChemistProductLines = new HashMap<String, TableInfo.Column>(5);
        _columnsChemistProductLines.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsChemistProductLines.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsChemistProductLines.put("chemistId", new TableInfo.Column("chemistId", "INTEGER", false, 0, null, 1));
        _columnsChemistProductLines.put("productLineId", new TableInfo.Column("productLineId", "INTEGER", false, 0, null, 1));
        _columnsChemistProductLines.put("productLineName", new TableInfo.Column("productLineName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChemistProductLines = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChemistProductLines = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChemistProductLines = new TableInfo("chemist_product_lines", _columnsChemistProductLines, _foreignKeysChemistProductLines, _indicesChemistProductLines);
        final TableInfo _existingChemistProductLines = TableInfo.read(_db, "chemist_product_lines");
        if (! _infoChemistProductLines.equals(_existingChemistProductLines)) {
          return new RoomOpenHelper.ValidationResult(false, "chemist_product_lines(com.dalveno.generic.database.entity.ChemistProductLineEntity).\n"
                  + " Expected:\n" + _infoChemistProductLines + "\n"
                  + " Found:\n" + _existingChemistProductLines);
        }
        // chemist_sub_segments expects seven columns, the same layout as doctor_sub_segments but
        // keyed by chemistId.
        final HashMap<String, TableInfo.Column> _columnsChemistSubSegments = new HashMap<String, TableInfo.Column>(7);
        _columnsChemistSubSegments.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsChemistSubSegments.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsChemistSubSegments.put("chemistId", new TableInfo.Column("chemistId", "INTEGER", false, 0, null, 1));
        _columnsChemistSubSegments.put("subSegmentId", new TableInfo.Column("subSegmentId", "INTEGER", false, 0, null, 1));
        _columnsChemistSubSegments.put("subSegmentName", new TableInfo.Column("subSegmentName", "TEXT", false, 0, null, 1));
        _columnsChemistSubSegments.put("segmentId", new TableInfo.Column("segmentId", "INTEGER", false, 0, null, 1));
        _columnsChemistSubSegments.put("segmentName", new TableInfo.Column("segmentName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChemistSubSegments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChemistSubSegments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChemistSubSegments = new TableInfo("chemist_sub_segments", _columnsChemistSubSegments, _foreignKeysChemistSubSegments, _indicesChemistSubSegments);
        final TableInfo _existingChemistSubSegments = TableInfo.read(_db, "chemist_sub_segments");
        if (! _infoChemistSubSegments.equals(_existingChemistSubSegments)) {
          return new RoomOpenHelper.ValidationResult(false, "chemist_sub_segments(com.dalveno.generic.database.entity.ChemistSubSegmentEntity).\n"
                  + " Expected:\n" + _infoChemistSubSegments + "\n"
                  + " Found:\n" + _existingChemistSubSegments);
        }
        // segments expects six columns, with forDoctor, forChemist and forProduct stored as
        // INTEGER affinity.
        final HashMap<String, TableInfo.Column> _columnsSegments = new HashMap<String, TableInfo.Column>(6);
        _columnsSegments.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsSegments.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsSegments.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSegments.put("forDoctor", new TableInfo.Column("forDoctor", "INTEGER", false, 0, null, 1));
        _columnsSegments.put("forChemist", new TableInfo.Column("forChemist", "INTEGER", false, 0, null, 1));
        _columnsSegments.put("forProduct", new TableInfo.Column("forProduct", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSegments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSegments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSegments = new TableInfo("segments", _columnsSegments, _foreignKeysSegments, _indicesSegments);
        final TableInfo _existingSegments = TableInfo.read(_db, "segments");
        if (! _infoSegments.equals(_existingSegments)) {
          return new RoomOpenHelper.ValidationResult(false, "segments(com.dalveno.generic.database.entity.SegmentEntity).\n"
                  + " Expected:\n" + _infoSegments + "\n"
                  + " Found:\n" + _existingSegments);
        }
        // sub_segments expects seven columns and, like markets, carries referenceId and isDeleted
        // INTEGER columns.
        final HashMap<String, TableInfo.Column> _columnsSubSegments = new HashMap<String, TableInfo.Column>(7);
        _columnsSubSegments.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsSubSegments.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsSubSegments.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSubSegments.put("segmentId", new TableInfo.Column("segmentId", "INTEGER", false, 0, null, 1));
        _columnsSubSegments.put("segmentName", new TableInfo.Column("segmentName", "TEXT", false, 0, null, 1));
        _columnsSubSegments.put("referenceId", new TableInfo.Column("referenceId", "INTEGER", false, 0, null, 1));
        _columnsSubSegments.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubSegments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubSegments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubSegments = new TableInfo("sub_segments", _columnsSubSegments, _foreignKeysSubSegments, _indicesSubSegments);
        final TableInfo _existingSubSegments = TableInfo.read(_db, "sub_segments");
        if (! _infoSubSegments.equals(_existingSubSegments)) {
          return new RoomOpenHelper.ValidationResult(false, "sub_segments(com.dalveno.generic.database.entity.SubSegmentEntity).\n"
                  + " Expected:\n" + _infoSubSegments + "\n"
                  + " Found:\n" + _existingSubSegments);
        }
        // prescriptions expects twenty-two columns keyed by `__id` with a `guid` TEXT and no `id`.
        // productIdList and competitorProductIdList are single TEXT columns, so lists are stored
        // as one value each.
        final HashMap<String, TableInfo.Column> _columnsPrescriptions = new HashMap<String, TableInfo.Column>(22);
        _columnsPrescriptions.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsPrescriptions.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, 1));
        _columnsPrescriptions.put("calendar", new TableInfo.Column("calendar", "INTEGER", false, 0, null, 1));
        _columnsPrescriptions.put("doctorId", new TableInfo.Column("doctorId", "INTEGER", false, 0, null, 1));
        _columnsPrescriptions.put("doctorName", new TableInfo.Column("doctorName", "TEXT", false, 0, null, 1));
        _columnsPrescriptions.put("chamberId", new TableInfo.Column("chamberId", "INTEGER", false, 0, null, 1));
        _columnsPrescriptions.put("chamberName", new TableInfo.Column("chamberName", "TEXT", false, 0, null, 1));
        _columnsPrescriptions.put("instituteId", new TableInfo.Column("instituteId", "INTEGER", false, 0, null, 1));
        _columnsPrescriptions.put("instituteName", new TableInfo.Column("instituteName", "TEXT", false, 0, null, 1));
        _columnsPrescriptions.put("instituteDepartmentId", new TableInfo.Column("instituteDepartmentId", "INTEGER", false, 0, null, 1));
        _columnsPrescriptions.put("instituteDepartmentName", new TableInfo.Column("instituteDepartmentName", "TEXT", false, 0, null, 1));
        _columnsPrescriptions.put("instituteChamberType", new TableInfo.Column("instituteChamberType", "TEXT", false, 0, null, 1));
        _columnsPrescriptions.put("marketId", new TableInfo.Column("marketId", "INTEGER", false, 0, null, 1));
        _columnsPrescriptions.put("marketName", new TableInfo.Column("marketName", "TEXT", false, 0, null, 1));
        _columnsPrescriptions.put("prescriptionTypeId", new TableInfo.Column("prescriptionTypeId", "INTEGER", false, 0, null, 1));
        _columnsPrescriptions.put("prescriptionTypeName", new TableInfo.Column("prescriptionTypeName", "TEXT", false, 0, null, 1));
        _columnsPrescriptions.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, 1));
        _columnsPrescriptions.put("imageSavedFromApp", new TableInfo.Column("imageSavedFromApp", "INTEGER", false, 0, null, 1));
        _columnsPrescriptions.put("productIdList", new TableInfo.Column("productIdList", "TEXT", false, 0, null, 1));
        _columnsPrescriptions.put("competitorProductIdList", new TableInfo.Column("competitorProductIdList", "TEXT", false, 0, null, 1));
        _columnsPrescriptions.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsPrescriptions.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrescriptions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrescriptions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrescriptions = new TableInfo("prescriptions", _columnsPrescriptions, _foreignKeysPrescriptions, _indicesPrescriptions);
        final TableInfo _existingPrescriptions = TableInfo.read(_db, "prescriptions");
        if (! _infoPrescriptions.equals(_existingPrescriptions)) {
          return new RoomOpenHelper.ValidationResult(false, "prescriptions(com.dalveno.generic.database.entity.PrescriptionEntity).\n"
                  + " Expected:\n" + _infoPrescriptions + "\n"
                  + " Found:\n" + _existingPrescriptions);
        }
        // users expects eleven columns, including rank, marketLevelId and an allMarketIdList TEXT.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(11);
        _columnsUsers.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsUsers.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsUsers.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsUsers.put("designation", new TableInfo.Column("designation", "TEXT", false, 0, null, 1));
        _columnsUsers.put("userRoleId", new TableInfo.Column("userRoleId", "INTEGER", false, 0, null, 1));
        _columnsUsers.put("userRoleName", new TableInfo.Column("userRoleName", "TEXT", false, 0, null, 1));
        _columnsUsers.put("marketLevelId", new TableInfo.Column("marketLevelId", "INTEGER", false, 0, null, 1));
        _columnsUsers.put("rank", new TableInfo.Column("rank", "INTEGER", false, 0, null, 1));
        _columnsUsers.put("allMarketIdList", new TableInfo.Column("allMarketIdList", "TEXT", false, 0, null, 1));
        _columnsUsers.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "users(com.dalveno.generic.database.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // tour_types expects the three-column lookup shape; its failure message names
        // TourTypeEntity.
        final HashMap<String, TableInfo.Column> _columnsTourTypes = new HashMap<String, TableInfo.Column>(3);
        _columnsTourTypes.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsTourTypes.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsTourTypes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTourTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTourTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTourTypes = new TableInfo("tour_types", _columnsTourTypes, _foreignKeysTourTypes, _indicesTourTypes);
        final TableInfo _existingTourTypes = TableInfo.read(_db, "tour_types");
        if (! _infoTourTypes.equals(_existingTourTypes)) {
          return new RoomOpenHelper.ValidationResult(false, "tour_types(com.dalveno.generic.database.entity.TourTypeEntity).\n"
                  + " Expected:\n" + _infoTourTypes + "\n"
                  + " Found:\n" + _existingTourTypes);
        }
        // tour_purposes expects the three-column lookup shape; its failure message names
        // TourPurposeEntity.
        final HashMap<String, TableInfo.Column> _columnsTourPurposes = new HashMap<String, TableInfo.Column>(3);
        _columnsTourPurposes.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsTourPurposes.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsTourPurposes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTourPurposes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTourPurposes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTourPurposes = new TableInfo("tour_purposes", _columnsTourPurposes, _foreignKeysTourPurposes, _indicesTourPurposes);
        final TableInfo _existingTourPurposes = TableInfo.read(_db, "tour_purposes");
        if (! _infoTourPurposes.equals(_existingTourPurposes)) {
          return new RoomOpenHelper.ValidationResult(false, "tour_purposes(com.dalveno.generic.database.entity.TourPurposeEntity).\n"
                  + " Expected:\n" + _infoTourPurposes + "\n"
                  + " Found:\n" + _existingTourPurposes);
        }
        // sales_centers expects four columns, the lookup shape plus a `code` TEXT.
        final HashMap<String, TableInfo.Column> _columnsSalesCenters = new HashMap<String, TableInfo.Column>(4);
        _columnsSalesCenters.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsSalesCenters.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsSalesCenters.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSalesCenters.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSalesCenters = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSalesCenters = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSalesCenters = new TableInfo("sales_centers", _columnsSalesCenters, _foreignKeysSalesCenters, _indicesSalesCenters);
        final TableInfo _existingSalesCenters = TableInfo.read(_db, "sales_centers");
        if (! _infoSalesCenters.equals(_existingSalesCenters)) {
          return new RoomOpenHelper.ValidationResult(false, "sales_centers(com.dalveno.generic.database.entity.SalesCenterEntity).\n"
                  + " Expected:\n" + _infoSalesCenters + "\n"
                  + " Found:\n" + _existingSalesCenters);
        }
        // distribution_routes expects five columns, adding code and a salesCenterId INTEGER to the
        // lookup shape.
        final HashMap<String, TableInfo.Column> _columnsDistributionRoutes = new HashMap<String, TableInfo.Column>(5);
        _columnsDistributionRoutes.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsDistributionRoutes.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsDistributionRoutes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsDistributionRoutes.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsDistributionRoutes.put("salesCenterId", new TableInfo.Column("salesCenterId", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDistributionRoutes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDistributionRoutes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDistributionRoutes = new TableInfo("distribution_routes", _columnsDistributionRoutes, _foreignKeysDistributionRoutes, _indicesDistributionRoutes);
        final TableInfo _existingDistributionRoutes = TableInfo.read(_db, "distribution_routes");
        if (! _infoDistributionRoutes.equals(_existingDistributionRoutes)) {
          return new RoomOpenHelper.ValidationResult(false, "distribution_routes(com.dalveno.generic.database.entity.DistributionRouteEntity).\n"
                  + " Expected:\n" + _infoDistributionRoutes + "\n"
                  + " Found:\n" + _existingDistributionRoutes);
        }
        // transports expects the three-column lookup shape; its failure message names
        // TransportEntity.
        final HashMap<String, TableInfo.Column> _columnsTransports = new HashMap<String, TableInfo.Column>(3);
        _columnsTransports.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsTransports.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsTransports.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransports = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransports = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransports = new TableInfo("transports", _columnsTransports, _foreignKeysTransports, _indicesTransports);
        final TableInfo _existingTransports = TableInfo.read(_db, "transports");
        if (! _infoTransports.equals(_existingTransports)) {
          return new RoomOpenHelper.ValidationResult(false, "transports(com.dalveno.generic.database.entity.TransportEntity).\n"
                  + " Expected:\n" + _infoTransports + "\n"
                  + " Found:\n" + _existingTransports);
        }
        // expense_types expects four columns, the lookup shape plus an imageRequired INTEGER.
        final HashMap<String, TableInfo.Column> _columnsExpenseTypes = new HashMap<String, TableInfo.Column>(4);
        _columnsExpenseTypes.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsExpenseTypes.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsExpenseTypes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsExpenseTypes.put("imageRequired", new TableInfo.Column("imageRequired", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExpenseTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExpenseTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExpenseTypes = new TableInfo("expense_types", _columnsExpenseTypes, _foreignKeysExpenseTypes, _indicesExpenseTypes);
        final TableInfo _existingExpenseTypes = TableInfo.read(_db, "expense_types");
        if (! _infoExpenseTypes.equals(_existingExpenseTypes)) {
          return new RoomOpenHelper.ValidationResult(false, "expense_types(com.dalveno.generic.database.entity.ExpenseTypeEntity).\n"
                  + " Expected:\n" + _infoExpenseTypes + "\n"
                  + " Found:\n" + _existingExpenseTypes);
        }
        // expense_fields expects five columns; its text column is named fieldName rather than
        // name, and it carries an expenseTypeId.
        final HashMap<String, TableInfo.Column> _columnsExpenseFields = new HashMap<String, TableInfo.Column>(5);
        _columnsExpenseFields.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsExpenseFields.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsExpenseFields.put("fieldName", new TableInfo.Column("fieldName", "TEXT", false, 0, null, 1));
        _columnsExpenseFields.put("required", new TableInfo.Column("required", "INTEGER", false, 0, null, 1));
        _columnsExpenseFields.put("expenseTypeId", new TableInfo.Column("expenseTypeId", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExpenseFields = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExpenseFields = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExpenseFields = new TableInfo("expense_fields", _columnsExpenseFields, _foreignKeysExpenseFields, _indicesExpenseFields);
        final TableInfo _existingExpenseFields = TableInfo.read(_db, "expense_fields");
        if (! _infoExpenseFields.equals(_existingExpenseFields)) {
          return new RoomOpenHelper.ValidationResult(false, "expense_fields(com.dalveno.generic.database.entity.ExpenseFieldEntity).\n"
                  + " Expected:\n" + _infoExpenseFields + "\n"
                  + " Found:\n" + _existingExpenseFields);
        }
        // visit_types expects six columns, with customerRequired, doctorRequired and siteRequired
        // as INTEGER affinity.
        final HashMap<String, TableInfo.Column> _columnsVisitTypes = new HashMap<String, TableInfo.Column>(6);
        _columnsVisitTypes.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsVisitTypes.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsVisitTypes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsVisitTypes.put("customerRequired", new TableInfo.Column("customerRequired", "INTEGER", false, 0, null, 1));
        _columnsVisitTypes.put("doctorRequired", new TableInfo.Column("doctorRequired", "INTEGER", false, 0, null, 1));
        _columnsVisitTypes.put("siteRequired", new TableInfo.Column("siteRequired", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVisitTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVisitTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVisitTypes = new TableInfo("visit_types", _columnsVisitTypes, _foreignKeysVisitTypes, _indicesVisitTypes);
        final TableInfo _existingVisitTypes = TableInfo.read(_db, "visit_types");
        if (! _infoVisitTypes.equals(_existingVisitTypes)) {
          return new RoomOpenHelper.ValidationResult(false, "visit_types(com.dalveno.generic.database.entity.VisitTypeEntity).\n"
                  + " Expected:\n" + _infoVisitTypes + "\n"
                  + " Found:\n" + _existingVisitTypes);
        }
        // visit_type_fields expects seven columns, including a dataType TEXT, a sequence INTEGER
        // and the owning visitTypeId.
        final HashMap<String, TableInfo.Column> _columnsVisitTypeFields = new HashMap<String, TableInfo.Column>(7);
        _columnsVisitTypeFields.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsVisitTypeFields.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsVisitTypeFields.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsVisitTypeFields.put("required", new TableInfo.Column("required", "INTEGER", false, 0, null, 1));
        _columnsVisitTypeFields.put("dataType", new TableInfo.Column("dataType", "TEXT", false, 0, null, 1));
        _columnsVisitTypeFields.put("sequence", new TableInfo.Column("sequence", "INTEGER", false, 0, null, 1));
        _columnsVisitTypeFields.put("visitTypeId", new TableInfo.Column("visitTypeId", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVisitTypeFields = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVisitTypeFields = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVisitTypeFields = new TableInfo("visit_type_fields", _columnsVisitTypeFields, _foreignKeysVisitTypeFields, _indicesVisitTypeFields);
        final TableInfo _existingVisitTypeFields = TableInfo.read(_db, "visit_type_fields");
        if (! _infoVisitTypeFields.equals(_existingVisitTypeFields)) {
          return new RoomOpenHelper.ValidationResult(false, "visit_type_fields(com.dalveno.generic.database.entity.VisitTypeFieldEntity).\n"
                  + " Expected:\n" + _infoVisitTypeFields + "\n"
                  + " Found:\n" + _existingVisitTypeFields);
        }
        // sites expects nineteen columns; unlike chemists and doctors it has canApprove but no
        // canEdit, and the CREATE statement must keep that same set.
        final HashMap<String, TableInfo.Column> _columnsSites = new HashMap<String, TableInfo.Column>(19);
        _columnsSites.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsSites.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsSites.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSites.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsSites.put("secondaryCode", new TableInfo.Column("secondaryCode", "TEXT", false, 0, null, 1));
        _columnsSites.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsSites.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, 1));
        _columnsSites.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsSites.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsSites.put("siteTypeId", new TableInfo.Column("siteTypeId", "INTEGER", false, 0, null, 1));
        _columnsSites.put("siteTypeName", new TableInfo.Column("siteTypeName", "TEXT", false, 0, null, 1));
        _columnsSites.put("ownerTypeId", new TableInfo.Column("ownerTypeId", "INTEGER", false, 0, null, 1));
        _columnsSites.put("ownerTypeName", new TableInfo.Column("ownerTypeName", "TEXT", false, 0, null, 1));
        _columnsSites.put("ownerName", new TableInfo.Column("ownerName", "TEXT", false, 0, null, 1));
        _columnsSites.put("marketList", new TableInfo.Column("marketList", "TEXT", false, 0, null, 1));
        _columnsSites.put("allMarketIdList", new TableInfo.Column("allMarketIdList", "TEXT", false, 0, null, 1));
        _columnsSites.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsSites.put("isApproved", new TableInfo.Column("isApproved", "INTEGER", false, 0, null, 1));
        _columnsSites.put("canApprove", new TableInfo.Column("canApprove", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSites = new TableInfo("sites", _columnsSites, _foreignKeysSites, _indicesSites);
        final TableInfo _existingSites = TableInfo.read(_db, "sites");
        if (! _infoSites.equals(_existingSites)) {
          return new RoomOpenHelper.ValidationResult(false, "sites(com.dalveno.generic.database.entity.SiteEntity).\n"
                  + " Expected:\n" + _infoSites + "\n"
                  + " Found:\n" + _existingSites);
        }
        // site_markets expects six columns pairing a siteId with a marketId, code and name.
        final HashMap<String, TableInfo.Column> _columnsSiteMarkets = new HashMap<String, TableInfo.Column>(6);
        _columnsSiteMarkets.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsSiteMarkets.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsSiteMarkets.put("siteId", new TableInfo.Column("siteId", "INTEGER", false, 0, null, 1));
        _columnsSiteMarkets.put("marketId", new TableInfo.Column("marketId", "INTEGER", false, 0, null, 1));
        _columnsSiteMarkets.put("marketCode", new TableInfo.Column("marketCode", "TEXT", false, 0, null, 1));
        _columnsSiteMarkets.put("marketName", new TableInfo.Column("marketName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSiteMarkets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSiteMarkets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSiteMarkets = new TableInfo("site_markets", _columnsSiteMarkets, _foreignKeysSiteMarkets, _indicesSiteMarkets);
        final TableInfo _existingSiteMarkets = TableInfo.read(_db, "site_markets");
        if (! _infoSiteMarkets.equals(_existingSiteMarkets)) {
          return new RoomOpenHelper.ValidationResult(false, "site_markets(com.dalveno.generic.database.entity.SiteMarketEntity).\n"
                  + " Expected:\n" + _infoSiteMarkets + "\n"
                  + " Found:\n" + _existingSiteMarkets);
        }
        // site_product_lines expects five columns pairing a siteId with a productLineId and name.
        final HashMap<String, TableInfo.Column> _columnsSiteProductLines = new HashMap<String, TableInfo.Column>(5);
        _columnsSiteProductLines.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsSiteProductLines.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsSiteProductLines.put("siteId", new TableInfo.Column("siteId", "INTEGER", false, 0, null, 1));
        _columnsSiteProductLines.put("productLineId", new TableInfo.Column("productLineId", "INTEGER", false, 0, null, 1));
        _columnsSiteProductLines.put("productLineName", new TableInfo.Column("productLineName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSiteProductLines = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSiteProductLines = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSiteProductLines = new TableInfo("site_product_lines", _columnsSiteProductLines, _foreignKeysSiteProductLines, _indicesSiteProductLines);
        final TableInfo _existingSiteProductLines = TableInfo.read(_db, "site_product_lines");
        if (! _infoSiteProductLines.equals(_existingSiteProductLines)) {
          return new RoomOpenHelper.ValidationResult(false, "site_product_lines(com.dalveno.generic.database.entity.SiteProductLineEntity).\n"
                  + " Expected:\n" + _infoSiteProductLines + "\n"
                  + " Found:\n" + _existingSiteProductLines);
        }
        // site_types expects the three-column lookup shape; its failure message names
        // SiteTypeEntity.
        final HashMap<String, TableInfo.Column> _columnsSiteTypes = new HashMap<String, TableInfo.Column>(3);
        _columnsSiteTypes.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsSiteTypes.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsSiteTypes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSiteTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSiteTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSiteTypes = new TableInfo("site_types", _columnsSiteTypes, _foreignKeysSiteTypes, _indicesSiteTypes);
        final TableInfo _existingSiteTypes = TableInfo.read(_db, "site_types");
        if (! _infoSiteTypes.equals(_existingSiteTypes)) {
          return new RoomOpenHelper.ValidationResult(false, "site_types(com.dalveno.generic.database.entity.SiteTypeEntity).\n"
                  + " Expected:\n" + _infoSiteTypes + "\n"
                  + " Found:\n" + _existingSiteTypes);
        }
        // site_owner_types expects the three-column lookup shape; its failure message names
        // SiteOwnerTypeEntity.
        final HashMap<String, TableInfo.Column> _columnsSiteOwnerTypes = new HashMap<String, TableInfo.Column>(3);
        _columnsSiteOwnerTypes.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsSiteOwnerTypes.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsSiteOwnerTypes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSiteOwnerTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSiteOwnerTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSiteOwnerTypes = new TableInfo("site_owner_types", _columnsSiteOwnerTypes, _foreignKeysSiteOwnerTypes, _indicesSiteOwnerTypes);
        final TableInfo _existingSiteOwnerTypes = TableInfo.read(_db, "site_owner_types");
        if (! _infoSiteOwnerTypes.equals(_existingSiteOwnerTypes)) {
          return new RoomOpenHelper.ValidationResult(false, "site_owner_types(com.dalveno.generic.database.entity.SiteOwnerTypeEntity).\n"
                  + " Expected:\n" + _infoSiteOwnerTypes + "\n"
                  + " Found:\n" + _existingSiteOwnerTypes);
        }
        // orders expects fifteen columns keyed by `__id` with a `guid`, with money values as REAL
        // and dates as INTEGER affinity.
        final HashMap<String, TableInfo.Column> _columnsOrders = new HashMap<String, TableInfo.Column>(15);
        _columnsOrders.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsOrders.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, 1));
        _columnsOrders.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, 1));
        _columnsOrders.put("chemistId", new TableInfo.Column("chemistId", "INTEGER", false, 0, null, 1));
        _columnsOrders.put("chemistName", new TableInfo.Column("chemistName", "TEXT", false, 0, null, 1));
        _columnsOrders.put("marketId", new TableInfo.Column("marketId", "INTEGER", false, 0, null, 1));
        _columnsOrders.put("detailsJson", new TableInfo.Column("detailsJson", "TEXT", false, 0, null, 1));
        _columnsOrders.put("adjustment", new TableInfo.Column("adjustment", "REAL", false, 0, null, 1));
        _columnsOrders.put("total", new TableInfo.Column("total", "REAL", false, 0, null, 1));
        _columnsOrders.put("campaignList", new TableInfo.Column("campaignList", "TEXT", false, 0, null, 1));
        _columnsOrders.put("deliveryDate", new TableInfo.Column("deliveryDate", "INTEGER", false, 0, null, 1));
        _columnsOrders.put("paymentType", new TableInfo.Column("paymentType", "TEXT", false, 0, null, 1));
        _columnsOrders.put("collectionDate", new TableInfo.Column("collectionDate", "INTEGER", false, 0, null, 1));
        _columnsOrders.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsOrders.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrders = new TableInfo("orders", _columnsOrders, _foreignKeysOrders, _indicesOrders);
        final TableInfo _existingOrders = TableInfo.read(_db, "orders");
        if (! _infoOrders.equals(_existingOrders)) {
          return new RoomOpenHelper.ValidationResult(false, "orders(com.dalveno.generic.database.entity.OrderEntity).\n"
                  + " Expected:\n" + _infoOrders + "\n"
                  + " Found:\n" + _existingOrders);
        }
        // doctor_visits expects sixteen columns; several product and companion lists are single
        // TEXT columns, and createdAt is INTEGER.
        final HashMap<String, TableInfo.Column> _columnsDoctorVisits = new HashMap<String, TableInfo.Column>(16);
        _columnsDoctorVisits.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsDoctorVisits.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, 1));
        _columnsDoctorVisits.put("doctorId", new TableInfo.Column("doctorId", "INTEGER", false, 0, null, 1));
        _columnsDoctorVisits.put("doctorName", new TableInfo.Column("doctorName", "TEXT", false, 0, null, 1));
        _columnsDoctorVisits.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, 1));
        _columnsDoctorVisits.put("visitTypeId", new TableInfo.Column("visitTypeId", "INTEGER", false, 0, null, 1));
        _columnsDoctorVisits.put("shiftId", new TableInfo.Column("shiftId", "INTEGER", false, 0, null, 1));
        _columnsDoctorVisits.put("marketId", new TableInfo.Column("marketId", "INTEGER", false, 0, null, 1));
        _columnsDoctorVisits.put("chamberId", new TableInfo.Column("chamberId", "INTEGER", false, 0, null, 1));
        _columnsDoctorVisits.put("accompanyWithList", new TableInfo.Column("accompanyWithList", "TEXT", false, 0, null, 1));
        _columnsDoctorVisits.put("productBrandList", new TableInfo.Column("productBrandList", "TEXT", false, 0, null, 1));
        _columnsDoctorVisits.put("giftedProductList", new TableInfo.Column("giftedProductList", "TEXT", false, 0, null, 1));
        _columnsDoctorVisits.put("sampleProductList", new TableInfo.Column("sampleProductList", "TEXT", false, 0, null, 1));
        _columnsDoctorVisits.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, 1));
        _columnsDoctorVisits.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsDoctorVisits.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDoctorVisits = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDoctorVisits = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDoctorVisits = new TableInfo("doctor_visits", _columnsDoctorVisits, _foreignKeysDoctorVisits, _indicesDoctorVisits);
        final TableInfo _existingDoctorVisits = TableInfo.read(_db, "doctor_visits");
        if (! _infoDoctorVisits.equals(_existingDoctorVisits)) {
          return new RoomOpenHelper.ValidationResult(false, "doctor_visits(com.dalveno.generic.database.entity.DoctorVisitEntity).\n"
                  + " Expected:\n" + _infoDoctorVisits + "\n"
                  + " Found:\n" + _existingDoctorVisits);
        }
        // survey_types expects the three-column lookup shape; its failure message names
        // SurveyTypeEntity.
        final HashMap<String, TableInfo.Column> _columnsSurveyTypes = new HashMap<String, TableInfo.Column>(3);
        _columnsSurveyTypes.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsSurveyTypes.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsSurveyTypes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSurveyTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSurveyTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSurveyTypes = new TableInfo("survey_types", _columnsSurveyTypes, _foreignKeysSurveyTypes, _indicesSurveyTypes);
        final TableInfo _existingSurveyTypes = TableInfo.read(_db, "survey_types");
        if (! _infoSurveyTypes.equals(_existingSurveyTypes)) {
          return new RoomOpenHelper.ValidationResult(false, "survey_types(com.dalveno.generic.database.entity.SurveyTypeEntity).\n"
                  + " Expected:\n" + _infoSurveyTypes + "\n"
                  + " Found:\n" + _existingSurveyTypes);
        }
        // surveys expects thirteen columns that can name a chemist, a site, a doctor and an
        // employee on one row, each as an id and name pair, plus a detailsJson TEXT.
        final HashMap<String, TableInfo.Column> _columnsSurveys = new HashMap<String, TableInfo.Column>(13);
        _columnsSurveys.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsSurveys.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, 1));
        _columnsSurveys.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, 1));
        _columnsSurveys.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSurveys.put("chemistId", new TableInfo.Column("chemistId", "INTEGER", false, 0, null, 1));
        _columnsSurveys.put("chemistName", new TableInfo.Column("chemistName", "TEXT", false, 0, null, 1));
        _columnsSurveys.put("siteId", new TableInfo.Column("siteId", "INTEGER", false, 0, null, 1));
        _columnsSurveys.put("siteName", new TableInfo.Column("siteName", "TEXT", false, 0, null, 1));
        _columnsSurveys.put("doctorId", new TableInfo.Column("doctorId", "INTEGER", false, 0, null, 1));
        _columnsSurveys.put("doctorName", new TableInfo.Column("doctorName", "TEXT", false, 0, null, 1));
        _columnsSurveys.put("employeeId", new TableInfo.Column("employeeId", "INTEGER", false, 0, null, 1));
        _columnsSurveys.put("employeeName", new TableInfo.Column("employeeName", "TEXT", false, 0, null, 1));
        _columnsSurveys.put("detailsJson", new TableInfo.Column("detailsJson", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSurveys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSurveys = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSurveys = new TableInfo("surveys", _columnsSurveys, _foreignKeysSurveys, _indicesSurveys);
        final TableInfo _existingSurveys = TableInfo.read(_db, "surveys");
        if (! _infoSurveys.equals(_existingSurveys)) {
          return new RoomOpenHelper.ValidationResult(false, "surveys(com.dalveno.generic.database.entity.SurveyEntity).\n"
                  + " Expected:\n" + _infoSurveys + "\n"
                  + " Found:\n" + _existingSurveys);
        }
        // chemist_types expects the three-column lookup shape; its failure message names
        // ChemistTypeEntity.
        final HashMap<String, TableInfo.Column> _columnsChemistTypes = new HashMap<String, TableInfo.Column>(3);
        _columnsChemistTypes.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsChemistTypes.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsChemistTypes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChemistTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChemistTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChemistTypes = new TableInfo("chemist_types", _columnsChemistTypes, _foreignKeysChemistTypes, _indicesChemistTypes);
        final TableInfo _existingChemistTypes = TableInfo.read(_db, "chemist_types");
        if (! _infoChemistTypes.equals(_existingChemistTypes)) {
          return new RoomOpenHelper.ValidationResult(false, "chemist_types(com.dalveno.generic.database.entity.ChemistTypeEntity).\n"
                  + " Expected:\n" + _infoChemistTypes + "\n"
                  + " Found:\n" + _existingChemistTypes);
        }
        // institute_departments expects the three-column lookup shape and is the last table
        // checked.
        final HashMap<String, TableInfo.Column> _columnsInstituteDepartments = new HashMap<String, TableInfo.Column>(3);
        _columnsInstituteDepartments.put("__id", new TableInfo.Column("__id", "INTEGER", false, 1, null, 1));
        _columnsInstituteDepartments.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsInstituteDepartments.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstituteDepartments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInstituteDepartments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInstituteDepartments = new TableInfo("institute_departments", _columnsInstituteDepartments, _foreignKeysInstituteDepartments, _indicesInstituteDepartments);
        final TableInfo _existingInstituteDepartments = TableInfo.read(_db, "institute_departments");
        if (! _infoInstituteDepartments.equals(_existingInstituteDepartments)) {
          return new RoomOpenHelper.ValidationResult(false, "institute_departments(com.dalveno.generic.database.entity.InstituteDepartmentEntity).\n"
                  + " Expected:\n" + _infoInstituteDepartments + "\n"
                  + " Found:\n" + _existingInstituteDepartments);
        }
        // Reached only after every table compared equal; the null message signals that no mismatch
        // was found and the open may finish.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fa4fffcaab136427c349e4d340c144ac", "54778155c5f1ce64c9b402ceb2537fd1");
    // The configuration's context and file name go into the helper config, and the RoomOpenHelper
    // becomes its callback, so create, upgrade, downgrade and open events all route through the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _builder.name(configuration.name);
    _builder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.build();
    // The helper factory comes from the configuration, so the concrete SQLite backend is chosen by
    // whoever built the database, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns the one DailyShiftDaoImpl for this database. All getters below follow this pattern: a
   * lock-free read of a volatile field, then, if it is null, a synchronized check-and-create so
   * two racing first callers still end up with the same instance.
   */
  @Override
  public DailyShiftDao dailyShiftDao() {
    // Fast path: once the field is set, later calls return it without locking.
    if (_dailyShiftDao != null) {
      return _dailyShiftDao;
    } else {
      // Every getter locks on this same database object, so the first-time creations of different
      // DAOs wait on one another, though each runs only once per field.
      synchronized(this) {
        // Checked again under the lock because another thread may have created the instance
        // between the unlocked read and acquiring the lock; without this second check two
        // instances could be built and one overwritten.
        if(_dailyShiftDao == null) {
          _dailyShiftDao = new DailyShiftDaoImpl(this);
        }
        return _dailyShiftDao;
      }
    }
  }

  /**
   * Lazily builds the MarketDaoImpl once and returns that same instance on every later call, from
   * any thread.
   */
  @Override
  public MarketDao marketDao() {
    if (_marketDao != null) {
      return _marketDao;
    } else {
      synchronized(this) {
        if(_marketDao == null) {
          _marketDao = new MarketDaoImpl(this);
        }
        return _marketDao;
      }
    }
  }

  /**
   * Lazily builds the ProductBrandDaoImpl once, locking on this database only while the field is
   * still null.
   */
  @Override
  public ProductBrandDao productBrandDao() {
    if (_productBrandDao != null) {
      return _productBrandDao;
    } else {
      synchronized(this) {
        if(_productBrandDao == null) {
          _productBrandDao = new ProductBrandDaoImpl(this);
        }
        return _productBrandDao;
      }
    }
  }

  /**
   * Backed by the _productLineDao field, not a field named after this method; it builds a
   * ProductBrandProductLineDaoImpl once and reuses it.
   */
  @Override
  public ProductBrandProductLineDao brandProductLineDao() {
    if (_productLineDao != null) {
      return _productLineDao;
    } else {
      synchronized(this) {
        if(_productLineDao == null) {
          _productLineDao = new ProductBrandProductLineDaoImpl(this);
        }
        return _productLineDao;
      }
    }
  }

  /**
   * Declared to return ProductDao3 while the object stored and returned is a ProductDaoImpl, built
   * once under the shared lock.
   */
  @Override
  public ProductDao3 productDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDaoImpl(this);
        }
        return _productDao;
      }
    }
  }

  /**
   * Lazily builds the ProductPriceListDaoImpl once; the double check under the lock keeps
   * first-time callers on the same object.
   */
  @Override
  public ProductPriceListDao productPriceListDao() {
    if (_productPriceListDao != null) {
      return _productPriceListDao;
    } else {
      synchronized(this) {
        if(_productPriceListDao == null) {
          _productPriceListDao = new ProductPriceListDaoImpl(this);
        }
        return _productPriceListDao;
      }
    }
  }

  /**
   * Backed by _productPriceListProductDao; it builds a ProductPriceListProductDaoImpl once and
   * returns it typed as DualKeyedEntityDao.
   */
  @Override
  public DualKeyedEntityDao productPriceDao() {
    if (_productPriceListProductDao != null) {
      return _productPriceListProductDao;
    } else {
      synchronized(this) {
        if(_productPriceListProductDao == null) {
          _productPriceListProductDao = new ProductPriceListProductDaoImpl(this);
        }
        return _productPriceListProductDao;
      }
    }
  }

  /**
   * Returns the single DoctorDaoImpl for this database, typed as BaseDao to callers.
   */
  @Override
  public BaseDao doctorDao() {
    if (_doctorDao != null) {
      return _doctorDao;
    } else {
      synchronized(this) {
        if(_doctorDao == null) {
          _doctorDao = new DoctorDaoImpl(this);
        }
        return _doctorDao;
      }
    }
  }

  /**
   * Lazily builds the DoctorProductBrandDaoImpl once; later calls skip the lock entirely.
   */
  @Override
  public DoctorProductBrandDao doctorProductBrandDao() {
    if (_doctorProductBrandDao != null) {
      return _doctorProductBrandDao;
    } else {
      synchronized(this) {
        if(_doctorProductBrandDao == null) {
          _doctorProductBrandDao = new DoctorProductBrandDaoImpl(this);
        }
        return _doctorProductBrandDao;
      }
    }
  }

  /**
   * Builds a DoctorMarketDaoImpl once and hands it out typed as EntityListDao.
   */
  @Override
  public EntityListDao doctorMarketDao() {
    if (_doctorMarketDao != null) {
      return _doctorMarketDao;
    } else {
      synchronized(this) {
        if(_doctorMarketDao == null) {
          _doctorMarketDao = new DoctorMarketDaoImpl(this);
        }
        return _doctorMarketDao;
      }
    }
  }

  /**
   * Builds a DoctorSubSegmentDaoImpl once and hands it out typed as DoctorSegmentDao.
   */
  @Override
  public DoctorSegmentDao doctorSubSegmentDao() {
    if (_doctorSubSegmentDao != null) {
      return _doctorSubSegmentDao;
    } else {
      synchronized(this) {
        if(_doctorSubSegmentDao == null) {
          _doctorSubSegmentDao = new DoctorSubSegmentDaoImpl(this);
        }
        return _doctorSubSegmentDao;
      }
    }
  }

  /**
   * Backed by _chamberDao; it builds a ChamberDao instance once and returns it typed as AreaDao.
   */
  @Override
  public AreaDao doctorChamberDao() {
    if (_chamberDao != null) {
      return _chamberDao;
    } else {
      synchronized(this) {
        if(_chamberDao == null) {
          _chamberDao = new ChamberDao(this);
        }
        return _chamberDao;
      }
    }
  }

  /**
   * Lazily builds the ChamberTypeDaoImpl once and returns the same object thereafter.
   */
  @Override
  public ChamberTypeDao chamberTypeDao() {
    if (_chamberTypeDao != null) {
      return _chamberTypeDao;
    } else {
      synchronized(this) {
        if(_chamberTypeDao == null) {
          _chamberTypeDao = new ChamberTypeDaoImpl(this);
        }
        return _chamberTypeDao;
      }
    }
  }

  /**
   * Lazily builds the DegreeDaoImpl once; the instance is never replaced for the life of this
   * database object.
   */
  @Override
  public DegreeDao degreeDao() {
    if (_degreeDao != null) {
      return _degreeDao;
    } else {
      synchronized(this) {
        if(_degreeDao == null) {
          _degreeDao = new DegreeDaoImpl(this);
        }
        return _degreeDao;
      }
    }
  }

  /**
   * Builds a DesignationDao instance once and returns it typed as BranchDao.
   */
  @Override
  public BranchDao doctorDesignationDao() {
    if (_doctorDesignationDao != null) {
      return _doctorDesignationDao;
    } else {
      synchronized(this) {
        if(_doctorDesignationDao == null) {
          _doctorDesignationDao = new DesignationDao(this);
        }
        return _doctorDesignationDao;
      }
    }
  }

  /**
   * Declared to return SpecialityDao2, backed by a SpecialityDaoImpl built once under the shared
   * lock.
   */
  @Override
  public SpecialityDao2 specialityDao() {
    if (_specialityDao != null) {
      return _specialityDao;
    } else {
      synchronized(this) {
        if(_specialityDao == null) {
          _specialityDao = new SpecialityDaoImpl(this);
        }
        return _specialityDao;
      }
    }
  }

  /**
   * Builds a ContactTypeDao instance once and returns it typed as CompetitorDao.
   */
  @Override
  public CompetitorDao contactTypeDao() {
    if (_contactTypeDao != null) {
      return _contactTypeDao;
    } else {
      synchronized(this) {
        if(_contactTypeDao == null) {
          _contactTypeDao = new ContactTypeDao(this);
        }
        return _contactTypeDao;
      }
    }
  }

  /**
   * Builds a DoctorImageTypeDaoImpl once and returns it typed as SpecialityDao.
   */
  @Override
  public SpecialityDao doctorImageTypeDao() {
    if (_doctorImageTypeDao != null) {
      return _doctorImageTypeDao;
    } else {
      synchronized(this) {
        if(_doctorImageTypeDao == null) {
          _doctorImageTypeDao = new DoctorImageTypeDaoImpl(this);
        }
        return _doctorImageTypeDao;
      }
    }
  }

  /**
   * Lazily builds the DoctorVisitTypeDaoImpl once and reuses it on every later call.
   */
  @Override
  public DoctorVisitTypeDao doctorVisitTypeDao() {
    if (_doctorVisitTypeDao != null) {
      return _doctorVisitTypeDao;
    } else {
      synchronized(this) {
        if(_doctorVisitTypeDao == null) {
          _doctorVisitTypeDao = new DoctorVisitTypeDaoImpl(this);
        }
        return _doctorVisitTypeDao;
      }
    }
  }

  /**
   * Lazily builds the DoctorCategoryDaoImpl once, locking only on the first calls that find the
   * field null.
   */
  @Override
  public DoctorCategoryDao doctorCategoryDao() {
    if (_doctorCategoryDao != null) {
      return _doctorCategoryDao;
    } else {
      synchronized(this) {
        if(_doctorCategoryDao == null) {
          _doctorCategoryDao = new DoctorCategoryDaoImpl(this);
        }
        return _doctorCategoryDao;
      }
    }
  }

  /**
   * Builds a UserRoleDaoImpl once and returns it typed as MasterListDao.
   */
  @Override
  public MasterListDao userRoleDao() {
    if (_userRoleDao != null) {
      return _userRoleDao;
    } else {
      synchronized(this) {
        if(_userRoleDao == null) {
          _userRoleDao = new UserRoleDaoImpl(this);
        }
        return _userRoleDao;
      }
    }
  }

  /**
   * Lazily builds the AccompanyWithUserRolesDaoImpl once; concurrent first callers are serialized
   * by the lock on this database.
   */
  @Override
  public AccompanyWithUserRolesDao accompanyWithUserRoleDao() {
    if (_accompanyWithUserRoleDao != null) {
      return _accompanyWithUserRoleDao;
    } else {
      synchronized(this) {
        if(_accompanyWithUserRoleDao == null) {
          _accompanyWithUserRoleDao = new AccompanyWithUserRolesDaoImpl(this);
        }
        return _accompanyWithUserRoleDao;
      }
    }
  }

  /**
   * Lazily builds the AllowedPromotionTypeDaoImpl once and returns it unchanged afterwards.
   */
  @Override
  public AllowedPromotionTypeDao allowedPromotionTypeDao() {
    if (_allowedPromotionTypeDao != null) {
      return _allowedPromotionTypeDao;
    } else {
      synchronized(this) {
        if(_allowedPromotionTypeDao == null) {
          _allowedPromotionTypeDao = new AllowedPromotionTypeDaoImpl(this);
        }
        return _allowedPromotionTypeDao;
      }
    }
  }

  /**
   * Builds an InstituteDao instance once and returns it typed as ReferenceItemDao.
   */
  @Override
  public ReferenceItemDao instituteDao() {
    if (_instituteDao != null) {
      return _instituteDao;
    } else {
      synchronized(this) {
        if(_instituteDao == null) {
          _instituteDao = new InstituteDao(this);
        }
        return _instituteDao;
      }
    }
  }

  /**
   * Backed by _instituteMarketDao; the object built once and returned, typed as DoctorDao, is a
   * UserRoleDao_Impl.
   */
  @Override
  public DoctorDao instituteMarketDao() {
    if (_instituteMarketDao != null) {
      return _instituteMarketDao;
    } else {
      synchronized(this) {
        if(_instituteMarketDao == null) {
          _instituteMarketDao = new UserRoleDao_Impl(this);
        }
        return _instituteMarketDao;
      }
    }
  }

  /**
   * Lazily builds the PrescriptionTypeDaoImpl once and reuses it.
   */
  @Override
  public PrescriptionTypeDao prescriptionTypeDao() {
    if (_prescriptionTypeDao != null) {
      return _prescriptionTypeDao;
    } else {
      synchronized(this) {
        if(_prescriptionTypeDao == null) {
          _prescriptionTypeDao = new PrescriptionTypeDaoImpl(this);
        }
        return _prescriptionTypeDao;
      }
    }
  }

  /**
   * Builds a CompetitorProductDaoImpl once and returns it typed as IdListEntityDao.
   */
  @Override
  public IdListEntityDao competitorProductDao() {
    if (_competitorProductDao != null) {
      return _competitorProductDao;
    } else {
      synchronized(this) {
        if(_competitorProductDao == null) {
          _competitorProductDao = new CompetitorProductDaoImpl(this);
        }
        return _competitorProductDao;
      }
    }
  }

  /**
   * Builds a ChemistDaoImpl once and returns it typed as EntityDao.
   */
  @Override
  public EntityDao chemistDao() {
    if (_chemistDao != null) {
      return _chemistDao;
    } else {
      synchronized(this) {
        if(_chemistDao == null) {
          _chemistDao = new ChemistDaoImpl(this);
        }
        return _chemistDao;
      }
    }
  }

  /**
   * Lazily builds the ChemistMarketDaoImpl once; the volatile field lets other threads read it
   * without the lock once set.
   */
  @Override
  public ChemistMarketDao chemistMarketDao() {
    if (_chemistMarketDao != null) {
      return _chemistMarketDao;
    } else {
      synchronized(this) {
        if(_chemistMarketDao == null) {
          _chemistMarketDao = new ChemistMarketDaoImpl(this);
        }
        return _chemistMarketDao;
      }
    }
  }

  /**
   * Builds a ChemistProductLineDaoImpl once and returns it typed as DoctorChemistDao.
   */
  @Override
  public DoctorChemistDao chemistProductLineDao() {
    if (_chemistProductLineDao != null) {
      return _chemistProductLineDao;
    } else {
      synchronized(this) {
        if(_chemistProductLineDao == null) {
          _chemistProductLineDao = new ChemistProductLineDaoImpl(this);
        }
        return _chemistProductLineDao;
      }
    }
  }

  /**
   * Backed by _chemistSubSegmentDao; it builds a ChemistSubSegmentDaoImpl once and returns it
   * typed as ProductLineDao.
   */
  @Override
  public ProductLineDao chemistDocumentDao() {
    if (_chemistSubSegmentDao != null) {
      return _chemistSubSegmentDao;
    } else {
      synchronized(this) {
        if(_chemistSubSegmentDao == null) {
          _chemistSubSegmentDao = new ChemistSubSegmentDaoImpl(this);
        }
        return _chemistSubSegmentDao;
      }
    }
  }

  /**
   * Backed by _segmentDao; it builds a SegmentDao instance once and returns it typed as
   * TerritoryDao.
   */
  @Override
  public TerritoryDao segmentDao() {
    if (_segmentDao != null) {
      return _segmentDao;
    } else {
      synchronized(this) {
        if(_segmentDao == null) {
          _segmentDao = new SegmentDao(this);
        }
        return _segmentDao;
      }
    }
  }

  /**
   * Lazily builds the SubSegmentDaoImpl once and returns the same object on each call.
   */
  @Override
  public SubSegmentDao subSegmentDao() {
    if (_subSegmentDao != null) {
      return _subSegmentDao;
    } else {
      synchronized(this) {
        if(_subSegmentDao == null) {
          _subSegmentDao = new SubSegmentDaoImpl(this);
        }
        return _subSegmentDao;
      }
    }
  }

  /**
   * Lazily builds the PrescriptionDaoImpl once, under the same lock every other getter uses.
   */
  @Override
  public PrescriptionDao prescriptionDao() {
    if (_prescriptionDao != null) {
      return _prescriptionDao;
    } else {
      synchronized(this) {
        if(_prescriptionDao == null) {
          _prescriptionDao = new PrescriptionDaoImpl(this);
        }
        return _prescriptionDao;
      }
    }
  }

  /**
   * Builds a UserDaoImpl once and returns it typed as FilteredItemDao.
   */
  @Override
  public FilteredItemDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * Lazily builds the TourTypeDaoImpl once and reuses it for this database's lifetime.
   */
  @Override
  public TourTypeDao tourTypeDao() {
    if (_tourTypeDao != null) {
      return _tourTypeDao;
    } else {
      synchronized(this) {
        if(_tourTypeDao == null) {
          _tourTypeDao = new TourTypeDaoImpl(this);
        }
        return _tourTypeDao;
      }
    }
  }

  /**
   * Lazily builds the TourPurposeDaoImpl once; a second check inside the lock prevents a duplicate
   * under contention.
   */
  @Override
  public TourPurposeDao tourPurposeDao() {
    if (_tourPurposeDao != null) {
      return _tourPurposeDao;
    } else {
      synchronized(this) {
        if(_tourPurposeDao == null) {
          _tourPurposeDao = new TourPurposeDaoImpl(this);
        }
        return _tourPurposeDao;
      }
    }
  }

  /**
   * Backed by _salesCenterDao; it builds a SalesCenterDao instance once and returns it typed as
   * ProductPriceListDao2.
   */
  @Override
  public ProductPriceListDao2 salesCenterDao() {
    if (_salesCenterDao != null) {
      return _salesCenterDao;
    } else {
      synchronized(this) {
        if(_salesCenterDao == null) {
          _salesCenterDao = new SalesCenterDao(this);
        }
        return _salesCenterDao;
      }
    }
  }

  /**
   * Lazily builds the DistributionRouteDaoImpl, whose type is imported from the entity package
   * rather than the dao package, once and reuses it.
   */
  @Override
  public DistributionRouteDao distributionRouteDao() {
    if (_distributionRouteDao != null) {
      return _distributionRouteDao;
    } else {
      synchronized(this) {
        if(_distributionRouteDao == null) {
          _distributionRouteDao = new DistributionRouteDaoImpl(this);
        }
        return _distributionRouteDao;
      }
    }
  }

  /**
   * Backed by _transportDao; it builds a TransportDao instance once and returns it typed as
   * TourDao.
   */
  @Override
  public TourDao transportDao() {
    if (_transportDao != null) {
      return _transportDao;
    } else {
      synchronized(this) {
        if(_transportDao == null) {
          _transportDao = new TransportDao(this);
        }
        return _transportDao;
      }
    }
  }

  /**
   * Lazily builds the ExpenseTypeDaoImpl once and returns that instance on every call.
   */
  @Override
  public ExpenseTypeDao expenseTypeDao() {
    if (_expenseTypeDao != null) {
      return _expenseTypeDao;
    } else {
      synchronized(this) {
        if(_expenseTypeDao == null) {
          _expenseTypeDao = new ExpenseTypeDaoImpl(this);
        }
        return _expenseTypeDao;
      }
    }
  }

  /**
   * Builds an ExpenseFieldDaoImpl once and returns it typed as KeyedEntityDao.
   */
  @Override
  public KeyedEntityDao expenseFieldDao() {
    if (_expenseFieldDao != null) {
      return _expenseFieldDao;
    } else {
      synchronized(this) {
        if(_expenseFieldDao == null) {
          _expenseFieldDao = new ExpenseFieldDaoImpl(this);
        }
        return _expenseFieldDao;
      }
    }
  }

  /**
   * Builds a VisitTypeDao_Impl instance once and returns it typed as VisitDao.
   */
  @Override
  public VisitDao visitTypeDao() {
    if (_visitTypeDao != null) {
      return _visitTypeDao;
    } else {
      synchronized(this) {
        if(_visitTypeDao == null) {
          _visitTypeDao = new VisitTypeDao_Impl(this);
        }
        return _visitTypeDao;
      }
    }
  }

  /**
   * Lazily builds the VisitTypeFieldDaoImpl once; callers after the first skip the synchronized
   * block.
   */
  @Override
  public VisitTypeFieldDao visitTypeFieldDao() {
    if (_visitTypeFieldDao != null) {
      return _visitTypeFieldDao;
    } else {
      synchronized(this) {
        if(_visitTypeFieldDao == null) {
          _visitTypeFieldDao = new VisitTypeFieldDaoImpl(this);
        }
        return _visitTypeFieldDao;
      }
    }
  }

  /**
   * Builds a SiteDaoImpl once and returns it typed as RecordDao.
   */
  @Override
  public RecordDao siteDao() {
    if (_siteDao != null) {
      return _siteDao;
    } else {
      synchronized(this) {
        if(_siteDao == null) {
          _siteDao = new SiteDaoImpl(this);
        }
        return _siteDao;
      }
    }
  }

  /**
   * Builds a SiteMarketDao_Impl instance once and returns it typed as ProductDao.
   */
  @Override
  public ProductDao siteMarketDao() {
    if (_siteMarketDao != null) {
      return _siteMarketDao;
    } else {
      synchronized(this) {
        if(_siteMarketDao == null) {
          _siteMarketDao = new SiteMarketDao_Impl(this);
        }
        return _siteMarketDao;
      }
    }
  }

  /**
   * Backed by _siteProductLineDao; it builds a SiteProductLineDao instance once and returns it
   * typed as SiteOwnerDao.
   */
  @Override
  public SiteOwnerDao siteProductLineDao() {
    if (_siteProductLineDao != null) {
      return _siteProductLineDao;
    } else {
      synchronized(this) {
        if(_siteProductLineDao == null) {
          _siteProductLineDao = new SiteProductLineDao(this);
        }
        return _siteProductLineDao;
      }
    }
  }

  /**
   * Builds a SiteTypeDaoImpl once and returns it typed as CampaignDao.
   */
  @Override
  public CampaignDao siteTypeDao() {
    if (_siteTypeDao != null) {
      return _siteTypeDao;
    } else {
      synchronized(this) {
        if(_siteTypeDao == null) {
          _siteTypeDao = new SiteTypeDaoImpl(this);
        }
        return _siteTypeDao;
      }
    }
  }

  /**
   * Lazily builds the SiteOwnerTypeDaoImpl once and returns the same instance thereafter.
   */
  @Override
  public SiteOwnerTypeDao siteOwnerTypeDao() {
    if (_siteOwnerTypeDao != null) {
      return _siteOwnerTypeDao;
    } else {
      synchronized(this) {
        if(_siteOwnerTypeDao == null) {
          _siteOwnerTypeDao = new SiteOwnerTypeDaoImpl(this);
        }
        return _siteOwnerTypeDao;
      }
    }
  }

  /**
   * Backed by _orderDao; it builds an OrderDao instance once and returns it typed as
   * AttachmentDao.
   */
  @Override
  public AttachmentDao orderDao() {
    if (_orderDao != null) {
      return _orderDao;
    } else {
      synchronized(this) {
        if(_orderDao == null) {
          _orderDao = new OrderDao(this);
        }
        return _orderDao;
      }
    }
  }

  /**
   * Lazily builds the DoctorVisitDaoImpl once; the lock on this database orders its creation
   * against every other first-time getter.
   */
  @Override
  public DoctorVisitDao doctorVisitDao() {
    if (_doctorVisitDao != null) {
      return _doctorVisitDao;
    } else {
      synchronized(this) {
        if(_doctorVisitDao == null) {
          _doctorVisitDao = new DoctorVisitDaoImpl(this);
        }
        return _doctorVisitDao;
      }
    }
  }

  /**
   * Lazily builds the SurveyTypeDaoImpl once and reuses it.
   */
  @Override
  public SurveyTypeDao surveyTypeDao() {
    if (_surveyTypeDao != null) {
      return _surveyTypeDao;
    } else {
      synchronized(this) {
        if(_surveyTypeDao == null) {
          _surveyTypeDao = new SurveyTypeDaoImpl(this);
        }
        return _surveyTypeDao;
      }
    }
  }

  /**
   * Backed by _surveyDao; it builds a SurveyDaoImpl once and returns it typed as SalesTargetDao.
   */
  @Override
  public SalesTargetDao surveyDao() {
    if (_surveyDao != null) {
      return _surveyDao;
    } else {
      synchronized(this) {
        if(_surveyDao == null) {
          _surveyDao = new SurveyDaoImpl(this);
        }
        return _surveyDao;
      }
    }
  }

  /**
   * Lazily builds the ChemistTypeDaoImpl once and returns the same object to every caller.
   */
  @Override
  public ChemistTypeDao chemistTypeDao() {
    if (_chemistTypeDao != null) {
      return _chemistTypeDao;
    } else {
      synchronized(this) {
        if(_chemistTypeDao == null) {
          _chemistTypeDao = new ChemistTypeDaoImpl(this);
        }
        return _chemistTypeDao;
      }
    }
  }

  /**
   * Last of the accessors: it builds the InstituteDepartmentDaoImpl once under the shared lock and
   * returns that instance on every later call.
   */
  @Override
  public InstituteDepartmentDao instituteDepartmentDao() {
    if (_instituteDepartmentDao != null) {
      return _instituteDepartmentDao;
    } else {
      synchronized(this) {
        if(_instituteDepartmentDao == null) {
          _instituteDepartmentDao = new InstituteDepartmentDaoImpl(this);
        }
        return _instituteDepartmentDao;
      }
    }
  }
}
