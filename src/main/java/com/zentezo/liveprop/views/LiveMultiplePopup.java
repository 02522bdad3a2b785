/*
 * Shows a list of LivePropCount choices in a popup sized to its widest subtitle and placed just
 * above an anchor view. The caller first calls showAt, which only records the anchor and switches
 * to the loading spinner. setData then fills the adapter, computes row width and height, hides the
 * spinner and shows the popup. Without a prior showAt the anchor is null and nothing is shown.
 * Tapping a row passes its item to onItemMultipleGiftClick and dismisses the popup, which then
 * calls onPopDimission.
 */
package com.zentezo.liveprop.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.livebase.common.views.loading.AVLoadingIndicatorView;
import com.zentezo.liveprop.R;
import com.zentezo.liveprop.models.beans.LivePropCount;
import com.zentezo.liveprop.utils.CountCharacterHelper;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.ScreenUtils;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

import java.util.LinkedList;
import java.util.List;

public class LiveMultiplePopup implements PopupWindow.OnDismissListener {
    private TextPaint textPaint;
    /**
     * These are dp fallbacks for when measuring fails: row height, minimum popup width, and
     * per-character width estimates by character class.
     */
    private static final int COMPATIBLE_ITEM_HEIGHT = 39;
    private static final int MIN_WIDTH_EQUSE_BOTTOM_LAYOUT = 130;
    private static final int COMPATIBLE_ONE_CHINESE_CHAR_LENGTH = 13;
    private static final int COMPATIBLE_ONE_ENGLIST_CHAR_LENGTH = 6;
    private static final int COMPATIBLE_ONE_MUNBER_LENGTH = 8;
    private static final int COMPATIBLE_ONE_OTHER_LENGTH = 8;
    private static final int COMPATIBLE_ONE_SPASE_LENGTH = 5;

    private onMultipleClickListener listener;
    private View container;
    private View anchor;
    private PopupWindow popupWindow;
    private Context context;
    private RecyclerView mulrecycleview;
    private AVLoadingIndicatorView loadingView;
    private InnerAdapter adapter;
    /**
     * Holds the widest row in pixels among the current items, floored at
     * MIN_WIDTH_EQUSE_BOTTOM_LAYOUT, and is reset to 0 for each new list.
     */
    private int itemWidth;
    /**
     * Row height is measured once from an inflated item layout; the fixed fallback is used if
     * measuring fails.
     */
    private int itemHeigh;

    public LiveMultiplePopup(Context context, onMultipleClickListener onMultipleClickListener) {
        this.context = context;
        this.listener = onMultipleClickListener;
        intView();
    }

