/*
 * Drives the shop's certificate screens against answered endpoints. The audit log is served per
 * tab by its type query: goods come from the mutable audits list, and any other type gets one
 * refused submission. Tests open the list from the home screen, add a certificate through the kind
 * picker and editor, resubmit a refused one, and check that a screen rebuilt from saved state
 * keeps each tab's kind. Each @Before runs after AppTest's clearing, so the answers and the audits
 * list start fresh in every test.
 */
package com.obnoria.communityshop.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communityshop.AppTest;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

public class CertificateTest extends AppTest {
    /**
     * One parent class holding two sons; the editor joins the sons' names with an enumeration
     * comma.
     */
    static final String CLASSES = "\"classifyList\":[{\"name\":\"蔬菜水果\",\"sonList\":[{\"name\":\"蔬菜\"},{\"name\":\"水果\"}]}]";
    /**
     * Served as the goods tab. ArrayList.toString joins its entries as "[a, b]", which is a valid
     * JSON array, so an entry added by the edit call shows on the next load.
     */
    private final List<String> audits = new ArrayList<>();

    @Before
    public void server() {
        // Sent back as objId when a certificate is submitted.
        SharedPreferencesUtils.setParam("shopId", "s1");
        audits.add("{\"auditId\":\"a1\",\"credentialId\":\"c1\",\"name\":\"食品经营许可证\",\"flowState\":\"1\","
                + "\"uploads\":\"http://img/a.png,http://img/b.png\"," + CLASSES + "}");
        // Only type goods reads audits; any other type gets a2, flowState 2, with a verdict to
        // show in the editor.
        answer("GET shopBusiness/getCredentialAuditLog", r -> ok("goods".equals(r.getRequestUrl().queryParameter("type"))
                ? audits.toString() : "[{\"auditId\":\"a2\",\"credentialId\":\"c2\",\"name\":\"家政服务资质\",\"flowState\":\"2\","
                + "\"verdict\":\"照片不清晰\",\"uploads\":\"http://img/c.png\"," + CLASSES + "}]"));
        // Gives the upload client a key, so picked pictures can be put to the object store.
        answer("GET common/api/getOssInfo", ok(ShopProfileTest.OSS_KEY));
        // Two kinds to choose from; the picker's default leads to c1, as the add test asserts.
        answer("GET shopBusiness/getCredentialList", ok("[{\"id\":\"c1\",\"name\":\"食品经营许可证\",\"describes\":\"需正本照片\","
                + CLASSES + "},{\"id\":\"c3\",\"name\":\"酒类经营许可证\"," + CLASSES + "}]"));
        answer("POST shopBusiness/credentialAuditInfoEdit", r -> {
            // Records what was submitted with flowState 0, so the reloaded goods tab shows it as
            // waiting.
            audits.add("{\"auditId\":\"a9\",\"name\":\"新资质\",\"flowState\":\"0\",\"uploads\":\"" + field(r, "uploads") + "\"}");
            return ok("null");
        });
    }

