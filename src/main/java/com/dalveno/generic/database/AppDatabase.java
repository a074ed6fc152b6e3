/*
 * Declares the Room database "pharma-db". Each abstract accessor returns one DAO whose
 * implementation Room supplies. getInstance builds the database on its first call and returns that
 * same object on every later call. When the stored schema version has no matching migration, the
 * tables are wiped and recreated rather than the open failing. On the first build it checks
 * whether the database file is already on disk and, if so, posts true to a private LiveData
 * signal.
 */
package com.dalveno.generic.database;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dalveno.generic.AppConfig;
import com.dalveno.generic.database.dao.AccompanyWithUserRolesDao;
import com.dalveno.generic.database.dao.AllowedPromotionTypeDao;
import com.dalveno.generic.database.dao.AreaDao;
import com.dalveno.generic.database.dao.AttachmentDao;
import com.dalveno.generic.database.dao.BaseDao;
import com.dalveno.generic.database.dao.BranchDao;
import com.dalveno.generic.database.dao.CampaignDao;
import com.dalveno.generic.database.dao.ChemistMarketDao;
import com.dalveno.generic.database.dao.ChemistTypeDao;
import com.dalveno.generic.database.dao.CompetitorDao;
import com.dalveno.generic.database.dao.DailyShiftDao;
import com.dalveno.generic.database.dao.DegreeDao;
import com.dalveno.generic.database.dao.DoctorCategoryDao;
import com.dalveno.generic.database.dao.DoctorChemistDao;
import com.dalveno.generic.database.dao.DoctorDao;
import com.dalveno.generic.database.dao.ChamberTypeDao;
import com.dalveno.generic.database.dao.DoctorProductBrandDao;
import com.dalveno.generic.database.dao.DoctorSegmentDao;
import com.dalveno.generic.database.dao.DoctorVisitDao;
import com.dalveno.generic.database.dao.DoctorVisitTypeDao;
import com.dalveno.generic.database.dao.DualKeyedEntityDao;
import com.dalveno.generic.database.dao.EntityDao;
import com.dalveno.generic.database.dao.TourTypeDao;
import com.dalveno.generic.database.dao.EntityListDao;
import com.dalveno.generic.database.dao.ExpenseTypeDao;
import com.dalveno.generic.database.dao.FilteredItemDao;
import com.dalveno.generic.database.dao.IdListEntityDao;
import com.dalveno.generic.database.dao.InstituteDepartmentDao;
import com.dalveno.generic.database.dao.KeyedEntityDao;
import com.dalveno.generic.database.dao.MarketDao;
import com.dalveno.generic.database.dao.MasterListDao;
import com.dalveno.generic.database.dao.PrescriptionTypeDao;
import com.dalveno.generic.database.dao.ProductBrandDao;
import com.dalveno.generic.database.dao.ProductDao;
import com.dalveno.generic.database.dao.ProductBrandProductLineDao;
import com.dalveno.generic.database.dao.ProductDao3;
import com.dalveno.generic.database.dao.ProductLineDao;
import com.dalveno.generic.database.dao.ProductPriceListDao;
import com.dalveno.generic.database.dao.ProductPriceListDao2;
import com.dalveno.generic.database.dao.RecordDao;
import com.dalveno.generic.database.dao.ReferenceItemDao;
import com.dalveno.generic.database.dao.SalesTargetDao;
import com.dalveno.generic.database.dao.SiteOwnerDao;
import com.dalveno.generic.database.dao.SiteOwnerTypeDao;
import com.dalveno.generic.database.dao.SpecialityDao;
import com.dalveno.generic.database.dao.SpecialityDao2;
import com.dalveno.generic.database.dao.SubSegmentDao;
import com.dalveno.generic.database.dao.SurveyTypeDao;
import com.dalveno.generic.database.dao.TerritoryDao;
import com.dalveno.generic.database.dao.TourDao;
import com.dalveno.generic.database.dao.TourPurposeDao;
import com.dalveno.generic.database.dao.VisitDao;
import com.dalveno.generic.database.dao.PrescriptionDao;
import com.dalveno.generic.database.dao.VisitTypeFieldDao;
import com.dalveno.generic.database.entity.DistributionRouteDao;

