/* Stand-in for AndroidPicker (WheelPicker 1.5.x, not served on Maven Central): one wheel over a list of items (shown by their
 * toString()); 确定 reports the picked index and item. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class SinglePicker<T> extends WheelPicker {
    private final List<T> items;
    private int selectedIndex;
    private OnItemPickListener<T> onItemPickListener;
    private NumberPicker wheel;

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel = newWheel();
        setLabels(wheel, labels, selectedIndex, !cycleDisable);
        return wheel;
    }

    @Override
    protected void onSubmit() {
        if (onItemPickListener != null && !items.isEmpty()) {
            int index = wheel.getValue();
            onItemPickListener.onItemPicked(index, items.get(index));
        }
    }
}