    private void intView() {
        container = LayoutInflater.from(context).inflate(R.layout.lz_prop_multiple_pop, null, false);
        popupWindow =  new PopupWindow(context);
        mulrecycleview = (RecyclerView) container.findViewById(R.id.MulRecycleView);
        loadingView = (AVLoadingIndicatorView) container.findViewById(R.id.MulLoadingView);
        // Focusability is not set here; it is set just before the popup is shown.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);//设置点击其他位置，pop消失
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.lz_pop_animTranslate);
        popupWindow.setOnDismissListener(this);
        bindAdapter();
    }


    private void bindAdapter() {
        adapter = new InnerAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        mulrecycleview.setLayoutManager(layoutManager);
        MyItemDecoration myItemDecoration = new MyItemDecoration(context);
        mulrecycleview.addItemDecoration(myItemDecoration);
        mulrecycleview.setAdapter(adapter);
    }


    /**
     * The list and the spinner are never visible at the same time.
     */
    private void showLoadingStatus(boolean flag) {
        if (flag) {
            mulrecycleview.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
            mulrecycleview.setVisibility(View.VISIBLE);
        }
    }

    public void showAt(View anchor) {
        if (popupWindow != null) {
            this.anchor = anchor;
            showLoadingStatus(true);
        }
    }

    private void setToAdapter(List<LivePropCount> list) {
        // A null or empty list is ignored, leaving the previous rows and spinner state unchanged.
        if(list == null || list.isEmpty()){
          return;
        }
        adapter.clearData();
        // Width is recomputed from scratch so that a list with shorter subtitles can shrink the
        // popup.
        itemWidth = 0;
        Rect bound = new Rect();
        for (LivePropCount giftMultiple: list){
          adapter.mlist.add(giftMultiple);
          calculatItemWidth(bound,giftMultiple);
        }

        if (adapter.mlist != null && !adapter.mlist.isEmpty()) {
            showLoadingStatus(false);
        }
        adapter.notifyDataSetChanged();
        finallyShowPop();
    }

    private void finallyShowPop() {
        if (anchor == null) return;
        try {
            // Height is row height times row count, capped at two thirds of the screen. A 1920 px
            // screen gives a cap of (1920 << 1) / 3 = 1280, so 12 rows of 117 px (1404) are cut to
            // 1280.
            int height = (itemHeigh == 0 ? ViewUtils.dipToPx(COMPATIBLE_ITEM_HEIGHT) : itemHeigh) * adapter.mlist.size();
            int maxHeight = ScreenUtils.getScreenHeight(context) << 1;        // 屏幕高度的三分之二
            if (height > (maxHeight / 3)) {
                height = maxHeight / 3;
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, height);
            container.setLayoutParams(layoutParams);
            popupWindow.setContentView(container);
            popupWindow.setWidth(itemWidth);
            popupWindow.setHeight(height);
            popupWindow.setFocusable(true);
            int location[] = new int[2];
            anchor.getLocationOnScreen(location);
            int anchorWidth = anchor.getWidth();
            // This right-aligns the popup with the anchor: an anchor left of 900, an anchor width
            // of 100 and a popup width of 400 give x = 600, so both right edges sit at 1000.
            int x = location[0] - itemWidth + anchorWidth;
            // The popup's bottom edge sits 10 dp above the anchor's top.
            int y = location[1] - height - ViewUtils.dipToPx(10);
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        } catch (Exception e) {
            Ln.e(e);
        }
    }
    /**
     * 每个item宽度 = 副标题宽度 + 固定的边距与图片宽度
     * @param bound TextView 宽度属性类
     */
    private void calculatItemWidth(Rect bound,LivePropCount giftMultiple) {
        if(giftMultiple == null){
          return;
        }
        try {
            // The first call inflates one row off-screen, measures it with unspecified specs to
            // learn the row height, and keeps the subtitle's paint; later items reuse that paint
            // and height.
            if (textPaint == null){
              View itemViw = LayoutInflater.from(context).inflate(R.layout.lz_prop_item_multiple, null);
              itemViw.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                  View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
              itemHeigh = itemViw.getMeasuredHeight();
              if (itemHeigh <= 0) {
                itemHeigh = ViewUtils.dipToPx(COMPATIBLE_ITEM_HEIGHT);
              }
              TextView txt = (TextView) itemViw.findViewById(R.id.txtSubtitle);
              textPaint = txt.getPaint();
            }


            // 获取字体的宽度数值
            textPaint.getTextBounds(giftMultiple.subtitle, 0, giftMultiple.subtitle.length(), bound);
            int width =  bound.width();
            // A zero width, as for an empty subtitle, falls back to the character-based estimate.
            if (width  <= 0) {
                width = getSubTitleWithByCompatible(giftMultiple);
            }
            setItemWidth(width );
        } catch (Exception e) {
            Ln.e(e);
            itemHeigh = ViewUtils.dipToPx(COMPATIBLE_ITEM_HEIGHT);
            setItemWidth(getSubTitleWithByCompatible(giftMultiple));
        }
    }

    private void setItemWidth(int subTitleWidth) {
        // The fixed parts add 15 + 50 + 10 + 15 = 90 dp around the subtitle width; the running
        // maximum is kept across items and never falls below 130 dp.
        int width =ViewUtils.dipToPx(15)
            + ViewUtils.dipToPx(50) + ViewUtils.dipToPx(10) +
            + subTitleWidth  + ViewUtils.dipToPx(15);
        if (width > itemWidth) {
            itemWidth = width;
        }
        if (itemWidth < ViewUtils.dipToPx(MIN_WIDTH_EQUSE_BOTTOM_LAYOUT)) {
            itemWidth = ViewUtils.dipToPx(MIN_WIDTH_EQUSE_BOTTOM_LAYOUT);
        }
    }

    /**
     * 解析对应的文本字符长度
     */
    private int getSubTitleWithByCompatible(LivePropCount giftMultiple) {
        CountCharacterHelper.resetValues();
        CountCharacterHelper.count(giftMultiple.subtitle);
        // Each character class has its own dp weight: tallies of 2 from getChCharacter and 3 from
        // getNumberCharacter give 2*13 + 3*8 = 50 dp, which is converted to pixels at the end.
        int width = (CountCharacterHelper.getChCharacter() * COMPATIBLE_ONE_CHINESE_CHAR_LENGTH )
                        + (CountCharacterHelper.getEnCharacter() * COMPATIBLE_ONE_ENGLIST_CHAR_LENGTH) +
                        + (CountCharacterHelper.getNumberCharacter() * COMPATIBLE_ONE_MUNBER_LENGTH)
                        + (CountCharacterHelper.getSpaceCharacter() * COMPATIBLE_ONE_SPASE_LENGTH)
                        + (CountCharacterHelper.getOtherCharacter() * COMPATIBLE_ONE_OTHER_LENGTH);

        return ViewUtils.dipToPx(width);
    }

    public void setData(List<LivePropCount> list) {
        setToAdapter(list);
    }

    @Override
    public void onDismiss() {
       // This runs on each dismissal, whether it comes from a row tap or an outside touch.
       if (listener != null) {
         listener.onPopDimission();
       }
    }

    /**
     * 分割线配置
     */
    private class MyItemDecoration extends RecyclerView.ItemDecoration {
        private static final float ITEM_DECORATION_MARGIN_LEFT = 15f;
        Drawable decorationDrawable;
        Context context;

        private MyItemDecoration(Context context) {
            decorationDrawable = context.getResources().getDrawable(R.drawable.lz_prop_multiple_pop_divider);
            this.context = context;
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(canvas, parent, state);
            linearLayoutDrawItemDecoration(canvas, parent);
        }

        /**
         * 针对LinearLayoutManager
         */
        private void linearLayoutDrawItemDecoration(Canvas canvas, RecyclerView parent) {
            int count = parent.getChildCount();
            // A divider goes under each visible child except the last: the loop starts at 1 and
            // draws along the bottom of the previous child, so 3 children give 2 dividers.
            View child = parent.getChildAt(0);
            if (child == null) {
                return;
            }
            // Taking half the divider's intrinsic height on each side centres it on the boundary;
            // a 2 px divider spans bottom-1 to bottom+1.
            int deviation = decorationDrawable.getIntrinsicHeight() / 2;
            // Dividers are inset 15 dp from the first child's left edge and run to the parent's
            // right edge.
            int left = child.getLeft() + ViewUtils.dipToPx(ITEM_DECORATION_MARGIN_LEFT);
            int right = parent.getRight();
            for (int pos = 1; pos < count; pos++) {
                int top = child.getBottom() - deviation;
                int bottom = child.getBottom() + deviation;
                decorationDrawable.setBounds(left, top, right, bottom);
                decorationDrawable.draw(canvas);
                child = parent.getChildAt(pos);
            }
        }
    }

    private class InnerAdapter extends RecyclerView.Adapter<InnerAdapter.Holder> {
        private List<LivePropCount> mlist = new LinkedList<>();
        /**
         * A single LayoutParams instance, built on the first bind from the itemWidth at that
         * moment, is shared by every row's subtitle.
         */
        private RelativeLayout.LayoutParams layoutParams;

        private void clearData() {
            mlist.clear();
        }

       @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemViw = LayoutInflater.from(context).inflate(R.layout.lz_prop_item_multiple, null);
            return  new Holder(itemViw);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            LivePropCount giftMultiple = mlist.get(position);
            holder.txtTitle.setText(giftMultiple.title);
            if(layoutParams == null){
              layoutParams = new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
              layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
              // These rules place the subtitle to the right of the title, centred vertically, with
              // a 5 dp gap.
              layoutParams.addRule(RelativeLayout.RIGHT_OF, holder.txtTitle.getId());
              layoutParams.setMargins(ViewUtils.dipToPx(5),0,0,0);
            }
            holder.txtSubTitle.setLayoutParams(layoutParams);
            holder.txtSubTitle.setText(giftMultiple.subtitle);
            // The item is stored as the row's tag so the click handler can read it back.
            holder.convertView.setTag(giftMultiple);
        }

        @Override
        public int getItemCount() {
            return mlist.size();
        }

        /**
         * ViewHolder
         */
        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView txtTitle;
            private TextView txtSubTitle;
            View convertView;
            private Holder(View view) {
                super(view);
                convertView = view;
                txtTitle = (TextView)view.findViewById(R.id.txtTitle);
                txtSubTitle = (TextView) view.findViewById(R.id.txtSubtitle);
                convertView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The listener hears about the item before the popup is dismissed, so
                // onItemMultipleGiftClick runs before onPopDimission.
                if (listener != null) {
                    LivePropCount multiple = (LivePropCount) v.getTag();
                    listener.onItemMultipleGiftClick(multiple);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        } // end holder

    }

    /**
     * Callbacks for a chosen row and for any dismissal of the popup.
     */
    public interface onMultipleClickListener{
        void onItemMultipleGiftClick(LivePropCount giftMultiple);
        void onPopDimission();

    }
}
