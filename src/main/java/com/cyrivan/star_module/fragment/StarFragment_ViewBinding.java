/*
 * Connects the views of a StarFragment's layout to the fragment's fields, and later releases them.
 * The constructor looks up each id under the given root view and assigns the typed view to a field
 * of the fragment. unbind nulls those same fields and drops the fragment reference. Call the
 * constructor first and unbind at most once, since a second unbind throws. The only shared state
 * is the target reference, which shows whether bindings are live.
 */
package com.cyrivan.star_module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrivan.star_module.R;

/**
 * Implements Unbinder so the fragment can keep this object and call unbind when its view is torn
 * down, without knowing which fields were set.
 */
public class StarFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live; unbind clears it, and that null is how a repeated unbind
     * is detected.
     */
    private StarFragment target;

    /**
     * Runs on the UI thread because it touches views; source must be the root of the inflated
     * layout that contains every id below.
     */
    @UiThread
    public StarFragment_ViewBinding(StarFragment target, View source) {
        this.target = target;

        // Each lookup finds the id under source, casts it to the given class and throws if it is
        // absent, and the quoted text only names the field in that error. One missing id therefore
        // stops the whole binding and leaves the later fields unset.
        target.tvRankAll = Utils.findRequiredViewAsType(source, R.id.home_rank_all, "field 'tvRankAll'", TextView.class);
        target.tvLoveAll = Utils.findRequiredViewAsType(source, R.id.home_love_all, "field 'tvLoveAll'", TextView.class);
        target.tvLiveAll = Utils.findRequiredViewAsType(source, R.id.home_live_all, "field 'tvLiveAll'", TextView.class);
        target.tvOnlyLove = Utils.findRequiredViewAsType(source, R.id.home_only_live, "field 'tvOnlyLove'", TextView.class);
        target.llFirst = Utils.findRequiredViewAsType(source, R.id.star_first, "field 'llFirst'", LinearLayout.class);
        target.llSecond = Utils.findRequiredViewAsType(source, R.id.star_second, "field 'llSecond'", LinearLayout.class);
        target.llThird = Utils.findRequiredViewAsType(source, R.id.star_third, "field 'llThird'", LinearLayout.class);
        target.imgOne = Utils.findRequiredViewAsType(source, R.id.rank_img_one, "field 'imgOne'", ImageView.class);
        target.imgTwo = Utils.findRequiredViewAsType(source, R.id.rank_img_two, "field 'imgTwo'", ImageView.class);
        target.imgThree = Utils.findRequiredViewAsType(source, R.id.rank_img_three, "field 'imgThree'", ImageView.class);
        target.tvOneName = Utils.findRequiredViewAsType(source, R.id.rank_one_name, "field 'tvOneName'", TextView.class);
        target.tvTwoName = Utils.findRequiredViewAsType(source, R.id.rank_two_name, "field 'tvTwoName'", TextView.class);
        target.tvThreeName = Utils.findRequiredViewAsType(source, R.id.rank_three_name, "field 'tvThreeName'", TextView.class);
        target.tvOneLoveCount = Utils.findRequiredViewAsType(source, R.id.rank_one_love_count, "field 'tvOneLoveCount'", TextView.class);
        target.tvTwoLoveCount = Utils.findRequiredViewAsType(source, R.id.rank_two_love_count, "field 'tvTwoLoveCount'", TextView.class);
        target.tvThreeLoveCount = Utils.findRequiredViewAsType(source, R.id.rank_three_love_count, "field 'tvThreeLoveCount'", TextView.class);
        // recyclerView, rvLive and rvDynamic are three separate RecyclerView fields, each bound to
        // its own id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hor_recycle, "field 'recyclerView'", RecyclerView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.llRank = Utils.findRequiredViewAsType(source, R.id.rank_ll, "field 'llRank'", LinearLayout.class);
        target.rvLive = Utils.findRequiredViewAsType(source, R.id.home_live_rv, "field 'rvLive'", RecyclerView.class);
        target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.home_dynamic_rv, "field 'rvDynamic'", RecyclerView.class);
        // Banner and SmartRefreshLayout are library view classes; the lookup casts to them just as
        // it does for platform views.
        target.banner = Utils.findRequiredViewAsType(source, R.id.live_banner, "field 'banner'", Banner.class);
        target.hSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_smartRefreshLayout, "field 'hSmartRefreshLayout'", SmartRefreshLayout.class);
        target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.load_more_tv, "field 'tvLoadMore'", TextView.class);
        target.llLive = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'llLive'", LinearLayout.class);
        target.tvDynamicNull = Utils.findRequiredViewAsType(source, R.id.no_dynamic, "field 'tvDynamicNull'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.fragment_home_sv, "field 'scrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local so the field can be cleared first while the fragment's fields below
        // stay reachable.
        StarFragment target = this.target;
        // After the first unbind target is null, so a repeat call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field lets the discarded view hierarchy be collected while the
        // fragment itself lives on; each field set in the constructor is cleared here, in the same
        // order.
        target.tvRankAll = null;
        target.tvLoveAll = null;
        target.tvLiveAll = null;
        target.tvOnlyLove = null;
        target.llFirst = null;
        target.llSecond = null;
        target.llThird = null;
        target.imgOne = null;
        target.imgTwo = null;
        target.imgThree = null;
        target.tvOneName = null;
        target.tvTwoName = null;
        target.tvThreeName = null;
        target.tvOneLoveCount = null;
        target.tvTwoLoveCount = null;
        target.tvThreeLoveCount = null;
        target.recyclerView = null;
        target.tvSearch = null;
        target.llRank = null;
        target.rvLive = null;
        target.rvDynamic = null;
        target.banner = null;
        target.hSmartRefreshLayout = null;
        target.tvLoadMore = null;
        target.llLive = null;
        target.tvDynamicNull = null;
        // Last field; a binding added to the constructor needs a matching null here, or that view
        // stays referenced after unbind.
        target.scrollView = null;
    }
}
