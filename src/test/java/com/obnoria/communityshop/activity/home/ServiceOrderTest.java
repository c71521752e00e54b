/*
 * Robolectric tests that drive the service-order screens from the home screen against canned
 * server answers. They cover the list and its state tabs, the details screen's accept, complete
 * and delete steps, handing an order to a team member, and reloading of failed pages. The order
 * feed and several checks come from GoodsOrderTest, so both suites share one fake order feed. The
 * @Before method registers that feed with the orders map before any test opens a screen. Each test
 * reaches its screen through openList or openDetails, which also check the request that loaded the
 * list.
 */
package com.obnoria.communityshop.activity.home;

import static com.obnoria.communityshop.activity.home.GoodsOrderTest.answerOneOrder;
import static com.obnoria.communityshop.activity.home.GoodsOrderTest.answerOrders;
import static com.obnoria.communityshop.activity.home.GoodsOrderTest.page;
import static com.obnoria.communityshop.activity.home.GoodsOrderTest.unknownCodesLeaveNoButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import com.obnoria.communityshop.AppTest;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

public class ServiceOrderTest extends AppTest {
    /**
     * Handed to answerOrders before every test; a LinkedHashMap iterates in insertion order, so
     * any listing built from it keeps a fixed order.
     */
    private final Map<String, Integer> orders = new LinkedHashMap<>();

    @Before
    public void orders() {
        answerOrders(orders);
    }

    private ServiceOrderListActivity openList() {
        // By default it waits for the row numbered No.o4, so the first page is known to show its
        // rows before a test touches them.
        return openList("No.o4");
    }

    private ServiceOrderListActivity openList(String shows) {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.rvServiceOrder).performClick();
        ServiceOrderListActivity list = startNext(ServiceOrderListActivity.class);
        // The service list must ask findIndentList with type=server rather than another order
        // type.
        assertEquals("server", request("shopIndent/findIndentList").getRequestUrl().queryParameter("type"));
        // Blocks until the first page shows the given text; callers whose feed is replaced pass
        // their own marker, as the retry and unknown-button tests do.
        waitUntil(() -> shown(page(list, 0)).contains(shows));
        return list;
    }

    private ServiceOrderDetailsActivity openDetails(int row) {
        // Rows come from the first page of the default list: the tests below expect row 0 to be o1
        // and row 2 to be o3.
        clickRow(page(openList(), 0), row);
        ServiceOrderDetailsActivity details = startNext(ServiceOrderDetailsActivity.class);
        // A non-empty confirm label is taken as the sign that the details have loaded.
        waitUntil(() -> details.tvConfirm.getText().length() > 0);
        return details;
    }

    @Test
    public void aStateTabShowsItsServiceOrders() {
        ServiceOrderListActivity list = openList();
        // Moving to index 1 and then idling lets the pager build that page before it is read.
        list.viewPager.setCurrentItem(1);
        idle();
        waitUntil(() -> shown(page(list, 1)).contains("No.o1"));
        // The tab must filter by state: o1 shows there but o2 must not.
        assertFalse(shown(page(list, 1)).contains("No.o2"));
    }

    @Test
    public void acceptingFromTheDetailsMovesTheOrderOn() {
        ServiceOrderDetailsActivity details = openDetails(0);
        assertEquals("接受订单", details.tvConfirm.getText().toString());
        details.tvConfirm.performClick();
        assertEquals("o1", field(request("shopIndent/acceptIndent"), "indentId"));
        // After the accept request the button goes from 接受订单 to 切换员工, showing the order was
        // reloaded in its new state.
        waitUntil(() -> "切换员工".contentEquals(details.tvConfirm.getText()));
    }

    @Test
    public void completingAndThenDeletingFromTheDetails() {
        // Row 2 is o3: its first action also posts acceptIndent but then leads to 删除订单, whose
        // request is only sent after the dialog's OK and carries the id as a query parameter.
        ServiceOrderDetailsActivity details = openDetails(2);
        details.tvConfirm.performClick();
        assertEquals("o3", field(request("shopIndent/acceptIndent"), "indentId"));
        waitUntil(() -> "删除订单".contentEquals(details.tvConfirm.getText()));
        details.tvConfirm.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("o3", request("shopIndent/shopDeleteIndent").getRequestUrl().queryParameter("indentId"));
        waitUntil(details::isFinishing);
    }

    @Test
    public void anOrderIsHandedToAMemberFromTheList() {
        // Two members are offered; the test taps position 1, so m2 must be the one sent.
        answer("GET shopBusiness/findAcceptIndentShopTeamApp", ok("[{\"serviceId\":\"m1\",\"nickname\":\"刘师傅\"},"
                + "{\"serviceId\":\"m2\",\"nickname\":\"陈阿姨\"}]"));
        answer("PUT shopIndent/cutIndentService", ok("null"));
        // The button on list row 1 (order o2) opens the member picker straight from the list.
        page(openList(), 0).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvBtn).performClick();
        SwitchEmployeesActivity members = startNext(SwitchEmployeesActivity.class);
        // Waits until the picker has laid out row 1 before tapping it.
        waitUntil(() -> members.rvContent.findViewHolderForAdapterPosition(1) != null);
        members.rvContent.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llRoot).performClick();
        RecordedRequest sent = request("shopIndent/cutIndentService");
        assertEquals("o2", field(sent, "indentId"));
        assertEquals("m2", field(sent, "serviceId"));
    }

    @Test
    public void aPageOfOrdersThatFailsToComeIsAskedForAgain() {
        // The list feed is answered page by page, with <html> as the body of the failing page and
        // GoodsOrderTest::order building each row; the returned list of what was asked is checked
        // by aFailedPageIsAskedForAgain.
        List<String> asked = answerPages("GET shopIndent/findIndentList", "<html>", GoodsOrderTest::order);
        aFailedPageIsAskedForAgain(page(openList("No.p1-0"), 0), asked);
    }

    @Test
    public void aReloadedRowWithUnknownButtonCodesShowsNoButton() {
        // A single order carrying only the del code; the list first shows 删除订单 for it, then
        // unknownCodesLeaveNoButton checks the reloaded row against these codes.
        String[] buttons = {"del"};
        answerOneOrder(buttons);
        unknownCodesLeaveNoButton(page(openList("删除订单"), 0), buttons);
    }
}
