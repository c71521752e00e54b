/*
 * Robolectric tests for the service catalogue screens: the class tabs and their lists, a service's
 * details and sale state, SKU price editing, recreation and paging retry. The @Before method
 * stores shop s1 and fakes two classes. It also fakes a product feed that answers 家政保洁 with the
 * on-sale service v1 and any other class with the off-sale v3, so which service shows proves which
 * class was asked for. Tests reach screens through openList and openDetails. The price test keeps
 * the current SKU price in the price field, so a saved change is read back on the next fetch.
 */
package com.obnoria.communityshop.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communityshop.AppTest;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.MainActivity;
import com.obnoria.communityshop.view.MyColorTransitionPagerTitleView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import okhttp3.mockwebserver.RecordedRequest;

public class ServiceTest extends AppTest {
    /**
     * Read by the SKU answer on every request and overwritten by the save handler, so a refetch
     * shows what was last saved.
     */
    private String price = "99.00";

    @Before
    public void shop() {
        SharedPreferencesUtils.setParam("shopId", "s1");
        answer("GET shopProdcut/findShopClassifyListApp", ok("[{\"name\":\"家政保洁\"},{\"name\":\"家电维修\"}]"));
        // The answer depends on the shopClassify query parameter: 家政保洁 gives v1 with tags and
        // state 1, and anything else gives v3 with state 0.
        answer("GET shopProdcut/findShopProductSPUListApp", r -> ok("{\"list\":["
                + ("家政保洁".equals(r.getRequestUrl().queryParameter("shopClassify"))
                ? "{\"id\":\"v1\",\"name\":\"日常保洁\",\"classifyName\":\"家政服务,日常保洁\",\"tags\":\"上门服务,自带工具\",\"state\":\"1\"}"
                : "{\"id\":\"v3\",\"name\":\"空调清洗\",\"classifyName\":\"家电服务\",\"state\":\"0\"}") + "]}"));
    }

