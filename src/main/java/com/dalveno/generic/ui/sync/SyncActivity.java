/*
 * Drives a sync as a list of steps, each pairing a loader factory with an optional saver.
 * onDataLoad builds the ordered steps and starts the permission request, and either answer leads
 * to clearMasterTables. That empties the tables on an IO thread and then posts runStep to the main
 * thread. runStep creates a StepListener for steps[stepIndex]; its results are saved, more pages
 * are requested if needed, and stepIndex moves on until all steps are done and finishSync opens
 * the home screen. currentListener is the only listener whose results count, so a retry makes
 * earlier listeners inert.
 */
package com.dalveno.generic.ui.sync;

import android.content.Context;
import android.content.Intent;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.contacttype.ContactTypeListLoader;
import com.dalveno.generic.callback.dailyshift.DailyShiftListLoader;
import com.dalveno.generic.callback.expensetype.ExpenseTypeLoader;
import com.dalveno.generic.callback.organizationsettings.OrganizationSettingsLoader;
import com.dalveno.generic.callback.segment.SegmentLoader;
import com.dalveno.generic.callback.site.SiteListLoader;
import com.dalveno.generic.callback.task.ChemistListTask;
import com.dalveno.generic.callback.tourpurpose.TourPurposeListLoader;
import com.dalveno.generic.callback.tourtype.TourTypeListLoader;
import com.dalveno.generic.chemisttype.ChemistTypeLoader;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.dao2.CustomerDao;
import com.dalveno.generic.database.dao2.CustomerDistributorDao;
import com.dalveno.generic.database.dao2.DailyShiftDao;
import com.dalveno.generic.database.dao2.DistributorDao;
import com.dalveno.generic.database.dao2.MarketDao;
import com.dalveno.generic.database.dao2.ProductDao;
import com.dalveno.generic.j.customer.CustomerListLoader;
import com.dalveno.generic.j.distributor.DistributorListLoader;
import com.dalveno.generic.degree.AcademicDegreePresenter;
import com.dalveno.generic.doctor.DoctorList;
import com.dalveno.generic.helper.ImagePathStore;
import com.dalveno.generic.helper.PermissionCallback;
import com.dalveno.generic.helper.PermissionHelper;
import com.dalveno.generic.j.chambertype.ChamberTypeLoader;
import com.dalveno.generic.j.competitorproduct.CompetitorProductListPresenter;
import com.dalveno.generic.j.distributionRoute.DistributionRouteListTask;
import com.dalveno.generic.j.doctorcategory.DoctorCategoryListTask;
import com.dalveno.generic.j.doctordesignation.DoctorDesignationLoader;
import com.dalveno.generic.j.doctorimagetype.DoctorImageTypeLoader;
import com.dalveno.generic.j.doctorvisittype.DoctorVisitTypeListLoader;
import com.dalveno.generic.j.institutedepartment.InstituteDepartmentListTask;
import com.dalveno.generic.j.institutelist.InstituteListTask;
import com.dalveno.generic.j.market.MarketTask;
import com.dalveno.generic.j.prescriptionType.PrescriptionTypeListTask;
import com.dalveno.generic.j.productbrand.ProductBrandListTask;
import com.dalveno.generic.j.productlist.ProductListTask;
import com.dalveno.generic.j.productpricelist.ProductPriceListLoader;
import com.dalveno.generic.j.promotiontype.PromotionTypeListTask;
import com.dalveno.generic.j.salescenter.SalesCenterLoader;
import com.dalveno.generic.j.siteownertype.SiteOwnerTypeListTask;
import com.dalveno.generic.j.sitetype.SiteTypeListTask;
import com.dalveno.generic.j.speciality.SpecialityListTask;
import com.dalveno.generic.j.subsegment.SubSegmentTask;
import com.dalveno.generic.j.transport.TransportListTask;
import com.dalveno.generic.j.user.UserListTask;
import com.dalveno.generic.j.user.UserSelfTask;
import com.dalveno.generic.j.visittype.VisitTypeLoader;
import com.dalveno.generic.presenter.userrole.UserRoleListPresenter;
import com.dalveno.generic.presenter.userrole.UserRoleVisitListPresenter;
import com.dalveno.generic.repository.AcademicDegreeRepository;
import com.dalveno.generic.repository.AllowedPromotionTypeRepository;
import com.dalveno.generic.repository.ChamberTypeRepository;
import com.dalveno.generic.repository.ChemistRepository;
import com.dalveno.generic.repository.ChemistTypeRepository2;
import com.dalveno.generic.repository.CompetitorProductRepository;
import com.dalveno.generic.repository.ContactTypeRepository;
import com.dalveno.generic.repository.DailyShiftRepository;
import com.dalveno.generic.repository.DistributionRouteRepository;
import com.dalveno.generic.repository.DoctorCategoryRepository;
import com.dalveno.generic.repository.DoctorDesignationRepository;
import com.dalveno.generic.repository.DoctorImageTypeRepository;
import com.dalveno.generic.repository.DoctorRepository;
import com.dalveno.generic.repository.DoctorVisitTypeRepository;
import com.dalveno.generic.repository.ExpenseSubTypeRepository;
import com.dalveno.generic.repository.InstituteCategoryRepository;
import com.dalveno.generic.repository.InstituteDepartmentRepository;
import com.dalveno.generic.repository.MarketRepository;
import com.dalveno.generic.repository.PrescriptionTypeRepository;
import com.dalveno.generic.repository.ProductBrandRepository2;
import com.dalveno.generic.repository.ProductPriceListRepository2;
import com.dalveno.generic.repository.ProductRepository;
import com.dalveno.generic.repository.SalesCenterRepository;
import com.dalveno.generic.repository.SegmentRepository;
import com.dalveno.generic.repository.SiteOwnerTypeRepository;
import com.dalveno.generic.repository.SiteRepository;
import com.dalveno.generic.repository.SiteTypeRepository;
import com.dalveno.generic.repository.SpecialityRepository;
import com.dalveno.generic.repository.SubSegmentRepository;
import com.dalveno.generic.repository.SurveyTypeRepository;
import com.dalveno.generic.repository.TourPurposeRepository;
import com.dalveno.generic.repository.TourTypeRepository;
import com.dalveno.generic.repository.TransportRepository;
import com.dalveno.generic.repository.UserRepository;
import com.dalveno.generic.repository.UserRoleGroupRepository;
import com.dalveno.generic.repository.UserRoleRepository;
import com.dalveno.generic.repository.VisitSubTypeRepository;
import com.dalveno.generic.response.BaseListResponseData;
import com.dalveno.generic.surveytype.SurveyTypeLoader;
import com.dalveno.generic.ui.DalveNoBaseActivity;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The first sync after login, and the manual one from Settings. It asks for the runtime
 * permissions, then runs the user (UserSelfTask), the organization settings and every master list
 * one after another, storing each page through its repository. A failed step stops the sync,
 * whose loader has already shown the error, and the retry button empties the tables and runs the
 * sync again from the first step. When every
 * step is stored the sync time is recorded and the home shell opens.
 */
