package com.dalveno.generic.database;

import android.content.Context;

import androidx.lifecycle.r_2;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dalveno.generic.AppConfig;
import com.dalveno.generic.database.dao.AccompanyWithUserRolesDao;
import com.dalveno.generic.database.dao.AreaDao;
import com.dalveno.generic.database.dao.AttachmentDao;
import com.dalveno.generic.database.dao.BaseDao;
import com.dalveno.generic.database.dao.BranchDao;
import com.dalveno.generic.database.dao.CampaignDao;
import com.dalveno.generic.database.dao.ChemistMarketDao;
import com.dalveno.generic.database.dao.ChemistTypeDao;
import com.dalveno.generic.database.dao.ChildDao;
import com.dalveno.generic.database.dao.CompetitorDao;
import com.dalveno.generic.database.dao.DailyShiftDao;
import com.dalveno.generic.database.dao.DegreeDao;
import com.dalveno.generic.database.dao.DoctorCategoryDao;
import com.dalveno.generic.database.dao.DoctorChemistDao;
import com.dalveno.generic.database.dao.DoctorDao;
import com.dalveno.generic.database.dao.DoctorDao3;
import com.dalveno.generic.database.dao.DoctorSegmentDao;
import com.dalveno.generic.database.dao.DoctorVisitDao;
import com.dalveno.generic.database.dao.DoctorVisitTypeDao;
import com.dalveno.generic.database.dao.DualKeyedEntityDao;
import com.dalveno.generic.database.dao.EntityDao;
import com.dalveno.generic.database.dao.EntityDao2;
import com.dalveno.generic.database.dao.EntityListDao;
import com.dalveno.generic.database.dao.ExpenseTypeDao;
import com.dalveno.generic.database.dao.FilteredItemDao;
import com.dalveno.generic.database.dao.IdListEntityDao;
import com.dalveno.generic.database.dao.InstituteDepartmentDao;
import com.dalveno.generic.database.dao.KeyedEntityDao;
import com.dalveno.generic.database.dao.MarketDao;
import com.dalveno.generic.database.dao.MasterListDao;
import com.dalveno.generic.database.dao.ParentChildDao;
import com.dalveno.generic.database.dao.PrescriptionTypeDao;
import com.dalveno.generic.database.dao.ProductDao;
import com.dalveno.generic.database.dao.ProductDao2;
import com.dalveno.generic.database.dao.ProductDao3;
import com.dalveno.generic.database.dao.ProductLineDao;
import com.dalveno.generic.database.dao.ProductPriceListDao;
import com.dalveno.generic.database.dao.ProductPriceListDao2;
import com.dalveno.generic.database.dao.RecordDao;
import com.dalveno.generic.database.dao.ReferenceItemDao;
import com.dalveno.generic.database.dao.SalesTargetDao;
import com.dalveno.generic.database.dao.SiteDao;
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
import com.dalveno.generic.database.dao.VisitDao2;
import com.dalveno.generic.database.dao.VisitTypeFieldDao;
import com.dalveno.generic.database.entity.DistributionRouteDao;

import java.io.File;

/**
 * Room database and the owner of every DAO accessor. A single process-wide instance is obtained
 * through getInstance.
 */
public abstract class AppDatabase extends RoomDatabase {

    /**
     * Receives TRUE when the database file already existed at the time the singleton was first
     * built. Nothing in this class ever posts FALSE.
     */
    private final r_2<Boolean> existsSignal = new r_2<>();

    /**
     * Get distribution route dao
     *
     * @return distribution route dao
     */
    public abstract DistributionRouteDao distributionRouteDao();

    /**
     * Get entity dao
     *
     * @return entity dao
     */
    public abstract EntityDao entityDao();

    /**
     * Get site dao
     *
     * @return site dao
     */
    public abstract SiteDao siteDao();

    /**
     * Get speciality dao
     *
     * @return speciality dao
     */
    public abstract SpecialityDao specialityDao();

    /**
     * Get id list entity dao
     *
     * @return id list entity dao
     */
    public abstract IdListEntityDao idListEntityDao();

