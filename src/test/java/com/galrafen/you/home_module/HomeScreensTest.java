/*
 * Drives home-module screens under Robolectric, opening each through the same ARouter route or
 * explicit intent the app uses, then acting on its views and checking both what the screen shows
 * and the rows in StandIn.server().store(). Every route goes through open: the route is navigated,
 * nextStarted picks the started intent up from the application's shadow, and that intent builds
 * and sets up the named activity. reset runs before each test and removes the login token, so a
 * test that acts as a user calls StandIn.login first.
 */
package com.galrafen.you.home_module;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AnswerQuestBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DetailVoteBean;
import com.cyrivan.commonlib.sp.UserSp;
import com.galrafen.you.testing.StandIn;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screens, each opened by the route or intent the app uses. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Before
    public void reset() {
        StandIn.reset();
        // Removing the token makes each test begin logged out unless it calls StandIn.login
        // itself.
        UserSp.removeToken();
    }

    private static Activity open(Postcard route) {
        // navigation() only asks ARouter to start the screen; the activity is then built from the
        // intent recorded as started.
        route.navigation();
        return open(nextStarted());
    }

    /** ARouter starts screens after its interceptors ran, on the main looper. */
    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // A lambda cannot assign a local variable, so the one-element array carries the intent
        // out; the condition both takes the next started intent and reports whether there was one.
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Activity open(Intent intent) {
        try {
            // The activity class is looked up by the component's class name, so one helper serves
            // every route; setup() takes it through create, start and resume so its views exist. A
            // missing class becomes an AssertionError, failing the test without a throws clause.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static List<JsonObject> likesOf(String contentId) {
        // Selects the contentLikes rows whose contentId matches; callers compare the count after a
        // click.
        return StandIn.server().store().where("contentLikes", r -> r.get("contentId").getAsString().equals(contentId));
    }

    private static Activity article() {
        Activity detail = open(ARouter.getInstance().build("/article/article_detail").withString("activityId", "ct1"));
        CollapsingToolbarLayout bar = detail.findViewById(R.id.toolbar_layout);
        // The collapsing toolbar's title turning into the article's title is the sign that ct1's
        // detail has arrived and been bound.
        StandIn.idleUntil(() -> "林晓星新歌《星河》幕后故事".contentEquals(String.valueOf(bar.getTitle())));
        return detail;
    }

    @Test
    public void anArticleShowsAndALikeIsCounted() {
        StandIn.login("c2");
        Activity detail = article();
        TextView love = detail.findViewById(R.id.tvLoveCount);
        love.performClick();
        // The logged-out case expects ct1 to keep 1 stored like, so ct1 starts with one; c2's like
        // makes 2, both on screen and in the store.
        StandIn.idleUntil(() -> "2".contentEquals(love.getText()));
        assertEquals(2, likesOf("ct1").size());
    }

    @Test
    public void likingLoggedOutAsksToLogIn() {
        Activity detail = article();
        detail.findViewById(R.id.tvLoveCount).performClick();
        // With no token the click starts another screen instead of sending a like, and the store
        // keeps its single like.
        assertNotNull(nextStarted());
        assertEquals(1, likesOf("ct1").size());
    }

    @Test
    public void anEmptyCommentIsRefused() {
        StandIn.login("c2");
        Activity detail = article();
        // Nothing has been typed, so the publish click sends an empty comment; the comments count
        // taken here must be unchanged afterwards.
        int comments = StandIn.server().store().table("comments").size();
        detail.findViewById(R.id.tvIssuance).performClick();
        assertEquals("还是说点什么吧！", StandIn.latestToast());
        assertEquals(comments, StandIn.server().store().table("comments").size());
    }

    @Test
    public void aTalentShowListsItsWorks() {
        Activity show = open(ARouter.getInstance().build("/article/god_detail").withString("activityId", "g1"));
        RecyclerView works = show.findViewById(R.id.rvContent);
        // The wait is the only check: the works list must get an adapter holding at least two
        // items.
        StandIn.idleUntil(() -> works.getAdapter() != null && works.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void aProjectVoteCountsOncePerUser() {
        StandIn.login("c2");
        StarProjectDetailActivity project = (StarProjectDetailActivity) open(ARouter.getInstance().build("/article/project_detail").withString("activityId", "sd2"));
        // voteClick is called directly with a single chosen option whose uuid is op1, bypassing
        // the option list on screen.
        DetailVoteBean.VoteOptionModelListBean story = new DetailVoteBean.VoteOptionModelListBean();
        story.uuid = "op1";
        List<DetailVoteBean.VoteOptionModelListBean> chosen = new ArrayList<>();
        chosen.add(story);
        project.voteClick(chosen);
        StandIn.idleUntil(() -> ballotsOf("c2") == 1);
        project.voteClick(chosen);
        // idleFor advances the main looper's clock by a second and runs what falls due, giving the
        // repeated vote time to reach the store; c2's ballot count must still be 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ballotsOf("c2"));
    }

    private static int ballotsOf(String userId) {
        return StandIn.server().store().where("ballots", b -> b.get("userId").getAsString().equals(userId)).size();
    }

    @Test
    public void aQuizAnswerIsGradedByTheServer() {
        StandIn.login("c2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerQuestionActivity.class);
        // The quiz is opened by an explicit intent carrying the project uuid and its title, not by
        // a route.
        intent.putExtra("uuId", "sd1");
        intent.putExtra("title", "晓星公益行");
        AnswerQuestionActivity quiz = (AnswerQuestionActivity) open(intent);
        RecyclerView questions = quiz.findViewById(R.id.txt_rv);
        StandIn.idleUntil(() -> questions.getAdapter() != null);
        AnswerQuestBean.RowsBean.SubjectOptionModelsBean right = new AnswerQuestBean.RowsBean.SubjectOptionModelsBean();
        right.uuid = "q1a";
        // Answers question 0 with option q1a; the grading is read from the stored answer row's
        // correct flag, not from anything on screen.
        quiz.onClick(0, right);
        StandIn.idleUntil(() -> !StandIn.server().store().table("answers").isEmpty());
        assertTrue(StandIn.server().store().table("answers").get(0).get("correct").getAsBoolean());
    }
}
