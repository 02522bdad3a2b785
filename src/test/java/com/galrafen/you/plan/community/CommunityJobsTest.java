/*
 * Exercises the community tab's screens end to end under Robolectric, with each test seeding or
 * reading the StandIn server's store and driving views by clicks, text and activity results.
 * Screens are built through open or communityTab while the test holds the store's monitor, so they
 * are created and laid out before the server's first answers arrive. list then lays the root out
 * again on each looper pass until a RecyclerView's adapter reports an exact row count, and row,
 * text and click act on those laid-out rows. Results between screens are passed by hand: a test
 * takes the intent started for a result, opens the target with it and delivers the result back
 * through receiveResult.
 */
package com.galrafen.you.plan.community;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.QiniuUploader;
import com.cyrivan.commonlib.view.RewardDialog;
import com.cyrivan.jpush_im.ChatActivity;
import com.cyrivan.jpush_im.ConversationListFragment;
import com.galrafen.you.home_module.HomeJobsTest;
import com.galrafen.you.plan.MainActivity;
import com.galrafen.you.plan.R;
import com.galrafen.you.plan.community.notice.SocialCommentFragment;
import com.galrafen.you.plan.community.notice.SocialMessageActivity;
import com.galrafen.you.plan.community.notice.SocialNotifyFragment;
import com.galrafen.you.plan.photopicker.ImagePagerActivity;
import com.galrafen.you.plan.photopicker.PhotoPickerActivity;
import com.galrafen.you.standin.Store;
import com.galrafen.you.testing.StandIn;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 社区 tab's jobs beyond CommunityTest: the bell, feed paging, unfollowing, search by user and
 * by #tag, photos, tags and the draft of a new post, a post's detail (like, follow, hot/latest
 * comments, reply, praise, a picture comment, rewards, sharing), a user's page (stars, follow,
 * private message), the notice screen's three tabs and the image viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Before
    public void reset() {
        StandIn.reset();
        // Emptied after the reset so every test starts logged out; tests that need a user call
        // StandIn.login first.
        UserSp.setToken("");
        UserSp.setUserId("");
    }

    /** A draft left by a test must not reach the next one's new post. */
    @After
    public void dropDraft() {
        SPUtils.getInstance("Draft").clear();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Store store() {
        return StandIn.server().store();
    }

    /** Opens a screen and lays it out while the server holds its first answers back. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Holding the store's monitor keeps the server's first answers back until this block ends,
        // so a test can act on a screen before its data arrives, as
        // aLikeTappedBeforeThePostHasLoadedIsIgnored does.
        synchronized (store()) {
            T screen = Robolectric.buildActivity(type, intent).setup().get();
            layout(screen.getWindow().getDecorView());
            layout(screen.getWindow().getDecorView());
            return screen;
        }
    }

    private static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app(), type));
    }

    private static SocialDetailActivity detail(String post) {
        // The Uuid extra names the post to show, such as post1 or post4 from the server's data.
        SocialDetailActivity detail = open(SocialDetailActivity.class, new Intent(app(), SocialDetailActivity.class).putExtra("Uuid", post));
        TextView count = detail.findViewById(R.id.tvCommentCount);
        // Because of this wait, every caller gets a screen whose post data has arrived, so its
        // taps are not taken as taps made before loading.
        StandIn.idleUntil(() -> count.getText().length() > 0);   // details shown, comment presenters made
        return detail;
    }

    private static void layout(View any) {
        View top = any.getRootView();
        // An exact 1080 by 6000 size gives every list room to lay out all its rows, which row()
        // relies on, since findViewHolderForAdapterPosition only finds holders of laid-out rows.
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1080, 6000);
    }

    private static void click(View view) {
        view.performClick();
        // Runs work the click posted to the main looper before the test goes on; answers from the
        // server may still come later, which is why tests then wait with idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next() {
        // Returns at once, with null if nothing was started, and removes the intent it returns, so
        // repeated calls walk through the started activities.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The list under root once it holds that many rows, laid out so its rows can be clicked. */
    private static RecyclerView list(View root, int id, int rows) {
        RecyclerView[] list = new RecyclerView[1];
        try {
            StandIn.idleUntil(() -> {
                // Laying out inside the wait binds rows added by an answer on the same pass in
                // which the count is checked.
                layout(root);
                return (list[0] = root.findViewById(id)) != null && list[0].getAdapter() != null
                        && list[0].getAdapter().getItemCount() == rows;
            });
        } catch (AssertionError e) {
            // Rethrows with the last count seen, for example "rows: 3" when four were expected, or
            // "rows: none" when the list or its adapter never appeared, keeping the wait's failure
            // as the cause.
            throw new AssertionError("rows: " + (list[0] == null || list[0].getAdapter() == null ? "none" : list[0].getAdapter().getItemCount()), e);
        }
        // One more pass so that rows bound on the last loop have holders before row() is used.
        layout(root);
        return list[0];
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException for a position with no laid-out holder, so callers pass
        // lists obtained from list().
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static SocialFragmnet communityTab() {
        // The same monitor as in open(), so the main screen is built and switched to its tab while
        // the server's answers are held.
        synchronized (store()) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // After the click, the tab is found by type among the activity's fragments; if none is
            // a SocialFragmnet the helper fails.
            click(main.findViewById(R.id.rb_campaigns));
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof SocialFragmnet) return (SocialFragmnet) f;
            }
            throw new AssertionError("no 社区 tab");
        }
    }

    private static <T> T fragment(FragmentActivity host, Class<T> type) {
        // Returns the first match among the host's own fragments; child fragments of those
        // fragments are not searched.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A photo taken with the device: a file in its MediaStore, which the gallery and the album read. */
    private static File photo(String name, int seed) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting a row with only a name and a type lets the MediaStore assign a file path,
        // which is read back from the DATA column so real image bytes can be written there.
        Uri uri = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor row = app().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        // Creates the assigned directory so the FileOutputStream below can open the file.
        file.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The red channel is 25 times the seed, so seed 1 gives 25 and seed 9 gives 225; photos
        // with different seeds differ in bytes and therefore in the MD5 used as their upload key.
        picture.eraseColor(Color.rgb(25 * seed, 100, 200));
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // ---- the tab and its feeds

    @Test
    public void theBellShowsADotWhileNoticesAreUnread() {
        StandIn.login("c1");   // two unread notices
        View dot = communityTab().getView().findViewById(R.id.message_red);
        StandIn.idleUntil(() -> dot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theRecommendFeedLoadsOlderPostsPageByPage() {
        // Seven older posts by c3 join the default feed, and their release times rise with i, so
        // old1 is the oldest; the counts below show 10 rows on the first page and 11 after one
        // more page.
        for (int i = 1; i <= 7; i++) {
            JsonObject post = new JsonObject();
            post.addProperty("uuid", "old" + i);
            post.addProperty("userId", "c3");
            post.addProperty("content", "旧动态" + i);
            post.addProperty("tags", "");
            post.addProperty("imageUrls", "");
            post.addProperty("releaseTime", "2026-11-0" + i + " 10:00:00:000");
            post.addProperty("shareNum", 0);
            store().insert("posts", post);
        }
        View tab = communityTab().getView();
        list(tab, R.id.recycler_view, 10);
        SmartRefreshLayout refresh = tab.findViewById(R.id.smart_refresh_Layout);
        // autoLoadMore returns false while the refresh layout will not start a load, so idleUntil
        // retries it until a load actually begins after the first page has settled.
        StandIn.idleUntil(refresh::autoLoadMore);   // once the first page's refresh has settled
        RecyclerView feed = list(tab, R.id.recycler_view, 11);
        // Row 10, the eleventh row, is the single post of the second page, the oldest one.
        assertEquals("旧动态1", text(row(feed, 10), R.id.desc));
    }

    @Test
    public void aPostWrittenFromTheTabTopsItsRefreshedFeed() {
        StandIn.login("c1");
        SocialFragmnet tab = communityTab();
        list(tab.getView(), R.id.recycler_view, 4);
        click(tab.getView().findViewById(R.id.create_social));
        // The intent is taken as started for a result, so the same request can be answered back to
        // the tab's activity below.
        Intent write = shadowOf(tab.getActivity()).getNextStartedActivityForResult().intent;
        CreateSocialActivity create = open(CreateSocialActivity.class, write);
        ((EditText) create.findViewById(R.id.edit_content)).setText("今天也在打榜");
        click(create.findViewById(R.id.post));
        StandIn.idleUntil(create::isFinishing);
        // Robolectric does not route a finished activity's result back by itself, so the create
        // screen's result code is handed to the main activity with the original request intent;
        // the feed then grows from four rows to five.
        shadowOf(tab.getActivity()).receiveResult(write, shadowOf(create).getResultCode(), null);
        RecyclerView feed = list(tab.getView(), R.id.recycler_view, 5);
        // The new post sits at position 0, above the four posts already shown.
        assertEquals("今天也在打榜", text(row(feed, 0), R.id.desc));
    }

    @Test
    public void unfollowingFromTheFollowFeedLeavesOnlySuggestions() {
        StandIn.login("c1");   // follows c2
        SocialFragmnet tab = communityTab();
        // The follow button switches the tab to its follow feed, which findFollow looks up among
        // the tab's child fragments.
        click(tab.getView().findViewById(R.id.follow));
        View follow = findFollow(tab).getView();
        // Taps follow_text in the first of the follow feed's two rows.
        click(row(list(follow, R.id.recycler_view, 2), 0).findViewById(R.id.follow_text));
        // Waits until the store holds no friendship row from c1, meaning the unfollow reached the
        // server.
        StandIn.idleUntil(() -> store().where("postFriendships", r -> r.get("userId").getAsString().equals("c1")).isEmpty());
        list(follow, R.id.recycler_view, 3);   // header + c2 + c3
    }

    // ---- search

    @Test
    public void searchingUsersFromTheTabListsThemAndOneIsFollowed() {
        StandIn.login("c3");
        click(communityTab().getView().findViewById(R.id.search_view));
        // next() picks up the intent that the search button started, and open builds the search
        // screen with it.
        SearchSocialActivity search = open(SearchSocialActivity.class, next());
        ((EditText) search.findViewById(R.id.search_text)).setText("光");
        // The user button runs the typed text as a search for users, which gives two rows.
        click(search.findViewById(R.id.user));
        RecyclerView users = list(search.getWindow().getDecorView(), R.id.recycler_view, 2);
        assertEquals("星光小鹿", text(row(users, 0), R.id.name));
        TextView follow = row(users, 1).findViewById(R.id.follow_text);
        // The label shows not-followed because c3 does not yet follow c2; the wait below ends once
        // a c3 to c2 friendship row is stored.
        assertEquals("+关注", follow.getText().toString());
        click(follow);
        StandIn.idleUntil(() -> !store().where("postFriendships", r -> r.get("userId").getAsString().equals("c3")
                && r.get("toUserId").getAsString().equals("c2")).isEmpty());
    }

    @Test
    public void tappingATagInAPostSearchesForThatTag() {
        // The Key extra makes the screen open already searching for that key, with two posts
        // found.
        SearchSocialActivity search = open(SearchSocialActivity.class, new Intent(app(), SearchSocialActivity.class).putExtra("Key", "应援"));
        TextView desc = row(list(search.getWindow().getDecorView(), R.id.recycler_view, 2), 0).findViewById(R.id.desc);
        Spanned shown = (Spanned) desc.getText();
        // The tag is the first clickable span in the description, and it covers the trailing space
        // as well.
        ClickableSpan tag = shown.getSpans(0, shown.length(), ClickableSpan.class)[0];
        assertEquals("#应援日常# ", shown.subSequence(shown.getSpanStart(tag), shown.getSpanEnd(tag)).toString());
        // Calling onClick on the span directly starts a new search screen, which next() then
        // returns.
        tag.onClick(desc);
        SearchSocialActivity byTag = open(SearchSocialActivity.class, next());
        RecyclerView found = list(byTag.getWindow().getDecorView(), R.id.recycler_view, 1);
        // Only one post carries that tag, so the tag search lists a single row.
        assertEquals("#应援日常# 早安，今天也要加油", text(row(found, 0), R.id.desc));
    }

    // ---- a new post

    @Test
    public void photosPickedFromTheGalleryAreSavedWithThePost() throws IOException {
        StandIn.login("c1");
        // Different seeds keep the two photos' MD5 keys apart, so each can be found in the post's
        // URLs.
        File a = photo("a.png", 1), b = photo("b.png", 2);
        CreateSocialActivity create = open(CreateSocialActivity.class);
        click(create.findViewById(R.id.photo_view));
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = open(PhotoPickerActivity.class, pick);
        // The grid shows one row per photo in the MediaStore, two here.
        RecyclerView grid = list(picker.getWindow().getDecorView(), R.id.rv_photos, 2);
        View first = row(grid, 0).findViewById(R.id.v_selected), second = row(grid, 1).findViewById(R.id.v_selected);
        click(first);
        click(second);
        // The finish control is checked to be shown after both selections and before it is tapped.
        assertTrue(HomeJobsTest.shown(picker.findViewById(R.id.finish_layout)));
        click(picker.findViewById(R.id.finish_layout));
        // The picker's result intent carries the picked photos back; the create screen's grid then
        // holds three items for two photos.
        shadowOf(create).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(3, ((RecyclerView) create.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        ((EditText) create.findViewById(R.id.edit_content)).setText("应援物开箱");
        click(create.findViewById(R.id.post));
        StandIn.idleUntil(create::isFinishing);
        // the served Qiniu SDK has uploaded both photos to the Qiniu stand-in, and the post names them
        String urls = store().first("posts", "content", "应援物开箱").get("imageUrls").getAsString();
        for (File photo : new File[]{a, b}) {
            // The upload key is the file's MD5; the post's imageUrls must contain it, and the
            // uploads row for that key must record the file's length.
            String key = QiniuUploader.getFileMD5(photo);
            assertTrue(urls, urls.contains(key));
            assertEquals(photo.length(), store().first("uploads", "key", key).get("size").getAsLong());
        }
        // the feed lists the post, each photo loaded from its picture host: the bytes uploaded
        RecyclerView feed = list(communityTab().getView(), R.id.recycler_view, 5);
        RecyclerView photos = list(row(feed, 0), R.id.recycler_view, 2);
        for (int i = 0; i < 2; i++) {
            // imageUrls is comma separated, with the photos in the same order as the post's
            // picture list.
            String url = urls.split(",")[i];
            File fetched = StandIn.shownFrom(row(photos, i).findViewById(R.id.image), url);
            // shownFrom yields the file the image view was loaded from; its MD5 ending the URL
            // shows that the bytes served are the bytes uploaded.
            assertTrue(url, url.endsWith("/" + QiniuUploader.getFileMD5(fetched)));
        }
    }

    @Test
    public void aTagPickedFromTheListIsAddedToThePostAndSentAsItsTag() {
        StandIn.login("c1");
        CreateSocialActivity create = open(CreateSocialActivity.class);
        EditText content = create.findViewById(R.id.edit_content);
        // The trailing space leaves the tag added after it separated from the text.
        content.setText("今日打卡 ");
        click(create.findViewById(R.id.tag_view));
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        SelectTagActivity tags = open(SelectTagActivity.class, pick);
        click(row(list(tags.getWindow().getDecorView(), R.id.recycler_view, 2), 1));   // #应援日常
        shadowOf(create).receiveResult(pick, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        // The picked tag is inserted into the text as "#应援日常 " with one leading hash and a
        // trailing space.
        assertEquals("今日打卡 #应援日常 ", content.getText().toString());
        click(create.findViewById(R.id.post));
        StandIn.idleUntil(create::isFinishing);
        // The stored tags field wraps the name in hashes on both sides, while the content keeps
        // the form shown in the text box.
        assertEquals("#应援日常#", store().first("posts", "content", "今日打卡 #应援日常 ").get("tags").getAsString());
    }

    @Test
    public void leavingANewPostKeepsItsTextAsADraftUntilItIsPosted() {
        StandIn.login("c1");
        CreateSocialActivity first = open(CreateSocialActivity.class);
        ((EditText) first.findViewById(R.id.edit_content)).setText("还没写完的动态");
        // Backing out with text present raises a MaterialDialog; its positive button saves the
        // draft and finishes the screen, as the next lines check.
        first.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(first.isFinishing());

        CreateSocialActivity again = open(CreateSocialActivity.class);
        // A fresh create screen reads the saved draft back into its text box.
        assertEquals("还没写完的动态", ((EditText) again.findViewById(R.id.edit_content)).getText().toString());
        click(again.findViewById(R.id.post));
        StandIn.idleUntil(again::isFinishing);
        // Posting sets the draft key to an empty string, so the next new post starts blank.
        assertEquals("", SPUtils.getInstance("Draft").getString("draft"));
    }

    // ---- a post's detail

    @Test
    public void commentsShowTheMostPraisedFirstAndTheLatestOnRequest() {
        SocialDetailActivity detail = detail("post1");
        // Row 0 is the header with the ordering controls; the most praised comment comes first in
        // row 1.
        RecyclerView comments = list(detail.getWindow().getDecorView(), R.id.rvContent, 3);   // header + 2
        assertEquals("一起加油", text(row(comments, 1), R.id.tvCommentContent));
        click(row(comments, 0).findViewById(R.id.tv_latest));
        // The header's latest button reloads the list, so the wait lays it out again until row 1
        // is rebound to the newest comment.
        StandIn.idleUntil(() -> {
            layout(comments);
            return "打卡成功".equals(text(row(comments, 1), R.id.tvCommentContent));
        });
    }

    @Test
    public void likingAPostFromItsDetailIsStored() {
        StandIn.login("c3");
        // With no likes yet, one tap should raise the count to 1 and store exactly one like row
        // for c3.
        SocialDetailActivity detail = detail("post4");   // no likes yet
        TextView likes = detail.findViewById(R.id.loveCount);
        click(likes);
        StandIn.idleUntil(() -> "1".equals(likes.getText().toString()));
        assertEquals(1, store().where("postLikes", r -> r.get("postId").getAsString().equals("post4")
                && r.get("userId").getAsString().equals("c3")).size());
    }

    @Test
    public void aLikeTappedBeforeThePostHasLoadedIsIgnored() {
        StandIn.login("c3");
        SocialDetailActivity detail;
        // Holding the monitor keeps the post's details back, so the tap on loveCount lands before
        // they arrive.
        synchronized (store()) {   // the post's details have not come back yet
            detail = Robolectric.buildActivity(SocialDetailActivity.class,
                    new Intent(app(), SocialDetailActivity.class).putExtra("Uuid", "post4")).setup().get();
            click(detail.findViewById(R.id.loveCount));
        }
        TextView count = detail.findViewById(R.id.tvCommentCount);
        StandIn.idleUntil(() -> count.getText().length() > 0);
        // The check comes only after the details have loaded, so a like that was merely slow
        // cannot pass as ignored.
        assertTrue(store().where("postLikes", r -> r.get("postId").getAsString().equals("post4")).isEmpty());
    }

    @Test
    public void followingThePostsAuthorFromItsDetailIsStored() {
        StandIn.login("c3");
        TextView follow = detail("post4").findViewById(R.id.follow_text);   // by c1
        assertEquals("+关注", follow.getText().toString());
        click(follow);
        // The label turns to followed only after the server's answer, hence the wait before the
        // store check.
        StandIn.idleUntil(() -> "已关注".equals(follow.getText().toString()));
        assertEquals(1, store().where("postFriendships", r -> r.get("userId").getAsString().equals("c3")
                && r.get("toUserId").getAsString().equals("c1")).size());
    }

    @Test
    public void moreCommentsLoadPageByPage() {
        // Twenty comments on post1 are added to its two, with distinct minute values in
        // createTime, 22 in all; the first page shows 20 of them and the next page the last 2.
        for (int i = 10; i < 30; i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("uuid", "more" + i);
            comment.addProperty("activityId", "post1");
            comment.addProperty("activityType", 8);
            comment.addProperty("content", "第" + i + "条");
            comment.addProperty("userId", "c3");
            comment.addProperty("createTime", "2026-12-01 10:" + i + ":00");
            comment.addProperty("praiseCount", 0);
            store().insert("comments", comment);
        }
        SocialDetailActivity detail = detail("post1");
        list(detail.getWindow().getDecorView(), R.id.rvContent, 21);   // header + a page of 20
        SmartRefreshLayout refresh = detail.findViewById(R.id.smartRefreshLayout);
        // As in the feed's paging, autoLoadMore is retried until the refresh layout starts a load.
        StandIn.idleUntil(refresh::autoLoadMore);
        list(detail.getWindow().getDecorView(), R.id.rvContent, 23);   // and the last 2
    }

    @Test
    public void aReplyToACommentJoinsItsThreadWithoutAPicture() {
        StandIn.login("c3");
        SocialDetailActivity detail = detail("post1");
        RecyclerView comments = list(detail.getWindow().getDecorView(), R.id.rvContent, 3);
        click(row(comments, 1).findViewById(R.id.ivComment));   // 一起加油, by c1
        // In reply mode the picture button is hidden, so a reply cannot carry a picture.
        assertEquals(View.GONE, detail.findViewById(R.id.ivInsertCommentPic).getVisibility());
        ((EditText) detail.findViewById(R.id.etComment)).setText("同感");
        click(detail.findViewById(R.id.tvIssuance));
        StandIn.idleUntil(() -> store().first("comments", "content", "同感") != null);
        // The reply is stored under the comment it answers, cm2, as its parentId.
        assertEquals("cm2", store().first("comments", "content", "同感").get("parentId").getAsString());
    }

    @Test
    public void praisingACommentIsStored() {
        StandIn.login("c3");
        SocialDetailActivity detail = detail("post1");
        RecyclerView comments = list(detail.getWindow().getDecorView(), R.id.rvContent, 3);
        click(row(comments, 1).findViewById(R.id.tvPraiseCount));   // 一起加油, praised once
        // Waits until the stored praise count goes from 1 to 2.
        StandIn.idleUntil(() -> store().first("comments", "uuid", "cm2").get("praiseCount").getAsInt() == 2);
    }

    @Test
    public void aCommentCarriesThePictureChosenFromTheAlbum() throws IOException {
        StandIn.login("c3");
        // Storage write permission is granted beforehand, and the album picker is then expected to
        // start from the picture button.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SocialDetailActivity detail = detail("post4");
        click(detail.findViewById(R.id.tvComment));
        click(detail.findViewById(R.id.ivInsertCommentPic));
        Intent album = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The ACTION_PICK request is answered with a file URI of a new MediaStore photo, as an
        // album app returns a chosen image.
        shadowOf(detail).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("c.png", 3))));
        View picture = detail.findViewById(R.id.flCommentPicture);
        // The picture preview turns visible once the chosen file has been taken in.
        StandIn.idleUntil(() -> picture.getVisibility() == View.VISIBLE);
        ((EditText) detail.findViewById(R.id.etComment)).setText("现场图");
        click(detail.findViewById(R.id.tvIssuance));
        StandIn.idleUntil(() -> store().first("comments", "content", "现场图") != null);
        // the comment names the uploaded picture on its picture host, and shows it from there
        String image = store().first("comments", "content", "现场图").get("image").getAsString();
        assertTrue(image, image.startsWith("http://picture.example/pic_community"));
        ImageView shown = row(list(detail.getWindow().getDecorView(), R.id.rvContent, 3), 1).findViewById(R.id.ivRichPic);
        // The upload key is the part of the URL between the host prefix and the '?' query; the
        // stored hash for that key must equal the MD5 of the bytes the comment's image view
        // loaded.
        String key = image.substring("http://picture.example/".length(), image.indexOf('?'));
        assertEquals(store().first("uploads", "key", key).get("hash").getAsString(), QiniuUploader.getFileMD5(StandIn.shownFrom(shown, image)));
    }

    @Test
    public void theFirstCommentOfTheDayOffersItsRewardAndTakingItPaysIt() {
        StandIn.login("c3");
        SocialDetailActivity detail = detail("post4");
        click(detail.findViewById(R.id.tvComment));
        // Tapping tvComment opens the comment box before text is typed into it.
        assertTrue(HomeJobsTest.commentBoxShown(detail));
        ((EditText) detail.findViewById(R.id.etComment)).setText("沙发");
        click(detail.findViewById(R.id.tvIssuance));
        // The reward dialog appears only after the comment's answer, hence the wait on both its
        // type and its showing.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RewardDialog && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(com.cyrivan.commonlib.R.id.butReceive));
        StandIn.idleUntil(() -> "领取成功".equals(StandIn.latestToast()));
        // Taking the reward is checked in the store: c3's gold reads 5 afterwards.
        assertEquals(5, store().first("users", "userId", "c3").get("gold").getAsInt());
    }

    @Test
    public void sharingAPostToWeChatCountsTheShareAndOnReturnOffersTheTasksReward() {
        // Installs a package with the WeChat package name in the shadow package manager, so the
        // share code finds the app present.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(app().getPackageManager()).installPackage(weChat);
        ShareSDK.getPlatform(Wechat.NAME).answerNext(Collections.<String, String>emptyMap());   // the user sends it in WeChat
        StandIn.login("c3");
        ActivityController<SocialDetailActivity> screen;
        // Built under the monitor and kept as an ActivityController, so the screen can later be
        // paused and resumed.
        synchronized (store()) {
            screen = Robolectric.buildActivity(SocialDetailActivity.class,
                    new Intent(app(), SocialDetailActivity.class).putExtra("Uuid", "post2")).setup();   // shared once before
        }
        TextView comments = screen.get().findViewById(R.id.tvCommentCount), count = screen.get().findViewById(R.id.tvShareCount);
        StandIn.idleUntil(() -> comments.getText().length() > 0);   // details shown
        click(count);
        Dialog share = ShadowDialog.getLatestDialog();
        RecyclerView targets = list(share.getWindow().getDecorView(), com.cyrivan.commonlib.R.id.rvShare, 6);
        click(row(targets, 1));   // WeChat
        // post2 was shared once before, so the count reaching 2 shows this share was counted.
        StandIn.idleUntil(() -> "2".equals(count.getText().toString()));
        assertEquals(2, store().first("posts", "uuid", "post2").get("shareNum").getAsInt());

        // Pausing and resuming mimics leaving for WeChat and coming back, which is when the share
        // task's reward is offered.
        screen.pause().resume();   // back from WeChat: today's share task is done
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RewardDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theGalleryPickerShowsTheFolderChosenFromItsTitle() throws IOException {
        StandIn.login("c1");
        // A single photo, so the grid below has one row.
        photo("a.png", 1);
        CreateSocialActivity create = open(CreateSocialActivity.class);
        click(create.findViewById(R.id.photo_view));
        PhotoPickerActivity picker = open(PhotoPickerActivity.class, shadowOf(create).getNextStartedActivityForResult().intent);
        list(picker.getWindow().getDecorView(), R.id.rv_photos, 1);
        View folder = picker.findViewById(R.id.header_layout);
        assertTrue(HomeJobsTest.shown(folder));
        click(folder);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView folders = (ListView) popup.getContentView();   // 所有图片, then each folder
        // Entry 0 lists all pictures, so entry 1 is the first folder; choosing it closes the popup
        // and puts the folder name in the title.
        folders.performItemClick(folders.getChildAt(1), 1, folders.getAdapter().getItemId(1));
        assertFalse(popup.isShowing());
        assertEquals("Pictures", text(picker.getWindow().getDecorView(), R.id.header_title));
    }

    @Test
    public void theGalleryPickerRefusesATenthPhoto() throws IOException {
        StandIn.login("c1");
        // Ten photos with seeds 0 to 9, so each has distinct bytes.
        for (int i = 0; i < 10; i++) photo("p" + i + ".png", i);
        CreateSocialActivity create = open(CreateSocialActivity.class);
        click(create.findViewById(R.id.photo_view));
        PhotoPickerActivity picker = open(PhotoPickerActivity.class, shadowOf(create).getNextStartedActivityForResult().intent);
        RecyclerView grid = list(picker.getWindow().getDecorView(), R.id.rv_photos, 10);
        for (int i = 0; i < 10; i++) click(row(grid, i).findViewById(R.id.v_selected));
        // The tenth tap is refused with a toast, and the result carries only the nine accepted
        // paths under photosData.
        assertEquals("最多选择9张哦", StandIn.latestToast());
        click(picker.findViewById(R.id.finish_layout));
        assertEquals(9, shadowOf(picker).getResultIntent().getStringArrayListExtra("photosData").size());
    }

    // ---- a user's page

    @Test
    public void aUsersStarsBeyondFiveOpenInTheirOwnList() {
        // The UserId extra names the user whose page is shown; the more control appears only once
        // that user's data has loaded.
        SocialMineActivity mine = open(SocialMineActivity.class, new Intent(app(), SocialMineActivity.class).putExtra("UserId", "c2"));
        View more = mine.findViewById(R.id.user_follow_more);
        StandIn.idleUntil(() -> more.getVisibility() == View.VISIBLE);
        click(more);
        SocialMineFansActivity stars = open(SocialMineFansActivity.class, next());
        RecyclerView all = list(stars.getWindow().getDecorView(), R.id.user_recycler_view, 6);
        // Row 5 is the sixth star, one beyond the five the page itself can show.
        assertEquals("顾北", text(row(all, 5), R.id.name));
    }

    @Test
    public void followingAUserFromTheirPageIsStored() {
        StandIn.login("c3");
        SocialMineActivity mine = open(SocialMineActivity.class, new Intent(app(), SocialMineActivity.class).putExtra("UserId", "c2"));
        TextView follow = mine.findViewById(R.id.follow);
        // The label is only set once the user's data arrives, so it is waited for before the tap.
        StandIn.idleUntil(() -> "+关注".equals(follow.getText().toString()));
        click(follow);
        StandIn.idleUntil(() -> "已关注".equals(follow.getText().toString()));
        assertEquals(1, store().where("postFriendships", r -> r.get("userId").getAsString().equals("c3")
                && r.get("toUserId").getAsString().equals("c2")).size());
    }

    @Test
    public void aPrivateMessageFromAUsersPageOpensTheChat() {
        StandIn.login("c1");
        SocialMineActivity mine = open(SocialMineActivity.class, new Intent(app(), SocialMineActivity.class).putExtra("UserId", "c2"));
        TextView name = mine.findViewById(R.id.name);
        // Waiting for the name ensures the page's data has arrived before the message button is
        // tapped.
        StandIn.idleUntil(() -> "追光者".equals(name.getText().toString()));
        click(mine.findViewById(R.id.message));
        Intent[] chat = new Intent[1];
        // The chat may start only after further work, so the started intent is waited for rather
        // than read once.
        StandIn.idleUntil(() -> (chat[0] = next()) != null);
        assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());
        assertEquals("c2", chat[0].getStringExtra("userId"));
    }

    // ---- notices (c2: two notices, two comments on the post post1)

    private static SocialMessageActivity notices() {
        // The bell opens the notice screen, whose intent is read with next() and opened under the
        // store's monitor.
        click(communityTab().getView().findViewById(R.id.home_top_message));
        return open(SocialMessageActivity.class, next());
    }

    @Test
    public void tappingAFollowNoticeMarksItReadAndOpensTheFollower() {
        StandIn.login("c2");
        SocialMessageActivity notices = notices();
        // The notify tab lists c2's two notices.
        RecyclerView rows = list(fragment(notices, SocialNotifyFragment.class).getView(), R.id.rvContent, 2);
        assertEquals("晚风赞了你的动态", text(row(rows, 0), R.id.tvNotifyTitle));
        click(row(rows, 1));   // 星光小鹿关注了你
        Intent profile = next();
        assertEquals(SocialMineActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("c1", profile.getStringExtra("UserId"));
        // The wait on n5's whetherRead flag checks that the tap marked the notice read on the
        // server.
        StandIn.idleUntil(() -> store().first("postNotices", "uuid", "n5").get("whetherRead").getAsBoolean());
    }

    @Test
    public void aCommentOnMyPostIsAnsweredFromTheCommentTabButNotWithNothing() {
        StandIn.login("c2");
        SocialMessageActivity notices = notices();
        View tab = fragment(notices, SocialCommentFragment.class).getView();
        RecyclerView rows = list(tab, R.id.rvContent, 2);
        // The comment tab lists the two comments on c2's post, the first being 打卡成功.
        assertEquals("打卡成功", text(row(rows, 0), R.id.txtContent));
        click(row(rows, 0).findViewById(R.id.txtReply));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.clComment).getVisibility());
        click(tab.findViewById(R.id.tvIssuance));
        // An empty reply is refused locally with a toast, and nothing is stored.
        assertEquals("请输入评论!", StandIn.latestToast());

        ((EditText) tab.findViewById(R.id.etComment)).setText("谢谢打卡");
        click(tab.findViewById(R.id.tvIssuance));
        StandIn.idleUntil(() -> "评论成功!".equals(StandIn.latestToast()));
        JsonObject reply = store().first("comments", "content", "谢谢打卡");
        assertEquals("c2", reply.get("userId").getAsString());
        assertEquals("post1", reply.get("activityId").getAsString());
        assertEquals("cm3", reply.get("parentId").getAsString()); // under the comment answered
    }

    @Test
    public void thePrivateMessageTabListsTheConversationsOfTheUser() {
        // A nanoTime suffix gives both senders names used by no other test, so the names found can
        // only come from this test's messages.
        String one = "s" + System.nanoTime(), two = "t" + System.nanoTime();
        for (String from : new String[]{one, two}) {
            imLogin(from);
            // Each sender logs in to the IM client and sends one text message to the account named
            // here.
            JMessageClient.sendMessage(JMessageClient.createSingleTextMessage("c2missyou", null, "你好"));
        }
        StandIn.login("c2");
        SocialMessageActivity notices = notices();
        RecyclerView conversations = list(fragment(notices, ConversationListFragment.class).getView(), R.id.rvContent,
                JMessageClient.getConversationList().size());
        Set<String> names = new HashSet<>();
        for (int i = 0; i < conversations.getAdapter().getItemCount(); i++) {
            names.add(text(row(conversations, i), com.cyrivan.jpush_im.R.id.conv_item_name));
        }
        // Other conversations may be listed too; the test only needs both new senders among the
        // names.
        assertTrue(names.toString(), names.containsAll(Arrays.asList(one, two)));
    }

    private static void imLogin(String name) {
        boolean[] in = new boolean[1];
        JMessageClient.login(name, name, new BasicCallback() {
            @Override
            public void gotResult(int code, String message) {
                // Only code 0, which is success, sets the flag; any other code leaves it false,
                // and the wait below never ends successfully.
                in[0] = code == 0;
            }
        });
        StandIn.idleUntil(() -> in[0]);
    }

    // ---- the image viewer and the login checks

    @Test
    public void tappingAPostsSecondPictureOpensTheViewerThere() {
        RecyclerView feed = list(communityTab().getView(), R.id.recycler_view, 4);
        RecyclerView pictures = row(feed, 2).findViewById(R.id.recycler_view);   // post1: two pictures
        // Position 1 is the post's second picture, so the viewer should open on it.
        click(pictures.findViewHolderForAdapterPosition(1).itemView);
        Activity viewer = open(ImagePagerActivity.class, next());
        // The indicator reads "2/2": the second of two pictures.
        assertEquals("2/2", text(viewer.getWindow().getDecorView(), R.id.tv_indicator));
    }

    @Test
    public void theFollowTabNeedsLogin() {
        SocialFragmnet tab = communityTab();
        click(tab.getView().findViewById(R.id.follow));
        // Logged out by reset(), the follow button adds no follow fragment and starts the login
        // screen instead.
        assertNull(findFollow(tab));
        assertEquals(com.galrafen.you.plan.TLoginActivity.class.getName(), next().getComponent().getClassName());
    }

    private static SocialFollowFragmnet findFollow(SocialFragmnet tab) {
        // Returns null rather than throwing, so theFollowTabNeedsLogin can assert that the
        // fragment is absent.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) if (f instanceof SocialFollowFragmnet) return (SocialFollowFragmnet) f;
        return null;
    }
}