    /**
     * Get product line dao
     *
     * @return product line dao
     */
    public abstract ProductLineDao productLineDao();

    /**
     * Get daily shift dao
     *
     * @return daily shift dao
     */
    public abstract DailyShiftDao dailyShiftDao();

    /**
     * Get base dao
     *
     * @return base dao
     */
    public abstract BaseDao baseDao();

    /**
     * Get branch dao
     *
     * @return branch dao
     */
    public abstract BranchDao branchDao();

    /**
     * Get tour dao
     *
     * @return tour dao
     */
    public abstract TourDao tourDao();

    /**
     * Get keyed entity dao
     *
     * @return keyed entity dao
     */
    public abstract KeyedEntityDao keyedEntityDao();

    /**
     * Get site owner dao
     *
     * @return site owner dao
     */
    public abstract SiteOwnerDao siteOwnerDao();

    /**
     * Get doctor category dao
     *
     * @return doctor category dao
     */
    public abstract DoctorCategoryDao doctorCategoryDao();

    /**
     * Get doctor segment dao
     *
     * @return doctor segment dao
     */
    public abstract DoctorSegmentDao doctorSegmentDao();

    /**
     * Get sub segment dao
     *
     * @return sub segment dao
     */
    public abstract SubSegmentDao subSegmentDao();

    /**
     * Get expense type dao
     *
     * @return expense type dao
     */
    public abstract ExpenseTypeDao expenseTypeDao();

    /**
     * Get attachment dao
     *
     * @return attachment dao
     */
    public abstract AttachmentDao attachmentDao();

    /**
     * Get market dao
     *
     * @return market dao
     */
    public abstract MarketDao marketDao();

    /**
     * Get doctor dao
     *
     * @return doctor dao
     */
    public abstract DoctorDao doctorDao();

    /**
     * Get Doctor Dao 3
     *
     * @return Doctor Dao 3
     */
    public abstract DoctorDao3 doctorDao3();

    /**
     * Get site owner type dao
     *
     * @return site owner type dao
     */
    public abstract SiteOwnerTypeDao siteOwnerTypeDao();

    /**
     * Get degree dao
     *
     * @return degree dao
     */
    public abstract DegreeDao degreeDao();

    /**
     * Get  campaign dao
     *
     * @return campaign dao
     */
    public abstract CampaignDao campaignDao();

    /**
     * Get survey type dao
     *
     * @return survey type dao
     */
    public abstract SurveyTypeDao surveyTypeDao();

    /**
     * Get accompany with user roles dao
     *
     * @return accompany with user roles dao
     */
    public abstract AccompanyWithUserRolesDao accompanyWithUserRolesDao();

    /**
     * Get doctor chemist dao
     *
     * @return doctor chemist dao
     */
    public abstract DoctorChemistDao doctorChemistDao();

    /**
     * Get visit dao
     *
     * @return visit dao
     */
    public abstract VisitDao visitDao();

    /**
     * Get Visit Dao 2
     *
     * @return Visit Dao 2
     */
    public abstract VisitDao2 visitDao2();

    /**
     * Get prescription type dao
     *
     * @return prescription type dao
     */
    public abstract PrescriptionTypeDao prescriptionTypeDao();

    /**
     * Get doctor visit dao
     *
     * @return doctor visit dao
     */
    public abstract DoctorVisitDao doctorVisitDao();

    /**
     * Get doctor visit type dao
     *
     * @return doctor visit type dao
     */
    public abstract DoctorVisitTypeDao doctorVisitTypeDao();

    /**
     * Get child dao
     *
     * @return child dao
     */
    public abstract ChildDao childDao();

    /**
     * Get product dao
     *
     * @return product dao
     */
    public abstract ProductDao productDao();

    /**
     * Get product dao 2
     *
     * @return product dao 2
     */
    public abstract ProductDao2 productDao2();

    /**
     * Get product dao 3
     *
     * @return product dao 3
     */
    public abstract ProductDao3 productDao3();

