// Stand-in for ShareSDK (not served): third-party sign-in and sharing are not rebuilt. authorize() and
// share() answer onCancel on the main looper, unless a test's own call to answerNext(..) has set the
// next answer: then onComplete, and for authorize the given user data becomes the platform's
// authorization (getDb().exportData(), isAuthValid()). No outside host is called.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean sso = true;
    private Map<String, String> nextAnswer;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * This only records the flag, and nothing here reads it. In ShareSDK, passing true makes
     * authorization go through the web page instead of the platform's installed client.
     */
    public void SSOSetting(boolean disable) {
        sso = !disable;
    }

    public boolean isAuthValid() {
        return !db.isEmpty();
    }

    /**
     * The removeCookie argument is ignored. ShareSDK also clears the platform's web cookies when
     * it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void authorize() {
        answer(ACTION_AUTHORIZING);
    }

    public void share(ShareParams params) {
        answer(ACTION_SHARE);
    }

    /** For a test: the next authorize or share of this platform completes, with this user data. */
    public synchronized void answerNext(Map<String, String> userData) {
        nextAnswer = userData;
    }

    private void answer(final int action) {
        final Map<String, String> answer;
        synchronized (this) {
            answer = nextAnswer;
            nextAnswer = null;
        }
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer != null && action == ACTION_AUTHORIZING) {
                    db.putAll(answer);
                }
                if (l == null) {
                    return;
                }
                // Only onCancel or onComplete ever comes back. onError, which ShareSDK uses for
                // failed actions, is never called here.
                if (answer == null) {
                    l.onCancel(Platform.this, action);
                } else {
                    l.onComplete(Platform.this, action, new HashMap<String, Object>(answer));
                }
            }
        });
    }

    public static class ShareParams {
        private final Map<String, Object> values = new HashMap<>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setWxUserName(String wxUserName) {
            values.put("wxUserName", wxUserName);
        }

        public void setWxPath(String wxPath) {
            values.put("wxPath", wxPath);
        }
    }
}
