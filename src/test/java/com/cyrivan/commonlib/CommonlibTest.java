/*
 * Robolectric tests for commonlib screens and its network layer, run against the StandIn server.
 * The server is set up once for the class and reset before each test, so every test starts from
 * the same data. Screens are built from intents with open or openNextStarted, and asynchronous
 * results are awaited with StandIn.idleUntil rather than asserted at once. Two leader
 * implementations collect callbacks: Capture for a single NetModel event, and Pages for the paging
 * presenter, whose counter lets tests wait for each page in turn.
 */
package com.cyrivan.commonlib;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.cyrivan.commonlib.jsInterface.MyJaveScriptInterface;
import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarListBean;
import com.cyrivan.commonlib.mvpElement.leader.StarListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.StarListPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.SubcommentPresenter;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.HeatUtil;
import com.cyrivan.commonlib.view.HitDialog;
import com.galrafen.you.testing.StandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** commonlib: the rule and web screens, the net framework's answer handling and paging, the hit dialog. */
@RunWith(RobolectricTestRunner.class)
public class CommonlibTest {

    /**
     * Runs once before any test in the class, not before each test.
     */
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Before
    public void reset() {
        // Runs before every test, so toasts and server state from one test do not carry into the
        // next.
        StandIn.reset();
    }

    @Test
    public void ruleScreenShowsTheServersRule() {
        // The "rule" extra picks which rule the screen asks the server for; the text arrives
        // asynchronously, so the test waits for it instead of reading it at once.
        RuleActivity rule = open(RuleActivity.class, new Intent().putExtra("rule", "gold"));
        TextView content = rule.findViewById(R.id.tvRuleContent);
        StandIn.idleUntil(() -> content.getText().toString().contains("应援金用于支持应援活动"));
    }

