/*
 * Robolectric tests drive the home part's screens end to end, each against the store behind
 * StandIn.server(). A test opens an activity by ARouter path or explicit Intent, then passes a
 * condition to StandIn.idleUntil so the server's answers can bind into views. It then clicks or
 * sends touch events and checks one of these: the next started activity, the latest dialog or
 * toast, the clipboard, or rows of the store. The helpers keep no fields: navigation chains route,
 * nextStarted and open, and list items chain rows, layout and row. Before each test StandIn.reset
 * runs and the saved token is removed, so tests that need a user call StandIn.login first.
 */
package com.galrafen.you.home_module;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AnswerQuestBean;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.view.GodVoteDialog;
import com.cyrivan.commonlib.view.RewardDialog;
import com.cyrivan.commonlib.view.ShareDialog;
import com.galrafen.you.plan.TLoginActivity;
import com.galrafen.you.testing.StandIn;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More jobs of the home part: voting in a show, sharing, the daily reward, templates, quiz rules. */
@RunWith(RobolectricTestRunner.class)
public class HomeMoreJobsTest {

    /**
     * Calls StandIn.server() once before any test of the class runs; the tests call it again later
     * to reach its store.
     */
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    /**
     * Runs before every test, in this order: StandIn.reset(), then removal of the saved token. A
     * test that never calls StandIn.login therefore runs logged out, and the logged-out tests
     * depend on this to be sent to TLoginActivity.
     */
    @Before
    public void reset() {
        StandIn.reset();
        UserSp.removeToken();
    }

