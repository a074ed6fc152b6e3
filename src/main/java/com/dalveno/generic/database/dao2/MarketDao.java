/*
 * Saves markets into the market table and queries them back by level rank and parent market.
 * insertMarkets copies the market level's id, rank and name into each market row, so searchMarkets
 * can filter on rank and rebuild the level without a join. searchMarkets builds its WHERE clause
 * from whichever criteria are set and runs the query into the inherited cursor field. It then maps
 * each row to a MarketDTO and closes both cursor and database.
 */
package com.dalveno.generic.database.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalveno.generic.database.BaseSqliteDao;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;

import java.util.ArrayList;
import java.util.List;

public class MarketDao extends BaseSqliteDao {

    public MarketDao(Context context) {
        super(context);
    }

    /**
     * Stores the markets with the columns searchMarkets reads, replacing rows with the same id.
     */
    public void insertMarkets(List<MarketDTO> markets) {
        List<ContentValues> rows = new ArrayList<>();
        for (MarketDTO market : markets) {
            ContentValues cv = new ContentValues();
            cv.put("id", market.getId());
            cv.put("name", market.getName());
            cv.put("code", market.getCode());
            // Level and parent columns are put only when present, so a market without a level or
            // parent supplies no value for those columns.
            if (market.getMarketLevel() != null) {
                cv.put("market_level_id", market.getMarketLevel().getId());
                cv.put("rank", market.getMarketLevel().getRank());
                cv.put("market_level_name", market.getMarketLevel().getName());
            }
            if (market.getParent() != null) {
                cv.put("parent_market_id", market.getParent().getId());
            }
            rows.add(cv);
        }
        insertAll("market", rows);
    }

    /**
     * Returns the markets that match every criterion given: rank, parent market id, both, or
     * neither. A null criteria object returns all rows.
     */
    public List<MarketDTO> searchMarkets(SearchCriteriaDTO searchCriteria) {
        List<MarketDTO> markets = new ArrayList<>();
        SQLiteDatabase db = getWritableDb();
        try {
            // Each appended condition is paired with one argument added right after it, so
            // conditions and arguments stay in the same order. With no criteria set, the selection
            // stays empty and every row is returned.
            String selection = "";
            List<String> selectionArgsList = new ArrayList<>();
            if (searchCriteria != null) {
                if (searchCriteria.getRank() != null) {
                    selection = appendCondition(selection, "rank");
                    selectionArgsList.add(integerToString(searchCriteria.getRank()));
                }
                if (searchCriteria.getParentMarketId() != null) {
                    selection = appendCondition(
                            selection,
                            "parent_market_id"
                    );
                    selectionArgsList.add(longToString(searchCriteria.getParentMarketId()));
                }
            }
            cursor = db.query(
                    "market",
                    null,
                    selection,
                    selectionArgsList.toArray(new String[0]),
                    null,
                    null,
                    null
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Rows are mapped inline here rather than through a helper. A level and a parent are
            // always attached, even for a market stored without them.
            while (cursor.moveToNext()) {
                MarketDTO market = new MarketDTO();
                market.setId(getLong("id"));
                market.setName(getString("name"));
                market.setCode(getString("code"));

                MarketLevelDTO marketLevel = new MarketLevelDTO();
                marketLevel.setId(getLong("market_level_id"));
                marketLevel.setRank(getInteger("rank"));
                marketLevel.setName(getString("market_level_name"));
                market.setMarketLevel(marketLevel);

                // The parent is a bare MarketDTO holding only parent_market_id, not the parent's
                // name or level.
                MarketDTO parent = new MarketDTO();
                parent.setId(getLong("parent_market_id"));
                market.setParent(parent);

                markets.add(market);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return markets;
    }
}
