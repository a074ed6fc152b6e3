/*
 * Drives the order presenters against StubServer, whose address goes into "dalveno.server.url" so
 * that ApiClient reaches it. logInAs fetches password-grant tokens synchronously and stores them
 * in TokenPrefs, where the presenters' later calls find them; changing user is just another
 * logInAs. Every presenter reports to the one listener, which appends each result's value to
 * results. next() waits for the next unseen value, so replies are taken in the order they arrive.
 * tearDown stops the server and clears the property.
 */
package com.dalveno.generic.j.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalveno.generic.api.OAuthTokenApi;
import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.bindable.CampaignFilter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.dto.OrderDetailDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.TokenPrefs;
import com.dalveno.generic.response.OAuthTokenResponse;
import com.dalveno.generic.ui.login.LoginActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** The order presenters against the stand-in server: add, details, list, approve, token refresh. */
@RunWith(RobolectricTestRunner.class)
public class OrderPresentersTest {
    /**
     * Built through Robolectric's setup(), so the activity has been created, started and resumed
     * before any presenter uses it.
     */
    private Activity activity;
    private final List<Object> results = new ArrayList<>();
    private final ResultListener listener = new ResultListener() {
        @Override
        public void onResult(com.dalveno.generic.callback.Result result) {
            results.add(result.getValue());
        }
    };

