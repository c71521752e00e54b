/*
 * Drives the shop's review screen, reached from a tile on the main screen, against a fake review
 * list whose one review moves between tabs depending on whether it has a reply. Setup installs the
 * review answer. Each test starts the main screen, opens reviews with open and picks a tab with
 * tab, which returns that page's list. The reply field is the shared state: the reply-post answer
 * writes it, and the review list and home count answers read it, so a sent reply shows on the next
 * load of each.
 */
package com.obnoria.communityshop.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.ninegrid.NineGridView;
import com.obnoria.communityshop.AppTest;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.MainActivity;
import com.willy.ratingbar.ScaleRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CommentTest extends AppTest {
    /**
     * Empty means the review is still waiting. Any other text is its reply, and the review list
     * answer echoes it back in the review's reply field.
     */
    private String reply = "";

    @Before
    public void reviews() {
        answer("GET shopBusiness/findShopIndentReviewList", r -> {
            String state = r.getRequestUrl().queryParameter("replyState");
            boolean replied = !reply.isEmpty();
            // || binds looser than ==, so the review always shows on the all tab. On any other tab
            // it shows only when "asked for finished" equals "has a reply": with no reply, finish
            // gives true == false and hides it, while any other state value gives false == false
            // and shows it.
            boolean shown = "all".equals(state) || "finish".equals(state) == replied;
            // With servStar 9 the first test expects a rating of 4.5, and the two comma-separated
            // image names are expected to make two grid cells.
            return ok("{\"list\":[" + (shown ? "{\"id\":\"r1\",\"nickname\":\"王女士\",\"content\":\"蔬菜新鲜\",\"servStar\":9,"
                    + "\"imgs\":\"a.png,b.png\",\"reply\":\"" + reply + "\"}" : "") + "]}");
        });
    }

    private RecyclerView tab(CommentActivity comments, int index) {
        comments.viewPager.setCurrentItem(index);
        idle();
        // The visible page is found by its user-visible hint, so the pager switch must settle in
        // idle first. get throws when no visible page holds a list.
        Fragment page = comments.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getUserVisibleHint() && f.getView().findViewById(R.id.recyclerList) != null)
                .findFirst().get();
        return page.getView().findViewById(R.id.recyclerList);
    }

    private CommentActivity open(MainActivity main) {
        main.findViewById(R.id.rvComment).performClick();
        return startNext(CommentActivity.class);
    }

    @Test
    public void eachTabShowsItsReviewsWithStarsAndPictures() {
        CommentActivity comments = open(start(MainActivity.class, null));
        // Opening the screen first asks for every review, before any tab is chosen.
        assertEquals("all", request("shopBusiness/findShopIndentReviewList").getRequestUrl().queryParameter("replyState"));
        RecyclerView all = tab(comments, 0);
        waitUntil(() -> shown(all).contains("蔬菜新鲜"));
        View row = all.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(4.5f, ((ScaleRatingBar) row.findViewById(R.id.ratingBar)).getRating(), 0.01);
        NineGridView pictures = row.findViewById(R.id.nineGridview);
        assertEquals(2, pictures.getChildCount());
        // Tapping the second picture is expected to start the nine-grid library's preview screen.
        pictures.getChildAt(1).performClick();
        assertEquals("com.lzy.ninegrid.preview.ImagePreviewActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        RecyclerView replied = tab(comments, 2);
        // The third tab asks for finished reviews. With reply still empty the fake returns an
        // empty list, so the review must be absent from that page.
        assertEquals("finish", request("shopBusiness/findShopIndentReviewList").getRequestUrl().queryParameter("replyState"));
        idle();
        assertFalse(shown(replied).contains("蔬菜新鲜"));
    }

    private PopupWindow openReplyBox(CommentActivity comments) {
        // The second tab lists unreplied reviews. Its first row's comment button opens the reply
        // box, which is read back as the latest popup window.
        RecyclerView waiting = tab(comments, 1);
        waitUntil(() -> shown(waiting).contains("蔬菜新鲜"));
        waiting.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvComment).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aReplyIsSentAndTheReviewMovesToTheRepliedTabAndHomeCountsReload() {
        answer("POST shopBusiness/shopReplyReview", r -> {
            // Storing the sent reply flips both fakes at once: later review loads put the review
            // on the finished tab, and later home counts drop from 1 to 0.
            reply = field(r, "reply");
            return ok("null");
        });
        answer("GET shopHome/getShopHomeCount", r -> ok("{\"reviewNum\":" + (reply.isEmpty() ? 1 : 0) + "}"));
        MainActivity main = start(MainActivity.class, null);
        // Waiting for the count to read 1 first means a later 0 can only come from a reload after
        // the reply.
        waitUntil(() -> "1条待回复".contentEquals(((android.widget.TextView) main.findViewById(R.id.tvComment)).getText()));
        CommentActivity comments = open(main);
        PopupWindow box = openReplyBox(comments);
        ((EditText) box.getContentView().findViewById(R.id.et_comment_content)).setText("谢谢惠顾");
        box.getContentView().findViewById(R.id.btnRelease).performClick();
        assertEquals("r1", field(request("shopBusiness/shopReplyReview"), "id"));
        assertEquals("谢谢惠顾", reply);
        waitUntil(() -> "0条待回复".contentEquals(((android.widget.TextView) main.findViewById(R.id.tvComment)).getText()));

        RecyclerView replied = tab(comments, 2);
        waitUntil(() -> shown(replied).contains("谢谢惠顾"));
        // Once replied, the row's reply button is expected to be hidden.
        assertFalse(replied.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvComment).isShown());
    }

    @Test
    public void anEmptyReplyIsNotSent() {
        CommentActivity comments = open(start(MainActivity.class, null));
        PopupWindow box = openReplyBox(comments);
        // With the text field left blank, the release button must show a toast and leave the box
        // open.
        box.getContentView().findViewById(R.id.btnRelease).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(box.isShowing());
    }

    @Test
    public void aReviewWithoutPicturesShowsNoneInARecycledRow() {
        // Row r0 has two pictures and rows r1 to r11 have none. Twelve rows are enough that
        // scrolling to the last reuses views that may have held pictures.
        StringBuilder list = new StringBuilder("{\"id\":\"r0\",\"content\":\"有图\",\"imgs\":\"a.png,b.png\"}");
        for (int i = 1; i < 12; i++) list.append(",{\"id\":\"r").append(i).append("\",\"content\":\"无图").append(i).append("\"}");
        // This answer replaces the one from setup for this test only.
        answer("GET shopBusiness/findShopIndentReviewList", ok("{\"list\":[" + list + "]}"));
        RecyclerView all = tab(open(start(MainActivity.class, null)), 0);
        waitUntil(() -> shown(all).contains("有图"));
        all.scrollToPosition(11);
        idle();
        for (int i = 1; i < 12; i++) {
            RecyclerView.ViewHolder row = all.findViewHolderForAdapterPosition(i);
            // Rows outside the layout return null and are skipped. Every bound row without
            // pictures must hide its grid.
            if (row != null) assertFalse("row " + i, row.itemView.findViewById(R.id.nineGridview).isShown());
        }
    }

    @Test
    public void theTabsKeepTheirReplyStateWhenTheScreenIsMadeAgain() {
        // With a reply set, the review matches the finished and all tabs but not the waiting tab.
        reply = "谢谢惠顾";
        CommentActivity comments = open(start(MainActivity.class, null));
        // The first load's request is taken, so the next one read back comes from the recreated
        // screen.
        request("shopBusiness/findShopIndentReviewList");
        RecyclerView all = tab(recreate(comments), 0);
        assertEquals("all", request("shopBusiness/findShopIndentReviewList").getRequestUrl().queryParameter("replyState"));
        waitUntil(() -> shown(all).contains("蔬菜新鲜"));
    }
}
