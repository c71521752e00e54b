/*
 * Drives goods management from the main screen's tile: classes and their goods, an item's details,
 * its off-sale button, its sales scope and its SKU prices. Setup stores the shop id and answers
 * the class list, plus a goods list that depends on the chosen class. Each test walks down from
 * the manager through openDetails, and the scope and price screens hand results back up with
 * returnResult. The price and stock fields are shared state: the SKU save answer writes them and
 * the SKU list answer reads them, so a saved value shows on the next load.
 */
package com.obnoria.communityshop.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communityshop.AppTest;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

public class GoodsTest extends AppTest {
    /**
     * The tomato item is on sale (state 1) and already sold in community p1, which the scope tests
     * build on.
     */
    private static final String TOMATO = "{\"id\":\"g1\",\"name\":\"有机西红柿\",\"originPrice\":\"12.00\",\"miniMoney\":\"9.90\","
            + "\"sales\":\"35\",\"sumStock\":\"140\",\"state\":\"1\",\"issueScopes\":\"p1\",\"imgtext\":\"<p>新鲜</p>\"}";
    /**
     * Starting price and stock for the only SKU, replaced by whatever the save request sends.
     */
    private String price = "9.90";
    private String stock = "100";
    /**
     * The price list screen opened by openPrice, kept so a test can hand the edit screen's result
     * back to it.
     */
    private PriceManagerActivity prices;

    @Before
    public void shop() {
        SharedPreferencesUtils.setParam("shopId", "s1");
        answer("GET shopProdcut/findShopClassifyListApp", ok("[{\"name\":\"蔬菜水果\"},{\"name\":\"粮油副食\"}]"));
        // Only the class 蔬菜水果 gets the tomato. Any other value, or no value, gets the rice.
        answer("GET shopProdcut/findShopProductSPUListApp", r -> ok("{\"isLastPage\":true,\"list\":["
                + ("蔬菜水果".equals(r.getRequestUrl().queryParameter("shopClassify")) ? TOMATO
                : "{\"id\":\"g4\",\"name\":\"东北大米\",\"state\":\"1\"}") + "]}"));
    }