    @Before
    public void setUp() throws Exception {
        System.setProperty("dalveno.server.url", StubServer.start(0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty("dalveno.server.url");
    }

    /** Stores the tokens of the user, as the login screen does. */
    private void logInAs(String loginId, String password) throws Exception {
        // execute() blocks until the token reply arrives. The server must accept the credentials:
        // a refused login leaves body() null, and the next line then throws.
        OAuthTokenResponse token = ApiClient.createRetrofit(activity).create(OAuthTokenApi.class)
                .passwordToken(AuthUtils.getCredentials(), "password", loginId, password,
                        null, null, null, null, null, null, null)
                .execute().body();
        TokenPrefs.setAccessToken(activity, token.getAccessToken());
        TokenPrefs.setRefreshToken(activity, token.getRefreshToken());
    }

    /** The next value the listener gets. */
    private Object next() throws InterruptedException {
        // The size is taken before waiting, so the value returned is the first one added after
        // this call, not one that arrived earlier.
        int seen = results.size();
        LoginActivityTest.await(() -> results.size() > seen);
        return results.get(seen);
    }

    /**
     * Builds an order with one detail line: a chemist, a market and a single product with its
     * quantity, each given only by id.
     */
    private static OrderDTO order(long chemistId, long marketId, long productId, double quantity) {
        ChemistDTO chemist = new ChemistDTO();
        chemist.setId(chemistId);
        MarketDTO market = new MarketDTO();
        market.setId(marketId);
        ProductDTO product = new ProductDTO();
        product.setId(productId);
        OrderDetailDTO item = new OrderDetailDTO();
        item.setProduct(product);
        item.setQuantity(quantity);
        OrderDTO order = new OrderDTO();
        order.setChemist(chemist);
        order.setMarket(market);
        order.setDetailList(Collections.singletonList(item));
        return order;
    }

    private Long save(OrderDTO order) throws InterruptedException {
        new OrderSavePresenter(activity, listener).saveOrder(order);
        // The save presenter's result value is the new order id.
        return (Long) next();
    }

    private OrderDTO details(Long id) throws InterruptedException {
        new OrderDetailsPresenter(activity, listener).loadOrderDetails(id);
        return (OrderDTO) next();
    }

    @Test
    public void aSavedOrderGetsANewIdAndItsDetailsComeBackPriced() throws Exception {
        logInAs("rng.rep1", "rep1pass");
        // Chemist 1 in market 3 orders 10 of product 1, then 1 of product 2.
        Long first = save(order(1, 3, 1, 10));
        Long second = save(order(1, 3, 2, 1));
        assertNotEquals(first, second);

        OrderDTO saved = details(first);
        assertEquals(first, saved.getId());
        assertEquals("Green Pharmacy", saved.getChemist().getName());
        // 10 x 8.5 trade price plus 15% VAT
        assertEquals(97.75, saved.getTotalAmount(), 0.001);
    }

    @Test
    public void othersOrdersArePagedUntilTheLastAndFilteredByTerritoryAndStatus() throws Exception {
        logInAs("rng.rep1", "rep1pass");
        // Two orders go to market 3 and one to market 4; the manager then logs in to see the
        // representative's orders.
        Long gulshan1 = save(order(1, 3, 1, 1));
        save(order(2, 4, 1, 1));
        Long gulshan2 = save(order(1, 3, 1, 2));
        logInAs("rng.manager", "manager1");
        // Drops the three saved ids so that results holds only list pages.
        results.clear();

        Market gulshan = new Market();
        gulshan.setId(3L);
        CampaignFilter filter = new CampaignFilter();
        filter.setTerritory(gulshan);
        filter.setKeyword(ApprovalStatus.WAITING_FOR_APPROVAL.getName());
        filter.setStartDate(Calendar.getInstance());
        filter.setEndDate(Calendar.getInstance());
        OrderListPresenter presenter = new OrderListPresenter(activity, listener);
        presenter.setListType(4);
        presenter.setFilter(filter);
        // One record per page, so each matching order arrives as its own page; two orders match,
        // which gives two pages.
        presenter.setRecordsPerPage(1);
        presenter.onLoadMore();

        LoginActivityTest.await(() -> results.size() == 2);
        // The pause and looper idle give any third page time to arrive, so the count check below
        // catches a request past the last page.
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("one page per order, then no more", 2, results.size());
        // The later order is expected on the first page, so the list comes newest first.
        assertEquals(gulshan2, ((List<OrderDTO>) results.get(0)).get(0).getId());
        assertEquals(gulshan1, ((List<OrderDTO>) results.get(1)).get(0).getId());
    }

    @Test
    public void onlyTheSupervisorCanApproveAnOrder() throws Exception {
        logInAs("rng.rep1", "rep1pass");
        Long id = save(order(1, 3, 1, 1));

        logInAs("rng.rep2", "rep2pass");
        // A second representative's approval is expected to come back as an EmptyResult.
        new OrderApprovePresenter(activity, listener).approveOrder(id, true);
        assertTrue("a peer's approval fails", next() instanceof EmptyResult);

        logInAs("rng.manager", "manager1");
        // The manager's approval is expected to return TRUE, and reloading the details should show
        // the order approved.
        new OrderApprovePresenter(activity, listener).approveOrder(id, true);
        assertEquals(Boolean.TRUE, next());
        assertEquals(Boolean.TRUE, details(id).getIsApproved());
    }

    @Test
    public void aRefusedTokenIsRefreshedSoTheNextCallGoesThrough() throws Exception {
        logInAs("rng.rep1", "rep1pass");
        Long id = save(order(1, 3, 1, 1));
        String refresh = TokenPrefs.getRefreshToken(activity);
        // The stored refresh token stays valid while the access token is replaced with one the
        // server refuses.
        TokenPrefs.setAccessToken(activity, "expired");

        new OrderDetailsPresenter(activity, listener).loadOrderDetails(id);
        // The refused call itself reports an EmptyResult. The token refresh completes afterwards,
        // so the test waits until the stored access token changes, then checks that a new refresh
        // token came with it.
        assertTrue(next() instanceof EmptyResult);
        LoginActivityTest.await(() -> !"expired".equals(TokenPrefs.getAccessToken(activity)));
        assertNotEquals(refresh, TokenPrefs.getRefreshToken(activity));

        // With the new token stored, the same details call now returns the order.
        assertEquals(id, details(id).getId());
    }
}
