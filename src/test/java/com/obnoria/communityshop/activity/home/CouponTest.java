/*
 * Drives the coupon screens opened from the main screen's goods and service tiles against a fake
 * coupon list kept in an ordered map. The list answer filters that map by the type and state query
 * parameters, so each test can check which coupons a request's parameters let through. The tests
 * cover the type sent by each tile, the state drop-down, the off/on-sale button on a row, and pull
 * to refresh. Every test opens the screen through open, which clicks a tile and takes the started
 * coupon screen.
 */
package com.obnoria.communityshop.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communityshop.AppTest;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.MainActivity;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

public class CouponTest extends AppTest {
    /** id to "type,state,isPast" */
    private final Map<String, String[]> coupons = new LinkedHashMap<>();

    @Before
    public void coupons() {
        // The shop id is stored in shared preferences before any screen starts.
        SharedPreferencesUtils.setParam("shopId", "s1");
        // Insertion order fixes the row order as q1, q3, q4, so row 0 of the goods list is q1,
        // which is on sale.
        coupons.put("q1", new String[]{"goods", "1", "0"});
        coupons.put("q3", new String[]{"goods", "0", "0"});
        coupons.put("q4", new String[]{"server", "1", "0"});
        answer("GET shopProdcut/findShopDiscountsListApp", r -> {
            String type = r.getRequestUrl().queryParameter("type");
            String state = r.getRequestUrl().queryParameter("state");
            StringBuilder list = new StringBuilder();
            for (Map.Entry<String, String[]> c : coupons.entrySet()) {
                // && binds tighter than ||, so a coupon is skipped when a given type differs or a
                // given state differs. A missing parameter filters nothing. For example, type
                // goods with state 0 lets only q3 through.
                if (type != null && !type.equals(c.getValue()[0]) || state != null && !state.equals(c.getValue()[1])) continue;
                // A comma goes before every object except the first. Every coupon gets money 5 and
                // astrict 50, and the response always reports isPast 0.
                list.append(list.length() > 0 ? "," : "").append("{\"id\":\"").append(c.getKey()).append("\",\"name\":\"券")
                        .append(c.getKey()).append("\",\"money\":\"5\",\"astrict\":\"50\",\"state\":\"").append(c.getValue()[1])
                        .append("\",\"isPast\":\"0\",\"createTime\":\"2026-11-01 00:00:00\",\"pastTime\":\"2027-06-30 23:59:59\"}");
            }
            return ok("{\"list\":[" + list + "]}");
        });
    }

    private CouponActivity open(int tile) {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(tile).performClick();
        CouponActivity coupon = startNext(CouponActivity.class);
        return coupon;
    }

    @Test
    public void eachHomeTileListsItsTypesCoupons() {
        CouponActivity goods = open(R.id.reGoodsCoup);
        // The goods tile asks with type goods, so q3 shows and the service coupon q4 must not.
        assertEquals("goods", request("shopProdcut/findShopDiscountsListApp").getRequestUrl().queryParameter("type"));
        waitUntil(() -> shown(goods.rvContent).contains("券q3"));
        assertFalse(shown(goods.rvContent).contains("券q4"));

        CouponActivity services = open(R.id.reServiceCoup);
        // The service tile asks with type server, so q4 shows and the goods coupon q1 must not.
        assertEquals("server", request("shopProdcut/findShopDiscountsListApp").getRequestUrl().queryParameter("type"));
        waitUntil(() -> shown(services.rvContent).contains("券q4"));
        assertFalse(shown(services.rvContent).contains("券q1"));
    }

