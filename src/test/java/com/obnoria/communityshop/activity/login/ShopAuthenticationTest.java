/*
 * Robolectric tests of the shop certification form, run against canned server answers that
 * server() registers before each test. Each test reaches ShopAuthenticationActivity the way a user
 * would: openEdit goes from the home screen through the shop details while STORED is served, and
 * the first-setup test comes in through code login. upload and chooseCommunityAndPoint fill in
 * pictures, community and map point. The tests then press the title's right button and check the
 * fields of the authenticationEdit request, the toast shown, or whether the form finished.
 */
package com.obnoria.communityshop.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communityshop.AppTest;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.MainActivity;
import com.obnoria.communityshop.activity.home.SelectLocationActivity;
import com.obnoria.communityshop.activity.home.ShopBaseDetailsActivity;
import com.obnoria.communityshop.activity.home.ShopProfileTest;
import com.obnoria.communityshop.activity.map.MapActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

public class ShopAuthenticationTest extends AppTest {
    /**
     * A stored submission with a verdict message, which the form shows in tvInfo; its id s1 and
     * its coordinates are expected back unchanged in the resubmission.
     */
    static final String STORED = "{\"id\":\"s1\",\"flowState\":\"2\",\"verdict\":\"营业执照不清晰\",\"headImg\":\"logo.png\","
            + "\"nickname\":\"幸福里便民店\",\"permit\":\"old.png\",\"cardZ\":\"z.png\",\"cardF\":\"f.png\",\"plotId\":\"p1\","
            + "\"plotName\":\"幸福里小区\",\"latitude\":\"31.23\",\"longitude\":\"121.47\",\"address\":\"幸福路1号\",\"commission\":\"0.05\"}";

    @Before
    public void server() {
        // openEdit checks that this user id is sent as the userId query parameter when the form
        // loads.
        SharedPreferencesUtils.setParam("id", "u1");
        // Both location permissions are granted before any screen starts, for the map step that
        // chooseCommunityAndPoint drives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Answered with the same key that ShopProfileTest defines.
        answer("GET common/api/getOssInfo", ok(ShopProfileTest.OSS_KEY));
        // Two communities: chooseCommunityAndPoint picks row 1, so the resubmission is expected to
        // carry plotId p2 and tvArea to show the second name.
        answer("GET userUnify/findPlotInfoListApp", ok("[{\"id\":\"p1\",\"name\":\"幸福里小区\"},{\"id\":\"p2\",\"name\":\"阳光花园\"}]"));
        answer("POST shopInfo/authenticationEdit", ok("null"));
    }