    private ServiceListActivity openList() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.rvService).performClick();
        ServiceListActivity list = startNext(ServiceListActivity.class);
        // Classes are asked for with type=server, and the first class, 家政保洁, is loaded before any
        // tab is touched.
        assertEquals("server", request("shopProdcut/findShopClassifyListApp").getRequestUrl().queryParameter("type"));
        assertEquals("家政保洁", request("shopProdcut/findShopProductSPUListApp").getRequestUrl().queryParameter("shopClassify"));
        waitUntil(() -> shown(list.viewPager).contains("日常保洁"));
        return list;
    }

    private ServiceDetailsActivity openDetails() {
        ServiceListActivity list = openList();
        // The pager's first child holds the first class's list, whose row 0 is v1.
        clickRow((RecyclerView) list.viewPager.getChildAt(0).findViewById(R.id.rvContent), 0);
        return startNext(ServiceDetailsActivity.class);
    }

    @Test
    public void theFirstClassShowsAndAnotherTabShowsItsOwn() {
        ServiceListActivity list = openList();
        assertTrue(shown(list.viewPager).contains("上门服务"));
        // v3 belongs to the second class and must not show until its tab is chosen.
        assertFalse(shown(list.viewPager).contains("空调清洗"));
        // find walks the indicator's view tree for the title view labelled 家电维修.
        View tab = find(list.magicIndicator, "家电维修");
        tab.performClick();
        assertEquals("家电维修", request("shopProdcut/findShopProductSPUListApp").getRequestUrl().queryParameter("shopClassify"));
        waitUntil(() -> shown(list.viewPager).contains("空调清洗"));
        // Tapping the tab must also move the pager to index 1.
        assertEquals(1, list.viewPager.getCurrentItem());
    }

    /**
     * Depth-first search returning the first MyColorTransitionPagerTitleView whose text equals the
     * given text, visiting each ViewGroup's children in order; with no match anywhere it returns
     * null.
     */
    private static View find(View root, String text) {
        if (root instanceof MyColorTransitionPagerTitleView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aServiceShowsAndTakingItOffSaleSendsIt() {
        answer("POST shopProdcut/changeShopProductSPUInfoApp", ok("null"));
        ServiceDetailsActivity details = openDetails();
        assertEquals("日常保洁", details.tvServierName.getText().toString());
        // classifyName 家政服务,日常保洁 must be shown with its comma turned into a hyphen.
        assertEquals("家政服务-日常保洁", details.tvTypes.getText().toString());
        assertTrue(shown(details.tagLayout).contains("自带工具"));

        // Taking v1 off sale posts id v1 with state 0; the button then reads 上架, and the result
        // intent carries state 0 back to the caller.
        details.tvXiaJia.performClick();
        RecordedRequest sent = request("shopProdcut/changeShopProductSPUInfoApp");
        assertEquals("v1", field(sent, "id"));
        assertEquals("0", field(sent, "state"));
        waitUntil(() -> "上架".contentEquals(details.tvXiaJia.getText()));
        assertEquals("0", shadowOf(details).getResultIntent().getStringExtra("state"));
    }

    @Test
    public void aServiceSkusNewPriceIsSavedAndListed() {
        // Built per request so it picks up the current price; market 120.00 and a specsJson array
        // come with it, and the save must send market back unchanged.
        answer("GET shopProdcut/findShopProductSKUListApp", r -> ok("{\"skuList\":[{\"id\":\"kv1\",\"market\":\"120.00\","
                + "\"price\":\"" + price + "\",\"stock\":\"999\",\"specsJson\":\"[{\\\"key\\\":\\\"时长\\\",\\\"value\\\":\\\"2小时\\\"}]\"}]}"));
        answer("POST shopProdcut/changeShopProductSKUStateApp", r -> {
            // Remembers the posted price so the next SKU fetch returns it.
            price = field(r, "price");
            return ok("null");
        });
        ServiceDetailsActivity details = openDetails();
        details.findViewById(R.id.tvPriceSet).performClick();
        ServicePriceManagerActivity prices = startNext(ServicePriceManagerActivity.class);
        waitUntil(() -> prices.rvContent.findViewHolderForAdapterPosition(0) != null);
        prices.rvContent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvUpdate).performClick();
        EditServicePriceActivity edit = startNext(EditServicePriceActivity.class);
        // For services the edit screen hides the stock field.
        assertEquals(View.GONE, edit.etStock.getVisibility());

        edit.etPrice.setText("88.00");
        edit.findViewById(R.id.btnRelease).performClick();
        RecordedRequest sent = request("shopProdcut/changeShopProductSKUStateApp");
        assertEquals("kv1", field(sent, "id"));
        assertEquals("120.00", field(sent, "market"));
        waitUntil(edit::isFinishing);
        // Hands the edit screen's result back to the price list, which must then refetch and show
        // 88.00.
        returnResult(prices, edit);
        waitUntil(() -> shown(prices.rvContent).contains("88.00"));
    }

    @Test
    public void theClassesKeepTheirServicesWhenTheScreenIsMadeAgain() {
        // After recreation the first class's services must show again and the second class's must
        // not.
        ServiceListActivity list = recreate(openList());
        waitUntil(() -> shown(list.viewPager).contains("日常保洁"));
        assertFalse(shown(list.viewPager).contains("空调清洗"));
    }

    @Test
    public void aPageOfServicesThatFailsToComeIsAskedForAgain() {
        // Each page's rows are built from its label, which is used as the id; <html> is the body
        // for the failing page.
        List<String> asked = answerPages("GET shopProdcut/findShopProductSPUListApp", "<html>",
                label -> "{\"id\":\"" + label + "\",\"name\":\"日常保洁\"}");
        aFailedPageIsAskedForAgain((RecyclerView) openList().viewPager.getChildAt(0).findViewById(R.id.rvContent), asked);
    }
}
