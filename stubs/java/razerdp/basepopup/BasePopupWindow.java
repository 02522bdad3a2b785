/* Stand-in for BasePopup 2.x (not served on Maven Central): a popup window whose content view
 * and show/dismiss animations a subclass supplies. */
package razerdp.basepopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

public abstract class BasePopupWindow {
    private final Context context;

    public BasePopupWindow(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract View onCreateContentView();

    protected abstract Animation onCreateShowAnimation();

    protected abstract Animation onCreateDismissAnimation();

    /** Inflates a layout for use as the popup's content. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }
}