public class SyncActivity extends DalveNoBaseActivity implements PermissionCallback {

    /** Builds a step's loader with the listener that receives its results. */
    private interface LoaderFactory {
        /**
         * Matches the constructors of the loader classes, so buildSteps can pass each constructor
         * reference, such as MarketTask::new, directly.
         */
        BasePresenter create(Context context, ResultListener listener);
    }

    /** Stores the value of one result; null for the steps whose loader stores it itself. */
    private interface Saver {
        /**
         * Receives the raw value of a result; each lambda in buildSteps casts it to the List or
         * BaseListResponseData its loader returns.
         */
        void save(Object value);
    }

    /**
     * Immutable; the same Step objects are reused on a retry, and a new loader is created from the
     * factory each time the step runs.
     */
    private static final class Step {
        final LoaderFactory factory;
        final Saver saver;

        Step(LoaderFactory factory, Saver saver) {
            this.factory = factory;
            this.saver = saver;
        }
    }

    /** The tables the steps fill; most of their DAOs only add rows. */
    private static final String[] MASTER_TABLES = {"markets", "users", "products", "product_brands",
            "product_brand_product_lines", "product_price_lists", "product_price_list_products",
            "sales_centers", "doctor_categories", "doctor_designations", "doctor_image_types",
            "doctor_visit_types", "specialities", "degrees", "chamber_types", "contact_types",
            "institutes", "institute_markets", "institute_departments", "prescription_types",
            "competitor_products", "allowed_promotion_types", "segments", "sub_segments",
            "chemist_types", "distribution_routes", "sites", "site_markets", "site_product_lines",
            "site_types", "site_owner_types", "survey_types", "visit_types", "visit_type_fields",
            "transports", "tour_types", "tour_purposes", "daily_shifts", "expense_types",
            "expense_fields", "user_roles", "accompany_with_user_roles", "doctors", "doctor_markets",
            "doctor_sub_segments", "doctor_product_brands", "chambers", "chemists", "chemist_markets",
            "chemist_product_lines", "chemist_sub_segments"};

