/*
 * Screen for picking a market from a hierarchy of levels, with one labelled spinner per level from
 * the user's role rank down to the last level. initBase loads the user, rank and level list, then
 * sizes spinners and marketLists to the level count. onDataLoad builds the level rows and fills
 * the user's own level from MarketDao. Choosing an entry loads the next level, filtered by the
 * chosen market, on the calling thread. Done returns the deepest chosen market with RESULT_OK, or
 * shows a toast if nothing is chosen.
 */
package com.dalveno.generic.ui.market;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalveno.generic.database.dao2.MarketDao;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MarketActivity extends NavigableActivity {

  private static String TAG = MarketActivity.class.getName();
  /**
   * Index i holds the level for rank i + 1, as shown by buildLevelViews loading index rank - 1
   * with that rank.
   */
  private List<MarketLevelDTO> marketLevels;
  /**
   * One slot per level; slots above the user's rank stay null because no row is built for them.
   */
  private List<Spinner> spinners;
  /**
   * Markets shown in each spinner; spinner position p maps to list index p - 1, because position 0
   * is the "select" placeholder.
   */
  private List<List<MarketDTO>> marketLists;
  private UserDTO user;
  /**
   * Stays -1 when the user has no role rank, and then no level rows are built.
   */
  private int rank = -1;
  // view
  private LinearLayout marketContainer;
  private Button doneButton;

  /**
   * Load all markets of given rank under parent market
   *
   * @param parentMarketId parent market id
   * @param levelIndex used to put market list to correct position
   */
  private void loadMarkets(int levelIndex, Long parentLevelId, int rank, Long parentMarketId) {
    // Runs the DAO query at once and stores the result in the level's slot before rebuilding that
    // spinner, because setupSpinner reads the list from marketLists.
    showProgress();
    MarketDao marketDao = new MarketDao(this);
    SearchCriteriaDTO criteria = new SearchCriteriaDTO();
    criteria.setRank(rank);
    criteria.setParentMarketId(parentMarketId);
    List<MarketDTO> markets = marketDao.searchMarkets(criteria);
    marketLists.set(levelIndex, markets);
    setupSpinner(levelIndex);
    hideProgress();
  }

  private MarketDTO getSelectedMarket() {
    try {
      // Walks from the deepest level up to the user's level and returns the first real pick. For
      // example, with 3 levels and rank 2 it checks index 2, then index 1. Any exception, such as
      // a null spinner slot, is printed and the method returns null.
      for (int i = marketLevels.size() - 1; i >= rank - 1; i--) {
        Spinner activeSpinner = spinners.get(i);
        int selectedIndex = activeSpinner.getSelectedItemPosition();
        if (selectedIndex != 0) {
          List<MarketDTO> activeMarketList = marketLists.get(i);
          MarketDTO selectedMarket = activeMarketList.get(selectedIndex - 1);
          if (selectedMarket != null && selectedMarket.getId() != null) {
            return selectedMarket;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  private View createLevelView(MarketLevelDTO marketLevel, int index) {
    LayoutInflater inflater = LayoutInflater.from(this);
    View view = inflater.inflate(R.layout.listitem_market_dropdown, null);
    TextView levelContainer = view.findViewById(R.id.tv_market_level);
    Spinner _spinner = view.findViewById(R.id.spinner_market);
    // The spinner is stored in its slot before the null check, so a level with no data still has a
    // spinner that setupSpinner can reach.
    spinners.set(index, _spinner);
    if (marketLevel == null) {
      return view;
    }
    String mlName = marketLevel.getName();
    levelContainer.setText(String.format("%s:", mlName));
    // The level's market list is usually still null here, so the spinner starts with only the
    // placeholder.
    setupSpinner(index);
    return view;
  }

  private void finishWithSelection() {
    MarketDTO selectedMarket = getSelectedMarket();
    if (selectedMarket == null) {
      showToast(R.string.market_no_market_selected);
    } else {
      Intent data = new Intent();
      data.putExtra("MARKET_DETAILS_KEY", selectedMarket);
      setResult(RESULT_OK, data);
      finish();
    }
  }

  private void loadMarketLevels() {
    // prepare market level list
    if (user != null) {
      marketLevels = user.getMarketLevelHierarchy();
    }
    // Falls back to an empty list so the size() calls in initBase and elsewhere never meet null.
    if (marketLevels == null) {
      marketLevels = new ArrayList<>();
    }
  }

  private void loadUserRank() {
    // Rank changes only when the whole chain from user to rank is non-null; otherwise it stays -1.
    if (user != null
        && user.getUserRole() != null
        && user.getUserRole().getMarketLevel() != null
        && user.getUserRole().getMarketLevel().getRank() != null) {
      rank = user.getUserRole().getMarketLevel().getRank();
    }
  }

  /** Click Events */
  private void onDoneClick(View view) {
    finishWithSelection();
  }

  /** Initialize market spinners */
  private void buildLevelViews() {
    // Clears old rows so repeated data loads do not stack duplicate spinners.
    marketContainer.removeAllViews();
    // show views from the user's rank to the last level
    for (int level = rank - 1; level >= 0 && level < marketLevels.size(); level++) {
      MarketLevelDTO marketLevel = marketLevels.get(level);
      View marketView = createLevelView(marketLevel, level);
      marketContainer.addView(marketView);
    }

    int index = rank - 1;
    // Only the user's own level is queried, with no parent; deeper levels fill as the user makes
    // picks.
    if (marketLevels != null && index >= 0 && marketLevels.size() > 0 && index < marketLevels.size()) {
      MarketLevelDTO marketLevel = marketLevels.get(index);
      loadMarkets(index, marketLevel.getId(), rank, null);
    }
  }

  private void setupSpinner(final int level) {
    List<MarketDTO> markets = marketLists.get(level);
    Spinner _spinner = spinners.get(level);

    if (markets == null) {
      markets = new ArrayList<>();
    }

    // items[0] is the placeholder and items[i + 1] is markets[i]. A null market also shows the
    // placeholder text, so positions stay aligned with marketLists.
    List<String> items = new ArrayList<>();
    items.add(getResources().getString(R.string.market_select));
    for (MarketDTO market : markets) {
      String n = (market != null) ? market.getName() : getResources().getString(R.string.market_select);
      items.add(n);
    }
    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    _spinner.setAdapter(adapter);
    // Each rebuild of a spinner replaces its listener; the captured level ties the callbacks to
    // this spinner's index.
    _spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      /** Load markets for child spinner if this spinner item selection is changed */
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "market level: " + level + " position:" + position);
        // Choosing the placeholder resets this spinner and every deeper one to position 0, but it
        // does not clear their stored lists.
        if (position == 0) {
          int childLevel = level;
          while (childLevel < marketLevels.size()) {
            Spinner childSpinner = spinners.get(childLevel);
            if (childSpinner != null) {
              childSpinner.setSelection(0);
            }
            childLevel++;
          }
        } else if (level + 1 < marketLevels.size()) {
          Long parentMarketId = marketLists.get(level).get(position - 1).getId();
          MarketLevelDTO nextMarketLevel = marketLevels.get(level + 1);
          loadMarkets(level + 1, nextMarketLevel.getId(), level + 1 + 1, parentMarketId);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) { }
    });
  }

  @Override
  protected void setupListeners() {
    super.setupListeners();
    doneButton.setOnClickListener(view -> onDoneClick(view));
  }

  @Override
  protected void initBase() {
    super.initBase();
    user = UserSession.loadUser(this);
    loadUserRank();
    loadMarketLevels();
    // Arrays.asList over new arrays gives fixed-size lists filled with nulls; set works, but add
    // and remove would throw.
    spinners = Arrays.asList(new Spinner[marketLevels.size()]);
    marketLists = Arrays.asList(new List[marketLevels.size()]);
  }

  @Override
  protected void onInitUi() {
    super.onInitUi();
    marketContainer = findViewById(R.id.ll_market);
    doneButton = findViewById(R.id.btn_done);
  }

  @Override
  protected void onDataLoad() {
    super.onDataLoad();
    buildLevelViews();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initContent() {
    // activity_market must provide ll_market and btn_done, which onInitUi looks up.
    setContentView(R.layout.activity_market);
  }
}