import java.io.File;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Receives true when the database file already existed at the time the singleton was built.
     * Nothing in this class ever sets it to false.
     */
    private final MutableLiveData<Boolean> existsSignal = new MutableLiveData<>();

    /**
     * Room implements every accessor below. The return type, not the method name, decides which
     * DAO a caller gets; for example, doctorDao hands back a BaseDao.
     */
    public abstract DailyShiftDao dailyShiftDao();

    public abstract MarketDao marketDao();

    public abstract ProductBrandDao productBrandDao();

    public abstract ProductBrandProductLineDao brandProductLineDao();

    public abstract ProductDao3 productDao();

    public abstract ProductPriceListDao productPriceListDao();

    public abstract DualKeyedEntityDao productPriceDao();

    public abstract BaseDao doctorDao();

    public abstract DoctorProductBrandDao doctorProductBrandDao();

    public abstract EntityListDao doctorMarketDao();

    public abstract DoctorSegmentDao doctorSubSegmentDao();

    public abstract AreaDao doctorChamberDao();

    public abstract ChamberTypeDao chamberTypeDao();

    public abstract DegreeDao degreeDao();

    public abstract BranchDao doctorDesignationDao();

    public abstract SpecialityDao2 specialityDao();

    public abstract CompetitorDao contactTypeDao();

    public abstract SpecialityDao doctorImageTypeDao();

    public abstract DoctorVisitTypeDao doctorVisitTypeDao();

    /**
     * Stores Warehouse objects in doctor_categories. Its insertAll clears the table and refills it
     * inside one transaction.
     */
    public abstract DoctorCategoryDao doctorCategoryDao();

    public abstract MasterListDao userRoleDao();

    /**
     * Its insertAll replaces the whole accompany_with_user_roles table inside one transaction, so
     * a failed insert leaves the old roles in place.
     */
    public abstract AccompanyWithUserRolesDao accompanyWithUserRoleDao();

    public abstract AllowedPromotionTypeDao allowedPromotionTypeDao();

    public abstract ReferenceItemDao instituteDao();

    /**
     * Returns a DoctorDao, whose insertAll and replaceAll both delete every row before inserting
     * the given list.
     */
    public abstract DoctorDao instituteMarketDao();

    public abstract PrescriptionTypeDao prescriptionTypeDao();

    public abstract IdListEntityDao competitorProductDao();

    public abstract EntityDao chemistDao();

    public abstract ChemistMarketDao chemistMarketDao();

    public abstract DoctorChemistDao chemistProductLineDao();

    public abstract ProductLineDao chemistDocumentDao();

    public abstract TerritoryDao segmentDao();

    public abstract SubSegmentDao subSegmentDao();

    public abstract PrescriptionDao prescriptionDao();

    public abstract FilteredItemDao userDao();

    public abstract TourTypeDao tourTypeDao();

    public abstract TourPurposeDao tourPurposeDao();

    public abstract ProductPriceListDao2 salesCenterDao();

    public abstract DistributionRouteDao distributionRouteDao();

    public abstract TourDao transportDao();

    public abstract ExpenseTypeDao expenseTypeDao();

    public abstract KeyedEntityDao expenseFieldDao();

    /**
     * Returns a VisitDao, whose insertAll and replaceAll both clear the table first, so afterwards
     * it holds exactly the given list.
     */
    public abstract VisitDao visitTypeDao();

    public abstract VisitTypeFieldDao visitTypeFieldDao();

    public abstract RecordDao siteDao();

    /**
     * Returns a ProductDao, where insertAll only appends; replaceAll and replaceForParent are the
     * methods that delete rows first.
     */
    public abstract ProductDao siteMarketDao();

    public abstract SiteOwnerDao siteProductLineDao();

    public abstract CampaignDao siteTypeDao();

    public abstract SiteOwnerTypeDao siteOwnerTypeDao();

    public abstract AttachmentDao orderDao();

    public abstract DoctorVisitDao doctorVisitDao();

    public abstract SurveyTypeDao surveyTypeDao();

    public abstract SalesTargetDao surveyDao();

    public abstract ChemistTypeDao chemistTypeDao();

    public abstract InstituteDepartmentDao instituteDepartmentDao();

    /**
     * Notify that there is an existing DB
     */
    private void notifyExisting() {
        // postValue may be called from any thread and delivers the value on the main thread later,
        // so an observer sees true only after a following main-loop pass.
        existsSignal.postValue(Boolean.TRUE);
    }

    /**
     * Just to create a singleton instance.
     */
    private static volatile AppDatabase instance;

    /**
     * @param context Context
     * @param config  App Config
     * @return AppDatabase
     */
    public static AppDatabase getInstance(final Context context, final AppConfig config) {
        // Double-checked locking. The outer test skips the lock once the database is built. The
        // inner test stops two threads that both saw null from each building a database. The
        // volatile field makes the finished object visible to other threads.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Only the first call's context and config are used; every later call gets
                    // this same database whatever it passes.
                    instance = buildDatabase(context, config);
                    //Check whether exists
                    instance.checkExistingDb(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * @param appContext Context
     * @param config     App Config
     * @return AppDatabase
     */
    private static AppDatabase buildDatabase(Context appContext, AppConfig config) {
        // The name must match the one checkExistingDb looks up, or the existence signal would
        // never fire.
        final RoomDatabase.Builder<AppDatabase> databaseBuilder = Room.databaseBuilder(appContext, AppDatabase.class, "pharma-db");
        // When the stored schema version differs and no migration covers the change, Room drops
        // and recreates all tables, losing local data instead of throwing.
        databaseBuilder.fallbackToDestructiveMigration();
        // Building does not open the database; Room creates or opens the file on first access. So
        // the file checked next exists only if an earlier run created it.
        return databaseBuilder.build();
    }

    /**
     * @param appContext app context
     */
    private void checkExistingDb(Context appContext) {
        File dbFile = appContext.getDatabasePath("pharma-db");
        if (dbFile.exists()) {
            notifyExisting();
        }
    }

}