    @Test
    public void choosingOffSaleInTheStateMenuReloadsWithIt() {
        CouponActivity coupon = open(R.id.reGoodsCoup);
        // The first load is taken, so the request read after the menu choice is the reload.
        request("shopProdcut/findShopDiscountsListApp");
        waitUntil(() -> shown(coupon.rvContent).contains("券q1"));
        // The drop-down's first child holds the tab titles and its second child holds the menu
        // views. The second title opens the state menu, found as the fourth menu view, and the
        // test expects that menu's fourth row to mean off sale.
        ViewGroup tabs = (ViewGroup) coupon.dropDownMenu.getChildAt(0);
        tabs.getChildAt(1).performClick();
        View menu = ((ViewGroup) coupon.dropDownMenu.getChildAt(1)).getChildAt(3);
        RecyclerView states = menu.findViewById(R.id.rvContent);
        waitUntil(() -> states.findViewHolderForAdapterPosition(3) != null);
        states.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ctContent).performClick();
        RecordedRequest reload = request("shopProdcut/findShopDiscountsListApp");
        // The reload keeps the goods type and adds state 0. On-sale q1 therefore drops out, and
        // the title shows the chosen state with its arrow.
        assertEquals("0", reload.getRequestUrl().queryParameter("state"));
        assertEquals("goods", reload.getRequestUrl().queryParameter("type"));
        waitUntil(() -> !shown(coupon.rvContent).contains("券q1"));
        assertEquals("已下架 ▾", ((android.widget.TextView) tabs.getChildAt(1)).getText().toString());
    }

    @Test
    public void takingACouponOffAndPuttingItBackFlipsItsButtonAndStatus() {
        answer("POST shopProdcut/changeDiscountsState", ok("null"));
        CouponActivity coupon = open(R.id.reGoodsCoup);
        waitUntil(() -> coupon.rvContent.findViewHolderForAdapterPosition(0) != null);
        View row = coupon.rvContent.findViewHolderForAdapterPosition(0).itemView;
        // q1 is on sale, so its button offers taking it off and its money area uses the coupon_one
        // background.
        assertEquals("下架", ((android.widget.TextView) row.findViewById(R.id.tvDel)).getText().toString());
        assertEquals(R.drawable.coupon_one, shadowOf(row.findViewById(R.id.layoutMoney).getBackground()).getCreatedFromResId());

        row.findViewById(R.id.tvDel).performClick();
        // The off request names q1 with state 0. The fake answers without touching the map, so a
        // reload would still report state 1, yet the flipped text and the coupon_three background
        // are expected on the row.
        RecordedRequest off = request("shopProdcut/changeDiscountsState");
        assertEquals("q1", field(off, "id"));
        assertEquals("0", field(off, "state"));
        waitUntil(() -> shown(coupon.rvContent.findViewHolderForAdapterPosition(0).itemView).contains("已下架"));
        View offRow = coupon.rvContent.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("上架", ((android.widget.TextView) offRow.findViewById(R.id.tvDel)).getText().toString());
        assertEquals(R.drawable.coupon_three, shadowOf(offRow.findViewById(R.id.layoutMoney).getBackground()).getCreatedFromResId());

        // A second tap sends state 1, and the row is expected to read 未过期 again.
        offRow.findViewById(R.id.tvDel).performClick();
        assertEquals("1", field(request("shopProdcut/changeDiscountsState"), "state"));
        waitUntil(() -> shown(coupon.rvContent.findViewHolderForAdapterPosition(0).itemView).contains("未过期"));
    }

    @Test
    public void aPullToRefreshReloadsAndEnds() {
        CouponActivity coupon = open(R.id.reGoodsCoup);
        request("shopProdcut/findShopDiscountsListApp");
        long t = SystemClock.uptimeMillis();
        // A drag from y 200 through 500 to 900, 700 pixels down over 100 ms, is fed straight to
        // the refresh layout.
        coupon.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        coupon.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        coupon.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 900, 0));
        // The layout must be refreshing as soon as the finger lifts and must reload from page 1.
        // It must then return to no state once the load answer arrives.
        assertEquals(RefreshState.Refreshing, coupon.refreshLayout.getState());
        assertEquals("1", request("shopProdcut/findShopDiscountsListApp").getRequestUrl().queryParameter("pageNum"));
        waitUntil(() -> coupon.refreshLayout.getState() == RefreshState.None);
    }
}
