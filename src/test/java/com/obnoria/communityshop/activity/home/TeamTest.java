/*
 * Robolectric tests for the team screens: the member list, adding a member by account, a member's
 * order log with its date filter and paging, and removing a member. The team feed answers from one
 * of two lists depending on isHistory: 1 gives applications, and anything else gives members.
 * Handlers edit those lists, so a refetch shows what a submit or delete did. openMember keeps the
 * team screen in the team field so a test can hand the member screen's result back to it.
 */
package com.obnoria.communityshop.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.obnoria.communityshop.AppTest;
import com.obnoria.communityshop.R;
import com.obnoria.communityshop.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

public class TeamTest extends AppTest {
    /**
     * JSON object strings joined by List.toString into a JSON array; list order is row order, so
     * index 1 is m2 (陈阿姨, team t2).
     */
    private final List<String> members = new ArrayList<>();
    /**
     * Starts empty, so the first history fetch returns an empty array.
     */
    private final List<String> applications = new ArrayList<>();

    @Before
    public void team() {
        members.add("{\"serviceId\":\"m1\",\"teamId\":\"t1\",\"nickname\":\"刘师傅\",\"account\":\"13700000001\",\"credential\":\"食品经营许可证\"}");
        members.add("{\"serviceId\":\"m2\",\"teamId\":\"t2\",\"nickname\":\"陈阿姨\",\"account\":\"13700000002\"}");
        // List.toString gives [a, b], which is a valid JSON array of these strings.
        answer("GET shopBusiness/findShopTeamApp", r -> ok(String.valueOf("1".equals(r.getRequestUrl().queryParameter("isHistory"))
                ? applications : members)));
    }

