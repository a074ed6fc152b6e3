/*
 * Reads doctor rows and filtered doctor details, and sends each doctor save or update to the
 * market, segment, contact and chamber repositories obtained with this repository's AppDatabase.
 * Reads return the DAO's LiveData. Writes go to RxJava's io scheduler as one subscription per
 * table, so the methods return before any row is written and the separate tasks run with no order
 * between them. searchDoctors assembles its SQL text from the filter values and passes it to the
 * DAO as a raw query.
 */
package com.dalveno.generic.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.database.entity.SubSegmentEntity;
import com.dalveno.generic.database.link.DetailGroup;
import com.dalveno.generic.database.mapper.DoctorMapper;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository for doctors.
 */
public class DoctorRepository {

    private static DoctorRepository instance;
    private final AppDatabase database;

    private DoctorRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Builds the instance once under the class lock. Any database passed after that is ignored.
     */
    public static DoctorRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (DoctorRepository.class) {
                if (instance == null) {
                    instance = new DoctorRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<Outlet> getDoctor(Long id) {
        // Forwards the id to getDoctorById and returns that LiveData.
        return database.doctorDao().getDoctorById(id);
    }

    public LiveData<List<Outlet>> getDoctors() {
        return database.doctorDao().getAllDoctors();
    }

    public LiveData<List<DetailGroup>> searchDoctors(Long categoryId, Boolean isApproved, Long marketId, Boolean isTop, List<SubSegmentEntity> segments) {
        // Concatenating a null categoryId gives 'null IS NULL OR doctor_markets.categoryId=null',
        // whose first half is true, so no category filter applies. A categoryId of 5 gives '5 IS
        // NULL OR doctor_markets.categoryId=5', which keeps doctors with a market row in category
        // 5. The LEFT JOIN can yield several rows per doctor, and DISTINCT folds them back into
        // one.
        String stringQuery = "SELECT DISTINCT d.* FROM doctors d "
                + "LEFT JOIN doctor_markets ON d.id = doctor_markets.doctorId "
                + "WHERE ("
                + categoryId + " IS NULL OR doctor_markets.categoryId=" + categoryId + ") AND ";
        // A null isApproved is not ignored: it keeps only doctors whose isApproved column is NULL.
        // True and false become 1 and 0.
        if (isApproved == null) {
            stringQuery += "isApproved IS NULL ";
        } else {
            stringQuery += "isApproved = " + (isApproved ? "1" : "0") + " ";
        }

        // A null marketId gives LIKE '%%', which matches any non-null allMarketIdList. A value of
        // 12 matches a list holding 12 itself, not one holding only 112 or 125.
        stringQuery += marketId == null ? "AND allMarketIdList LIKE ('%' || '' || '%') "
                : "AND (' ' || allMarketIdList || ' ') GLOB ('*[^0-9]' || " + marketId + " || '[^0-9]*') ";

        // The top-doctor clause is added only when CommonUtils.isTrue(isTop) holds. Null and false
        // both leave it out, so non-top doctors are never filtered for on their own.
        if (CommonUtils.isTrue(isTop)) {
            stringQuery += "AND doctor_markets.topDoctor = 1 ";
        }

        // segmentCount counts only selections that are non-null, completed and have an assignee.
        // tempQuery gets one WHEN branch for each counted selection and none for the others.
        int segmentCount = 0;
        String tempQuery = "";
        if (CommonUtils.isNotEmpty(segments)) {
            for (SubSegmentEntity task : segments) {
                if (task == null) continue;
                if (!CommonUtils.isTrue(task.getCompleted())) continue;
                if (task.getAssigneeId() == null) continue;
                segmentCount++;
                // Each branch reads getProjectId as the segment id and getAssigneeId as the chosen
                // sub-segment id. For example, projectId 3 and assigneeId 7 give 'WHEN
                // doctor_sub_segments.segmentId = 3 THEN doctor_sub_segments.subSegmentId = 7'.
                tempQuery += "WHEN doctor_sub_segments.segmentId = " + task.getProjectId() + " " +
                        "THEN doctor_sub_segments.subSegmentId = " + task.getAssigneeId() + " ";
            }
        }
        // the doctor must match the chosen sub-segment of every selected segment
        if (segmentCount > 0) {
            // The CASE has no ELSE, so it is NULL for segments that were not selected, and only
            // rows of selected segments with a matching sub-segment are counted. Selecting 3→7 and
            // 4→9 sets segmentCount to 2. A doctor with rows (3,7) and (4,9) counts 2 and passes;
            // one with (3,7) and (4,8) counts 1 and is dropped.
            stringQuery += "AND (" +
                    "SELECT COUNT(*) FROM doctors " +
                    "LEFT JOIN doctor_sub_segments ON doctors.id = doctor_sub_segments.doctorId " +
                    "WHERE doctors.id = d.id " +
                    "AND " +
                    "CASE " +
                    tempQuery +
                    "END) " +
                    ">= " + segmentCount + " ";
        }

        // The sort is appended last because every filter clause must come before ORDER BY.
        stringQuery += "ORDER BY name ASC";
        // Logs the complete SQL text, with the filter values in it, at debug level through Timber.
        timber.log.Timber.d(stringQuery);
        // The query carries no bind arguments, since every value is already written into the text.
        androidx.sqlite.db.SimpleSQLiteQuery query = new androidx.sqlite.db.SimpleSQLiteQuery(stringQuery);
        return database.doctorDao().getDoctorDetails(query);
    }

    /**
     * Inserts the doctors, then passes the same list to the market, segment, contact and
     * ChamberRepository writes. Each write is started separately.
     */
    @SuppressLint("CheckResult")
    public void saveDoctors(List<DoctorDTO> doctors) {
        // The doctor rows are inserted in their own io task. The four calls below start their own
        // tasks at once, so none of them waits for this insert.
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.doctorDao().insertDoctors(DoctorMapper.doctorsToEntities(doctors)));
        DoctorMarketRepository.getInstance(database).saveDoctorProductBrands(doctors);
        DoctorSegmentRepository.getInstance(database).saveDoctorMarkets(doctors);
        DoctorContactRepository.getInstance(database).saveDoctorSubSegments(doctors);
        ChamberRepository.getInstance(database).saveAll(doctors);
    }

    public LiveData<Integer> countUnapprovedDoctors() {
        return database.doctorDao().countUnapprovedDoctors();
    }

    @SuppressLint("CheckResult")
    public void updateDoctor(DoctorDTO doctor) {
        // A null doctor returns before any task is started. Otherwise doctor.getId() keys the
        // doctor row and all four child updates.
        if (doctor == null) return;
        Observable.just(database).subscribeOn(Schedulers.io())
                .subscribe(db -> db.doctorDao()
                        .updateDoctor(doctor.getId(), DoctorMapper.doctorToEntity(doctor)));
        DoctorMarketRepository.getInstance(database).updateDoctorProductBrands(doctor.getId(), doctor);
        DoctorSegmentRepository.getInstance(database).updateDoctorMarkets(doctor.getId(), doctor);
        DoctorContactRepository.getInstance(database).updateDoctorSubSegments(doctor.getId(), doctor);
        ChamberRepository.getInstance(database).updateDoctorChambers(doctor.getId(), doctor);
    }

    public void updateDoctors(List<DoctorDTO> doctors) {
        // A null or empty list does nothing. Each entry goes through updateDoctor, so n non-null
        // doctors start 5n separate io tasks, and null entries return there without effect.
        if (CommonUtils.isNotEmpty(doctors)) {
            for (DoctorDTO doctor : doctors) updateDoctor(doctor);
        }
    }
}
