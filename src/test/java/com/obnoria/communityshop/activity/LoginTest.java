/*
 * Walks the login flow on the real screens, with each endpoint answered by path. Asking for an SMS
 * code first fetches the server time and sends it back with the code request. Logging in stores
 * the shop and opens the home screen, which sends the returned token and shows the shop's name,
 * counts and rating. The other tests check that a server refusal keeps the login screen, that a
 * malformed phone is refused before anything is sent, and that a 401 on the home screen leads
 * through the offline screen back to login.
 */
package com.obnoria.communityshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communityshop.AppTest;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

public class LoginTest extends AppTest {
    /**
     * Serves as both the login reply and the user-info reply: shopId is what gets stored, token is
     * what the home screen sends back, and star feeds the rating bar.
     */
    static final String SHOP = "{\"id\":\"u1\",\"token\":\"tk1\",\"shopId\":\"s1\",\"plotId\":\"p1\","
            + "\"nickname\":\"幸福里便民店\",\"star\":4.5,\"flowState\":\"1\",\"serveTime\":\"2027-12-31\"}";

    /**
     * Starts the login screen without an intent and only fills the fields; each test does its own
     * tapping.
     */
    private LoginActivity typeIn(String phone, String code) {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etCode)).setText(code);
        return login;
    }

    @Test
    public void loginWithTheSmsCodeOpensTheShopsHome() {
        answer("GET common/api/getCurSysTimestamp", ok("\"1700000000000\""));
        // Built by hand rather than with ok() because it carries no data; its msg is what the
        // toast must show.
        answer("GET app/getSecurityCode", "{\"state\":\"200\",\"msg\":\"验证码已发送\"}");
        answer("POST app/securityCodeLogin", ok(SHOP));
        answer("GET app/getLoginUserInfo", ok(SHOP));
        // The counts surface as labels: sumReviewNum 3 becomes the total-reviews text and
        // reviewNum 2 the waiting-replies text.
        answer("GET shopHome/getShopHomeCount", ok("{\"sumReviewNum\":3,\"reviewNum\":2,\"credentialNum\":1}"));
        LoginActivity login = typeIn("13800000001", "");

        login.findViewById(R.id.tvGetCode).performClick();
        // The phone goes out as a query parameter on the time request, before any code is asked
        // for.
        assertEquals("13800000001", request("common/api/getCurSysTimestamp").getRequestUrl().queryParameter("phone"));
        RecordedRequest sms = request("app/getSecurityCode");
        // The code request must echo the server time it was given, not the device clock.
        assertEquals("1700000000000", sms.getRequestUrl().queryParameter("timestamp"));
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) login.findViewById(R.id.etCode)).setText("246810");
        login.findViewById(R.id.btnLogin).performClick();
        RecordedRequest sent = request("app/securityCodeLogin");
        assertEquals("13800000001", field(sent, "phone"));
        assertEquals("246810", field(sent, "code"));
        // The login screen finishes itself on success; by then the shopId from the reply is saved.
        waitUntil(login::isFinishing);
        assertEquals("s1", SharedPreferencesUtils.getParam("shopId", ""));

        MainActivity main = startNext(MainActivity.class);
        // The token from the login reply is sent as a header on the first call from the home
        // screen.
        assertEquals("tk1", request("app/getLoginUserInfo").getHeader("token"));
        waitUntil(() -> main.tvName.getText().length() > 0);
        assertEquals("幸福里便民店", main.tvName.getText().toString());
        waitUntil(() -> main.tvCommentNum.getText().length() > 0);
        assertEquals("共3条评价", main.tvCommentNum.getText().toString());
        assertEquals("2条待回复", main.tvComment.getText().toString());
        assertEquals(4.5f, main.ratingBar.getRating(), 0.01);
    }

    @Test
    public void aWrongCodeKeepsTheLoginScreenWithTheServersMessage() {
        answer("POST app/securityCodeLogin", failed("验证码错误"));
        LoginActivity login = typeIn("13800000001", "111111");
        login.findViewById(R.id.btnLogin).performClick();
        request("app/securityCodeLogin");
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // Nothing was started, so a failed login opens no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aWrongPhoneIsNotSent() {
        // A seven-digit phone; no endpoint is answered, so any request sent would get a 404.
        LoginActivity login = typeIn("1380000", "111111");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.tvGetCode).performClick();
        // The code button stays enabled after the tap.
        assertTrue(((TextView) login.findViewById(R.id.tvGetCode)).isEnabled());
    }

    @Test
    public void aVoidLoginBringsTheOfflineScreenWhichLeadsToLogin() {
        SharedPreferencesUtils.setParam("token", "old");
        // The "401" prefix makes AppTest send HTTP 401 with the rest as the body.
        answer("GET app/getLoginUserInfo", "401{\"state\":\"401\",\"msg\":\"登录已失效\"}");
        answer("GET shopHome/getShopHomeCount", "401{\"state\":\"401\",\"msg\":\"登录已失效\"}");
        start(MainActivity.class, null);
        request("app/getLoginUserInfo");
        waitUntil(() -> {
            // peek leaves the intent in place so that startNext can take it next.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(OfflineActivity.class.getName());
        });
        OfflineActivity offline = startNext(OfflineActivity.class);
        // Reaching the offline screen has cleared the stored token.
        assertEquals("", SharedPreferencesUtils.getParam("token", ""));
        offline.findViewById(R.id.btn_ok).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(offline.isFinishing());
    }
}