    private ProgressBar progressBar;
    private TextView statusView;
    private Button retryButton;

    private PermissionHelper permissionHelper;
    /**
     * Built once in onDataLoad and kept for retries; buildSteps adds 41 steps, so a full sync runs
     * stepIndex from 0 to 41.
     */
    private List<Step> steps;
    /**
     * Index of the step running now; runStep treats a value equal to the step count as done, and a
     * retry sets it back to 0.
     */
    private int stepIndex;
    /** The listener of the step running now; results reaching an older one are dropped. */
    private StepListener currentListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);
        setupScreen();
    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        progressBar = findViewById(R.id.sync_progress_bar);
        statusView = findViewById(R.id.sync_status_text);
        retryButton = findViewById(R.id.sync_retry_button);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        // Hiding the button at once keeps a second tap from starting another clear and restart
        // before runStep runs.
        retryButton.setOnClickListener(v -> {
            setViewVisible(retryButton, false);
            // Reset before the clear, so the step posted when the clear finishes is the first one
            // again.
            stepIndex = 0;
            clearMasterTables();
        });
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        steps = buildSteps();
        stepIndex = 0;
        // The sync starts once the permissions are answered, granted or not.
        permissionHelper = new PermissionHelper(this);
        // The helper receives this activity as its callback, and onPermissionsGranted or
        // onPermissionsDenied then leads to clearMasterTables.
        permissionHelper.requestAllPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system answer is passed to the helper, which calls back into this activity;
        // permissionHelper is set in onDataLoad, which runs before this request is made.
        permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted() {
        // The same path runs whether permissions are granted or denied, so a denial does not block
        // the sync.
        clearMasterTables();
    }

    @Override
    public void onPermissionsDenied() {
        clearMasterTables();
    }

    /**
     * A sync replaces the stored master lists rather than adding to them: their tables are emptied
     * in one transaction off the main thread, then the first step starts on it.
     */
    @SuppressLint("CheckResult")
    private void clearMasterTables() {
        // The subscription is not kept, so it is not cancelled if the activity is destroyed while
        // the clear is still running.
        Observable.just(((DalveNoApplication) getApplication()).getDatabase())
                .subscribeOn(Schedulers.io())
                .subscribe(db -> {
                    // The DELETE statements for all listed tables run in one transaction, so all
                    // of them are emptied together, or none are if one fails.
                    db.runInTransaction(() -> {
                        for (String table : MASTER_TABLES) {
                            // The table names come only from the constant array, and each
                            // statement empties the whole table.
                            db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM " + table);
                        }
                    });
                    // the distribution module's own tables (markets are replaced row by row)
                    new CustomerDao(this).clearCustomers();
                    // These DAO clears run after the transaction and outside it, still on the IO
                    // thread.
                    new CustomerDistributorDao(this).clearCustomerDistributors();
                    new DistributorDao(this).clear();
                    new ProductDao(this).clear();
                    // Views are changed in runStep, so it is posted to the main looper instead of
                    // being called on this IO thread.
                    new Handler(Looper.getMainLooper()).post(this::runStep);
                });
    }

    /** Starts the current step with a fresh loader, from its first page. */
    private void runStep() {
        // Reached once the last step has moved stepIndex past the end, and also when the list is
        // empty, which ends the sync at once.
        if (stepIndex >= steps.size()) {
            finishSync();
            return;
        }
        // Repeats the retry and progress state for every step, so the first step after a retry
        // restores the progress bar that onStepFailed hid.
        setViewVisible(retryButton, false);
        setViewVisible(progressBar, true);
        // The step number is 1-based: with 41 steps, the first step passes 1 and 41 to the
        // sync_in_progress string.
        statusView.setText(getString(R.string.sync_in_progress, stepIndex + 1, steps.size()));
        // Replacing currentListener first means any late result for the previous step is dropped
        // by the check in onResult2.
        currentListener = new StepListener(steps.get(stepIndex));
        // This starts only the first request; later pages come from the listener or from the
        // loader itself.
        currentListener.loader.onLoadMore();
    }

    /**
     * stepIndex is left unchanged, but the retry button sets it back to 0, so a retry always
     * starts from the first step.
     */
    private void onStepFailed() {
        setViewVisible(progressBar, false);
        statusView.setText(R.string.sync_failed);
        setViewVisible(retryButton, true);
    }

    private void finishSync() {
        // The time is recorded only when every step has finished; a failed or abandoned sync
        // leaves the previous value in place.
        ImagePathStore.setLastSyncTime(this, System.currentTimeMillis());
        // A manual sync from Settings replaces the home shell it came from, so the menus are
        // built again from the new permissions.
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP brings an existing HomeActivity in the task to the front and closes the
        // screens above it, including this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing here stops this screen from staying on the back stack behind the home screen.
        finish();
    }

    /** Receives the pages of one step's loader. */
    private final class StepListener implements ResultListener {
        /**
         * The step whose saver stores this listener's pages.
         */
        final Step step;
        /**
         * Created once per listener, so its page state lasts for one run of a step and starts over
         * when the step runs again.
         */
        final BasePresenter loader;
        /**
         * Counts every result that passed the checks and was saved; it decides when the step is
         * complete.
         */
        int pagesReceived;

        StepListener(Step step) {
            this.step = step;
            // Passing this listener means every result from the new loader reaches this listener
            // and is checked against currentListener.
            this.loader = step.factory.create(SyncActivity.this, this);
        }

        /** Some loaders report through onResult, the others through onResult2. */
        @Override
        public void onResult(Result result) {
            onResult2(result);
        }

        @Override
        public void onResult2(Result result) {
            // Results for an old listener, for example one replaced by a retry, are dropped so
            // they can neither refill freshly cleared tables nor move stepIndex forward twice.
            if (this != currentListener || isFinishing()) {
                return;
            }
            // A missing result and a result without a value both become null and are handled as a
            // failure below.
            Object value = result == null ? null : result.getValue();
            // A failure does not save anything or count a page, so the step stays incomplete until
            // the user retries.
            if (value == null || value instanceof EmptyResult) {
                onStepFailed();
                return;
            }
            // The first two steps have no saver; their results are only counted.
            if (step.saver != null) {
                step.saver.save(value);
            }
            pagesReceived++;
            // A loader that hands on the whole page leaves asking for the next one to its caller.
            if (value instanceof BaseListResponseData
                    && CommonUtils.isFalse(((BaseListResponseData<?>) value).getLast())) {
                // Both calls go to this step's loader, so the follow-up page is loaded with the
                // same loader and its page state.
                loader.nextPage();
                loader.onLoadMore();
            }
            // A paging loader has already asked for the next page when this one arrives.
            if (pagesReceived > loader.getPageNumber()) {
                stepIndex++;
                runStep();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private List<Step> buildSteps() {
        // The same database instance is captured by every saver lambda below.
        AppDatabase db = ((DalveNoApplication) getApplication()).getDatabase();
        List<Step> list = new ArrayList<>();
        // UserSession (with the permission flags) and the modular settings are stored by the
        // loaders themselves.
        list.add(new Step(UserSelfTask::new, null));
        // Has no saver and relies on the loader to store what it receives, like the user step
        // before it.
        list.add(new Step(OrganizationSettingsLoader::new, null));
        // Markets are written both to the Room repository and to MarketDao, whose table is not
        // among those cleared by MASTER_TABLES.
        list.add(new Step(MarketTask::new, v -> {
            MarketRepository.getInstance(db).saveAll((List) v);
            new MarketDao(this).insertMarkets((List) v);
        }));
        list.add(new Step(UserListTask::new, v -> UserRepository.getInstance(db).saveAll((List) v)));
        // This value is a BaseListResponseData page, so only its content list is stored, and the
        // same page drives paging in onResult2.
        list.add(new Step(ProductListTask::new, v -> {
            // Stored in both stores; ProductDao is emptied in clearMasterTables, so a retry does
            // not duplicate these rows.
            ProductRepository.getInstance(db).insertAll(((BaseListResponseData) v).getContent());
            new ProductDao(this).insertProducts(((BaseListResponseData) v).getContent());
        }));
        list.add(new Step(ProductBrandListTask::new,
                v -> ProductBrandRepository2.getInstance(db).insertAll((List) v)));
        list.add(new Step(ProductPriceListLoader::new,
                v -> ProductPriceListRepository2.getInstance(db).insertAll((List) v)));
        list.add(new Step(SalesCenterLoader::new,
                v -> SalesCenterRepository.getInstance(db).insertAll((List) v)));
        list.add(new Step(DoctorCategoryListTask::new,
                v -> DoctorCategoryRepository.getInstance(db).saveDoctorCategories((List) v)));
        list.add(new Step(DoctorDesignationLoader::new,
                v -> DoctorDesignationRepository.getInstance(db).saveDoctorDesignations((List) v)));
        list.add(new Step(DoctorImageTypeLoader::new,
                v -> DoctorImageTypeRepository.getInstance(db).saveDoctorImageTypes((List) v)));
        list.add(new Step(DoctorVisitTypeListLoader::new,
                v -> DoctorVisitTypeRepository.getInstance(db).saveDoctorVisitTypes((List) v)));
        list.add(new Step(SpecialityListTask::new,
                v -> SpecialityRepository.getInstance(db).saveSpecialities((List) v)));
        list.add(new Step(AcademicDegreePresenter::new,
                v -> AcademicDegreeRepository.getInstance(db).insertAll((List) v)));
        list.add(new Step(ChamberTypeLoader::new,
                v -> ChamberTypeRepository.getInstance(db).saveAll((List) v)));
        list.add(new Step(ContactTypeListLoader::new,
                v -> ContactTypeRepository.getInstance(db).insertAll((List) v)));
        // Stores the institutes and their categories.
        list.add(new Step(InstituteListTask::new,
                v -> InstituteCategoryRepository.getInstance(db).saveAll((List) v)));
        list.add(new Step(InstituteDepartmentListTask::new,
                v -> InstituteDepartmentRepository.getInstance(db).saveAll((List) v)));
        list.add(new Step(PrescriptionTypeListTask::new,
                v -> PrescriptionTypeRepository.getInstance(db).insertAll((List) v)));
        list.add(new Step(CompetitorProductListPresenter::new,
                v -> CompetitorProductRepository.getInstance(db).insertAll((List) v)));
        list.add(new Step(PromotionTypeListTask::new,
                v -> AllowedPromotionTypeRepository.getInstance(db).saveAll((List) v)));
        list.add(new Step(SegmentLoader::new, v -> SegmentRepository.getInstance(db).insertAll((List) v)));
        list.add(new Step(SubSegmentTask::new,
                v -> SubSegmentRepository.getInstance(db).saveSubSegments((List) v)));
        list.add(new Step(ChemistTypeLoader::new,
                v -> ChemistTypeRepository2.getInstance(db).insertAll((List) v)));
        list.add(new Step(DistributionRouteListTask::new,
                v -> DistributionRouteRepository.getInstance(db).insertAll((List) v)));
        // The doctors and chemists with their child rows, as their list screens store them.
        list.add(new Step(DoctorList::new,
                v -> DoctorRepository.getInstance(db).saveDoctors(((BaseListResponseData) v).getContent())));
        // Like the doctor step before it, this stores the content of each page and may page
        // through onResult2.
        list.add(new Step(ChemistListTask::new,
                v -> ChemistRepository.getInstance(db).insertAll(((BaseListResponseData) v).getContent())));
        // Stores the sites with their markets and product lines.
        list.add(new Step(SiteListLoader::new, v -> SiteRepository.getInstance(db).saveSites((List) v)));
        list.add(new Step(SiteTypeListTask::new,
                v -> SiteTypeRepository.getInstance(db).saveSiteTypes((List) v)));
        list.add(new Step(SiteOwnerTypeListTask::new,
                v -> SiteOwnerTypeRepository.getInstance(db).saveSiteOwnerTypes((List) v)));
        list.add(new Step(SurveyTypeLoader::new,
                v -> SurveyTypeRepository.getInstance(db).saveSurveyTypes((List) v)));
        // Stores the visit types with their fields.
        list.add(new Step(VisitTypeLoader::new,
                v -> VisitSubTypeRepository.getInstance(db).saveAll((List) v)));
        list.add(new Step(TransportListTask::new,
                v -> TransportRepository.getInstance(db).saveAll((List) v)));
        list.add(new Step(TourTypeListLoader::new,
                v -> TourTypeRepository.getInstance(db).saveAll((List) v)));
        list.add(new Step(TourPurposeListLoader::new,
                v -> TourPurposeRepository.getInstance(db).saveAll((List) v)));
        // Daily shifts go both to the Room repository and to DailyShiftDao; that DAO is not
        // cleared in clearMasterTables.
        list.add(new Step(DailyShiftListLoader::new, v -> {
            DailyShiftRepository.getInstance(db).insertAll((List) v);
            new DailyShiftDao(this).insertDailyShifts((List) v);
        }));
        // Stores the expense types with their fields.
        list.add(new Step(ExpenseTypeLoader::new,
                v -> ExpenseSubTypeRepository.getInstance(db).saveAll((List) v)));
        list.add(new Step(UserRoleListPresenter::new,
                v -> UserRoleGroupRepository.getInstance(db).saveAll((List) v)));
        list.add(new Step(UserRoleVisitListPresenter::new,
                v -> UserRoleRepository.getInstance(db).saveAll((List) v)));
        // The Activity-based distribution module reads its customers and distributors locally.
        list.add(new Step(CustomerListLoader::new, v -> {
            // The same customer list fills two DAOs, and both are emptied in clearMasterTables
            // before a new sync.
            new CustomerDao(this).insertCustomers((List) v);
            // Uses the customer list again, not a separate response, to fill the
            // customer-distributor links.
            new CustomerDistributorDao(this).insertCustomerDistributors((List) v);
        }));
        // The last step; once it completes, runStep finds stepIndex equal to the step count and
        // calls finishSync.
        list.add(new Step(DistributorListLoader::new, v -> new DistributorDao(this).insertDistributors((List) v)));
        // The order of this list is the order in which steps run and their numbers appear on
        // screen.
        return list;
    }
}