    @Test
    public void webPageOpensTheUrlUnderItsTitle() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // goToHere only starts an intent from host; the page itself exists only once
        // openNextStarted builds it from that intent.
        WebActivity.goToHere(host, "https://example.org/notice", "活动公告");
        Activity page = openNextStarted(host);
        assertEquals("活动公告", ((TextView) page.findViewById(R.id.tvPageTitle)).getText().toString());
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("https://example.org/notice", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void x5PageSendsTheUserInfoOnceLoaded() {
        // A login is needed here because UserSp.getToken() is part of the script expected once the
        // page has loaded.
        StandIn.login("a1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        X5WebActivity.goToHere(host, "https://example.org/vote", "应援");
        Activity page = openNextStarted(host);
        X5WebView x5 = page.findViewById(R.id.web_view);
        // X5WebView wraps a platform WebView, and getView is cast so Robolectric's WebView shadow
        // can report the loaded URL, the registered interface and the evaluated script.
        WebView inner = (WebView) x5.getView();
        assertEquals("https://example.org/vote", shadowOf(inner).getLastLoadedUrl());
        assertTrue(shadowOf(inner).getJavascriptInterface("android") instanceof MyJaveScriptInterface);
        assertNull("nothing is sent before the page has loaded", shadowOf(inner).getLastEvaluatedJavascript());
        // Progress 100 stands for a finished load; the expected call passes a single quoted
        // argument of token, the literal 1, the app version name and the title given to goToHere,
        // joined by commas.
        shadowOf(inner).getWebChromeClient().onProgressChanged(inner, 100);
        assertEquals("javascript:sendUserInfo('" + UserSp.getToken() + ",1," + AppUtils.getAppVersionName() + ",应援')",
                shadowOf(inner).getLastEvaluatedJavascript());
    }

    @Test
    public void businessErrorStatusGoesToTheCodeErrorTool() {
        // A rule key the server does not know returns a business error, which shows a toast and
        // leaves the content empty.
        RuleActivity rule = open(RuleActivity.class, new Intent().putExtra("rule", "no_such_rule"));
        StandIn.idleUntil(() -> "暂无内容".equals(StandIn.latestToast()));
        assertEquals("", ((TextView) rule.findViewById(R.id.tvRuleContent)).getText().toString());
    }

    @Test
    public void httpErrorComesAsCodeErrorWithTheHttpStatus() {
        // sign/sign is declared in CommonApi but served by nobody: the backend answers HTTP 404
        Capture capture = new Capture();
        // A fresh WorkerManager, with Capture as the leader, so every callback of this one event
        // lands in Capture.
        NetModel<Object> model = new NetModel<>(new WorkerManager(), capture);
        model.newEvent().call(NetApiProvide.netapi().doSign()).execute();
        StandIn.idleUntil(() -> capture.codeError != null);
        // The HTTP status comes inside the BaseDataBean handed to onCodeError, so an HTTP failure
        // takes the code-error path, not onRequestError.
        assertEquals(404, capture.codeError.status);
        assertEquals(NetEvent.STATE_RESPONSE_CODE_ERROR, capture.event.getState());
        assertFalse(capture.success);
    }

    @Test
    public void pagingLoadsPageAfterPageUntilAnEmptyOne() {
        Pages pages = new Pages();
        StarListPresenter presenter = new StarListPresenter(new WorkerManager(), pages);
        // With page size 2 the server's rows come back as pages of 2, 2, 1 and then 0. Only the
        // empty fourth page sets noMore; the short third page of 1 does not.
        presenter.setSize(2);
        assertTrue(presenter.refresh());
        // loadMore is refused while the refresh request is still in flight.
        assertFalse("one request at a time", presenter.loadMore());
        StandIn.idleUntil(() -> pages.calls == 1);
        assertEquals(2, pages.last.size());
        assertFalse(pages.noMore);
        for (int expected : new int[]{2, 1}) {
            assertTrue(presenter.loadMore());
            // Copied into a local so the lambda sees a fixed value; the wait then ends only on the
            // next callback.
            int calls = pages.calls;
            StandIn.idleUntil(() -> pages.calls == calls + 1);
            assertEquals(expected, pages.last.size());
            assertFalse(pages.noMore);
        }
        assertTrue(presenter.loadMore());
        StandIn.idleUntil(() -> pages.calls == 4);
        assertTrue(pages.last.isEmpty());
        assertTrue(pages.noMore);
        // empty reports whether the list has no rows at all, not whether the last page was empty.
        assertFalse("not empty: earlier pages had rows", pages.empty);
    }

    @Test
    public void pagingAsksAgainForAPageThatFailed() {
        // Overrides the throwing error callback so a failed load more is counted, and marked by a
        // null last, instead of failing the test.
        Pages pages = new Pages() {
            @Override
            public void loadMoreErrorPagingList() {
                calls++;
                last = null;
            }
        };
        StarListPresenter presenter = new StarListPresenter(new WorkerManager(), pages) {
            boolean dropped;

            @Override
            public Call<BaseDataBean<StarListBean>> createCall(int pageno, int pageSize) {
                Call<BaseDataBean<StarListBean>> call = super.createCall(pageno, pageSize);
                // The dropped flag limits the cancel to the first request for page 2, so the retry
                // goes through untouched.
                if (pageno == 2 && !dropped) {
                    dropped = true;
                    call.cancel(); // the connection drops: this load more fails
                }
                return call;
            }
        };
        presenter.setSize(2);
        presenter.refresh();
        StandIn.idleUntil(() -> pages.calls == 1);
        presenter.loadMore();
        StandIn.idleUntil(() -> pages.calls == 2);
        // A null last shows that the error callback ran, not a success callback.
        assertNull(pages.last);
        presenter.loadMore();
        StandIn.idleUntil(() -> pages.calls == 3);
        // A failed load more does not advance the page number. The retry therefore asks for page 2
        // again and gets 2 rows, whereas page 3 would have held only 1.
        assertEquals("page 2 again, not page 3 with its 1 row", 2, pages.last.size());
    }

    @Test
    public void returnBitMapGivesThePictureOfTheAddressItIsGiven() {
        // The address is built from the server's port, so returnBitMap fetches the images over
        // HTTP.
        String files = "http://127.0.0.1:" + StandIn.server().port() + "/files/";
        assertEquals(90, HeatUtil.returnBitMap(files + "ad1.png").getWidth());
        assertEquals(48, HeatUtil.returnBitMap(files + "bubble_1.png").getWidth());
    }

    @Test
    public void subCommentsAreAskedForUnderTheirParentComment() {
        // A null leader is enough here because only createCall is used and no request is executed.
        SubcommentPresenter replies = new SubcommentPresenter(new WorkerManager(), null);
        replies.setParentId("cm1");
        // The parent id becomes the last path segment, while page 1 and size 20 do not appear in
        // the path.
        assertEquals("/api/comment/findComments/cm1", replies.createCall(1, 20).request().url().encodedPath());
    }

    @Test
    public void hitDialogHandsBackTheAmountWithinTheCoins() {
        // HitDialog needs an activity; a WebActivity on about:blank serves as the host.
        Activity activity = open(WebActivity.class, new Intent().putExtra("url", "about:blank"));
        // Arrays, because the anonymous listener cannot assign to local variables.
        int[] yes = new int[3];
        boolean[] called = new boolean[1];
        HitDialog dialog = new HitDialog(activity, new HitDialog.ButClickListener() {
            @Override
            public void onNoOnClick() {
            }

            @Override
            public void onYesOnclick(int hitNum, int position, int index) {
                called[0] = true;
                yes[0] = hitNum;
                yes[1] = position;
                yes[2] = index;
            }
        }, 50, 30, "林晓星", 3, 1);
        dialog.show();
        EditText amount = dialog.findViewById(R.id.etHitNum);
        View ok = dialog.findViewById(R.id.butHitYes);

        // 40 is within the balance of 50 but above the single-hit limit of 30, so the limit toast
        // names 30.
        amount.setText("40");
        ok.performClick();
        assertFalse("more than one hit may use", called[0]);
        assertEquals("单次最多可用 30 乐力币", StandIn.latestToast());

        // 60 is above both 30 and 50, yet the toast is about coins, so the balance check runs
        // before the single-hit limit check.
        amount.setText("60");
        ok.performClick();
        assertFalse("more than the coins", called[0]);
        assertEquals("乐力币不足", StandIn.latestToast());

        // 20 passes both checks, and the listener receives 20 together with the position 3 and
        // index 1 given to the constructor.
        amount.setText("20");
        ok.performClick();
        assertTrue(called[0]);
        assertEquals(20, yes[0]);
        assertEquals(3, yes[1]);
        assertEquals(1, yes[2]);
    }

    /**
     * Waits until host has started an activity, then builds that activity from the same intent.
     * Each call takes the next started intent.
     */
    private static Activity openNextStarted(Activity host) {
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return Robolectric.buildActivity(type, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            // An unknown class turns into a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass gives the intent an explicit component naming type, matching the activity being
        // built.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }



    private static class Capture implements NetLeader<Object> {
        BaseDataBean<Object> codeError;
        NetEvent event;
        /**
         * Set only by onSuccess; the HTTP error test checks that it stays false.
         */
        boolean success;

        @Override
        public void onSuccess(BaseDataBean<Object> dataBean, NetEvent event) {
            success = true;
        }

        @Override
        public void onCodeError(BaseDataBean<Object> dataBean, NetEvent event) {
            this.codeError = dataBean;
            this.event = event;
        }

        @Override
        public void onRequestError(NetEvent event, Throwable throwable) {
            // Only the event is stored here and codeError stays null, so a transport failure does
            // not end a wait for codeError.
            this.event = event;
        }

        @Override
        public void onEndEvent(NetEvent event) {
        }

        @Override
        public boolean onInterceptEvent(NetEvent event) {
            return false;
        }
    }

    private static class Pages implements StarListLeader {
        int calls;
        List<StarBean> last = new ArrayList<>();
        boolean noMore;
        boolean empty;

        /**
         * Refresh and load-more successes both go through here, so calls counts every delivered
         * page in order.
         */
        private void page(List<StarBean> list, boolean noMore, boolean empty) {
            calls++;
            last = list;
            this.noMore = noMore;
            this.empty = empty;
        }

        @Override
        public void refreshSuccessPagingList(List<StarBean> list, boolean noMore, boolean empty) {
            page(list, noMore, empty);
        }

        @Override
        public void loadMoreSuccessPagingList(List<StarBean> list, boolean noMore, boolean empty) {
            page(list, noMore, empty);
        }

        @Override
        public void refreshErrorPagingList() {
            // Any error callback fails the test unless a subclass overrides it, as the retry test
            // does.
            throw new AssertionError("refresh failed");
        }

        @Override
        public void loadMoreErrorPagingList() {
            throw new AssertionError("load more failed");
        }

        @Override
        public void onSuccess(BaseDataBean dataBean, NetEvent event) {
        }

        @Override
        public void onCodeError(BaseDataBean dataBean, NetEvent event) {
        }

        @Override
        public void onRequestError(NetEvent event, Throwable throwable) {
        }

        @Override
        public void onEndEvent(NetEvent event) {
        }

        @Override
        public boolean onInterceptEvent(NetEvent event) {
            return false;
        }
    }
}
