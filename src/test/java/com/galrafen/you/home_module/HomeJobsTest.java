/*
 * Opens the home part's screens under Robolectric the way the app reaches them: through ARouter
 * paths, through a fragment's button, or with the intent another screen sends. It then checks what
 * they show and what they write to the StandIn store. Before each test the store is reset and the
 * saved token removed, so a test is logged out unless it calls StandIn.login. route and open turn
 * the next launched intent into a built activity, and rows waits for a list's count and lays it
 * out so its rows exist. shown and commentBoxShown judge visibility after a layout pass; MallTest
 * reuses shown as well.
 */
package com.galrafen.you.home_module;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.sp.SearchHistorySp;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.view.GodVoteDialog;
import com.galrafen.you.home_module.exclusive.StartExclusiveDetailActivity;
import com.galrafen.you.home_module.fragment.search.SearchNewsFragment;
import com.galrafen.you.home_module.fragment.search.SearchProjectFragment;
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

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home part's detail, comment, show, search and upload screens, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test of the class, ahead of the per-test reset.
        StandIn.server();
    }

    @Before
    public void reset() {
        StandIn.reset();
        // Removing the token logs the app out, so each test starts as a guest unless it logs in
        // itself.
        UserSp.removeToken();
    }

    private static Intent nextStarted() {
        // Robolectric's getNextStartedActivity removes what it returns, so polling stops at the
        // first launch not yet taken.
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails when the launched screen is not the expected one, before anything is built from
        // the intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Activity route(String path, String activityId) {
        // Navigates through ARouter with the id as the activityId extra, as the app's own links
        // do.
        ARouter.getInstance().build(path).withString("activityId", activityId).navigation();
        Intent intent = nextStarted();
        try {
            // The class is loaded from the intent's component, so the caller gets whichever
            // activity the path is routed to.
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    /** The list once it holds that many items, laid out so its rows can be clicked. */
    private static RecyclerView rows(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        try {
            // Waits for the exact count, not at least that many, so extra rows fail the wait as
            // well.
            StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        } catch (AssertionError e) {
            // Rethrows with the count actually reached, or notes that no adapter was set, so a
            // failed wait says what the list held.
            throw new AssertionError("rows: " + (list.getAdapter() == null ? "no adapter" : list.getAdapter().getItemCount()), e);
        }
        layout(list);
        return list;
    }

    private static void layout(View list) {
        // Exact specs of 1080 by 8000 give the view a real size; the tall height keeps twenty or
        // more rows on screen, so each of them is bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    private static View row(RecyclerView list, int position) {
        // Gives the bound row at that position; before a layout pass no holder exists and this
        // fails with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<JsonObject> rowsOf(String table, String field, String value) {
        // Rows lacking the field are skipped, and the value is compared as a string whatever its
        // JSON type.
        return StandIn.server().store().where(table, r -> r.has(field) && r.get(field).getAsString().equals(value));
    }

    /** Shown on the laid-out screen, with a size a finger can find. */
    public static boolean shown(View view) {
        // The root is laid out first, so width and height are real; isShown also needs every
        // ancestor to be visible.
        layout(view.getRootView());
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** The screen's comment box is open: shown, with the input in it. */
    public static boolean commentBoxShown(Activity screen) {
        View box = screen.findViewById(R.id.clComment);
        // The input must sit directly inside the box, so a box shown without the field does not
        // count as open.
        return shown(box) && screen.findViewById(R.id.etComment).getParent() == box;
    }

    private static void comment(Activity screen, String text) {
        // Opens the box through the bar, checks that it is open, types the text and sends it with
        // the issue button.
        screen.findViewById(R.id.tvComment).performClick();
        assertTrue(commentBoxShown(screen));
        ((EditText) screen.findViewById(R.id.etComment)).setText(text);
        screen.findViewById(R.id.tvIssuance).performClick();
    }

    @Test
    public void allCommentsOfAnArticleListAndTakeANewOne() {
        // c3 is logged in, since commenting needs a user.
        StandIn.login("c3");
        Activity article = route("/article/article_detail", "ct1");
        CollapsingToolbarLayout bar = article.findViewById(R.id.toolbar_layout);
        // A non-empty toolbar title is the sign that the article has loaded.
        StandIn.idleUntil(() -> bar.getTitle() != null && bar.getTitle().length() > 0);
        // a picture article shows its picture header, not the video one
        assertTrue(shown(article.findViewById(R.id.ivAlbum)) && !shown(article.findViewById(R.id.jcPlayerStandard)));
        article.findViewById(R.id.tvCommentCount).performClick();
        AllCommentActivity all = open(AllCommentActivity.class, nextStarted());
        // ct1 has three stored comments.
        rows(all.getWindow().getDecorView(), R.id.rvContent, 3);
        // the open comment box takes the place of the bar that opens it
        all.findViewById(R.id.tvComment).performClick();
        assertTrue(commentBoxShown(all) && !shown(all.findViewById(R.id.tvComment)));
        comment(all, "新歌太好听了，单曲循环一整天");
        StandIn.idleUntil(() -> !rowsOf("comments", "content", "新歌太好听了，单曲循环一整天").isEmpty());
        // The new comment is stored against the article it was written on.
        assertEquals("ct1", rowsOf("comments", "content", "新歌太好听了，单曲循环一整天").get(0).get("activityId").getAsString());
        // The list grows from three to four after the new comment.
        rows(all.getWindow().getDecorView(), R.id.rvContent, 4);
    }

    @Test
    public void aCommentsRepliesListAndTakeAReply() {
        StandIn.login("c3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCommentActivity.class).putExtra("activityId", "ct1");
        AllCommentActivity all = open(AllCommentActivity.class, intent);
        // newest first: hc2, then hc1 with its reply, then mc3
        RecyclerView comments = rows(all.getWindow().getDecorView(), R.id.rvContent, 3);
        // Only a comment with replies shows the link to them: hc2 has none and hc1 has one.
        assertTrue(!shown(row(comments, 0).findViewById(R.id.tvSingleAllComment)) && shown(row(comments, 1).findViewById(R.id.tvSingleAllComment)));
        row(comments, 1).findViewById(R.id.tvSingleAllComment).performClick();
        ChildCommentActivity replies = open(ChildCommentActivity.class, nextStarted());
        // hc1's single stored reply is listed.
        rows(replies.getWindow().getDecorView(), R.id.rvContent, 1);
        comment(replies, "我也这么觉得");
        StandIn.idleUntil(() -> !rowsOf("comments", "content", "我也这么觉得").isEmpty());
        // A comment written on the replies screen is stored as a reply to hc1.
        assertEquals("hc1", rowsOf("comments", "content", "我也这么觉得").get(0).get("parentId").getAsString());
    }

    @Test
    public void aReplyLeftUnsentLeavesTheNextCommentATopLevelOne() {
        StandIn.login("c3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCommentActivity.class).putExtra("activityId", "ct1");
        AllCommentActivity all = open(AllCommentActivity.class, intent);
        RecyclerView comments = rows(all.getWindow().getDecorView(), R.id.rvContent, 3);
        // The reply icon on row 0 opens the box as a reply to hc2.
        row(comments, 0).findViewById(R.id.ivComment).performClick();
        // the shade around the box closes it unsent
        all.findViewById(R.id.clComment).performClick();
        comment(all, "新歌太好听了，单曲循环一整天");
        StandIn.idleUntil(() -> !rowsOf("comments", "content", "新歌太好听了，单曲循环一整天").isEmpty());
        // After the box closed unsent, the comment carries no parent, so the reply target set on
        // row 0 was dropped.
        assertEquals("", rowsOf("comments", "content", "新歌太好听了，单曲循环一整天").get(0).get("parentId").getAsString());
    }

    @Test
    public void theRepliesTitleCountsThemAllWhenTheyTakeMoreThanAPage() {
        for (int i = 0; i < 20; i++) {
            // deepCopy keeps the stored hc3 untouched when the copy's uuid is changed. Each copy
            // gets its own uuid, hr0 to hr19.
            JsonObject reply = StandIn.server().store().first("comments", "uuid", "hc3").deepCopy();
            reply.addProperty("uuid", "hr" + i);
            StandIn.server().store().insert("comments", reply);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCommentActivity.class).putExtra("activityId", "ct1");
        AllCommentActivity all = open(AllCommentActivity.class, intent);
        // Row 1 is hc1, and the copies of hc3 are counted among its replies.
        row(rows(all.getWindow().getDecorView(), R.id.rvContent, 3), 1).findViewById(R.id.tvSingleAllComment).performClick();
        ChildCommentActivity replies = open(ChildCommentActivity.class, nextStarted());
        rows(replies.getWindow().getDecorView(), R.id.rvContent, 20);
        // The 20 copies and hc3 make 21 replies, while the list holds the 20 rows of one page; the
        // title must count all 21.
        assertEquals("全部21条回复", ((TextView) replies.findViewById(R.id.tvPageTitle)).getText().toString());
    }

    @Test
    public void aWorkOfAShowTakesOneVoteADay() {
        StandIn.login("c2");
        // The cast holds because the route opens GodShowDetailActivity, and onVote is called on it
        // directly.
        GodShowDetailActivity work = (GodShowDetailActivity) route("/article/god_work_detail", "wk1");
        CollapsingToolbarLayout bar = work.findViewById(R.id.toolbar_layout);
        StandIn.idleUntil(() -> "翻唱《星河》".contentEquals(String.valueOf(bar.getTitle())));
        // a picture work shows its pictures' banner, not the video player
        assertTrue(shown(work.findViewById(R.id.banner)) && !shown(work.findViewById(R.id.jcPlayerStandard)));
        // The first vote stores one row for c2 and shows the vote dialog.
        work.onVote();
        StandIn.idleUntil(() -> rowsOf("workVotes", "userId", "c2").size() == 1);
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof GodVoteDialog);
        // A second vote on the same day is refused with a toast, and the count stays at one.
        work.onVote();
        StandIn.idleUntil(() -> "今天已经投过票了".equals(StandIn.latestToast()));
        assertEquals(1, rowsOf("workVotes", "userId", "c2").size());
    }

    @Test
    public void anEndedShowListsItsWinnersMostVotedFirst() {
        // With this endTime the show counts as ended, so its upload button offers the results
        // instead.
        StandIn.server().store().first("godShows", "uuid", "g1").addProperty("endTime", "2026-12-02 00:00:00");
        Activity show = route("/article/god_detail", "g1");
        TextView upload = show.findViewById(R.id.tv_upload);
        StandIn.idleUntil(() -> "查看比赛结果".contentEquals(upload.getText()));
        upload.performClick();
        WinnerActivity winners = open(WinnerActivity.class, nextStarted());
        // The winners list holds two prizes, and row 0 carries the first prize.
        RecyclerView prizes = rows(winners.getWindow().getDecorView(), R.id.winner_rv, 2);
        assertEquals("一等奖", ((TextView) row(prizes, 0).findViewById(R.id.winner_award)).getText().toString());
    }

    @Test
    public void aShowNotYetStartedTakesNoEntries() {
        // A start time far ahead leaves the show not yet open.
        StandIn.server().store().first("godShows", "uuid", "g1").addProperty("startTime", "2999-01-01 00:00:00");
        TextView upload = route("/article/god_detail", "g1").findViewById(R.id.tv_upload);
        StandIn.idleUntil(() -> "尚未开始，敬请期待".contentEquals(upload.getText()));
        // The button shows the not-started label and is disabled.
        assertTrue(!upload.isEnabled());
    }

    @Test
    public void aPictureEntryNeedsATitleTextAndAPicture() {
        StandIn.login("c3");
        JsonObject g1 = StandIn.server().store().first("godShows", "uuid", "g1");
        // showType 3 makes g1 take picture entries, which opens UploadPhotoActivity.
        g1.addProperty("showType", 3);
        g1.addProperty("voteStartTime", "2999-01-01 00:00:00"); // open for entries till voting starts
        Activity show = route("/article/god_detail", "g1");
        TextView upload = show.findViewById(R.id.tv_upload);
        // c3 is offered to continue a draft, and the button opens the picture entry form.
        StandIn.idleUntil(() -> "继续编辑草稿".contentEquals(upload.getText()));
        upload.performClick();
        UploadPhotoActivity entry = open(UploadPhotoActivity.class, nextStarted());
        // Committing an empty form is refused first for the title.
        entry.findViewById(R.id.tvCommit).performClick();
        assertEquals("标题不能为空！", StandIn.latestToast());
        ((EditText) entry.findViewById(R.id.etTitle)).setText("我的翻唱");
        ((EditText) entry.findViewById(R.id.et_content)).setText("第一次参赛");
        entry.findViewById(R.id.tvCommit).performClick();
        // With title and text filled in, the missing picture is refused next.
        assertEquals("请编辑图片", StandIn.latestToast());
        // g1 still has its two stored works, so neither refusal stored anything.
        assertEquals(2, rowsOf("works", "godShowId", "g1").size());
    }

    @Test
    public void anExclusiveVideoShowsAndALikeIsCounted() {
        StandIn.login("c2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartExclusiveDetailActivity.class).putExtra("uuid", "e1");
        StartExclusiveDetailActivity detail = open(StartExclusiveDetailActivity.class, intent);
        // Opening the detail raises the stored his field of e1 to 11.
        StandIn.idleUntil(() -> StandIn.server().store().first("exclusives", "uuid", "e1").get("his").getAsInt() == 11);
        TextView love = detail.findViewById(R.id.loveCount);
        StandIn.idleUntil(() -> "0".contentEquals(love.getText())); // the detail has arrived
        love.performClick();
        StandIn.idleUntil(() -> "1".contentEquals(love.getText()));
        // One like row is stored for e1.
        assertEquals(1, rowsOf("contentLikes", "contentId", "e1").size());
    }

    @Test
    public void theGlobalSearchFillsEveryTabAndKeepsTheWord() {
        // The community fragment is taken from ARouter and hosted in a bare FragmentActivity;
        // commitNow attaches it at once, so its view exists for the search button.
        Fragment tab = (Fragment) ARouter.getInstance().build("/community/community_fragment").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getView().findViewById(R.id.iv_home_search).performClick();
        SearchCommunityActivity search = open(SearchCommunityActivity.class, nextStarted());
        EditText word = search.findViewById(R.id.et_search);
        // the history stands over the tabs while the word is typed, and gives way to them after the search
        assertTrue(shown(search.findViewById(R.id.tv_clear_history)));
        word.setText("晓星");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(!shown(search.findViewById(R.id.tv_clear_history)));
        View news = null, projects = null;
        // The search screen's tabs are fragments, found by type to reach each tab's list.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchNewsFragment) news = f.getView();
            if (f instanceof SearchProjectFragment) projects = f.getView();
        }
        // The word matches two news items and one project.
        rows(news, R.id.rvContent, 2);
        rows(projects, R.id.rvContent, 1);
        // The searched word is kept in the saved search history.
        assertTrue(SearchHistorySp.getSearchHistoryCampaigns().contains("晓星"));
    }

    @Test
    public void theUserSearchFindsByNameAndFollows() {
        StandIn.login("c3");
        SearchFaceRankActivity search = open(SearchFaceRankActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchFaceRankActivity.class));
        // Before any word is typed, five users are listed.
        rows(search.getWindow().getDecorView(), R.id.rvContent, 5);
        // the refresh header folds away before the next search can refresh
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        EditText word = search.findViewById(R.id.etSearchCommunity);
        word.setText("光");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The word matches two users by name.
        RecyclerView users = rows(search.getWindow().getDecorView(), R.id.rvContent, 2);
        row(users, 0).findViewById(R.id.tvFollow).performClick();
        // Following the first match stores c3's one friendship.
        StandIn.idleUntil(() -> rowsOf("friendships", "userId", "c3").size() == 1);
    }

    @Test
    public void aCommentIsPraisedFromTheList() {
        StandIn.login("c3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCommentActivity.class).putExtra("activityId", "ct1");
        AllCommentActivity all = open(AllCommentActivity.class, intent);
        RecyclerView comments = rows(all.getWindow().getDecorView(), R.id.rvContent, 3);
        // Row 0 is hc2, the newest comment, and its praise count in the store goes from nothing to
        // 1.
        row(comments, 0).findViewById(R.id.tvPraiseCount).performClick();
        StandIn.idleUntil(() -> StandIn.server().store().first("comments", "uuid", "hc2").get("praiseCount").getAsInt() == 1);
    }

    @Test
    public void followingAnArticlesAuthorIsStored() {
        StandIn.login("c3");
        Activity article = route("/article/article_detail", "ct1");
        CollapsingToolbarLayout bar = article.findViewById(R.id.toolbar_layout);
        StandIn.idleUntil(() -> bar.getTitle() != null && bar.getTitle().length() > 0);
        RecyclerView body = article.findViewById(R.id.rvContent);
        // The follow button sits in a row of the article's body list, which only exists after a
        // layout pass.
        layout(body);
        body.findViewById(R.id.tvFollow).performClick();
        StandIn.idleUntil(() -> rowsOf("friendships", "userId", "c3").size() == 1);
        // The friendship points at c2, the article's author.
        assertEquals("c2", rowsOf("friendships", "userId", "c3").get(0).get("toUserId").getAsString());
    }

    @Test
    public void moreArticlesOfASearchArePagedAndOpenTheirArticle() {
        // as the "more" footer of a search's article section sends it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMoreActivity.class)
                .putExtra("activityId", "晓星").putExtra("activityType", 0);
        SearchMoreActivity more = open(SearchMoreActivity.class, intent);
        // activityType 0 makes the screen search articles, which its hint shows.
        assertEquals("搜索图文", ((EditText) more.findViewById(R.id.etSearchCommunity)).getHint().toString());
        // the header, then ct1 and ct3
        row(rows(more.getWindow().getDecorView(), R.id.rvContent, 3), 1).performClick();
        // The opened article receives ct1 as its activityId.
        assertEquals("ct1", open(ArticleDetailActivity.class, nextStarted()).getIntent().getStringExtra("activityId"));
    }

    @Test
    public void moreTalentsOfASearchArePaged() {
        // as the "more" footer of a search's user section sends it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMoreTalentActivity.class).putExtra("activityId", "光");
        SearchMoreTalentActivity more = open(SearchMoreTalentActivity.class, intent);
        // Two users match the word.
        rows(more.getWindow().getDecorView(), R.id.rvContent, 2);
    }

    /** Taps an option row of the question on show. */
    private static void tapOption(AnswerQuestionActivity quiz, int position) {
        // Options sit in a list inside the question row, so both lists need a layout pass before
        // an option row exists.
        RecyclerView question = quiz.findViewById(R.id.txt_rv);
        layout(question);
        RecyclerView options = question.findViewById(R.id.question_rv);
        layout(options);
        row(options, position).performClick();
    }

    @Test
    public void aProjectsQuizIsTakenGradedAndSharedAsAnImage() {
        StandIn.login("c3");
        // interactType 3 gives sd1 the quiz whose start button the test waits for.
        StandIn.server().store().first("starDeeds", "uuid", "sd1").addProperty("interactType", "3");
        Activity project = route("/article/project_detail", "sd1");
        RecyclerView body = project.findViewById(R.id.rvContent);
        TextView[] start = new TextView[1];
        // The button lives in a row of the body list, so each poll lays the list out again before
        // looking for it.
        StandIn.idleUntil(() -> {
            layout(body);
            start[0] = body.findViewById(R.id.tv_as);
            return start[0] != null && "开始答题".contentEquals(start[0].getText());
        });
        start[0].performClick();
        AnswerQuestionActivity quiz = open(AnswerQuestionActivity.class, nextStarted());
        RecyclerView questions = quiz.findViewById(R.id.txt_rv);
        StandIn.idleUntil(() -> questions.getAdapter() != null);
        // The adapter is kept so the switch to the next question can be seen as a new adapter.
        RecyclerView.Adapter first = questions.getAdapter();
        tapOption(quiz, 0);
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Answering shows a dialog whose next button moves to the second question.
        ShadowDialog.getLatestDialog().findViewById(R.id.butAnswerNext).performClick();
        StandIn.idleUntil(() -> questions.getAdapter() != first);
        // The current dialog is kept so the wait below stops only at a dialog shown later.
        Dialog next = ShadowDialog.getLatestDialog();
        tapOption(quiz, 1);
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != next && ShadowDialog.getLatestDialog().isShowing());
        TextView info = ShadowDialog.getLatestDialog().findViewById(R.id.tvAnswerInfo);
        // The final dialog names the prize won, 晓星签名卡.
        assertTrue(info.getText().toString().contains("晓星签名卡"));
        ShadowDialog.getLatestDialog().findViewById(R.id.butAnswerGrade).performClick();
        // Grading writes the share image to the cache directory, and a non-empty file proves it
        // was drawn.
        assertTrue(new File(quiz.getCacheDir(), "shareImage.png").length() > 0);
    }

    @Test
    public void aShortCommentOnAWorkIsRefused() {
        StandIn.login("c2");
        Activity work = route("/article/god_work_detail", "wk1");
        CollapsingToolbarLayout bar = work.findViewById(R.id.toolbar_layout);
        StandIn.idleUntil(() -> "翻唱《星河》".contentEquals(String.valueOf(bar.getTitle())));
        // Two characters fall short of the fifteen the work's comments need.
        comment(work, "好听");
        assertEquals("会说话就多说点~请说15字以上", StandIn.latestToast());
        // The refused comment is not stored for wk1.
        assertTrue(rowsOf("comments", "activityId", "wk1").isEmpty());
    }

    @Test
    public void aCommentPictureOpensFullScreenAndCloses() {
        // as a comment row with a picture sends it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class).putExtra("activityId", "/files/comment-pic.png");
        // Built as a comment row with a picture opens it, with the picture's path in activityId.
        PhotoViewActivity photo = open(PhotoViewActivity.class, intent);
        assertTrue(photo.findViewById(R.id.photoView) instanceof android.widget.ImageView);
        photo.findViewById(R.id.ivBack).performClick();
        // The back button finishes the screen.
        assertTrue(photo.isFinishing());
    }

    /** The project screen of sd1 (prize floors 3 and 5) once its body, floors included, is shown. */
    private static Activity project() {
        // Each call opens a new project screen, so a new comment is sent on a freshly loaded
        // screen.
        Activity project = route("/article/project_detail", "sd1");
        RecyclerView body = project.findViewById(R.id.rvContent);
        // Only the body's adapter is awaited here; the winners list is awaited by the caller.
        StandIn.idleUntil(() -> body.getAdapter() != null);
        return project;
    }

    @Test
    public void theCommentOnAPrizeFloorWinsIt() {
        String[] users = {"c1", "c2", "c3"};
        // Three users comment in turn, each comment taking the next floor: 1, 2, then 3.
        for (int floor = 1; floor <= 3; floor++) {
            StandIn.login(users[floor - 1]);
            String text = "第" + floor + "楼：一起为山区孩子送书，支持晓星公益行！";
            comment(project(), text);
            // Each comment must be stored before the next user logs in, so the floors keep their
            // order.
            StandIn.idleUntil(() -> !rowsOf("comments", "content", text).isEmpty());
        }
        // A fresh screen is opened after the third comment, so its winners list is loaded with all
        // three floors present.
        RecyclerView body = project().findViewById(R.id.rvContent);
        RecyclerView[] winners = new RecyclerView[1];
        StandIn.idleUntil(() -> {
            layout(body);
            winners[0] = body.findViewById(R.id.rv_win_floor);
            // Of the prize floors 3 and 5, only floor 3 has been reached, so one winner is listed.
            return winners[0] != null && winners[0].getAdapter() != null && winners[0].getAdapter().getItemCount() == 1;
        });
    }
}