    private GoodsManagerActivity openManager() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.rvGoodsManager).performClick();
        return startNext(GoodsManagerActivity.class);
    }

    private GoodsDetailsActivity openDetails(GoodsManagerActivity manager) {
        waitUntil(() -> shown(manager.rightRvContent).contains("有机西红柿"));
        // Row 0 of the goods list is the tomato.
        clickRow(manager.rightRvContent, 0);
        return startNext(GoodsDetailsActivity.class);
    }

    @Test
    public void theFirstClassShowsAndAnotherClassShowsItsOwnGoods() {
        GoodsManagerActivity manager = openManager();
        RecordedRequest classes = request("shopProdcut/findShopClassifyListApp");
        // The class list is asked for goods of shop s1, and the first class's goods then load
        // without a tap.
        assertEquals("goods", classes.getRequestUrl().queryParameter("type"));
        assertEquals("s1", classes.getRequestUrl().queryParameter("shopId"));
        request("shopProdcut/findShopProductSPUListApp");
        waitUntil(() -> shown(manager.rightRvContent).contains("有机西红柿"));
        // Tapping the second class reloads the goods with that class name, replacing the tomato
        // with the rice.
        clickRow(manager.leftRvContent, 1);
        assertEquals("粮油副食", request("shopProdcut/findShopProductSPUListApp").getRequestUrl().queryParameter("shopClassify"));
        waitUntil(() -> shown(manager.rightRvContent).contains("东北大米"));
        assertFalse(shown(manager.rightRvContent).contains("有机西红柿"));
    }

    @Test
    public void takingAnItemOffSaleSendsItAndTheListShowsIt() {
        answer("POST shopProdcut/changeShopProductSPUInfoApp", ok("null"));
        GoodsManagerActivity manager = openManager();
        GoodsDetailsActivity details = openDetails(manager);
        assertEquals("有机西红柿", details.tvGoodsName.getText().toString());
        assertEquals("下架", details.tvXiaJia.getText().toString());

        details.tvXiaJia.performClick();
        // The off-sale request names g1 with state 0, and the label turns to 上架.
        RecordedRequest sent = request("shopProdcut/changeShopProductSPUInfoApp");
        assertEquals("g1", field(sent, "id"));
        assertEquals("0", field(sent, "state"));
        waitUntil(() -> "上架".contentEquals(details.tvXiaJia.getText()));
        // The details screen sets result code 101 after the change. Handing that result back must
        // mark the row 已下架 even though the goods answer still reports state 1, so no reload answer
        // can supply the label.
        assertEquals(101, shadowOf(details).getResultCode());
        returnResult(manager, details);
        waitUntil(() -> shown(manager.rightRvContent).contains("已下架"));
    }

    @Test
    public void aChosenSalesScopeIsSavedAndHandedBack() {
        answer("GET shopProdcut/findShopMarketScopesApp", ok("[{\"plotId\":\"p1\",\"name\":\"幸福里小区\",\"distance\":\"120\"},"
                + "{\"plotId\":\"p2\",\"name\":\"阳光花园\",\"distance\":\"1530\"}]"));
        answer("POST shopProdcut/changeShopProductSPUInfoApp", ok("null"));
        GoodsDetailsActivity details = openDetails(openManager());
        details.findViewById(R.id.tvFanWeiSet).performClick();
        SalesScopeActivity scope = startNext(SalesScopeActivity.class);
        // A distance of 1530 is expected to show as 1.53km, so waiting for that text means the
        // list is bound.
        waitUntil(() -> shown(scope.rvContent).contains("1.53km"));

        // p1 is already chosen from the item's issueScopes. Choosing row 1 as well therefore
        // selects every community and ticks the select-all box.
        clickRow(scope.rvContent, 1);
        assertTrue(scope.ctAllSelect.isChecked());
        scope.findViewById(R.id.tvConfirm).performClick();
        // The save sends both ids joined by a comma, and the scope screen then finishes.
        assertEquals("p1,p2", field(request("shopProdcut/changeShopProductSPUInfoApp"), "issueScopes"));
        waitUntil(scope::isFinishing);
        // Given the scope result, the details screen is expected to set its own result to 101,
        // with the ids under pids.
        returnResult(details, scope);
        Intent back = shadowOf(details).getResultIntent();
        assertEquals(101, shadowOf(details).getResultCode());
        assertEquals("p1,p2", back.getStringExtra("pids"));
    }

    @Test
    public void aSalesScopeWithNoCommunityIsRefused() {
        answer("GET shopProdcut/findShopMarketScopesApp", ok("[{\"plotId\":\"p1\",\"name\":\"幸福里小区\"}]"));
        GoodsDetailsActivity details = openDetails(openManager());
        details.findViewById(R.id.tvFanWeiSet).performClick();
        SalesScopeActivity scope = startNext(SalesScopeActivity.class);
        // The only community is already chosen, so the select-all box comes up ticked. Tapping it
        // clears every choice.
        waitUntil(scope.ctAllSelect::isChecked);
        scope.ctAllSelect.performClick();
        idle();
        scope.findViewById(R.id.tvConfirm).performClick();
        // Confirming with nothing chosen shows a toast and keeps the screen open.
        assertEquals("请选择服务的小区", ShadowToast.getTextOfLatestToast());
        assertFalse(scope.isFinishing());
    }

    private EditPriceActivity openPrice() {
        // The SKU answer is rebuilt from price and stock on each request, so it reflects the last
        // save. specsJson is JSON text escaped inside the JSON.
        answer("GET shopProdcut/findShopProductSKUListApp", r -> ok("{\"skuList\":[{\"id\":\"k1a\",\"market\":\"12.00\","
                + "\"price\":\"" + price + "\",\"stock\":\"" + stock + "\",\"specsJson\":\"[{\\\"key\\\":\\\"规格\\\",\\\"value\\\":\\\"500g\\\"}]\"}]}"));
        GoodsDetailsActivity details = openDetails(openManager());
        details.findViewById(R.id.tvPriceSet).performClick();
        prices = startNext(PriceManagerActivity.class);
        // The SKU list is asked for the item's id, g1, and row 0's update button opens the edit
        // screen.
        assertEquals("g1", request("shopProdcut/findShopProductSKUListApp").getRequestUrl().queryParameter("id"));
        waitUntil(() -> prices.rvContent.findViewHolderForAdapterPosition(0) != null);
        prices.rvContent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvUpdate).performClick();
        return startNext(EditPriceActivity.class);
    }

    @Test
    public void aSkusNewPriceAndStockAreSavedAndListed() {
        answer("POST shopProdcut/changeShopProductSKUStateApp", r -> {
            price = field(r, "price");
            stock = field(r, "stock");
            return ok("null");
        });
        EditPriceActivity edit = openPrice();
        // The spec key and value are expected joined by a dash and ended by a semicolon.
        assertEquals("规格-500g;", edit.tvSkus.getText().toString());
        edit.etPrice.setText("8.80");
        edit.etStock.setText("90");
        edit.findViewById(R.id.btnRelease).performClick();
        // The save names SKU k1a and sends the typed stock. The answer stores both the price and
        // the stock.
        RecordedRequest sent = request("shopProdcut/changeShopProductSKUStateApp");
        assertEquals("k1a", field(sent, "id"));
        assertEquals("90", field(sent, "stock"));
        waitUntil(edit::isFinishing);
        returnResult(prices, edit);
        // Handing the result back makes the price list reload, and that answer carries the saved
        // 8.80 and 90.
        request("shopProdcut/findShopProductSKUListApp");
        waitUntil(() -> shown(prices.rvContent).contains("8.80"));
        assertTrue(shown(prices.rvContent).contains("库存\t90"));
    }

    @Test
    public void anEmptyPriceIsRefused() {
        EditPriceActivity edit = openPrice();
        // An empty price must show a toast and leave the edit screen open.
        edit.etPrice.setText("");
        edit.findViewById(R.id.btnRelease).performClick();
        assertEquals("请输入售价", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }
}