    /**
     * Get product price list dao
     *
     * @return product price list dao
     */
    public abstract ProductPriceListDao productPriceListDao();

    /**
     * Get product price list dao 2
     *
     * @return product price list dao 2
     */
    public abstract ProductPriceListDao2 productPriceListDao2();

    /**
     * Get record dao
     *
     * @return record dao
     */
    public abstract RecordDao recordDao();

    /**
     * Get dual keyed entity dao
     *
     * @return dual keyed entity dao
     */
    public abstract DualKeyedEntityDao dualKeyedEntityDao();

    /**
     * Get referenceItem dao
     *
     * @return referenceItem dao
     */
    public abstract ReferenceItemDao referenceItemDao();

    /**
     * Get territory dao
     *
     * @return territory dao
     */
    public abstract TerritoryDao territoryDao();

    /**
     * Get master list dao
     *
     * @return master list dao
     */
    public abstract MasterListDao masterListDao();

    /**
     * Get chemist type dao
     *
     * @return chemist type dao
     */
    public abstract ChemistTypeDao chemistTypeDao();

    /**
     * Get entity list dao
     *
     * @return entity list dao
     */
    public abstract EntityListDao entityListDao();

    /**
     * Get entity dao 2
     *
     * @return entity dao 2
     */
    public abstract EntityDao2 entityDao2();

    /**
     * Get parent child dao
     *
     * @return parent child dao
     */
    public abstract ParentChildDao parentChildDao();

    /**
     * Get filtered item dao
     *
     * @return filtered item dao
     */
    public abstract FilteredItemDao filteredItemDao();

    /**
     * Get area dao
     *
     * @return area dao
     */
    public abstract AreaDao areaDao();

    /**
     * Get visit type field dao
     *
     * @return visit type field dao
     */
    public abstract VisitTypeFieldDao visitTypeFieldDao();

    /**
     * Get speciality dao 2
     *
     * @return speciality dao 2
     */
    public abstract SpecialityDao2 specialityDao2();

    /**
     * Get sales target dao
     *
     * @return sales target dao
     */
    public abstract SalesTargetDao salesTargetDao();

    /**
     * Get tour purpose dao
     *
     * @return tour purpose dao
     */
    public abstract TourPurposeDao tourPurposeDao();

    /**
     * Get Institute Department Dao
     *
     * @return Institute Department Dao
     */
    public abstract InstituteDepartmentDao instituteDepartmentDao();

    /**
     * Get Chemist Market Dao
     *
     * @return Chemist Market Dao
     */
    public abstract ChemistMarketDao chemistMarketDao();

    /**
     * Get Competitor Dao
     *
     * @return Competitor Dao
     */
    public abstract CompetitorDao competitorDao();

    /**
     * Notify that there is an existing DB
     */
    private void notifyExisting() {
        // Only ever posts TRUE. The caller decides what "existing" means for the rest of the app.
        existsSignal.k(Boolean.TRUE);
    }

    /**
     * Just to create a singleton instance.
     */
    private static AppDatabase instance;

    /**
     * @param context Context
     * @param config  App Config
     * @return AppDatabase
     */
    public static AppDatabase getInstance(final Context context, final AppConfig config) {
        // The first check skips the lock once the instance exists, so later calls stay cheap.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from building two databases.
                if (instance == null) {
                    // The existence check runs only once, right after the one build, never on
                    // later getInstance calls.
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
        // The file name "pharma-db" must stay identical to the name used in checkExistingDb, or
        // the existence signal never fires.
        final RoomDatabase.Builder<AppDatabase> databaseBuilder = Room.databaseBuilder(appContext, AppDatabase.class, "pharma-db");
        databaseBuilder.e();
        return databaseBuilder.d();
    }

    /**
     * @param appContext app context
     */
    private void checkExistingDb(Context appContext) {
        // Looks up the path through the application context, using the same name given to the Room
        // builder.
        File dbFile = appContext.getDatabasePath("pharma-db");
        // Only notifies when the file is present. A missing file leaves the signal untouched.
        if (dbFile.exists()) {
            notifyExisting();
        }
    }

}