    private ShopAuthenticationActivity openEdit() {
        // Registered here rather than in server(), so the first-setup test can answer "null" for
        // the same call.
        answer("GET shopInfo/getAuthentication", ok(STORED));
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.llShopDetails).performClick();
        ShopBaseDetailsActivity details = startNext(ShopBaseDetailsActivity.class);
        details.findViewById(R.id.reRenZheng).performClick();
        ShopAuthenticationActivity auth = startNext(ShopAuthenticationActivity.class);
        assertEquals("u1", request("shopInfo/getAuthentication").getRequestUrl().queryParameter("userId"));
        // Waits until the stored nickname has filled etShopName, so callers get a loaded form.
        waitUntil(() -> auth.etShopName.length() > 0);
        return auth;
    }

    private void upload(ShopAuthenticationActivity auth, int viewId) {
        pickImage(auth, viewId);
        request("community-shop");
        // Waits for the upload request, then until the latest dialog has closed, before the next
        // step runs.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks the second community, and the map point that the map opens on. */
    private void chooseCommunityAndPoint(ShopAuthenticationActivity auth) {
        auth.findViewById(R.id.reArea).performClick();
        SelectLocationActivity communities = startNext(SelectLocationActivity.class);
        // Row index 1 is the second community, p2.
        clickRow(communities.findViewById(R.id.rvContent), 1);
        returnResult(auth, communities);
        assertEquals("阳光花园", auth.tvArea.getText().toString());
        idle();
        auth.findViewById(R.id.reLocation).performClick();
        MapActivity map = startNext(MapActivity.class);
        // Confirms only once the map has put an address in tvAddress.
        waitUntil(() -> map.findViewById(R.id.tvAddress) != null
                && ((android.widget.TextView) map.findViewById(R.id.tvAddress)).length() > 0);
        map.findViewById(R.id.tvBtn).performClick();
        // The address handed back in the result must be the one the map showed.
        assertEquals(((android.widget.TextView) map.findViewById(R.id.tvAddress)).getText().toString(),
                shadowOf(map).getResultIntent().getStringExtra("address"));
        returnResult(auth, map);
        idle();
    }

    @Test
    public void theStoredSubmissionShowsAndAResubmissionIsSentWhole() {
        ShopAuthenticationActivity auth = openEdit();
        assertEquals("幸福里便民店", auth.etShopName.getText().toString());
        assertEquals("营业执照不清晰", auth.tvInfo.getText().toString());
        assertEquals("幸福里小区", auth.tvArea.getText().toString());
        // Only the rvZhiZhao picture is replaced; the permit check below expects this new upload's
        // URL instead of old.png.
        upload(auth, R.id.rvZhiZhao);
        chooseCommunityAndPoint(auth);
        assertEquals("已获取", auth.tvStatus.getText().toString());

        auth.findViewById(R.id.btn_title_right2).performClick();
        RecordedRequest sent = request("shopInfo/authenticationEdit");
        // The stored id goes back with the edit; the first-setup test expects no id at all.
        assertEquals("s1", field(sent, "id"));
        assertTrue(field(sent, "permit").startsWith(System.getProperty("app.imageBaseUrl") + "shop/"));
        assertEquals("p2", field(sent, "plotId"));
        // Equal to STORED's values because the map was confirmed at the point it opened on.
        assertEquals("31.23", field(sent, "latitude"));
        assertEquals("121.47", field(sent, "longitude"));
        // These fields are only checked to be present, carried over from the stored submission or
        // the session.
        for (String key : new String[]{"headImg", "nickname", "cardZ", "cardF", "address", "commission", "userId"}) {
            assertFalse(key, field(sent, key).isEmpty());
        }
        // A successful submission closes the form.
        waitUntil(auth::isFinishing);
    }

    @Test
    public void aFormWithNoNicknameIsRefused() {
        ShopAuthenticationActivity auth = openEdit();
        auth.etShopName.setText("");
        auth.findViewById(R.id.btn_title_right2).performClick();
        // With no nickname the submit stops at a toast and the form stays open.
        assertEquals("请输入商铺昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isFinishing());
    }

    @Test
    public void aShopNotSetUpIsLedFromLoginToTheFormAndThenHome() {
        // An empty shopId in the login answer is the case that leads to the form.
        answer("POST app/securityCodeLogin", ok("{\"id\":\"u2\",\"token\":\"tk2\",\"shopId\":\"\"}"));
        // No stored submission, so the form starts empty and all four pictures must be uploaded.
        answer("GET shopInfo/getAuthentication", ok("null"));
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.etPhone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.etCode)).setText("135790");
        login.findViewById(R.id.btnLogin).performClick();
        request("app/securityCodeLogin");
        waitUntil(login::isFinishing);
        ShopAuthenticationActivity auth = startNext(ShopAuthenticationActivity.class);
        // The "form" extra "first" marks this path from login.
        assertEquals("first", auth.getIntent().getStringExtra("form"));

        upload(auth, R.id.reLogo);
        auth.etShopName.setText("新店");
        upload(auth, R.id.rvZhiZhao);
        upload(auth, R.id.rvZhengMian);
        upload(auth, R.id.rvFanMian);
        chooseCommunityAndPoint(auth);
        auth.etAddress.setText("阳光路88号");
        auth.findViewById(R.id.btn_title_right2).performClick();
        RecordedRequest sent = request("shopInfo/authenticationEdit");
        assertEquals("新店", field(sent, "nickname"));
        // Nothing was stored, so no id is sent.
        assertEquals(null, field(sent, "id"));
        waitUntil(auth::isFinishing);
        // After this first submission the app goes on to MainActivity.
        startNext(MainActivity.class);
    }

    @Test
    public void aPictureThatFailsToUploadSaysSo() {
        // The upload is answered with an empty body; the test then waits for the failure toast.
        answer("PUT community-shop", "");
        ShopAuthenticationActivity auth = openEdit();
        pickImage(auth, R.id.rvZhiZhao);
        request("community-shop");
        waitUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
