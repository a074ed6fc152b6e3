/*
 * Market picker with one spinner per hierarchy level, fed by LiveData from MarketRepository.
 * onViewCreated reads an optional preselected MARKET_ID and then, in initData, observes the full
 * market list. Each emission of that list rebuilds the chain from the preselected market up to its
 * root into selectedIds and rebuilds the level rows. Each level observes its own filtered query
 * and refills its spinner, preselecting from selectedIds. Choosing an entry reloads the child
 * level under the chosen parent and sends the deepest current pick to the listener. spinners and
 * marketLists are index-aligned with marketLevels and sized once in initData.
 */
package com.dalveno.generic.ui.market;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.binding.SingleLayoutBinding;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.repository.MarketRepository;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class MarketFragment extends Fragment {

  /**
   * Set in onAttach and used for inflating and for adapters.
   */
  private Context context;
  private List<MarketLevelDTO> marketLevels;
  private List<Spinner> spinners;
  private List<List<Market>> marketLists;
  private UserDTO user;
  private MarketFragmentListener listener;
  private SingleLayoutBinding binding;
  /**
   * Stays -1 without a role rank; rows are then built from level 0, but no level is queried.
   */
  private int rank = -1;
  /**
   * Null means no preselection; set only by readArguments.
   */
  private Long marketId = null;
  private MarketRepository marketRepository;
  /**
   * Ids of the preselected chain, root first; setupSpinner reads entry i for spinner i.
   */
  private List<Long> selectedIds;
  /** Source currently observed for each level index. */
  private final SparseArray<LiveData<List<Market>>> levelSources = new SparseArray<>();

  public MarketFragment() {}

  /**
   * Load all markets of given rank under parent market
   *
   * @param parentMarketId parent market id
   * @param levelIndex used to put market list to correct position
   */
  private void loadMarkets(
      final int levelIndex, Long parentLevelId, int rank, Long parentMarketId) {
    // Each call replaces the previous observer of this level, tied to the view lifecycle. Every
    // later change to the result refills this level.
    LiveData<List<Market>> previous = levelSources.get(levelIndex);
    // Removing the old observer stops a stale query, for example one under a previous parent, from
    // refilling this level later.
    if (previous != null) {
      previous.removeObservers(getViewLifecycleOwner());
    }
    // A null parent id is passed when the user's own level is loaded and when a parent spinner
    // goes back to its placeholder.
    LiveData<List<Market>> observable = marketRepository.getFiltered(rank, parentMarketId);
    levelSources.put(levelIndex, observable);
    // The captured levelIndex sends each emission to the right slot and spinner.
    observable.observe(getViewLifecycleOwner(), list -> onMarketsLoaded(levelIndex, list));
  }

  private void observeMarkets() {
    // Every emission of the full list rebuilds the selection path and all level rows, so any
    // change to the markets rebuilds the picker.
    LiveData<List<Market>> observable = marketRepository.getAll();
    observable.observe(getViewLifecycleOwner(), list -> onHierarchyLoaded(list));
  }

  private void buildSelectionPath(List<Market> marketList, Long marketId) {
    selectedIds = new ArrayList<Long>();
    // Climbs from the preselected market through parent ids, inserting each id at the front. For
    // example, 30 with parent 20, whose parent is 10, gives [10, 20, 30]. The loop ends when no
    // market matches the current id.
    while (true) {
      Market market = findMarketById(marketList, marketId);
      if (market == null) {
        break;
      }
      selectedIds.add(0, market.getId());
      marketId = market.getParentId();
    }
    // build views
    buildLevelViews();
  }

  private Market findMarketById(List<Market> marketList, Long marketId) {
    // Null entries are skipped; the method returns null when the list fails the emptiness check or
    // no id matches.
    if (CommonUtils.isNotEmpty(marketList)) {
      for (Market market : marketList) {
        if (market != null) {
          if (CommonUtils.isEqual(market.getId(), marketId)) {
            return market;
          }
        }
      }
    }
    return null;
  }

  private View createLevelView(MarketLevelDTO marketLevel, int index) {
    // A null level gets no row, and its spinner slot stays null.
    if (marketLevel == null) {
      return null;
    }
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.listitem_market_dropdown, null);
    TextView levelContainer = view.findViewById(R.id.tv_market_level);
    Spinner _spinner = view.findViewById(R.id.spinner_market);
    // The spinner is only registered here; it gets items when its level's LiveData delivers.
    spinners.set(index, _spinner);
    String mlName = marketLevel.getName();
    levelContainer.setText(String.format("%s:", mlName));
    return view;
  }

  private void readArguments() {
    Bundle bundle = getArguments();
    if (bundle != null && bundle.containsKey("MARKET_ID")) {
      // containsKey keeps marketId null when the argument is absent, instead of getLong's default
      // 0.
      marketId = bundle.getLong("MARKET_ID");
    }
  }

  private void loadMarketLevels() {
    // prepare market level list
    if (user != null) {
      marketLevels = user.getMarketLevelHierarchy();
    }
    if (marketLevels == null) {
      marketLevels = new ArrayList<>();
    }
  }

  private void loadUserRank() {
    if (user != null
        && user.getUserRole() != null
        && user.getUserRole().getMarketLevel() != null
        && user.getUserRole().getMarketLevel().getRank() != null) {
      rank = user.getUserRole().getMarketLevel().getRank();
    }
  }

  private void initData() {
    // The application must be a DalveNoApplication for this cast to succeed.
    marketRepository =
        MarketRepository.getInstance(
            ((DalveNoApplication) requireActivity().getApplication()).getDatabase());
    // Observing starts here, but LiveData delivers only once the view lifecycle is started, so the
    // user, levels and lists below are ready before onHierarchyLoaded runs.
    observeMarkets();
    user = UserSession.loadUser(context);
    loadUserRank();
    loadMarketLevels();
    // Fixed-size lists filled with nulls, one slot per level; set works, add and remove do not.
    spinners = Arrays.asList(new Spinner[marketLevels.size()]);
    marketLists = Arrays.asList(new List[marketLevels.size()]);
  }

  /** Executes every time the markets of a level are loaded */
  private void onMarketsLoaded(int levelIndex, List<Market> marketList) {
    // Rebuilding the spinner also reapplies its preselection from selectedIds.
    marketLists.set(levelIndex, marketList);
    setupSpinner(levelIndex);
  }

  private void onHierarchyLoaded(List<Market> marketList) {
    buildSelectionPath(marketList, marketId);
  }

  /** @return A new instance of fragment MarketFragment. */
  public static MarketFragment newInstance() {
    return new MarketFragment();
  }

  public static MarketFragment newInstance(Market market) {
    MarketFragment fragment = new MarketFragment();
    Bundle args = new Bundle();
    // The id is stored only when both the market and its id are non-null, so readArguments leaves
    // marketId null otherwise.
    if (market != null && market.getId() != null) {
      args.putLong("MARKET_ID", market.getId());
    }
    fragment.setArguments(args);
    return fragment;
  }

  /** Initialize market spinners */
  private void buildLevelViews() {
    // Old rows are removed, and rows are built from max(rank - 1, 0) to the last level. For
    // example, rank 2 with 4 levels builds rows 1 to 3, while rank -1 builds all rows but queries
    // none of them.
    binding.container.removeAllViews();
    // show views from the user's rank to the last level
    for (int level = Math.max(rank - 1, 0); level < marketLevels.size(); level++) {
      MarketLevelDTO marketLevel = marketLevels.get(level);
      View marketView = createLevelView(marketLevel, level);
      if (marketView != null) {
        binding.container.addView(marketView);
      }
    }

    // Observe markets of the user's level
    int index = rank - 1;
    // Only the user's own level is queried, with no parent; deeper levels load as picks are made.
    if (marketLevels != null
        && index >= 0
        && marketLevels.size() > 0
        && index < marketLevels.size()) {
      MarketLevelDTO marketLevel = marketLevels.get(index);
      loadMarkets(index, marketLevel.getId(), rank, null);
    }
  }

  private void setupSpinner(final int level) {
    List<Market> markets = marketLists.get(level);
    Spinner _spinner = spinners.get(level);

    if (markets == null) {
      markets = new ArrayList<>();
    }

    // ids runs in parallel with items, with null at the placeholder position, so the preselected
    // id can be matched to a spinner position.
    List<Long> ids = new ArrayList<>();
    List<String> items = new ArrayList<>();
    ids.add(null);
    items.add(getResources().getString(R.string.market_select));
    for (Market market : markets) {
      String n;
      if (market != null) {
        Long id = market.getId();
        ids.add(id);
        n = DialogUtils.getDisplayText(context, market.getName());
      } else {
        ids.add(null);
        n = getResources().getString(R.string.market_select);
      }
      items.add(n);
    }
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, items);
    _spinner.setAdapter(adapter);
    int initialSelectionIndex = 0;
    try {
      // If selectedIds is shorter than this level, get throws; the exception is printed and the
      // spinner stays on the placeholder.
      initialSelectionIndex = DialogUtils.indexOf(ids, selectedIds.get(level));
    } catch (Exception e) {
      e.printStackTrace();
    }
    _spinner.setSelection(initialSelectionIndex);
    _spinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          /** Load markets for child spinner if this spinner item selection is changed */
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Timber.d("market level: " + level + " position:" + position);
            // The placeholder gives a null parent, so the child level is requeried with no parent
            // filter rather than cleared.
            Long parentMarketId =
                (position == 0) ? null : marketLists.get(level).get(position - 1).getId();
            // load markets for children
            int childLevel = level + 1;
            // The last level has no child to load.
            if (childLevel < marketLevels.size()) {
              MarketLevelDTO nextMarketLevel = marketLevels.get(childLevel);
              loadMarkets(childLevel, nextMarketLevel.getId(), childLevel + 1, parentMarketId);
            }
            // notify listener
            Market selectedMarket = getSelectedMarket();
            // The reported market is the deepest pick across all levels, not necessarily this
            // spinner's item, and it is null when none is picked.
            Timber.d("selectedMarketId: " + ((selectedMarket != null) ? selectedMarket.getId() : "null"));
            if (listener != null) {
              listener.onSelected(selectedMarket);
            }
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
        });
  }

  public Market getSelectedMarket() {
    try {
      // Walks from the deepest level up to index rank - 1 and returns the first spinner on a real
      // item. A null spinner slot or a negative index throws, and the method then returns null.
      for (int i = marketLevels.size() - 1; i >= rank - 1; i--) {
        Spinner activeSpinner = spinners.get(i);
        int selectedIndex = activeSpinner.getSelectedItemPosition();
        if (selectedIndex != 0) {
          List<Market> activeMarketList = marketLists.get(i);
          Market selectedMarket = activeMarketList.get(selectedIndex - 1);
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

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    MarketFragmentViewModel viewModel =
        new ViewModelProvider(this).get(MarketFragmentViewModel.class);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.market_fragment, container, false);
    // Ties data-binding updates to the view lifecycle, which the LiveData observers also use.
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Arguments are read before initData, so marketId is set before the first emission of the full
    // list builds the selection path.
    readArguments();
    initData();
  }

  public void setListener(MarketFragmentListener listener) {
    this.listener = listener;
  }

  public interface MarketFragmentListener {
    void onSelected(Market market);
  }
}
