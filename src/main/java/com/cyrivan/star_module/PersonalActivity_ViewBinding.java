/*
 * Connects the twelve @BindView fields of PersonalActivity to their views by id and clears them
 * again on unbind.
 */
package com.cyrivan.star_module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // With no source view given, the window's decor view is searched, so binding must follow
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has a
    // different type; the quoted field name goes into that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTitleRight'", TextView.class);
    target.imgContribution = Utils.findRequiredViewAsType(source, R.id.contribution_list, "field 'imgContribution'", LinearLayout.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.iv_stars_img, "field 'imgPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_star_name, "field 'tvName'", TextView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.fans_count, "field 'tvFansCount'", TextView.class);
    target.tvLoveCount = Utils.findRequiredViewAsType(source, R.id.love_count_tv, "field 'tvLoveCount'", TextView.class);
    target.imgIn = Utils.findRequiredViewAsType(source, R.id.iv_stars_in, "field 'imgIn'", ImageView.class);
    target.imgHit = Utils.findRequiredViewAsType(source, R.id.people_hit, "field 'imgHit'", TextView.class);
    target.tvOnList = Utils.findRequiredViewAsType(source, R.id.tv_on_list, "field 'tvOnList'", TextView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.tv_right_share, "field 'imgShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.mTitleRight = null;
    target.imgContribution = null;
    target.imgPhoto = null;
    target.tvName = null;
    target.tvFansCount = null;
    target.tvLoveCount = null;
    target.imgIn = null;
    target.imgHit = null;
    target.tvOnList = null;
    target.imgShare = null;
  }
}