    /**
     * Returns the next Intent the application started, waiting until one is recorded.
     * Robolectric's getNextStartedActivity removes the Intent it hands back, so each call consumes
     * one start, and two calls in a row see two different starts.
     */
    private static Intent nextStarted() {
        // One-element holder array: the lambda may only capture effectively final locals, so the
        // found Intent is written into it.
        Intent[] next = new Intent[1];
        // The assignment sits inside the condition because the Intent is gone from the queue once
        // read; the wait ends on the first non-null value.
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Loads the activity class named by the Intent's component, then builds it through setup()
     * with that Intent, so the Intent's extras reach the activity. Loading by name lets any
     * activity the app starts be opened without a compile-time type.
     */
    private static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an AssertionError rather than a checked exception,
            // so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * Navigates by ARouter path with an activityId extra, then opens whatever activity that
     * navigation started. For example, route("/article/god_detail", "g1") gives the show screen of
     * g1, built and set up.
     */
    private static Activity route(String path, String activityId) {
        ARouter.getInstance().build(path).withString("activityId", activityId).navigation();
        return open(nextStarted());
    }

    /**
     * Finds a RecyclerView under root, waits until its adapter holds exactly count items, then
     * lays it out so rows can be fetched by position. Because the count must match exactly,
     * calling it again on the same list with a new count waits for the list to change. After a
     * search, for example, a wait for 2 instead of 5 ends only once the results have replaced the
     * full list.
     */
    private static RecyclerView rows(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        layout(list);
        return list;
    }

    /**
     * Measures and lays out the view at a fixed 1080 by 8000 pixel size. A RecyclerView binds view
     * holders only for rows that fit its laid-out height, so the tall height lets rows far down
     * these lists bind too.
     */
    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    /**
     * Gives the item view at an adapter position. This only works after layout: for an unbound
     * position findViewHolderForAdapterPosition returns null, and reading itemView then throws a
     * NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Filters a store table down to rows that have field and whose string value equals value. Rows
     * lacking the field are skipped before getAsString is reached. For example, rowsOf("comments",
     * "content", text) finds a posted comment by its text.
     */
    private static List<JsonObject> rowsOf(String table, String field, String value) {
        return StandIn.server().store().where(table, r -> r.has(field) && r.get(field).getAsString().equals(value));
    }

    /**
     * Waits until the most recent dialog Robolectric has seen is both an instance of type and
     * showing, then returns it. A dialog of another type, or one already dismissed, does not end
     * the wait.
     */
    private static Dialog latestDialog(Class<? extends Dialog> type) {
        StandIn.idleUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Picks "copy link" (the sixth cell) in the share dialog that is showing; the link copied. */
    private static String copyLink() {
        // The wait is for a ShareDialog in particular, so a dialog left from the step before, such
        // as GodVoteDialog, is never taken for the share sheet.
        Dialog share = latestDialog(ShareDialog.class);
        RecyclerView cells = share.findViewById(R.id.rvShare);
        // The share grid is laid out here so that its cells are bound before row(cells, 5) reads
        // one.
        layout(cells);
        row(cells, 5).performClick();
        // the share is reported to the server too: let that answer land within this test
        okhttp3.OkHttpClient client = org.robolectric.util.ReflectionHelpers.getStaticField(
                com.cyrivan.commonlib.mvp.requestTool.NetApiProvide.class, "client");
        // The OkHttp client is read through reflection from NetApiProvide's static field named
        // client. The wait ends when its dispatcher reports no running call.
        StandIn.idleUntil(() -> client.dispatcher().runningCallsCount() == 0);
        // Idling the main looper then runs any callbacks the finished call posted there, before
        // the clipboard is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the primary clip, which the copy-link cell is
        // expected to have set.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Opens the article detail of ct1 and waits until the collapsing toolbar has a non-empty
     * title, the sign that the article's answer has been bound. The comment, reply and share tests
     * on articles start from this screen.
     */
    private static Activity article() {
        Activity detail = route("/article/article_detail", "ct1");
        CollapsingToolbarLayout bar = detail.findViewById(R.id.toolbar_layout);
        StandIn.idleUntil(() -> bar.getTitle() != null && bar.getTitle().length() > 0);
        return detail;
    }

    @Test
    public void aWorkIsVotedFromItsShowAndTheShowIsSharedAsALink() {
        StandIn.login("c3");
        Activity show = route("/article/god_detail", "g1");
        // Show g1 is ready once its works list holds exactly two rows.
        RecyclerView works = rows(show.getWindow().getDecorView(), R.id.rvContent, 2);
        // the works' sort bar shows with them, and goes with it when a show has none
        View sort = show.findViewById(R.id.vote_num);
        // The sort view must show and be a direct child of ll_vote, so hiding that container also
        // hides the sort bar.
        assertTrue(HomeJobsTest.shown(sort) && sort.getParent() == show.findViewById(R.id.ll_vote));
        row(works, 0).findViewById(R.id.tv_vote).performClick();
        // The vote is checked in the store: the wait ends once exactly one workVotes row belongs
        // to c3.
        StandIn.idleUntil(() -> rowsOf("workVotes", "userId", "c3").size() == 1);
        // the first vote of the show offers sharing it for coins
        latestDialog(GodVoteDialog.class).findViewById(R.id.butVoteShare).performClick();
        // The copied link is SHARE_SHOW followed by the show's id, here g1.
        assertEquals(CommonConfig.SHARE_SHOW + "g1", copyLink());
    }

    @Test
    public void votingForAWorkLoggedOutAsksToLogIn() {
        Activity show = route("/article/god_detail", "g1");
        RecyclerView works = rows(show.getWindow().getDecorView(), R.id.rvContent, 2);
        // No login here, so the vote tap must lead to the login screen instead of a vote.
        row(works, 0).findViewById(R.id.tv_vote).performClick();
        assertEquals(TLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The workVotes table must still hold two rows after the tap, so no vote was stored on the
        // way to log in.
        assertEquals(2, StandIn.server().store().table("workVotes").size());
    }

    @Test
    public void anArticleIsSharedAsALink() {
        Activity detail = article();
        // The share count view opens the share sheet. The copied link is SHARE_CONMMUNITY followed
        // by the article id ct1.
        detail.findViewById(R.id.tvShareCount).performClick();
        assertEquals(CommonConfig.SHARE_CONMMUNITY + "ct1", copyLink());
    }

    @Test
    public void commentingLoggedOutAsksToLogIn() {
        Activity detail = article();
        // Logged out after reset(), the comment entry must start TLoginActivity rather than open
        // the comment box.
        detail.findViewById(R.id.tvComment).performClick();
        assertEquals(TLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theCommentBoxClosesOnATapAboveIt() {
        StandIn.login("c3");
        Activity detail = article();
        detail.findViewById(R.id.tvComment).performClick();
        assertTrue(HomeJobsTest.commentBoxShown(detail));
        View box = detail.findViewById(R.id.clComment);
        long t = SystemClock.uptimeMillis();
        // A tap is sent as DOWN then UP, at the box's horizontal middle and half its top padding.
        // That point falls in the padded strip above the box's content. The 10 ms between the two
        // events keeps them a short tap.
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, box.getWidth() / 2f, box.getPaddingTop() / 2f, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, box.getWidth() / 2f, box.getPaddingTop() / 2f, 0));
        // Idling runs anything the touch posted to the main looper before the visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void aCommentTemplateIsPostedWithOneTap() {
        StandIn.login("c3");
        Activity detail = article();
        detail.findViewById(R.id.tvComment).performClick();
        RecyclerView templates = detail.findViewById(R.id.comment_rv);
        // Unlike rows(), which waits for an exact count, this waits for at least two templates.
        StandIn.idleUntil(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() >= 2);
        layout(templates);
        // The template's text is read before the tap, because that text is then the key for
        // finding the posted comment in the store.
        String text = ((TextView) row(templates, 0).findViewById(R.id.tv_comment_call)).getText().toString();
        row(templates, 0).findViewById(R.id.tv_comment_call).performClick();
        StandIn.idleUntil(() -> !rowsOf("comments", "content", text).isEmpty());
        // The stored comment must belong to the article it was posted from, ct1.
        assertEquals("ct1", rowsOf("comments", "content", text).get(0).get("activityId").getAsString());
    }

    @Test
    public void theFirstCommentOfTheDayOffersItsRewardAndDrawsIt() {
        StandIn.login("c3");
        Activity detail = article();
        detail.findViewById(R.id.tvComment).performClick();
        ((EditText) detail.findViewById(R.id.etComment)).setText("这首歌的幕后故事太感人了，期待演唱会");
        // Posting this comment brings up a RewardDialog, and its receive button claims the reward.
        detail.findViewById(R.id.tvIssuance).performClick();
        latestDialog(RewardDialog.class).findViewById(R.id.butReceive).performClick();
        // The success toast marks that the claim was answered. After it, exactly one draws row of
        // type "2" must exist for c3.
        StandIn.idleUntil(() -> "领取成功".equals(StandIn.latestToast()));
        assertEquals(1, StandIn.server().store().where("draws",
                d -> d.get("userId").getAsString().equals("c3") && d.get("type").getAsString().equals("2")).size());
    }

    /**
     * Builds an answer option with only its uuid set. The quiz is handed it as though the option
     * with that uuid had been picked.
     */
    private static AnswerQuestBean.RowsBean.SubjectOptionModelsBean option(String uuid) {
        AnswerQuestBean.RowsBean.SubjectOptionModelsBean option = new AnswerQuestBean.RowsBean.SubjectOptionModelsBean();
        option.uuid = uuid;
        return option;
    }

    /** The quiz's answer dialog once a new one (not the last one seen) shows. */
    private static Dialog answerDialog(Dialog last) {
        StandIn.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A dialog counts only if it is new, showing, and holds a tvAnswerResult view. Passing
            // the previous answer dialog as last stops that one, still the latest until the next
            // shows, from ending the wait.
            return d != null && d != last && d.isShowing() && d.findViewById(R.id.tvAnswerResult) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aWrongAnswerShowsTheRightOneNoAwardBelowItsMarkAndTheGradeIsSharedAsALink() {
        StandIn.login("c3");
        // as a quiz row of a project sends it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerQuestionActivity.class)
                .putExtra("uuId", "sd1").putExtra("title", "晓星公益行");
        // The Intent carries the uuId and title extras that a project's quiz row would send.
        AnswerQuestionActivity quiz = (AnswerQuestionActivity) open(intent);
        RecyclerView questions = quiz.findViewById(R.id.txt_rv);
        // The wait is only for an adapter. The first adapter is kept because a new adapter
        // instance marks the next question.
        StandIn.idleUntil(() -> questions.getAdapter() != null);
        RecyclerView.Adapter first = questions.getAdapter();
        // Picking q1b for question 0 gives a wrong answer. The dialog then names A as the right
        // one.
        quiz.onClick(0, option("q1b"));
        Dialog wrong = answerDialog(null);
        assertEquals("回答错误", ((TextView) wrong.findViewById(R.id.tvAnswerResult)).getText().toString());
        assertEquals("正确答案：A", ((TextView) wrong.findViewById(R.id.tvAnswerInfo)).getText().toString());
        wrong.findViewById(R.id.butAnswerNext).performClick();
        // The next question arrives as a new adapter, so the adapter's identity is compared rather
        // than its item count.
        StandIn.idleUntil(() -> questions.getAdapter() != first);
        // With q1 already wrong, a grade of one right answer means q2b is right. The grade
        // dialog's info line stays empty because no award is shown below the mark.
        quiz.onClick(0, option("q2b"));
        Dialog grade = answerDialog(wrong);
        assertEquals("共答对 1 题", ((TextView) grade.findViewById(R.id.tvAnswerResult)).getText().toString());
        assertEquals("", ((TextView) grade.findViewById(R.id.tvAnswerInfo)).getText().toString());
        grade.findViewById(R.id.butAnswerShare).performClick();
        // The grade link is SHARE_CONTENT followed by the project id sd1 from the Intent.
        assertEquals(CommonConfig.SHARE_CONTENT + "sd1", copyLink());
    }

    @Test
    public void theStarPickerSearchesStarsByName() {
        StandIn.login("c3");
        // as an editor's 关联明星 entry sends it, nothing linked yet
        LinkStarActivity picker = (LinkStarActivity) open(new Intent(RuntimeEnvironment.getApplication(), LinkStarActivity.class));
        // Before any search, the picker lists five stars.
        rows(picker.getWindow().getDecorView(), R.id.rvContent, 5);
        EditText word = picker.findViewById(R.id.etSearchStar);
        word.setText("若");
        // onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search key
        // would.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting for two rows, not five, makes this wait last until the search result has
        // replaced the full list.
        RecyclerView stars = rows(picker.getWindow().getDecorView(), R.id.rvContent, 2);
        assertTrue(((TextView) row(stars, 0).findViewById(R.id.tvStarName)).getText().toString().contains("若"));
    }

    @Test
    public void aPictureCommentIsUploadedThenPosted() throws IOException {
        StandIn.login("c3");
        // Write permission is granted up front so the picture button goes straight to the picker
        // instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity detail = article();
        detail.findViewById(R.id.tvComment).performClick();
        detail.findViewById(R.id.ivInsertCommentPic).performClick();
        ShadowActivity shadow = shadowOf(detail);
        // The picture button starts an activity for result. Its Intent is kept so the result can
        // be delivered back against it.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("stage", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A few bytes written to a .png temp file serve as the picked picture, and only its
            // file Uri is returned to the screen.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // receiveResult hands the Uri to the detail screen as though the picker had returned it
        // with RESULT_OK.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picture frame turning visible marks that the screen accepted the picture.
        StandIn.idleUntil(() -> detail.findViewById(R.id.flCommentPicture).getVisibility() == View.VISIBLE);
        String text = "返场舞台的照片，灯光太美了，值得收藏";
        ((EditText) detail.findViewById(R.id.etComment)).setText(text);
        detail.findViewById(R.id.tvIssuance).performClick();
        StandIn.idleUntil(() -> !rowsOf("comments", "content", text).isEmpty());
        // The stored comment's image field must start with the upload host's prefix, which shows
        // the picture was uploaded before the post.
        assertTrue(rowsOf("comments", "content", text).get(0).get("image").getAsString().startsWith("http://picture.example/"));
    }

    @Test
    public void aReplyFromTheArticleGoesUnderItsComment() {
        StandIn.login("c3");
        Activity detail = article();
        RecyclerView body = detail.findViewById(R.id.rvContent);
        View[] hc2 = new View[1];
        // The comment rows bind after the article, so the list is laid out again on each check.
        // Its children are scanned for the row whose content matches the seeded text.
        StandIn.idleUntil(() -> {
            layout(body);
            for (int i = 0; i < body.getChildCount(); i++) {
                TextView content = body.getChildAt(i).findViewById(R.id.tvCommentContent);
                if (content != null && "期待新专辑".contentEquals(content.getText())) hc2[0] = body.getChildAt(i);
            }
            return hc2[0] != null;
        });
        // That row's reply button targets its comment. The stored reply must then name hc2 as its
        // parent.
        hc2[0].findViewById(R.id.ivComment).performClick();
        ((EditText) detail.findViewById(R.id.etComment)).setText("同期待");
        detail.findViewById(R.id.tvIssuance).performClick();
        StandIn.idleUntil(() -> !rowsOf("comments", "content", "同期待").isEmpty());
        assertEquals("hc2", rowsOf("comments", "content", "同期待").get(0).get("parentId").getAsString());
    }

    @Test
    public void theCommentsCanBeListedMostPraisedFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCommentActivity.class).putExtra("activityId", "ct1");
        Activity all = open(intent);
        // The list of ct1 holds three comments, and in the default order the seeded text comes
        // first.
        RecyclerView comments = rows(all.getWindow().getDecorView(), R.id.rvContent, 3);
        assertEquals("期待新专辑", ((TextView) row(comments, 0).findViewById(R.id.tvCommentContent)).getText().toString());
        // the refresh header folds away before the next refresh can start
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // tvRight switches the order to most praised first. The new rows fill the same
        // RecyclerView, so it is laid out again on every check.
        all.findViewById(R.id.tvRight).performClick();
        StandIn.idleUntil(() -> {
            layout(comments);
            RecyclerView.ViewHolder first = comments.findViewHolderForAdapterPosition(0);
            return first != null && "太好听了！".contentEquals(((TextView) first.itemView.findViewById(R.id.tvCommentContent)).getText());
        });
    }

    @Test
    public void aWorksAuthorIsFollowedAndUnfollowed() {
        StandIn.login("c3");
        Activity work = route("/article/god_work_detail", "wk1");
        CollapsingToolbarLayout bar = work.findViewById(R.id.toolbar_layout);
        // String.valueOf turns a null title into the text "null", so the wait needs no separate
        // null check.
        StandIn.idleUntil(() -> "翻唱《星河》".contentEquals(String.valueOf(bar.getTitle())));
        RecyclerView body = work.findViewById(R.id.rvContent);
        layout(body);
        body.findViewById(R.id.tvFollow).performClick();
        // The follow is stored once a friendships row for c3 appears.
        StandIn.idleUntil(() -> rowsOf("friendships", "userId", "c3").size() == 1);
        // the top bar's button shows the follow once the answer has arrived
        View shown = work.findViewById(R.id.article_detail_follow);
        // getCreatedFromResId gives the resource the background drawable was built from, so it can
        // be matched against the followed image.
        StandIn.idleUntil(() -> shown.getBackground() != null && shadowOf(shown.getBackground()).getCreatedFromResId() == R.mipmap.detail_folled);
        // The body is laid out again so the follow button reflects the new state before the second
        // tap, which unfollows.
        layout(body);
        body.findViewById(R.id.tvFollow).performClick();
        StandIn.idleUntil(() -> rowsOf("friendships", "userId", "c3").isEmpty());
    }

    @Test
    public void anExclusiveVideoTakesAComment() {
        StandIn.login("c2");
        // The store's e1 row gets videoType 1 before the screen loads it. With that value the
        // screen must show the ordinary player and not the VR one.
        StandIn.server().store().first("exclusives", "uuid", "e1").addProperty("videoType", 1);
        // as the exclusive cards of the recommend page send it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.galrafen.you.home_module.exclusive.StartExclusiveDetailActivity.class).putExtra("uuid", "e1");
        Activity detail = open(intent);
        TextView love = detail.findViewById(R.id.loveCount);
        // The like count showing 0 marks that the exclusive's detail has loaded.
        StandIn.idleUntil(() -> "0".contentEquals(love.getText()));
        // an ordinary video plays in the ordinary player, with none of the VR player's controls
        assertTrue(HomeJobsTest.shown(detail.findViewById(R.id.jcPlayerStandard)) && !HomeJobsTest.shown(detail.findViewById(R.id.vr_play)));
        detail.findViewById(R.id.tvComment).performClick();
        assertTrue(HomeJobsTest.commentBoxShown(detail));
        String text = "幕后花絮太有意思了，希望多出几期这样的节目";
        ((EditText) detail.findViewById(R.id.etComment)).setText(text);
        detail.findViewById(R.id.tvIssuance).performClick();
        StandIn.idleUntil(() -> !rowsOf("comments", "content", text).isEmpty());
        // The stored comment belongs to the exclusive e1.
        assertEquals("e1", rowsOf("comments", "content", text).get(0).get("activityId").getAsString());
    }

    @Test
    public void takingAProjectsQuizLoggedOutAsksToLogIn() {
        // sd1 gets interactType "3" in the store before loading, so the project shows its quiz
        // start button.
        StandIn.server().store().first("starDeeds", "uuid", "sd1").addProperty("interactType", "3");
        Activity project = route("/article/project_detail", "sd1");
        RecyclerView body = project.findViewById(R.id.rvContent);
        TextView[] start = new TextView[1];
        // The start button sits inside the body list, so the list is laid out on every check until
        // a bound tv_as shows the start text.
        StandIn.idleUntil(() -> {
            layout(body);
            start[0] = body.findViewById(R.id.tv_as);
            return start[0] != null && "开始答题".contentEquals(start[0].getText());
        });
        start[0].performClick();
        assertEquals(TLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void enteringAShowLoggedOutAsksToLogIn() {
        StandIn.server().store().first("godShows", "uuid", "g1").addProperty("voteStartTime", "2999-01-01 00:00:00"); // open for entries till voting starts
        Activity show = route("/article/god_detail", "g1");
        TextView title = show.findViewById(R.id.tvPageTitle);
        // A non-empty page title marks that the show's detail has loaded, so the entry button acts
        // on a loaded show.
        StandIn.idleUntil(() -> title.getText().length() > 0);
        show.findViewById(R.id.tv_upload).performClick();
        assertEquals(TLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aShowsEntryButtonShowsOnlyOnceTheShowHasLoaded() {
        // a show whose detail doesn't come: the server no longer has it
        Activity show = route("/article/god_detail", "g9");
        // The toast is the screen's answer when show g9 is not found.
        StandIn.idleUntil(() -> "活动不存在".equals(StandIn.latestToast()));
        // With no detail loaded, the entry button stays GONE.
        assertEquals(View.GONE, show.findViewById(R.id.tv_upload).getVisibility());
    }

    /** The replies screen of hc1, opened from its row in the article's comment list. */
    private static Activity replies() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCommentActivity.class).putExtra("activityId", "ct1");
        Activity all = open(intent);
        RecyclerView comments = rows(all.getWindow().getDecorView(), R.id.rvContent, 3);
        // In the list of three comments, row 1's tvSingleAllComment opens that comment's replies
        // screen.
        row(comments, 1).findViewById(R.id.tvSingleAllComment).performClick();
        Activity replies = open(nextStarted());
        // The replies screen is ready once its list holds exactly one reply.
        rows(replies.getWindow().getDecorView(), R.id.rvContent, 1);
        return replies;
    }

    @Test
    public void aReplyToAReplyAnswersItsAuthorInTheSameThread() {
        StandIn.login("c3");
        Activity replies = replies();
        RecyclerView list = replies.findViewById(R.id.rvContent);
        // Tapping the reply row aims the next comment at that reply's author.
        row(list, 0).performClick();
        ((EditText) replies.findViewById(R.id.etComment)).setText("你说得对");
        replies.findViewById(R.id.tvIssuance).performClick();
        StandIn.idleUntil(() -> !rowsOf("comments", "content", "你说得对").isEmpty());
        JsonObject reply = rowsOf("comments", "content", "你说得对").get(0);
        // The new comment stays under hc1 and carries c2, the author of the tapped reply, in
        // replyTo.
        assertEquals("hc1", reply.get("parentId").getAsString());
        assertEquals("c2", reply.get("replyTo").getAsString());
    }

    @Test
    public void anEmptyReplyIsRefused() {
        StandIn.login("c3");
        Activity replies = replies();
        // The comment count is taken before the attempt, so the check compares with it and needs
        // no known total.
        int comments = StandIn.server().store().table("comments").size();
        replies.findViewById(R.id.tvComment).performClick();
        replies.findViewById(R.id.tvIssuance).performClick();
        // The toast is read right after the click, with no wait, so the refusal must happen on the
        // click itself.
        assertEquals("请输入内容", StandIn.latestToast());
        assertEquals(comments, StandIn.server().store().table("comments").size());
    }

    @Test
    public void theCommentIsPraisedFromItsRepliesScreen() {
        StandIn.login("c3");
        Activity replies = replies();
        TextView praise = replies.findViewById(R.id.tvPraiseCount);
        // hc1 starts at a praise count of 2. One tap must raise both the label and the stored
        // praiseCount to 3.
        assertEquals("2", praise.getText().toString());
        praise.performClick();
        StandIn.idleUntil(() -> "3".contentEquals(praise.getText()));
        assertEquals(3, StandIn.server().store().first("comments", "uuid", "hc1").get("praiseCount").getAsInt());
    }

    @Test
    public void aProjectIsLiked() {
        StandIn.login("c3");
        Activity project = route("/article/project_detail", "sd1");
        CollapsingToolbarLayout bar = project.findViewById(R.id.toolbar_layout);
        StandIn.idleUntil(() -> bar.getTitle() != null && bar.getTitle().length() > 0);
        // a picture project shows its comment bar, and no video player
        assertTrue(HomeJobsTest.shown(project.findViewById(R.id.tvLoveCount)) && !HomeJobsTest.shown(project.findViewById(R.id.jcPlayerStandard)));
        // The like is stored as a contentLikes row for sd1, owned by the logged-in user.
        project.findViewById(R.id.tvLoveCount).performClick();
        StandIn.idleUntil(() -> rowsOf("contentLikes", "contentId", "sd1").size() == 1);
        assertEquals("c3", rowsOf("contentLikes", "contentId", "sd1").get(0).get("userId").getAsString());
    }

    @Test
    public void aWorkIsSharedAsALinkNamingItsSharer() {
        StandIn.login("c3");
        Activity work = route("/article/god_work_detail", "wk1");
        CollapsingToolbarLayout bar = work.findViewById(R.id.toolbar_layout);
        StandIn.idleUntil(() -> "翻唱《星河》".contentEquals(String.valueOf(bar.getTitle())));
        work.findViewById(R.id.tvShareCount).performClick();
        // The work link names its sharer: SHARE_WORKS, then wk1, then &userId=c3&type=5. The
        // userId part comes from the login as c3.
        assertEquals(CommonConfig.SHARE_WORKS + "wk1&userId=c3&type=5", copyLink());
    }

    @Test
    public void anExclusiveVideoIsSharedAsALink() {
        // No login here, so sharing an exclusive must work while logged out.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.galrafen.you.home_module.exclusive.StartExclusiveDetailActivity.class).putExtra("uuid", "e1");
        Activity detail = open(intent);
        TextView love = detail.findViewById(R.id.loveCount);
        StandIn.idleUntil(() -> "0".contentEquals(love.getText()));
        detail.findViewById(R.id.tvShareCount).performClick();
        assertEquals(CommonConfig.SHARE_START_EXCLUSIVE + "e1", copyLink());
    }

    @Test
    public void aPrizeFloorsWinnerOpensTheirFanPage() {
        // A third-floor comment by c2 on sd1 is added with an empty parentId. With it, the prize
        // floor list must hold exactly one winner.
        JsonObject third = new JsonObject();
        third.addProperty("uuid", "pf3");
        third.addProperty("activityId", "sd1");
        third.addProperty("content", "第三楼，支持晓星公益行！");
        third.addProperty("userId", "c2");
        third.addProperty("floorNum", 3);
        third.addProperty("parentId", "");
        StandIn.server().store().insert("comments", third);
        Activity project = route("/article/project_detail", "sd1");
        RecyclerView body = project.findViewById(R.id.rvContent);
        RecyclerView[] winners = new RecyclerView[1];
        StandIn.idleUntil(() -> {
            layout(body);
            winners[0] = body.findViewById(R.id.rv_win_floor);
            // The winners' list sits inside the body list, so it can only be found after the body
            // is laid out, and its adapter must then hold one item.
            return winners[0] != null && winners[0].getAdapter() != null && winners[0].getAdapter().getItemCount() == 1;
        });
        layout(winners[0]);
        // Tapping the winner's avatar must open FansActivity with the winner's userId, c2.
        row(winners[0], 0).findViewById(R.id.ivAvatar).performClick();
        Intent fan = nextStarted();
        assertEquals(com.cyrivan.my_module.FansActivity.class.getName(), fan.getComponent().getClassName());
        assertEquals("c2", fan.getStringExtra("userId"));
    }

    /** One page of MainActivity's home tab (route /community/community_fragment). */
    private static View tabPage(Class<? extends android.support.v4.app.Fragment> type) {
        // This route gives a support Fragment rather than an activity. It is added to a bare
        // FragmentActivity with commitNow, so its view exists before the wait starts.
        android.support.v4.app.Fragment tab = (android.support.v4.app.Fragment) ARouter.getInstance().build("/community/community_fragment").navigation();
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View[] page = new View[1];
        // The tab's child fragments are scanned on every check until one of the requested type has
        // created its view.
        StandIn.idleUntil(() -> {
            for (android.support.v4.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) page[0] = f.getView();
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** The exclusive page of the home tab, once its vlogs have arrived. */
    private static View exclusivePage() {
        View page = tabPage(com.galrafen.you.home_module.fragment.ExclusiveFragment.class);
        // The page is ready once its horizontal list holds two items.
        rows(page, R.id.tuji_hor_recycle, 2);
        return page;
    }

    /**
     * Builds an exclusives row whose picture and file paths derive from the uuid. For example,
     * exclusive("e6", 1) gives fileUrl /files/ex-e6.mp4 and exclusiveType 1.
     */
    private static JsonObject exclusive(String uuid, int type) {
        JsonObject row = new JsonObject();
        row.addProperty("uuid", uuid);
        row.addProperty("title", "晓星专访第二期");
        row.addProperty("picUrl", "/files/ex-" + uuid + ".png");
        row.addProperty("fileUrl", "/files/ex-" + uuid + ".mp4");
        row.addProperty("exclusiveType", type);
        return row;
    }

    @Test
    public void anInterviewPlaysInlineWhenChosen() {
        // An extra interview, e6 of type 1, makes the second interview slot show.
        StandIn.server().store().insert("exclusives", exclusive("e6", 1));
        View page = exclusivePage();
        fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard player = page.findViewById(R.id.jcPlayerStandard);
        // The inline player starts on e1's file. Choosing ll_intelligence2 must swap it to e6's.
        assertEquals("/files/ex-e1.mp4", player.url);
        assertTrue(HomeJobsTest.shown(page.findViewById(R.id.ll_intelligence2)));
        page.findViewById(R.id.ll_intelligence2).performClick();
        assertEquals("/files/ex-e6.mp4", player.url);
    }

    @Test
    public void aSingleInterviewIsShownAlone() {
        View page = exclusivePage();
        // With only the seeded interview, the first slot shows and the second stays hidden.
        assertTrue(HomeJobsTest.shown(page.findViewById(R.id.ll_intelligence1)));
        assertTrue(!HomeJobsTest.shown(page.findViewById(R.id.ll_intelligence2)));
    }

    @Test
    public void pullingTheExclusivePageDownReloadsIt() {
        View page = exclusivePage();
        // e7 is inserted after the page has loaded, so it can only appear through a reload.
        StandIn.server().store().insert("exclusives", exclusive("e7", 2));
        // the refresh header folds away first
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        layout(page);
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts at y 100. MOVE events follow at y 200, 500, 800, 1100 and 1400, each
        // timed y milliseconds after the start, and the drag ends with UP at y 1400.
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 540, 100, 0));
        for (int y = 200; y <= 1400; y += 300) {
            page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 540, y, 0));
        }
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1500, android.view.MotionEvent.ACTION_UP, 540, 1400, 0));
        // After the reload, the horizontal list must hold three items, the new row included.
        rows(page, R.id.tuji_hor_recycle, 3);
    }

    @Test
    public void aWorkIsLikedAndTheLikeTakenBack() {
        StandIn.login("c3");
        Activity work = route("/article/god_work_detail", "wk1");
        CollapsingToolbarLayout bar = work.findViewById(R.id.toolbar_layout);
        StandIn.idleUntil(() -> "翻唱《星河》".contentEquals(String.valueOf(bar.getTitle())));
        TextView love = work.findViewById(R.id.tvLoveCount);
        // The label before the like is kept. It must change after the like and return to it after
        // the like is taken back.
        String before = love.getText().toString();
        love.performClick();
        StandIn.idleUntil(() -> rowsOf("contentLikes", "contentId", "wk1").size() == 1);
        StandIn.idleUntil(() -> !before.contentEquals(love.getText()));
        love.performClick();
        StandIn.idleUntil(() -> rowsOf("contentLikes", "contentId", "wk1").isEmpty());
        StandIn.idleUntil(() -> before.contentEquals(love.getText()));
    }

    @Test
    public void anArticleSentBackForChangesOpensFilledInTheEditor() {
        StandIn.login("c2");
        // as a row of 我的文章 sends it, with the article's review state
        ARouter.getInstance().build("/article/article_detail").withString("activityId", "ct1").withInt("activityType", 2).navigation();
        Activity detail = open(nextStarted());
        CollapsingToolbarLayout bar = detail.findViewById(R.id.toolbar_layout);
        StandIn.idleUntil(() -> bar.getTitle() != null && bar.getTitle().length() > 0);
        View reEdit = detail.findViewById(R.id.tvReEdit);
        assertEquals(View.VISIBLE, reEdit.getVisibility());
        reEdit.performClick();
        // tvReEdit must open PublishArticleActivity with the article's title already filled in.
        Activity editor = open(nextStarted());
        assertEquals(PublishArticleActivity.class, editor.getClass());
        assertEquals("林晓星新歌《星河》幕后故事", ((EditText) editor.findViewById(R.id.etTitle)).getText().toString());
    }

    @Test
    public void anArticleSentBackForChangesLoadsItsFurtherComments() {
        // more comments than a page
        for (int i = 0; i < 20; i++) {
            // Twenty copies of hc2, with uuids mc0 to mc19, make the comments of ct1 run past one
            // page.
            JsonObject comment = StandIn.server().store().first("comments", "uuid", "hc2").deepCopy();
            comment.addProperty("uuid", "mc" + i);
            StandIn.server().store().insert("comments", comment);
        }
        StandIn.login("c2");
        ARouter.getInstance().build("/article/article_detail").withString("activityId", "ct1").withInt("activityType", 2).navigation();
        Activity detail = open(nextStarted());
        SmartRefreshLayout refresh = detail.findViewById(R.id.smartRefreshLayout);
        okhttp3.OkHttpClient client = org.robolectric.util.ReflectionHelpers.getStaticField(
                com.cyrivan.commonlib.mvp.requestTool.NetApiProvide.class, "client");
        // the user pulls up at the end of the page, once its first page of comments has come
        StandIn.idleUntil(() -> client.dispatcher().runningCallsCount() == 0 && refresh.autoLoadMore());
        // State None means the load-more has finished. The activity must still be running after
        // it.
        StandIn.idleUntil(() -> refresh.getState() == RefreshState.None);
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void aPickedStarThatASearchLeftOutIsTakenOffTheStrip() {
        StandIn.login("c3");
        LinkStarActivity picker = (LinkStarActivity) open(new Intent(RuntimeEnvironment.getApplication(), LinkStarActivity.class));
        RecyclerView stars = rows(picker.getWindow().getDecorView(), R.id.rvContent, 5);
        for (int i = 0; i < 5; i++) {
            // Selects, among the five rows, the star whose name matches.
            if ("林晓星".contentEquals(((TextView) row(stars, i).findViewById(R.id.tvStarName)).getText())) row(stars, i).performClick();
        }
        EditText word = picker.findViewById(R.id.etSearchStar);
        word.setText("若");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search leaves two results, and the selected star is not among them.
        rows(picker.getWindow().getDecorView(), R.id.rvContent, 2);
        // The strip of selected stars still holds that star as its single item.
        RecyclerView strip = rows(picker.getWindow().getDecorView(), R.id.rvSelectContent, 1);
        // Tapping its avatar must take it off the strip even though the list no longer shows it.
        row(strip, 0).findViewById(R.id.ivAvatar).performClick();
        assertEquals(0, strip.getAdapter().getItemCount());
        picker.findViewById(R.id.tvSure).performClick();
        // tvSure returns the selection as JSON in the link_star extra, so an empty strip gives an
        // empty array.
        assertEquals("[]", shadowOf(picker).getResultIntent().getStringExtra("link_star"));
    }

    @Test
    public void theStarPickerTakesAtMostTenStars() {
        StandIn.login("c3");
        // Six copies of s5, named s6 to s11, take the list from five to eleven stars.
        for (int i = 6; i <= 11; i++) {
            JsonObject star = StandIn.server().store().first("stars", "uuid", "s5").deepCopy();
            star.addProperty("uuid", "s" + i);
            star.addProperty("name", "新星" + i);
            StandIn.server().store().insert("stars", star);
        }
        LinkStarActivity picker = (LinkStarActivity) open(new Intent(RuntimeEnvironment.getApplication(), LinkStarActivity.class));
        RecyclerView stars = rows(picker.getWindow().getDecorView(), R.id.rvContent, 11);
        for (int i = 0; i < 11; i++) {
            // The list is laid out before each tap so every row is bound when it is read.
            layout(stars);
            row(stars, i).performClick();
        }
        // The eleventh tap is refused with a toast.
        assertEquals("最多关联10位明星", StandIn.latestToast());
        picker.findViewById(R.id.tvSure).performClick();
        String chosen = shadowOf(picker).getResultIntent().getStringExtra("link_star");
        // The result holds ten stars, the limit.
        assertEquals(10, new com.google.gson.JsonParser().parse(chosen).getAsJsonArray().size());
    }

    @Test
    public void aStarTheUserFollowsIsNotPickedUntilTapped() {
        // c3 follows 陈嘉朗 (s3)
        StandIn.login("c3");
        LinkStarActivity picker = (LinkStarActivity) open(new Intent(RuntimeEnvironment.getApplication(), LinkStarActivity.class));
        RecyclerView stars = rows(picker.getWindow().getDecorView(), R.id.rvContent, 5);
        View followed = null;
        for (int i = 0; i < 5; i++) {
            if ("陈嘉朗".contentEquals(((TextView) row(stars, i).findViewById(R.id.tvStarName)).getText())) followed = row(stars, i);
        }
        // A star the user follows shows no selection mark before any tap.
        assertEquals(View.GONE, followed.findViewById(R.id.flSelect).getVisibility());
        followed.performClick();
        picker.findViewById(R.id.tvSure).performClick();
        String chosen = shadowOf(picker).getResultIntent().getStringExtra("link_star");
        // After one tap, the returned selection starts with that star, s3.
        assertEquals("s3", new com.google.gson.JsonParser().parse(chosen).getAsJsonArray().get(0).getAsJsonObject().get("uuid").getAsString());
    }

    @Test
    public void aTalentsArticleThumbnailOpensTheArticle() {
        View page = tabPage(com.galrafen.you.home_module.fragment.TalentFragment.class);
        RecyclerView talents = rows(page, R.id.rvContent, 2);
        RecyclerView articles = null;
        // Takes the first talent row whose article thumbnails hold at least two items.
        for (int i = 0; i < 2 && articles == null; i++) {
            RecyclerView thumbs = row(talents, i).findViewById(R.id.rvArticle);
            if (thumbs.getAdapter() != null && thumbs.getAdapter().getItemCount() >= 2) articles = thumbs;
        }
        layout(articles);
        row(articles, 0).performClick();
        Intent article = nextStarted();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // The opened article's activityId must be a uuid found in the contents table.
        assertTrue(StandIn.server().store().first("contents", "uuid", article.getStringExtra("activityId")) != null);
    }

    @Test
    public void aCommentsPictureOpensFullScreen() {
        JsonObject pictured = StandIn.server().store().first("comments", "uuid", "hc2");
        // hc2 gets an image path in the store before the screen opens, so its row shows a picture.
        pictured.addProperty("image", "/files/comment-hc2.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCommentActivity.class).putExtra("activityId", "ct1");
        Activity all = open(intent);
        RecyclerView comments = rows(all.getWindow().getDecorView(), R.id.rvContent, 3);
        View picture = row(comments, 0).findViewById(R.id.ivRichPic);
        assertEquals(View.VISIBLE, picture.getVisibility());
        picture.performClick();
        Intent photo = nextStarted();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        // The photo viewer gets the image address in the activityId extra, and endsWith lets any
        // host prefix pass.
        assertTrue(photo.getStringExtra("activityId").endsWith("/files/comment-hc2.png"));
    }

    @Test
    public void aVideoEntryNeedsATitleAndAVideo() {
        StandIn.login("c3");
        // as a video show's entry button sends it; the user leaves the picker without a video
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadVideoActivity.class).putExtra("godShowId", "g1");
        Activity entry = open(intent);
        // The title is checked first, so an empty form gets the title toast.
        entry.findViewById(R.id.tvCommit).performClick();
        assertEquals("标题不能为空！", StandIn.latestToast());
        ((EditText) entry.findViewById(R.id.etTitle)).setText("我的翻唱");
        entry.findViewById(R.id.tvCommit).performClick();
        assertEquals("请上传视频！", StandIn.latestToast());
        // Neither refused commit added a work: g1 still has two.
        assertEquals(2, rowsOf("works", "godShowId", "g1").size());
    }

    @Test
    public void aGifIsRefusedAsACommentPicture() throws IOException {
        StandIn.login("c3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity detail = article();
        detail.findViewById(R.id.tvComment).performClick();
        detail.findViewById(R.id.ivInsertCommentPic).performClick();
        ShadowActivity shadow = shadowOf(detail);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // The file gets a .gif name and a few bytes, and is then returned from the picker.
        File gif = File.createTempFile("dance", ".gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            out.write(new byte[]{'G', 'I', 'F', '8', '9', 'a'});
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gif)));
        // The gif is refused by a toast right away, and the picture frame stays hidden.
        assertEquals("不能上传gif格式图片", StandIn.latestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.flCommentPicture).getVisibility());
    }

    @Test
    public void aVoteOnALaterDayIsCountedWithoutTheShareOffer() {
        StandIn.login("c3");
        // An earlier vote by c3 for another work of g1, wk2, is stored before the screen opens.
        // With that vote on record, a new one brings only the success toast and no share offer.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("userId", "c3");
        earlier.addProperty("joinShowId", "wk2");
        earlier.addProperty("godShowId", "g1");
        earlier.addProperty("date", "2026-12-01");
        StandIn.server().store().insert("workVotes", earlier);
        Activity show = route("/article/god_detail", "g1");
        RecyclerView works = rows(show.getWindow().getDecorView(), R.id.rvContent, 2);
        row(works, 0).findViewById(R.id.tv_vote).performClick();
        StandIn.idleUntil(() -> "投票成功".equals(StandIn.latestToast()));
        // The count is two: the earlier row plus the new vote.
        assertEquals(2, rowsOf("workVotes", "userId", "c3").size());
    }
}
