/*
 * Robolectric tests for editing the shop profile from the home screen: the details form, cover
 * upload, the delivery switch and the failure paths. The @Before method fakes an object storage
 * key, the logged-in user's info and the save endpoint. The save handler keeps a posted
 * businessTime in the businessTime field, and the next user-info answer returns it, so a reload by
 * the home screen shows up in shared preferences. openDetails waits for the first user-info load
 * to have stored 08:00-22:00 before it opens the form.
 */
package com.obnoria.communityshop.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communityshop.AppTest;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.RecordedRequest;

public class ShopProfileTest extends AppTest {
    /**
     * Public so other test classes can reuse the same storage credentials; the upload's
     * Authorization header must start with OSS and this AccessKeyId.
     */
    public static final String OSS_KEY = "{\"Credentials\":{\"AccessKeyId\":\"STS.k1\",\"AccessKeySecret\":\"s1\","
            + "\"SecurityToken\":\"t1\",\"Expiration\":\"2099-01-01T00:00:00Z\"}}";
    /**
     * Returned by every user-info answer and replaced whenever a save posts businessTime.
     */
    private String businessTime = "08:00-22:00";

    @Before
    public void shop() {
        SharedPreferencesUtils.setParam("shopId", "s1");
        answer("GET common/api/getOssInfo", ok(OSS_KEY));
        answer("GET app/getLoginUserInfo", r -> ok("{\"id\":\"u1\",\"shopId\":\"s1\",\"nickname\":\"幸福里便民店\","
                + "\"businessTime\":\"" + businessTime + "\",\"isSendOrder\":\"0\"}"));
        answer("POST shopInfo/shopBasicEdit", r -> {
            // Only a save that carries businessTime changes it; the delivery save leaves it as it
            // was.
            if (field(r, "businessTime") != null) businessTime = field(r, "businessTime");
            return ok("null");
        });
    }

    private ShopBaseDetailsActivity openDetails(MainActivity main) {
        // The home screen stores businessTime from the user info, so this wait ensures the first
        // load finished and the form opens with 08:00-22:00.
        waitUntil(() -> "08:00-22:00".equals(SharedPreferencesUtils.getParam("businessTime", "")));
        main.findViewById(R.id.llShopDetails).performClick();
        return startNext(ShopBaseDetailsActivity.class);
    }

    @Test
    public void theShopsDetailsAreSavedAndTheHomeScreenReloadsThem() {
        MainActivity main = start(MainActivity.class, null);
        ShopBaseDetailsActivity details = openDetails(main);
        assertEquals("08:00-22:00", details.etTime.getText().toString());
        details.etTime.setText("07:00-23:00");
        details.etTel.setText("13800000009");
        details.etNotice.setText("元旦照常营业");
        details.etFreeValve.setText("40");
        // Closing the form is what saves it: the edit request follows, and the home screen then
        // fetches the user info again.
        close(details);
        RecordedRequest sent = request("shopInfo/shopBasicEdit");
        assertEquals("s1", field(sent, "id"));
        assertEquals("13800000009", field(sent, "linkPhone"));
        assertEquals("元旦照常营业", field(sent, "notice"));
        assertEquals("40", field(sent, "freeValve"));
        request("app/getLoginUserInfo");
        // The refetched info carries the saved time, which must land back in shared preferences.
        waitUntil(() -> "07:00-23:00".equals(SharedPreferencesUtils.getParam("businessTime", "")));
    }

    @Test
    public void aNewCoverIsUploadedAndItsAddressSaved() {
        ShopBaseDetailsActivity details = openDetails(start(MainActivity.class, null));
        // After an image is picked the screen fetches the storage key and then PUTs the image
        // under the community-shop path.
        pickImage(details, R.id.imBg);
        request("common/api/getOssInfo");
        RecordedRequest upload = request("community-shop");
        assertEquals("PUT", upload.getMethod());
        assertTrue(upload.getHeader("Authorization").startsWith("OSS STS.k1:"));
        assertEquals(3, upload.getBodySize());
        // Waits for the latest dialog to close, which marks the end of the upload.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        close(details);
        RecordedRequest sent = request("shopInfo/shopBasicEdit");
        // The saved backImg must be the full URL the image was PUT to.
        assertEquals(upload.getRequestUrl().toString(), field(sent, "backImg"));
    }

    @Test
    public void theDeliverySwitchAndFeeAreSaved() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.reLeaflets).performClick();
        LeafletsSetActivity leaflets = startNext(LeafletsSetActivity.class);
        leaflets.etMoney.setText("6");
        // Toggling the switch saves at once, with isSendOrder 1, the typed fee and the shop id; no
        // close is needed.
        leaflets.cbSwitch.performClick();
        RecordedRequest sent = request("shopInfo/shopBasicEdit");
        assertEquals("1", field(sent, "isSendOrder"));
        assertEquals("6", field(sent, "sendMoney"));
        assertEquals("s1", field(sent, "id"));
    }

    @Test
    public void aSaveThatIsRefusedOrFailsSaysSoAndTheHomeScreenDoesNotReload() {
        MainActivity main = start(MainActivity.class, null);
        ShopBaseDetailsActivity details = openDetails(main);
        AtomicInteger reloads = new AtomicInteger();
        // Re-answered after the form opens, so any later user-info reload is counted; neither
        // failed save may trigger one.
        answer("GET app/getLoginUserInfo", r -> {
            reloads.incrementAndGet();
            return ok("null");
        });
        // First a refusal: the server's own message must be toasted.
        answer("POST shopInfo/shopBasicEdit", failed("营业时间格式有误"));
        close(details);
        request("shopInfo/shopBasicEdit");
        waitUntil(() -> "营业时间格式有误".equals(ShadowToast.getTextOfLatestToast()));

        main.findViewById(R.id.llShopDetails).performClick();
        // Then an unparsable body: a generic network message must be toasted instead.
        answer("POST shopInfo/shopBasicEdit", "<html>");
        close(startNext(ShopBaseDetailsActivity.class));
        request("shopInfo/shopBasicEdit");
        waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, reloads.get());
    }

    @Test
    public void aCoverThatFailsToUploadSaysSo() {
        // With an empty answer to the PUT, the screen must report the upload as failed.
        answer("PUT community-shop", "");
        ShopBaseDetailsActivity details = openDetails(start(MainActivity.class, null));
        pickImage(details, R.id.imBg);
        request("community-shop");
        waitUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
