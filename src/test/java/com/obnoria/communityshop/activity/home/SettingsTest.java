/*
 * Robolectric tests for the settings screen reached from the home title bar. They cover the
 * about-us and help pages shown in WebActivity, feedback, the update check and logout.
 * openSettings fakes the update endpoint with a chosen newVersion before opening, so each test
 * decides what the check returns. Here 1.1.0 turns on the red marker and 1.0.0 does not. page
 * reads the HTML the web screen loaded so its text can be checked.
 */
package com.obnoria.communityshop.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communityshop.AppTest;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.MainActivity;
import com.obnoria.communityshop.activity.login.LoginActivity;
import com.obnoria.communityshop.activity.login.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

public class SettingsTest extends AppTest {

    private SetingsActivity openSettings(String latestVersion) {
        // Registered before the home screen starts, because the settings screen asks for the
        // update as it opens and that request is checked right after with updatePort=shop.
        answer("GET common/api/app/update/android", ok("{\"newVersion\":\"" + latestVersion + "\",\"updateLog\":\"新增钱包\"}"));
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.btn_title_right).performClick();
        SetingsActivity settings = startNext(SetingsActivity.class);
        assertEquals("shop", request("common/api/app/update/android").getRequestUrl().queryParameter("updatePort"));
        return settings;
    }

    private static String page(WebActivity web) {
        // Returns the data of the web view's last loadDataWithBaseURL call; with no such call the
        // shadow gives null and reading data throws, hence the wait in aboutUsShowsTheServersText.
        return shadowOf((android.webkit.WebView) web.findViewById(R.id.wvContent)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aboutUsShowsTheServersText() {
        answer("GET common/api/getCode", ok("{\"codeValue\":\"<p>社区商铺服务</p>\"}"));
        openSettings("1.0.0").findViewById(R.id.rvAbout).performClick();
        WebActivity web = startNext(WebActivity.class);
        RecordedRequest sent = request("common/api/getCode");
        // The about-us text is fetched with key Describe and type AboutUs, and the returned
        // codeValue HTML is what the web view loads.
        assertEquals("Describe", sent.getRequestUrl().queryParameter("key"));
        assertEquals("AboutUs", sent.getRequestUrl().queryParameter("type"));
        waitUntil(() -> shadowOf((android.webkit.WebView) web.findViewById(R.id.wvContent)).getLastLoadDataWithBaseURL() != null);
        assertTrue(page(web).contains("社区商铺服务"));
    }

    @Test
    public void theHelpCentreShowsTypesAsTabsAndAQuestionOpensItsAnswer() {
        answer("GET userUnify/helpType", ok("[{\"id\":\"h1\",\"name\":\"账号问题\"},{\"id\":\"h2\",\"name\":\"订单问题\"}]"));
        answer("GET userUnify/helpInfo", ok("[{\"issue\":\"收不到验证码？\",\"answer\":\"<p>稍后重试</p>\"}]"));
        openSettings("1.0.0").findViewById(R.id.rvHelpCenter).performClick();
        HelpCenterActivity help = startNext(HelpCenterActivity.class);
        // The types come first; the first type, h1, then drives the question request.
        request("userUnify/helpType");
        waitUntil(() -> shown(help.magicIndicator).contains("订单问题"));
        assertEquals("h1", request("userUnify/helpInfo").getRequestUrl().queryParameter("typeId"));
        // The pager's first page belongs to tab h1, and its row 0 is the single question.
        androidx.recyclerview.widget.RecyclerView questions = help.viewPager.getChildAt(0).findViewById(R.id.rvContent);
        clickRow(questions, 0);
        WebActivity answer = startNext(WebActivity.class);
        // The question becomes the web screen's title and its answer HTML the page body.
        assertTrue(shown(answer.findViewById(R.id.titleBar)).contains("收不到验证码？"));
        assertTrue(page(answer).contains("稍后重试"));
    }

    @Test
    public void feedbackIsSent() {
        answer("POST userUnify/feedback", ok("null"));
        openSettings("1.0.0").findViewById(R.id.reFeedBack).performClick();
        FeedBackActivity feedback = startNext(FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.etContent)).setText("希望增加打印小票");
        feedback.findViewById(R.id.btnRelease).performClick();
        assertEquals("希望增加打印小票", field(request("userUnify/feedback"), "content"));
        waitUntil(feedback::isFinishing);
    }

    @Test
    public void aNewerVersionIsOfferedInTheUpdateDialog() {
        SetingsActivity settings = openSettings("1.1.0");
        // With 1.1.0 the red marker must turn on once the check returns, before the row is tapped.
        waitUntil(() -> settings.viewRed.getVisibility() == View.VISIBLE);
        settings.findViewById(R.id.rvUpdate).performClick();
        // Tapping the update row makes a second update request.
        request("common/api/app/update/android");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog title puts a V before the server's version string.
        assertEquals("发现新版本 V1.1.0", shadowOf(dialog).getTitle().toString());
        assertEquals("新增钱包", shadowOf(dialog).getMessage().toString());
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
    }

    @Test
    public void withNoNewerVersionTheScreenSaysTheAppIsCurrent() {
        SetingsActivity settings = openSettings("1.0.0");
        // Idling lets the check finish, so GONE here means no newer version was found rather than
        // an answer still pending.
        idle();
        assertEquals(View.GONE, settings.viewRed.getVisibility());
        settings.findViewById(R.id.rvUpdate).performClick();
        // With no newer version, tapping the row only toasts that the app is current.
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggingOutClearsTheLoginAndOpensTheLoginScreen() {
        SharedPreferencesUtils.setParam("token", "tk1");
        SetingsActivity settings = openSettings("1.0.0");
        settings.findViewById(R.id.tvLogOut).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
        // Confirming logout empties the saved token.
        assertEquals("", SharedPreferencesUtils.getParam("token", ""));
        // The next started activity must be the login screen, and settings must finish.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
