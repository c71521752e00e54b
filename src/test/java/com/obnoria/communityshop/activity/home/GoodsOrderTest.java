/*
 * Checks the goods-order list, its detail screen and the team member switch against a fake order
 * backend. The backend is a map from order id to state. Setup fills the map through answerOrders,
 * which installs answers that read the map for the list and details and change it on accept and
 * delete, so each action shows in the next load. The static helpers take all their data as
 * parameters and build answers, rows and checks without touching a test instance. Screens are
 * reached from the main screen's goods-order tile, and page finds a tab's list by the status
 * argument its fragment holds.
 */
package com.obnoria.communityshop.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.communityshop.AppTest;
import com.obnoria.communityshop.EventAction;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.MainActivity;
import com.obnoria.communityshop.entity.EventBusMsgBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** Goods orders against a small fake of the order flow: 1 waiting, 2 accepted, 3 in service, 4 done. */
public class GoodsOrderTest extends AppTest {
    /**
     * Indexed by order state 1 to 4 to get the state text and the button codes. Index 0 is never a
     * state and is left blank.
     */
    static final String[] NAMES = {"", "待接单", "待派单", "配送中", "已完成"};
    static final String[] BUTTONS = {"", "accept", "switchover", "switchover,over", "del"};
    /**
     * Indexed by tab, giving the showState value each page asks with. Position 0, all, matches
     * every state; any other position n matches state n.
     */
    static final String[] TABS = {"all", "untake", "unsend", "server", "end"};
    /**
     * Insertion order o1 to o4 is the row order on the all tab, so row n holds the order in state
     * n + 1.
     */
    final Map<String, Integer> orders = new LinkedHashMap<>();

    @Before
    public void orders() {
        answerOrders(orders);
    }

    /** Answers the order calls from the map of order id to state. */
    static void answerOrders(Map<String, Integer> orders) {
        // Each order starts in the state of its number, so o1 waits and o4 is done.
        orders.put("o1", 1);
        orders.put("o2", 2);
        orders.put("o3", 3);
        orders.put("o4", 4);
        answer("GET shopIndent/findIndentList", r -> {
            // An unknown showState gives index -1, which matches no state, so that page gets an
            // empty list. Index 0 lets every order through.
            int tab = java.util.Arrays.asList(TABS).indexOf(r.getRequestUrl().queryParameter("showState"));
            StringBuilder list = new StringBuilder();
            for (Map.Entry<String, Integer> o : orders.entrySet()) {
                if (tab != 0 && tab != o.getValue()) continue;
                list.append(list.length() > 0 ? "," : "").append("{\"id\":\"").append(o.getKey()).append("\",\"number\":\"No.")
                        .append(o.getKey()).append("\",\"serviceId\":\"m1\",\"showName\":\"有机西红柿\",\"showImgs\":\"a.png\","
                                + "\"stateTxt\":\"").append(NAMES[o.getValue()]).append("\",\"buttons\":\"").append(BUTTONS[o.getValue()]).append("\"}");
            }
            return ok("{\"isLastPage\":true,\"list\":[" + list + "]}");
        });
        answer("GET shopIndent/findNormIndentInfo", r -> {
            // The map value is unboxed, so asking for details of an id no longer in the map, such
            // as a deleted one, throws inside the answer.
            int state = orders.get(r.getRequestUrl().queryParameter("indentId"));
            // The details carry the state as flowState, with that state's button codes, and list
            // all four stages by code and name.
            return ok("{\"number\":\"No.1\",\"flowState\":\"" + state + "\",\"buttons\":\"" + BUTTONS[state] + "\",\"payMoney\":22.8,"
                    + "\"productList\":[{\"name\":\"有机西红柿\",\"number\":\"2\"}],\"flowStateList\":["
                    + "{\"code\":\"1\",\"stateName\":\"待接单\"},{\"code\":\"2\",\"stateName\":\"待派单\"},"
                    + "{\"code\":\"3\",\"stateName\":\"配送中\"},{\"code\":\"4\",\"stateName\":\"已完成\"}]}");
        });
        answer("DELETE shopIndent/shopDeleteIndent", r -> {
            // The id is read from the query and dropped, so later list loads leave it out.
            orders.remove(r.getRequestUrl().queryParameter("indentId"));
            return ok("null");
        });
        answer("PUT shopIndent/acceptIndent", r -> {
            // Accepting reads the id from the body and moves the order one state on. For example,
            // o1 goes from 1 to 2, turning its buttons from accept to switchover, and o3 goes from
            // 3 to 4.
            orders.put(field(r, "indentId"), orders.get(field(r, "indentId")) + 1);
            return ok("null");
        });
    }

    private GoodsOrderListActivity openList() {
        // No.o4 is the last row, so waiting for it means all four rows are bound.
        return openList("No.o4");
    }