    private TeamActivity openTeam() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.rvTeam).performClick();
        TeamActivity team = startNext(TeamActivity.class);
        // The team screen loads current members with isHistory 0.
        assertEquals("0", request("shopBusiness/findShopTeamApp").getRequestUrl().queryParameter("isHistory"));
        // Waiting for the second member's name ensures both rows are present.
        waitUntil(() -> shown(team.rvContent).contains("陈阿姨"));
        return team;
    }

    @Test
    public void theTeamShowsItsMembers() {
        TeamActivity team = openTeam();
        assertTrue(shown(team.rvContent).contains("刘师傅"));
        assertTrue(shown(team.rvContent).contains("食品经营许可证"));
    }

    private AddMemberActivity openAdd() {
        openTeam().findViewById(R.id.btn_title_right).performClick();
        AddMemberActivity add = startNext(AddMemberActivity.class);
        // The add screen loads the history list with isHistory 1 as it opens.
        assertEquals("1", request("shopBusiness/findShopTeamApp").getRequestUrl().queryParameter("isHistory"));
        return add;
    }

    @Test
    public void aSearchedAccountIsShownAndApplyingAddsAWaitingApplication() {
        answer("GET shopBusiness/findTeamMemberByAccount", ok("{\"serviceId\":\"m4\",\"nickname\":\"吴师傅\",\"account\":\"13700000004\"}"));
        answer("POST shopBusiness/submitTeamMemberApply", r -> {
            // Records a waiting application (state 0) for the posted serviceId, which the next
            // history fetch then lists.
            applications.add("{\"serviceId\":\"" + field(r, "serviceId") + "\",\"nickname\":\"吴师傅\",\"state\":\"0\"}");
            return ok("null");
        });
        AddMemberActivity add = openAdd();
        add.etSerch.setText("13700000004");
        add.findViewById(R.id.tvSearch).performClick();
        assertEquals("13700000004", request("shopBusiness/findTeamMemberByAccount").getRequestUrl().queryParameter("account"));
        waitUntil(() -> add.rvHeadContent.getVisibility() == View.VISIBLE && shown(add.rvHeadContent).contains("吴师傅"));

        waitUntil(() -> add.rvHeadContent.findViewHolderForAdapterPosition(0) != null);
        add.rvHeadContent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnRelease).performClick();
        assertEquals("m4", field(request("shopBusiness/submitTeamMemberApply"), "serviceId"));
        // State 0 must show as 待同意, and the search result must then be hidden.
        waitUntil(() -> shown(add.rvBottomContent).contains("待同意"));
        assertTrue(shown(add.rvBottomContent).contains("吴师傅"));
        assertEquals(View.GONE, add.rvHeadContent.getVisibility());
    }

    @Test
    public void anEmptyAccountIsRefused() {
        AddMemberActivity add = openAdd();
        add.findViewById(R.id.tvSearch).performClick();
        assertEquals("请输入搜索的账号", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Set by openMember and read by removingAMemberTakesThemOffTheTeam once the member screen
     * finishes.
     */
    private TeamActivity team;

    private MemberDetailsActivity openMember() {
        team = openTeam();
        // Row 1 is m2.
        team.rvContent.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llRoot).performClick();
        return startNext(MemberDetailsActivity.class);
    }

    @Test
    public void aMembersOrdersShowFilteredByTheChosenDates() {
        // Echoes minTime into the row's number, so the shown row proves which start time was asked
        // for.
        answer("GET shopBusiness/findTeamMemberIndentLog", r -> ok("{\"list\":[{\"indentId\":\"o8\",\"type\":\"server\",\"number\":\""
                + r.getRequestUrl().queryParameter("minTime") + "\"}]}"));
        MemberDetailsActivity member = openMember();
        RecordedRequest first = request("shopBusiness/findTeamMemberIndentLog");
        assertEquals("m2", first.getRequestUrl().queryParameter("serviceId"));
        assertEquals("finish", first.getRequestUrl().queryParameter("state"));
        // maxTime is the end date shown on screen followed by 23:59:59.
        assertEquals(member.tvEndTime.getText() + " 23:59:59", first.getRequestUrl().queryParameter("maxTime"));

        member.tvStartTime.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 0 is January; the picked day must be sent as
        // yyyy-MM-dd followed by 00:00:00.
        picker.updateDate(2020, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("2020-01-15 00:00:00", request("shopBusiness/findTeamMemberIndentLog").getRequestUrl().queryParameter("minTime"));
        waitUntil(() -> shown(member.rvContent).contains("2020-01-15 00:00:00"));
    }

    @Test
    public void removingAMemberTakesThemOffTheTeam() {
        answer("GET shopBusiness/findTeamMemberIndentLog", ok("{\"list\":[]}"));
        // Drops m2 (index 1) from members, so the team refetch no longer lists 陈阿姨; the request
        // identifies the member by teamId t2.
        answer("DELETE server/shop/team", r -> {
            members.remove(1);
            return ok("null");
        });
        MemberDetailsActivity member = openMember();
        member.tvDel.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("t2", request("server/shop/team").getRequestUrl().queryParameter("id"));
        waitUntil(member::isFinishing);
        // Hands the member screen's result to the team screen, which must refetch without 陈阿姨 but
        // still with 刘师傅.
        returnResult(team, member);
        waitUntil(() -> !shown(team.rvContent).contains("陈阿姨"));
        assertTrue(shown(team.rvContent).contains("刘师傅"));
    }

    @Test
    public void loadingMoreOfAMembersOrdersEnds() {
        answer("GET shopBusiness/findTeamMemberIndentLog", r -> {
            StringBuilder list = new StringBuilder();
            // Every answer is the same full page of 20 rows, No.0 to No.19.
            for (int i = 0; i < 20; i++) list.append(i > 0 ? "," : "").append("{\"number\":\"No.").append(i).append("\"}");
            return ok("{\"list\":[" + list + "]}");
        });
        MemberDetailsActivity member = openMember();
        request("shopBusiness/findTeamMemberIndentLog");
        waitUntil(() -> member.rvContent.getAdapter().getItemCount() == 20);
        // Pulling up asks for the next page, which must be pageNum 2.
        pullUp(member.rvContent);
        assertEquals("2", request("shopBusiness/findTeamMemberIndentLog").getRequestUrl().queryParameter("pageNum"));
        // Waits for the refresh layout to settle after loading more.
        waitUntil(() -> member.refreshLayout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None);
        // The second page's 20 rows are appended to the first 20, giving 40.
        assertEquals(40, member.rvContent.getAdapter().getItemCount());
    }
}
