/*
 * Runs MarketRepository and OrderRepository over an in-memory Room AppDatabase, and checks
 * TrackingLocationDao, which is built from a Context alone. setUp sends RxJava's io scheduler to
 * trampoline. It also makes the Architecture Components executor run work inline and report every
 * thread as main. As a result, each repository write has finished before the next line, and read()
 * can take a LiveData value at once. Both overrides are global, so tearDown closes the database
 * and undoes them.
 */
package com.dalveno.generic.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.dalveno.generic.database.dao2.TrackingLocationDao;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.entity.OrderEntity;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.TrackingLocationDTO;
import com.dalveno.generic.repository.MarketRepository;
import com.dalveno.generic.repository.OrderRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The local stores the jobs rest on: synced master data read back filtered, a draft saved and
 * reopened, and the legacy SQLite tables.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt for every test; an in-memory database keeps no rows from one test to the next.
     */
    private AppDatabase database;

    @Before
    public void setUp() {
        // Repository writes and Room's LiveData queries run on the calling thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Returning true from isMainThread lets LiveData's main-thread checks pass on the test
        // thread.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                return true;
            }
        });
        // Queries run on the test thread, which Room rejects unless allowMainThreadQueries is set.
        database = Room.inMemoryDatabaseBuilder(context, AppDatabase.class).allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        database.close();
        // A null delegate puts back the default executor for other tests.
        ArchTaskExecutor.getInstance().setDelegate(null);
        RxJavaPlugins.reset();
    }

    /**
     * Observing makes the LiveData active so that Room runs its query; idling the main looper then
     * delivers anything posted there before the value is read. The empty observer stays attached
     * for the rest of the test.
     */
    private static <T> T read(LiveData<T> liveData) {
        liveData.observeForever(value -> { });
        ShadowLooper.idleMainLooper();
        return liveData.getValue();
    }

    /**
     * The level id is derived from the rank as 10 + rank, so every rank-1 market shares level 11
     * and every rank-2 market shares level 12; a null parent leaves the parent list unset.
     */
    private static MarketDTO market(long id, String name, int rank, MarketDTO parent) {
        MarketDTO dto = new MarketDTO();
        dto.setId(id);
        dto.setName(name);
        MarketLevelDTO level = new MarketLevelDTO();
        level.setId(10L + rank);
        level.setRank(rank);
        dto.setMarketLevel(level);
        if (parent != null) dto.setParentList(Collections.singletonList(parent));
        return dto;
    }

    @Test
    public void syncedMarketsReadBackByRankAndParent() {
        // Four markets are saved: North at rank 1, Town B and Town A at rank 2 under North, and
        // Elsewhere at rank 2 under South (id 9). South appears only as a parent and is not in the
        // list.
        MarketDTO region = market(1, "North", 1, null);
        List<MarketDTO> synced = Arrays.asList(region, market(2, "Town B", 2, region),
                market(3, "Town A", 2, region), market(4, "Elsewhere", 2, market(9, "South", 1, null)));
        MarketRepository repository = MarketRepository.getInstance(database);
        repository.saveAll(synced);

        // Rank 2 under parent 1 matches Town A and Town B; Elsewhere is left out because its
        // parent is 9.
        List<Market> towns = read(repository.getFiltered(2, 1L));
        assertEquals(2, towns.size());
        // sorted by name, with the level rank and parent read back
        assertEquals("Town A", towns.get(0).getName());
        assertEquals(Long.valueOf(3), towns.get(0).getId());
        assertEquals(Integer.valueOf(2), towns.get(0).getMarketLevelRank());
        assertEquals(Long.valueOf(1), towns.get(0).getParentId());
        // getAll is expected to return exactly the four saved markets, so South, given only as a
        // parent, is not stored as a row of its own.
        assertEquals(4, read(repository.getAll()).size());
    }

    @Test
    public void orderDraftIsSavedReopenedAndCleared() {
        OrderRepository repository = OrderRepository.getInstance(database);
        OrderEntity draft = new OrderEntity();
        draft.setChemistId(7L);
        draft.setChemistName("Corner Pharmacy");
        draft.setMarketId(3L);
        draft.setTotal(125.5);
        draft.setCampaignList("[]");
        // The inserted id passed to the callback is not needed here.
        repository.insert(draft, id -> { });

        List<OrderEntity> saved = read(repository.getAll());
        assertEquals(1, saved.size());
        OrderEntity reopened = saved.get(0);
        // The local key is assigned on insert, since the draft was built without one.
        assertNotNull(reopened.getLocalId());
        assertEquals("Corner Pharmacy", reopened.getChemistName());
        assertEquals(Double.valueOf(125.5), reopened.getTotal());
        assertEquals("[]", reopened.getCampaignList());
        assertEquals(Long.valueOf(3), reopened.getMarketId());

        // saving again under the draft's key replaces it
        reopened.setTotal(99.0);
        reopened.setLocalId(reopened.getLocalId());
        // Inserting with an existing key is expected to replace the row, so the count stays 1 and
        // the total becomes 99.0.
        repository.insert(reopened, id -> { });
        saved = read(repository.getAll());
        assertEquals(1, saved.size());
        assertEquals(Double.valueOf(99.0), saved.get(0).getTotal());

        repository.deleteById(reopened.getLocalId());
        assertTrue(read(repository.getAll()).isEmpty());
    }

    @Test
    public void trackedLocationsAreStoredListedAndCleared() {
        // Clearing first keeps rows written earlier into this store from changing the counts
        // below.
        TrackingLocationDao dao = new TrackingLocationDao(context);
        dao.clear();
        // A positive return is expected for a stored row.
        assertTrue(dao.insertLocation(23.81, 90.41) > 0);
        dao.insertLocation(23.70, 90.37);

        List<TrackingLocationDTO> locations = dao.listLocations();
        assertEquals(2, locations.size());
        // Rows come back in insertion order; doubles are compared within 1e-9.
        assertEquals(23.81, locations.get(0).getLatitude(), 1e-9);
        assertEquals(90.37, locations.get(1).getLongitude(), 1e-9);
        // The time is set on insert without the caller passing one.
        assertNotNull(locations.get(0).getLocationTime());

        dao.clear();
        assertTrue(dao.listLocations().isEmpty());
    }
}