    private GoodsOrderListActivity openList(String shows) {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.reGoodsOrder).performClick();
        GoodsOrderListActivity list = startNext(GoodsOrderListActivity.class);
        // Waits on the all page until the given text shows.
        waitUntil(() -> shown(page(list, 0)).contains(shows));
        return list;
    }

    /** An order row as answerPages makes it. */
    static String order(String label) {
        // Uses a fixed name and picture, with the id and number taken from the label.
        return "{\"id\":\"" + label + "\",\"number\":\"No." + label + "\",\"showImgs\":\"a.png\",\"showName\":\"有机西红柿\"}";
    }

    /** Answers one order whose button codes are what the array holds at the time. */
    static void answerOneOrder(String[] buttons) {
        // The lambda reads buttons[0] on every request, so writing the array changes the next
        // answer. The number repeats the code so a test can wait on it.
        answer("GET shopIndent/findIndentList", r -> ok("{\"isLastPage\":true,\"list\":[{\"id\":\"o1\",\"number\":\"No."
                + buttons[0] + "\",\"buttons\":\"" + buttons[0] + "\"}]}"));
    }

    /** The row showed a button; reloaded with codes that the app does not know, it shows none. */
    static void unknownCodesLeaveNoButton(RecyclerView rows, String[] buttons) {
        // refund is a code the app has no button for. The order-list event makes the page reload,
        // and waiting for No.refund makes sure the row was rebound before its button is checked.
        buttons[0] = "refund";
        EventBus.getDefault().post(new EventBusMsgBean(EventAction.R_ORD_LIST));
        waitUntil(() -> shown(rows).contains("No.refund"));
        assertEquals(View.INVISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvBtn).getVisibility());
    }

    /** The list of the tab, once its page is made. */
    static RecyclerView page(androidx.fragment.app.FragmentActivity list, int index) {
        for (androidx.fragment.app.Fragment page : list.getSupportFragmentManager().getFragments()) {
            // Pages are told apart by their status argument, which is expected to equal the tab's
            // TABS value. A page not made yet ends in an AssertionError rather than null.
            if (page.getArguments() != null && TABS[index].equals(page.getArguments().getString("status"))) {
                return page.getView().findViewById(R.id.rvContent);
            }
        }
        throw new AssertionError("no page " + TABS[index]);
    }

    private GoodsOrderDetailsActivity openDetails(String id) {
        GoodsOrderListActivity list = openList();
        // The row index is the id's position in the map's order, so o3 is row 2.
        clickRow(page(list, 0), java.util.Arrays.asList(orders.keySet().toArray()).indexOf(id));
        GoodsOrderDetailsActivity details = startNext(GoodsOrderDetailsActivity.class);
        assertEquals(id, request("shopIndent/findNormIndentInfo").getRequestUrl().queryParameter("indentId"));
        // Confirm-button text appearing is taken as the sign that the detail answer has been
        // shown.
        waitUntil(() -> details.tvConfirm.getText().length() > 0);
        return details;
    }

    @Test
    public void eachStateTabShowsItsOwnOrders() {
        GoodsOrderListActivity list = openList();
        assertTrue(shown(page(list, 0)).contains("No.o1"));
        // Tab 4 asks for end, so only o4 is listed, with its del button shown as 删除订单.
        list.viewPager.setCurrentItem(4);
        idle();
        waitUntil(() -> shown(page(list, 4)).contains("No.o4"));
        assertFalse(shown(page(list, 4)).contains("No.o1"));
        assertTrue(shown(page(list, 4)).contains("删除订单"));
    }

    @Test
    public void acceptingAWaitingOrderMovesItOnAndTheListFollows() {
        // o1 is waiting, so its details show 待接单 and offer to accept it.
        GoodsOrderDetailsActivity details = openDetails("o1");
        assertEquals("待接单", details.tvStatus.getText().toString());
        assertEquals("接受订单", details.tvConfirm.getText().toString());
        // Confirm sends acceptIndent. The fake moves o1 to state 2, and the reloaded details show
        // the new state and the switch-staff button.
        details.tvConfirm.performClick();
        assertEquals("o1", field(request("shopIndent/acceptIndent"), "indentId"));
        waitUntil(() -> "待派单".contentEquals(details.tvStatus.getText()));
        assertEquals("切换员工", details.tvConfirm.getText().toString());
        // The list is expected to reload as well, asking for goods orders.
        RecordedRequest reload = request("shopIndent/findIndentList");
        assertEquals("goods", reload.getRequestUrl().queryParameter("type"));
    }

    @Test
    public void completingAnOrderInServiceMovesItToDone() {
        GoodsOrderDetailsActivity details = openDetails("o3");
        assertEquals("完成订单", details.tvConfirm.getText().toString());
        // Completing an order in service goes through the same acceptIndent call. It moves o3 from
        // 3 to 4, so the button turns to delete.
        details.tvConfirm.performClick();
        assertEquals("o3", field(request("shopIndent/acceptIndent"), "indentId"));
        waitUntil(() -> "已完成".contentEquals(details.tvStatus.getText()));
        assertEquals("删除订单", details.tvConfirm.getText().toString());
    }

    @Test
    public void deletingADoneOrderRemovesIt() {
        GoodsOrderListActivity list = openList();
        RecyclerView rows = page(list, 0);
        // Row 3 is o4, the only done order. Its button asks for confirmation before the delete
        // request goes out.
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("o4", request("shopIndent/shopDeleteIndent").getRequestUrl().queryParameter("indentId"));
        // Only o4 leaves the list; o1 is still there.
        waitUntil(() -> !shown(rows).contains("No.o4"));
        assertTrue(shown(rows).contains("No.o1"));
    }

    private SwitchEmployeesActivity openMembers() {
        answer("GET shopBusiness/findAcceptIndentShopTeamApp", ok("[{\"serviceId\":\"m1\",\"nickname\":\"刘师傅\"},"
                + "{\"serviceId\":\"m2\",\"nickname\":\"陈阿姨\"}]"));
        GoodsOrderListActivity list = openList();
        // Row 1 is o2, accepted and carrying the switchover code. Its button opens the member
        // screen for that order.
        page(list, 0).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvBtn).performClick();
        SwitchEmployeesActivity members = startNext(SwitchEmployeesActivity.class);
        assertEquals("o2", request("shopBusiness/findAcceptIndentShopTeamApp").getRequestUrl().queryParameter("indentId"));
        // Waiting for the second member row means both members are bound.
        waitUntil(() -> members.rvContent.findViewHolderForAdapterPosition(1) != null);
        return members;
    }

    @Test
    public void choosingATeamMemberHandsTheOrderToThem() {
        answer("PUT shopIndent/cutIndentService", ok("null"));
        SwitchEmployeesActivity members = openMembers();
        // Row 1 is member m2. Choosing it sends the order and member ids, and the screen closes on
        // success.
        members.rvContent.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llRoot).performClick();
        RecordedRequest sent = request("shopIndent/cutIndentService");
        assertEquals("o2", field(sent, "indentId"));
        assertEquals("m2", field(sent, "serviceId"));
        waitUntil(members::isFinishing);
    }

    @Test
    public void aHandOverThatIsRefusedLeavesTheOrderWithItsMemberAndCanBeTriedAgain() {
        // The hand-over answer fails with the message the toast must show.
        answer("PUT shopIndent/cutIndentService", failed("该员工休息中"));
        SwitchEmployeesActivity members = openMembers();
        members.rvContent.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llRoot).performClick();
        request("shopIndent/cutIndentService");
        waitUntil(() -> "该员工休息中".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the tick stays on the first member, m1, which is the serviceId every
        // listed order carries, and the tapped member stays unticked.
        assertTrue(ticked(members, 0));
        assertFalse(ticked(members, 1));
        // The same member can be chosen again, and a new request goes out.
        members.rvContent.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llRoot).performClick();
        assertEquals("m2", field(request("shopIndent/cutIndentService"), "serviceId"));
    }

    private static boolean ticked(SwitchEmployeesActivity members, int row) {
        return ((CheckedTextView) members.rvContent.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ctStatus)).isChecked();
    }

    @Test
    public void aRefusedPageOfOrdersIsAskedForAgain() {
        // Pages come from answerPages with a failing answer and rows built by order. The list it
        // returns goes to the shared check.
        List<String> asked = answerPages("GET shopIndent/findIndentList", failed("稍后再试"), GoodsOrderTest::order);
        aFailedPageIsAskedForAgain(page(openList("No.p1-0"), 0), asked);
    }

    @Test
    public void aReloadedRowWithUnknownButtonCodesShowsNoButton() {
        // Starts with del, shown as 删除订单, so the row shows a button before the codes change.
        String[] buttons = {"del"};
        answerOneOrder(buttons);
        unknownCodesLeaveNoButton(page(openList("删除订单"), 0), buttons);
    }

    @Test
    public void anOrderThatArrivesAfterItsDetailsCloseIsDropped() {
        CountDownLatch closed = new CountDownLatch(1);
        // The latch holds the detail answer back until the screen has closed, for at most five
        // seconds. An interrupt ends the wait early and sets the thread's interrupt flag again.
        answer("GET shopIndent/findNormIndentInfo", r -> {
            try {
                closed.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return ok("{\"number\":\"No.o4\",\"buttons\":\"del\"}");
        });
        clickRow(page(openList(), 0), 3);
        GoodsOrderDetailsActivity details = startNext(GoodsOrderDetailsActivity.class);
        // The screen closes while its detail request is still unanswered, and only then is the
        // answer released.
        close(details);
        closed.countDown();
        // Taking the request confirms the detail call was made.
        request("shopIndent/findNormIndentInfo");
        // For one second of idling, the late answer must not fill in the closed screen's order
        // number.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            idle();
            assertEquals("", details.tvNo.getText().toString());
        }
    }
}