    private ShopQualificationsActivity open() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.rvShopLifications).performClick();
        ShopQualificationsActivity list = startNext(ShopQualificationsActivity.class);
        // The list screen asks for the log with port=shop.
        assertEquals("shop", request("shopBusiness/getCredentialAuditLog").getRequestUrl().queryParameter("port"));
        return list;
    }

    /**
     * Switches the pager and takes the page's list, assuming the pager's children are in page
     * order.
     */
    private static RecyclerView page(ShopQualificationsActivity list, int index) {
        list.viewPager.setCurrentItem(index);
        idle();
        return list.viewPager.getChildAt(index).findViewById(R.id.rvContent);
    }

    @Test
    public void aTabShowsItsSubmissionsWithPicturesAndAPictureOpensThem() {
        RecyclerView goods = page(open(), 0);
        waitUntil(() -> shown(goods).contains("审核成功"));
        RecyclerView pictures = goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvChildContent);
        clickRow(pictures, 1);
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets all of the row's uploads plus an index; the second picture tapped
        // resolves to b.png, the second entry in the comma list.
        assertEquals("http://img/b.png", preview.getStringArrayListExtra("imgs").get(preview.getIntExtra("position", 0)));
    }

    private EditCertificateActivity openAdd(ShopQualificationsActivity list) {
        list.findViewById(R.id.btn_title_right).performClick();
        SelectCertificateActivity kinds = startNext(SelectCertificateActivity.class);
        assertEquals("goods", request("shopBusiness/getCredentialList").getRequestUrl().queryParameter("type"));
        // Waits until the tab titles include the second kind, so both kinds have loaded before
        // Release is tapped.
        waitUntil(() -> shown(kinds.findViewById(R.id.magic_indicator)).contains("酒类经营许可证"));
        kinds.findViewById(R.id.btnRelease).performClick();
        return startNext(EditCertificateActivity.class);
    }

    @Test
    public void aNewCertificateWithTwoPicturesIsSentAndListedAsWaiting() {
        ShopQualificationsActivity list = open();
        EditCertificateActivity edit = openAdd(list);
        assertTrue(shown(edit.rvContent).contains("蔬菜、水果"));
        for (int i = 0; i < 2; i++) {
            // The last row of the picture list is the add tile, and it moves down after each
            // picture is added.
            waitUntil(() -> edit.rvImage.findViewHolderForAdapterPosition(edit.rvImage.getAdapter().getItemCount() - 1) != null);
            pickImage(edit, edit.rvImage.findViewHolderForAdapterPosition(edit.rvImage.getAdapter().getItemCount() - 1).itemView);
        }
        edit.findViewById(R.id.btnRelease).performClick();
        // Both pictures go to the object store path, which AppTest answers with an ETag; their
        // URLs must appear in the uploads field.
        String first = request("community-shop").getRequestUrl().toString();
        String second = request("community-shop").getRequestUrl().toString();
        RecordedRequest sent = request("shopBusiness/credentialAuditInfoEdit");
        assertEquals("c1", field(sent, "credentialId"));
        assertEquals("s1", field(sent, "objId"));
        assertTrue(field(sent, "uploads").contains(first));
        assertTrue(field(sent, "uploads").contains(second));
        waitUntil(edit::isFinishing);
        // Returning to the list reloads the goods tab, which now holds the a9 entry added by the
        // edit answer.
        RecyclerView goods = page(list, 0);
        waitUntil(() -> shown(goods).contains("待审核"));
    }

    @Test
    public void aRefusedCertificateIsResubmitted() {
        RecyclerView services = page(open(), 1);
        waitUntil(() -> shown(services).contains("审核失败"));
        // Opens the editor already filled from the refused audit a2.
        services.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvEdit).performClick();
        EditCertificateActivity edit = startNext(EditCertificateActivity.class);
        assertEquals("照片不清晰", edit.tvExamineInfo.getText().toString());
        edit.findViewById(R.id.btnRelease).performClick();
        RecordedRequest sent = request("shopBusiness/credentialAuditInfoEdit");
        assertEquals("a2", field(sent, "id"));
        assertEquals("c2", field(sent, "credentialId"));
        // No new picture is picked, so the existing upload is sent back unchanged, along with the
        // audit's own id.
        assertEquals("http://img/c.png", field(sent, "uploads"));
    }

    @Test
    public void aSubmissionWithoutAPictureIsRefused() {
        EditCertificateActivity edit = openAdd(open());
        edit.findViewById(R.id.btnRelease).performClick();
        // Releasing without any picture fails locally and leaves the editor open.
        assertEquals("请先上传审核资料", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void theTabsKeepTheirKindWhenTheScreenIsMadeAgain() {
        RecyclerView goods = page(recreate(open()), 0);
        waitUntil(() -> shown(goods).contains("食品经营许可证"));
        // After the rebuild, the goods tab still shows goods and none of the services tab's
        // entries.
        assertFalse(shown(goods).contains("家政服务资质"));
    }
}
