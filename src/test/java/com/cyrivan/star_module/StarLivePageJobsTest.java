/*
 * Robolectric tests for the live/advert detail page. Each test reaches the page through its
 * ARouter route, builds the activity from the Intent that the route started, and waits with
 * StandIn.idleUntil until pb1's title has loaded before acting. Each test then seeds its own rows
 * into the StandIn server store and logs in as needed. The tests act only through the page's
 * views, by clicking and by typing into the comment box. Results are read back from the store,
 * from the latest toast, or from the clipboard.
 */
package com.cyrivan.star_module;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.sp.UserSp;
import com.galrafen.you.home_module.HomeJobsTest;
import com.galrafen.you.testing.StandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live/advert page (route /star/live_detail): liking and answering a comment, sharing the page. */
@RunWith(RobolectricTestRunner.class)
public class StarLivePageJobsTest {

    /**
     * Runs once before any test, so the server is in place for the whole class.
     */
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Before
    public void reset() {
        // Clears what the previous test left behind; removing the token makes each test start
        // logged out unless it calls StandIn.login itself.
        StandIn.reset();
        UserSp.removeToken();
    }

    private static Activity livePage() {
        // Under Robolectric, navigation does not create the activity. The started Intent is
        // captured next and the activity is built from it, so the activityId extra reaches the
        // page.
        ARouter.getInstance().build("/star/live_detail").withString("activityId", "pb1").navigation();
        // A one-element array lets the lambda hand the Intent out, since a lambda cannot assign a
        // local variable.
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Activity page = Robolectric.buildActivity(AdvertisingDetailsActivity.class, next[0]).setup().get();
        // Waits for pb1's loaded title, so that every later step acts on a page whose data has
        // arrived.
        StandIn.idleUntil(() -> "晓星新专辑预告".contentEquals(((TextView) page.findViewById(R.id.tvTitle)).getText()));
        return page;
    }

    private static void send(Activity page, String text) {
        ((EditText) page.findViewById(R.id.etComment)).setText(text);
        // The send view submits whatever the box holds, including an empty string; the tests rely
        // on this to check the refusal toast.
        page.findViewById(R.id.tvIssuance).performClick();
    }

    /** The row of the comments list (a title row, then the comments). */
    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 480x1600 makes the list bind its view holders.
        // Without this, findViewHolderForAdapterPosition returns null and the next call throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The page, logged in as c2, once its list shows c1's comment. */
    private static Activity pageWithAComment() {
        // One top-level comment by c1 on pb1, with an empty parentId and a praiseCount of 0; the
        // like and answer tests check against these values.
        JsonObject c = new JsonObject();
        c.addProperty("uuid", "cmx1");
        c.addProperty("activityId", "pb1");
        c.addProperty("activityType", 4);
        c.addProperty("content", "晓星加油");
        c.addProperty("image", "");
        c.addProperty("parentId", "");
        c.addProperty("parentComments", "");
        c.addProperty("replyTo", "");
        c.addProperty("userId", "c1");
        c.addProperty("createTime", "2026-12-14 10:00:00");
        c.addProperty("praiseCount", 0);
        c.addProperty("floorNum", 1);
        StandIn.server().store().insert("comments", c);
        StandIn.login("c2");
        Activity page = livePage();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Two items are the title row plus this one comment, so position 1 is c1's comment.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        return page;
    }

    private static JsonObject comment(String content) {
        return StandIn.server().store().first("comments", "content", content);
    }

    @Test
    public void aCommentIsLiked() {
        Activity page = pageWithAComment();
        row(page.findViewById(R.id.recyclerView), 1).findViewById(R.id.tvPraiseCount).performClick();
        // The like is counted on the server, so the test waits for praiseCount to go from 0 to 1.
        // It then requires exactly one like row for cmx1 by c2.
        StandIn.idleUntil(() -> comment("晓星加油").get("praiseCount").getAsInt() == 1);
        assertEquals(1, StandIn.server().store().where("commentLikes", l -> l.get("commentsId").getAsString().equals("cmx1")
                && l.get("userId").getAsString().equals("c2")).size());
    }

    @Test
    public void aCommentIsAnsweredButNotWithNothing() {
        Activity page = pageWithAComment();
        row(page.findViewById(R.id.recyclerView), 1).findViewById(R.id.ivComment).performClick();
        assertTrue(HomeJobsTest.commentBoxShown(page));
        // An empty answer must be refused with the toast before the real answer is sent from the
        // same box.
        send(page, "");
        assertEquals("还是说点什么吧！", StandIn.latestToast());
        send(page, "同感");
        StandIn.idleUntil(() -> comment("同感") != null);
        // The answer is linked to the comment it replies to through parentId.
        assertEquals("cmx1", comment("同感").get("parentId").getAsString());
    }

    @Test
    public void anEmptyCommentIsRefusedAfterATextOneToo() {
        StandIn.login("c2");
        Activity page = livePage();
        page.findViewById(R.id.tvComment).performClick();
        send(page, "晓星的新专辑必听");
        StandIn.idleUntil(() -> comment("晓星的新专辑必听") != null);
        // After a successful text comment, the box is opened again and an empty send must still be
        // refused.
        page.findViewById(R.id.tvComment).performClick();
        send(page, "");
        assertEquals("还是说点什么吧！", StandIn.latestToast());
    }

    @Test
    public void thePageIsSharedByItsLink() {
        Activity page = livePage();
        // a picture page shows its picture, with no prompt to play a video
        assertTrue(HomeJobsTest.shown(page.findViewById(R.id.iv_picUrl)) && !HomeJobsTest.shown(page.findViewById(R.id.tvContinuePlay)));
        page.findViewById(R.id.tvShareCount).performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Position 5 is the sixth share item, the one that copies the link. The clipboard should
        // then hold the live-advert share prefix followed by the activityId.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rvShare), 5).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(CommonConfig.SHARE_LIVE_ADV + "pb1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theCommentRulesAreShown() {
        StandIn.login("c2");
        Activity page = livePage();
        page.findViewById(R.id.tvComment).performClick(); // the rules link is in the comment box
        View rule = page.findViewById(R.id.tv_comment_rule);
        assertTrue(HomeJobsTest.shown(rule));
        rule.performClick();
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The rules screen belongs to another module, so its class and view ids come from
        // com.cyrivan.my_module.
        Activity rules = Robolectric.buildActivity(com.cyrivan.my_module.RuleActivity.class, next[0]).setup().get();
        TextView text = rules.findViewById(com.cyrivan.my_module.R.id.tvRuleContent);
        // The test ends with this wait for the loaded rule text; no separate assertion follows.
        StandIn.idleUntil(() -> text.getText().toString().contains("评论规范"));
    }
}
