/*
 * A screen with no content that relays one request. The static request helpers put a type code and
 * optional permissions into an Intent and start it. onCreate maps the type to the runtime
 * permission dialog (type 2) or a settings page, and every way out calls done(), which broadcasts
 * through Messenger and closes. The result is never read here, so the waiting side must check the
 * permission state again itself.
 */
package com.dorvinia.cylavik.permission.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

/**
 * A screen with no content that asks the system (permission dialog or a settings page) and, once
 * answered, tells the waiting request through Messenger and closes.
 */
public final class BridgeActivity extends Activity {
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_PERMISSIONS = "KEY_PERMISSIONS";
    /**
     * One code for both the permission dialog and the settings pages; the result handlers ignore
     * it.
     */
    private static final int REQUEST_CODE = 0x1c;

    private static void start(BridgeRequest.Source source, int type, String[] permissions) {
        Intent intent = new Intent(source.getContext(), BridgeActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        // A context that is not an Activity, such as the application, can only start an activity
        // in a new task.
        if (!(source.getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        source.getContext().startActivity(intent);
    }

    static void requestAppDetails(BridgeRequest.Source source) {
        start(source, 1, null);
    }

    static void requestPermission(BridgeRequest.Source source, String[] permissions) {
        start(source, 2, permissions);
    }

    static void requestInstall(BridgeRequest.Source source) {
        start(source, 3, null);
    }

    static void requestOverlay(BridgeRequest.Source source) {
        start(source, 4, null);
    }

    static void requestAlertWindow(BridgeRequest.Source source) {
        start(source, 5, null);
    }

    static void requestNotify(BridgeRequest.Source source) {
        start(source, 6, null);
    }

    static void requestNotificationListener(BridgeRequest.Source source) {
        start(source, 7, null);
    }

    static void requestWriteSetting(BridgeRequest.Source source) {
        start(source, 8, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the request was already made once, so it is not asked again; the screen
        // waits for the result callbacks instead.
        if (savedInstanceState != null) {
            return;
        }
        int type = getIntent().getIntExtra(KEY_TYPE, -1);
        Uri pkg = Uri.parse("package:" + getPackageName());
        String action = null;
        switch (type) {
            case 2:
                String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
                // Below API 23, or with no permissions, nothing is asked; the switch ends with
                // action still null, so done() runs at once.
                if (permissions != null && Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(permissions, REQUEST_CODE);
                    return;
                }
                break;
            case 1:
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
                break;
            case 3:
                action = Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES;
                break;
            case 4:
            // Types 4 and 5 open the same overlay settings page.
            case 5:
                action = Settings.ACTION_MANAGE_OVERLAY_PERMISSION;
                break;
            case 6:
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS;
                break;
            case 7:
                action = Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS;
                break;
            case 8:
                action = Settings.ACTION_MANAGE_WRITE_SETTINGS;
                break;
            default:
                break;
        }
        if (action != null) {
            try {
                // Type 7's page gets no package URI and relies only on the package extra; the
                // other pages get the "package:" URI.
                Intent intent = new Intent(action, type == 7 ? null : pkg);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                startActivityForResult(intent, REQUEST_CODE);
                // If no activity handles the action, the exception is swallowed and done() still
                // runs, so the waiting side is still told.
                return;
            } catch (Exception ignored) {
            }
        }
        done();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        done();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        done();
    }

    private void done() {
        // Broadcast first, then finish, so the waiting side is told before this screen closes.
        Messenger.send(this);
        finish();
    }
}
