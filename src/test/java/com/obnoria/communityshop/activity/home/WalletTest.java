/*
 * Robolectric tests for the wallet screen: the balance, the fund log filtered by kind, deleting an
 * entry and withdrawing. The @Before method keeps the balance and a log of {id, kind, title} rows
 * in fields. The fund-log answer lists only rows whose kind matches the type parameter and always
 * reports isLastPage true. The delete and withdraw handlers change those fields, so the screen's
 * refetches show their effect. open waits for the balance to show as ￥1280.50 before a test goes
 * on.
 */
package com.obnoria.communityshop.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.communityshop.AppTest;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

public class WalletTest extends AppTest {
    /**
     * Formatted with %.2f on each balance request, so 1280.5 is sent as 1280.50 and shown with ￥
     * in front.
     */
    private double balance = 1280.5;
    /**
     * Each row is {id, kind, title}; a kind must equal a type parameter for the row to be listed.
     */
    private final List<String[]> log = new ArrayList<>();

    @Before
    public void wallet() {
        log.add(new String[]{"f1", "goods", "商品订单 G1"});
        log.add(new String[]{"f3", "server", "服务订单 S8"});
        // The balance comes back as a quoted JSON string, not a number.
        answer("GET userUnify/getUserBalance", r -> ok("\"" + String.format("%.2f", balance) + "\""));
        answer("GET userUnify/getWithdrawAuditInfo", ok("null"));
        answer("GET userUnify/fundLog", r -> {
            StringBuilder list = new StringBuilder();
            for (String[] entry : log) {
                // Skips rows of other kinds, so the goods filter lists G1 and the server filter
                // lists S8.
                if (!entry[1].equals(r.getRequestUrl().queryParameter("type"))) continue;
                list.append(list.length() > 0 ? "," : "").append("{\"id\":\"").append(entry[0]).append("\",\"title\":\"")
                        .append(entry[2]).append("\",\"money\":\"+1.00\"}");
            }
            return ok("{\"isLastPage\":true,\"list\":[" + list + "]}");
        });
    }

    private WalletActivity open() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.rvWall).performClick();
        WalletActivity wallet = startNext(WalletActivity.class);
        // The screen starts on the goods kind.
        assertEquals("goods", request("userUnify/fundLog").getRequestUrl().queryParameter("type"));
        waitUntil(() -> "￥1280.50".contentEquals(text(wallet, R.id.tvBalance)));
        return wallet;
    }

    private static CharSequence text(WalletActivity wallet, int id) {
        return ((TextView) wallet.findViewById(id)).getText();
    }

    private static RecyclerView rows(WalletActivity wallet) {
        return wallet.findViewById(R.id.rvContent);
    }

    /**
     * Opens the filter popup from tvFilter and taps the item with the given id in the latest popup
     * the application shadow recorded.
     */
    private static void filter(WalletActivity wallet, int item) {
        wallet.findViewById(R.id.tvFilter).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(item).performClick();
    }

    @Test
    public void theBalanceAndTheLogOfTheChosenKindShow() {
        WalletActivity wallet = open();
        waitUntil(() -> shown(rows(wallet)).contains("商品订单 G1"));
        // Choosing the service item must refetch the log with type server.
        filter(wallet, R.id.ctService);
        assertEquals("server", request("userUnify/fundLog").getRequestUrl().queryParameter("type"));
        waitUntil(() -> shown(rows(wallet)).contains("服务订单 S8"));
        assertFalse(shown(rows(wallet)).contains("商品订单 G1"));
    }

    @Test
    public void deletingALogEntryRemovesIt() {
        answer("DELETE userUnify/fundLog", r -> {
            log.removeIf(entry -> entry[0].equals(r.getRequestUrl().queryParameter("id")));
            return ok("null");
        });
        WalletActivity wallet = open();
        waitUntil(() -> rows(wallet).findViewHolderForAdapterPosition(0) != null);
        rows(wallet).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDel).performClick();
        // Deletion uses DELETE on the same fundLog path with the row id f1 as a query parameter.
        assertEquals("f1", request("userUnify/fundLog").getRequestUrl().queryParameter("id"));
        waitUntil(() -> !shown(rows(wallet)).contains("商品订单 G1"));
    }

    /**
     * Chooses the first channel in the bank dialog, which must label tvBank 支付宝, then types the
     * amount and taps withdraw.
     */
    private void withdraw(WalletActivity wallet, String money) {
        wallet.findViewById(R.id.tvBank).performClick();
        Dialog banks = ShadowDialog.getLatestDialog();
        RecyclerView channels = banks.findViewById(R.id.rvContent);
        clickRow(channels, 0);
        assertEquals("支付宝", text(wallet, R.id.tvBank).toString());
        ((EditText) wallet.findViewById(R.id.etMoney)).setText(money);
        wallet.findViewById(R.id.tvWithdraw).performClick();
    }

    @Test
    public void aWithdrawalToThePickedChannelLowersTheBalanceAndIsListed() {
        answer("POST userUnify/addWithdrawEntityApp", r -> {
            // Subtracts the posted money and logs an apply row titled with the bank name: 1280.50
            // − 100 = 1180.50, and the apply filter lists 提现至支付宝.
            balance -= Double.parseDouble(field(r, "money"));
            log.add(new String[]{"f9", "apply", "提现至" + field(r, "bankName")});
            return ok("null");
        });
        WalletActivity wallet = open();
        withdraw(wallet, "100");
        RecordedRequest sent = request("userUnify/addWithdrawEntityApp");
        assertEquals("100", field(sent, "money"));
        assertEquals("支付宝", field(sent, "bankName"));
        waitUntil(() -> "￥1180.50".contentEquals(text(wallet, R.id.tvBalance)));
        waitUntil(() -> shown(rows(wallet)).contains("提现至支付宝"));
        // After a successful withdrawal the filter label must start with 提现申请.
        assertTrue(text(wallet, R.id.tvFilter).toString().startsWith("提现申请"));
    }

    @Test
    public void anAmountOverTheBalanceIsRefusedWithTheServersMessage() {
        // The server refuses with its own message, which must be toasted.
        answer("POST userUnify/addWithdrawEntityApp", failed("余额不足"));
        WalletActivity wallet = open();
        withdraw(wallet, "99999");
        request("userUnify/addWithdrawEntityApp");
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // A refused withdrawal leaves the balance as first shown.
        assertEquals("￥1280.50", text(wallet, R.id.tvBalance).toString());
    }
}
