/* Stand-in for AppUpdate 2.x (not served on Maven Central): how the update download behaves. */
package com.azhon.appupdate.config;

public class UpdateConfiguration {
    boolean breakpointDownload = true;
    boolean jumpInstallPage = true;
    boolean showNotification = true;

    /** Whether a part already downloaded is continued instead of fetched again. */
    public UpdateConfiguration setBreakpointDownload(boolean breakpointDownload) {
        this.breakpointDownload = breakpointDownload;
        return this;
    }

    /** Whether the system installer opens when the download is done. */
    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    /** Whether the download shows its progress in a notification. */
    public UpdateConfiguration setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public boolean isBreakpointDownload() {
        return breakpointDownload;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

    public boolean isShowNotification() {
        return showNotification;
    }
}
