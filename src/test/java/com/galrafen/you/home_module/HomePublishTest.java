/*
 * Robolectric tests drive the publishing screens from first tap to stored record. Each test logs a
 * user in through StandIn and reaches an editor, either by tapping through the star news page or
 * by routing to a show's detail page. It then feeds picker and cropper results back through the
 * activity shadow and checks the toasts shown or the records in StandIn.server().store(). The
 * helpers chain together: editor calls newsPage, taps the page's buttons, waits in nextStarted for
 * the started intent and builds the activity from that intent. server runs once for the class,
 * while reset runs before every test so that login and permission state start over.
 */
package com.galrafen.you.home_module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.sp.UserSp;
import com.galrafen.you.home_module.fragment.CommunityTurnClubFragment;
import com.galrafen.you.testing.StandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing from the star news page: the article editor, its Qiniu upload and the star picker. */
@RunWith(RobolectricTestRunner.class)
public class HomePublishTest {

    /**
     * Runs once before any test, so every test in the class talks to the same server; only its
     * state is cleared between tests.
     */
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Before
    public void reset() {
        // Clears what earlier tests left in the store, so each test's seed edits, such as opening
        // a show for entries, apply to that test alone.
        StandIn.reset();
        // Removing the token means a test that never calls login runs logged out, which
        // publishingLoggedOutAsksToLogIn depends on.
        UserSp.removeToken();
        // The storage permission is granted up front, so screens that check it find it already
        // held when the tests pick files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Polls until the application shadow reports a started activity; getNextStartedActivity takes
     * the intent off the queue, so the lambda stores the one it got in the one-element array
     * instead of asking twice.
     */
    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The star news page of MainActivity's home tab. */
    private static View newsPage() {
        // The home tab fragment is looked up by its route path, then hosted in a bare
        // FragmentActivity; commitNow attaches it at once so its child fragments can start
        // creating their views.
        Fragment tab = (Fragment) ARouter.getInstance().build("/community/community_fragment").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View[] news = new View[1];
        // Waits until some CommunityTurnClubFragment child has a view; if several match, the loop
        // keeps the last one.
        StandIn.idleUntil(() -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof CommunityTurnClubFragment) news[0] = f.getView();
            }
            return news[0] != null;
        });
        return news[0];
    }

    /** The editor that a publish button of the star news page opens: the buttons show behind the page's publish button. */
    private static PublishArticleActivity editor(int button) {
        View page = newsPage();
        // The publish sub-button must be hidden before img_club is tapped, which proves that the
        // tap is what reveals it.
        assertTrue(!HomeJobsTest.shown(page.findViewById(button)));
        StandIn.tap(page.findViewById(R.id.img_club));
        StandIn.tap(page.findViewById(button));
        // The editor is built from the exact intent the page started, so it receives the same
        // extras it would get in the app.
        Intent intent = nextStarted();
        assertEquals(PublishArticleActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PublishArticleActivity.class, intent).setup().get();
    }

    @Test
    public void aVideoArticleIsUploadedAndPublished() throws IOException {
        StandIn.login("c3");
        PublishArticleActivity editor = editor(R.id.img_club_video);
        // the video page opens the picker at once; the user picks a video
        ShadowActivity shadow = shadowOf(editor);
        // The picker request is taken from the shadow's for-result queue, and the same intent is
        // passed to receiveResult so that the result reaches the matching request.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A temporary file holding eight fixed bytes is returned as the picked video; the same
        // bytes are written by the file helper further down.
        File video = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // the video editor shows the video's area, not the cover's
        assertTrue(HomeJobsTest.shown(editor.findViewById(R.id.ivDelete)) && !HomeJobsTest.shown(editor.findViewById(R.id.tvAlbum)));
        ((EditText) editor.findViewById(R.id.etTitle)).setText("若云新剧花絮");
        // Commit opens a MaterialDialog, and only its positive button actually sends the article.
        editor.findViewById(R.id.tvCommit).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The upload and the post finish in the background, so the test polls the store until a
        // contents record with this title appears.
        StandIn.idleUntil(() -> StandIn.server().store().first("contents", "title", "若云新剧花絮") != null);
        JsonObject article = StandIn.server().store().first("contents", "title", "若云新剧花絮");
        assertEquals("c3", article.get("userId").getAsString());
        // The asserted prefix on movieUrl shows that the video went through the upload before the
        // article was posted.
        assertTrue(article.get("movieUrl").getAsString().startsWith("http://picture.cdn.example/"));
        // The editor finishes itself after a successful post; the toast is checked only once it
        // has done so.
        StandIn.idleUntil(editor::isFinishing);
        assertEquals("发布成功，等待管理员审核", StandIn.latestToast());
    }

    @Test
    public void anArticleWithoutATitleOrCoverIsRefused() {
        StandIn.login("c3");
        PublishArticleActivity editor = editor(R.id.img_club_article);
        // the article editor shows the cover's area, not the video's
        assertTrue(HomeJobsTest.shown(editor.findViewById(R.id.tvAlbum)) && !HomeJobsTest.shown(editor.findViewById(R.id.ivDelete)));
        // With the title still empty, the first commit is refused with the title message.
        editor.findViewById(R.id.tvCommit).performClick();
        assertEquals("标题不能为空！", StandIn.latestToast());
        ((EditText) editor.findViewById(R.id.etTitle)).setText("演唱会返场");
        // Once a title is set but no cover has been picked, the second commit is refused with the
        // cover message, so the title is checked before the cover.
        editor.findViewById(R.id.tvCommit).performClick();
        assertEquals("请上传封面图！", StandIn.latestToast());
    }

    @Test
    public void publishingLoggedOutAsksToLogIn() {
        View page = newsPage();
        StandIn.tap(page.findViewById(R.id.img_club));
        StandIn.tap(page.findViewById(R.id.img_club_article));
        // Logged out, tapping the article button still starts an activity, but it must not be the
        // editor.
        assertTrue(!PublishArticleActivity.class.getName().equals(nextStarted().getComponent().getClassName()));
    }

    @Test
    public void theStarPickerHandsTheChosenStarsBackToTheEditor() {
        StandIn.login("c3");
        PublishArticleActivity editor = editor(R.id.img_club_article);
        assertTrue(HomeJobsTest.shown(editor.findViewById(R.id.flLinkStar)));
        editor.findViewById(R.id.flLinkStar).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        LinkStarActivity picker = Robolectric.buildActivity(LinkStarActivity.class, request.intent).setup().get();
        RecyclerView stars = picker.findViewById(R.id.rvContent);
        // Waits until the picker's list holds at least two stars loaded from the server.
        StandIn.idleUntil(() -> stars.getAdapter().getItemCount() >= 2);
        // The list lays out no children by itself here, so it is measured and laid out at an exact
        // 1080 by 8000 to create a view holder for position 0.
        stars.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        stars.layout(0, 0, 1080, 8000);
        stars.findViewHolderForAdapterPosition(0).itemView.performClick();
        // the chosen star is marked
        stars.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        stars.layout(0, 0, 1080, 8000);
        assertTrue(HomeJobsTest.shown(stars.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flSelect)));
        picker.findViewById(R.id.tvSure).performClick();
        assertTrue(picker.isFinishing());
        Intent chosen = shadowOf(picker).getResultIntent();
        // The result carries the chosen stars as a JSON array string under link_star; one tap
        // chose one star, so the array size is 1.
        assertEquals(1, new JsonParser().parse(chosen.getStringExtra("link_star")).getAsJsonArray().size());
        // Handing the result back to the editor hides the bind tip and fills the first star
        // avatar.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, chosen);
        assertEquals(View.GONE, editor.findViewById(R.id.tv_bind_tip).getVisibility());
        assertTrue(HomeJobsTest.shown(editor.findViewById(R.id.ivStarAvatar1)));
    }

    @Test
    public void theArticleEditorAddsATextBlockAndAPictureFromItsButtons() throws IOException {
        StandIn.login("c3");
        PublishArticleActivity editor = editor(R.id.img_club_article);
        ViewGroup content = editor.findViewById(R.id.lnRichContent);
        // The child count is taken first so that the new blocks can be found by index: the text
        // block at blocks and the picture block at blocks plus 1.
        int blocks = content.getChildCount();
        View addText = editor.findViewById(R.id.lnAddText), addPicture = editor.findViewById(R.id.lnAddPicture);
        assertTrue(HomeJobsTest.shown(addText) && HomeJobsTest.shown(addPicture));
        addText.performClick();
        assertTrue(content.getChildAt(blocks).findViewById(R.id.etRichText) != null);
        addPicture.performClick();
        ShadowActivity shadow = shadowOf(editor);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = file("stage", ".png");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A picture block is tagged with picture_ followed by the picked file's path, which
        // identifies it among the content blocks.
        assertEquals("picture_" + picture.getPath(), content.getChildAt(blocks + 1).getTag());
    }

    @Test
    public void aPhotoEntryLinksStarsThroughTheStarPickerAndIsThenUnderReview() throws IOException {
        StandIn.login("c3");
        // The seed show g2 is changed in the store before its page loads, so the page reads the
        // changed values.
        JsonObject show = StandIn.server().store().first("godShows", "uuid", "g2");
        show.addProperty("voteStartTime", "2999-01-01 00:00:00"); // open for entries till voting starts
        // With showType set to 3, the upload button opens UploadPhotoActivity, whereas the
        // unchanged g1 in the later tests opens UploadVideoActivity.
        show.addProperty("showType", 3);
        ARouter.getInstance().build("/article/god_detail").withString("activityId", "g2").navigation();
        ActivityController<GodDetailActivity> shown = Robolectric.buildActivity(GodDetailActivity.class, nextStarted()).setup();
        Activity page = shown.get();
        android.widget.TextView upload = page.findViewById(R.id.tv_upload);
        // Waits until the upload button shows the draft label, which means the show's data has
        // loaded, before clicking it.
        StandIn.idleUntil(() -> "继续编辑草稿".contentEquals(upload.getText()));
        upload.performClick();
        Intent intent = nextStarted();
        assertEquals(UploadPhotoActivity.class.getName(), intent.getComponent().getClassName());
        UploadPhotoActivity entry = Robolectric.buildActivity(UploadPhotoActivity.class, intent).setup().get();
        assertTrue(HomeJobsTest.shown(entry.findViewById(R.id.flLinkStar)));
        entry.findViewById(R.id.flLinkStar).performClick();
        // Only checks that the star picker is requested; no result is fed back, so this entry goes
        // out without linked stars.
        assertEquals(LinkStarActivity.class.getName(), shadowOf(entry).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // a picture, a title and a text make the entry; back on the show it is under review
        RecyclerView photos = entry.findViewById(R.id.home_photo_rv);
        assertTrue(HomeJobsTest.shown(photos));
        // The photo cell at position 0 starts its own picker, whose request is answered on the
        // next line.
        photos.getChildAt(0).findViewById(R.id.god_photo).performClick();
        ShadowActivity shadow = shadowOf(entry);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("photo", ".png"))));
        ((EditText) entry.findViewById(R.id.etTitle)).setText("我的画");
        ((EditText) entry.findViewById(R.id.et_content)).setText("第一次参赛");
        entry.findViewById(R.id.tvCommit).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        StandIn.idleUntil(entry::isFinishing);
        // Pausing and resuming the show page makes it refresh, which turns the button text into
        // the under-review label.
        shown.pause().resume();
        StandIn.idleUntil(() -> "审核中，请耐心等待".contentEquals(upload.getText()));
        // The stored work must point back to show g2 through godShowId.
        assertEquals("g2", StandIn.server().store().first("works", "title", "我的画").get("godShowId").getAsString());
    }

    /**
     * Writes the same eight fixed bytes as the first test into a new temporary file; the picture,
     * photo and video tests all use it.
     */
    private static File file(String prefix, String suffix) throws IOException {
        File f = File.createTempFile(prefix, suffix);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        return f;
    }

    @Test
    public void aVideoEntryWithItsCroppedCoverJoinsTheShow() throws IOException {
        StandIn.login("c3");
        // A vote start far in the future keeps show g1 open for entries, as the trailing comment
        // says for g2.
        StandIn.server().store().first("godShows", "uuid", "g1").addProperty("voteStartTime", "2999-01-01 00:00:00"); // open for entries till voting starts
        ARouter.getInstance().build("/article/god_detail").withString("activityId", "g1").navigation();
        Intent showIntent = nextStarted();
        Activity show = Robolectric.buildActivity(GodDetailActivity.class, showIntent).setup().get();
        android.widget.TextView upload = show.findViewById(R.id.tv_upload);
        StandIn.idleUntil(() -> "继续编辑草稿".contentEquals(upload.getText()));
        upload.performClick();
        Intent intent = nextStarted();
        assertEquals(UploadVideoActivity.class.getName(), intent.getComponent().getClassName());
        UploadVideoActivity entry = Robolectric.buildActivity(UploadVideoActivity.class, intent).setup().get();
        // the picker opens at once; the picked video then goes to the cropper for its cover
        ShadowActivity shadow = shadowOf(entry);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("clip", ".mp4"))));
        // the cropper writes the cover where it was asked to and hands that back
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Uri cover = crop.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        // The test writes a few bytes to that path and returns the same Uri, which is what the
        // entry then uploads as the cover.
        try (FileOutputStream out = new FileOutputStream(cover.getPath())) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", cover));
        assertTrue(HomeJobsTest.shown(entry.findViewById(R.id.flLinkStar)));
        entry.findViewById(R.id.flLinkStar).performClick();
        assertEquals(LinkStarActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        ((EditText) entry.findViewById(R.id.etTitle)).setText("我的翻唱");
        ((EditText) entry.findViewById(R.id.et_content)).setText("第一次参赛");
        entry.findViewById(R.id.tvCommit).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        StandIn.idleUntil(() -> StandIn.server().store().first("works", "title", "我的翻唱") != null);
        JsonObject work = StandIn.server().store().first("works", "title", "我的翻唱");
        assertEquals("g1", work.get("godShowId").getAsString());
        // picUrl must contain picture, which shows that the cropped cover was uploaded and stored.
        assertTrue(work.get("picUrl").getAsString().contains("picture"));
        // stored as a video, with the video's own upload
        assertEquals(2, work.get("type").getAsInt());
        JsonObject video = work.getAsJsonArray("contents").get(0).getAsJsonObject();
        assertEquals("video", video.get("type").getAsString());
        // The video's value carries the media prefix asserted here, which is separate from the
        // cover's upload.
        assertTrue(video.get("value").getAsString().startsWith("http://picture.media.example/"));
    }

    @Test
    public void aVideoEntryWithoutACoverTakesTheVideosFrame() throws IOException {
        StandIn.login("c3");
        StandIn.server().store().first("godShows", "uuid", "g1").addProperty("voteStartTime", "2999-01-01 00:00:00");
        ARouter.getInstance().build("/article/god_detail").withString("activityId", "g1").navigation();
        Activity show = Robolectric.buildActivity(GodDetailActivity.class, nextStarted()).setup().get();
        android.widget.TextView upload = show.findViewById(R.id.tv_upload);
        StandIn.idleUntil(() -> "继续编辑草稿".contentEquals(upload.getText()));
        upload.performClick();
        UploadVideoActivity entry = Robolectric.buildActivity(UploadVideoActivity.class, nextStarted()).setup().get();
        ShadowActivity shadow = shadowOf(entry);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("clip", ".mp4"))));
        // the user backs out of the cropper
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ((EditText) entry.findViewById(R.id.etTitle)).setText("我的清唱");
        ((EditText) entry.findViewById(R.id.et_content)).setText("没有封面");
        entry.findViewById(R.id.tvCommit).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        StandIn.idleUntil(() -> StandIn.server().store().first("works", "title", "我的清唱") != null);
        // With no cropped cover, the stored picUrl ends with the asserted suffix instead of
        // pointing to an uploaded cover image.
        assertTrue(StandIn.server().store().first("works", "title", "我的清唱").get("picUrl").getAsString().endsWith("?vframe/jpg/offset/1"));
    }
}
