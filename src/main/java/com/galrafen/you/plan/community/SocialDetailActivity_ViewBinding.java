/*
 * Binds SocialDetailActivity's views by id from a source view and routes nine clickable views to
 * the activity's single onClick, passing the clicked view. Views that are both fields and click
 * targets are found once, cast to the field type, and kept in a ClickView field. unbind later
 * nulls all 25 view fields on the activity and clears the nine listeners, after which the binding
 * cannot be reused.
 */
package com.galrafen.you.plan.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galrafen.you.plan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SocialDetailActivity_ViewBinding implements Unbinder {
  private SocialDetailActivity target;

  /**
   * Each ClickView field holds a view that got a listener, so unbind can remove it. tvLeft's is
   * the only one with no matching activity field.
   */
  private View followTextClickView;

  private View tvCommentClickView;

  private View loveCountClickView;

  private View tvShareCountClickView;

  private View tvIssuanceClickView;

  private View ivDeleteClickView;

  private View ivInsertCommentPicClickView;

  private View clCommentClickView;

  private View tvLeftClickView;

  @UiThread
  public SocialDetailActivity_ViewBinding(SocialDetailActivity target) {
    // Uses the decor view as the source, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SocialDetailActivity_ViewBinding(final SocialDetailActivity target, View source) {
    this.target = target;

    // Every lookup here is required: a missing id or a wrong view type throws during construction,
    // naming the field.
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tvCommit, "field 'tvCommit'", TextView.class);
    View view;
    // Found once as a plain View, then cast for the field. The same view receives the listener and
    // is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.follow_text, "field 'followText' and method 'onClick'");
    target.followText = Utils.castView(view, R.id.follow_text, "field 'followText'", TextView.class);
    followTextClickView = view;
    // Passes the clicked view straight to target.onClick. DebouncingOnClickListener ignores clicks
    // until its posted reset runs, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.oneImage = Utils.findRequiredViewAsType(source, R.id.one_image, "field 'oneImage'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvComment, "field 'tvComment' and method 'onClick'");
    target.tvComment = Utils.castView(view, R.id.tvComment, "field 'tvComment'", TextView.class);
    tvCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loveCount, "field 'loveCount' and method 'onClick'");
    target.loveCount = Utils.castView(view, R.id.loveCount, "field 'loveCount'", TextView.class);
    loveCountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name and id differ here. commentCount binds R.id.tvCommentCount, shareCount binds
    // R.id.tvShareCount, and flReView binds R.id.flBottom, so renaming an id in the layout means
    // changing it here too.
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'commentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvShareCount, "field 'shareCount' and method 'onClick'");
    target.shareCount = Utils.castView(view, R.id.tvShareCount, "field 'shareCount'", TextView.class);
    tvShareCountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flReView = Utils.findRequiredViewAsType(source, R.id.flBottom, "field 'flReView'", FrameLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvIssuance, "field 'tvIssuance' and method 'onClick'");
    target.tvIssuance = Utils.castView(view, R.id.tvIssuance, "field 'tvIssuance'", TextView.class);
    tvIssuanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivCommentRichPic is a field only, with no click route, unlike ivDelete and
    // ivInsertCommentPic beside it.
    target.ivCommentRichPic = Utils.findRequiredViewAsType(source, R.id.ivCommentRichPic, "field 'ivCommentRichPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    ivDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flCommentPicture = Utils.findRequiredViewAsType(source, R.id.flCommentPicture, "field 'flCommentPicture'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivInsertCommentPic, "field 'ivInsertCommentPic' and method 'onClick'");
    target.ivInsertCommentPic = Utils.castView(view, R.id.ivInsertCommentPic, "field 'ivInsertCommentPic'", ImageView.class);
    ivInsertCommentPicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The whole ConstraintLayout is the click target, so a tap anywhere inside it that a child
    // does not consume reaches onClick with clComment as the view.
    view = Utils.findRequiredView(source, R.id.clComment, "field 'clComment' and method 'onClick'");
    target.clComment = Utils.castView(view, R.id.clComment, "field 'clComment'", ConstraintLayout.class);
    clCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click route only: no activity field is set, so unbind has no field to null for it.
    view = Utils.findRequiredView(source, R.id.tvLeft, "method 'onClick'");
    tvLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialDetailActivity target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These mirror the field assignments in the constructor. A newly bound view must be added to
    // both places, or the activity keeps a view reference after unbind.
    target.tvPageTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.tvCommit = null;
    target.followText = null;
    target.icon = null;
    target.name = null;
    target.time = null;
    target.desc = null;
    target.oneImage = null;
    target.recyclerView = null;
    target.rvContent = null;
    target.tvComment = null;
    target.loveCount = null;
    target.commentCount = null;
    target.shareCount = null;
    target.flReView = null;
    target.smartRefreshLayout = null;
    target.etComment = null;
    target.tvIssuance = null;
    target.ivCommentRichPic = null;
    target.ivDelete = null;
    target.flCommentPicture = null;
    target.ivInsertCommentPic = null;
    target.clComment = null;

    // Each listener holds the activity as its target, so clearing it cuts that reference from the
    // view.
    followTextClickView.setOnClickListener(null);
    followTextClickView = null;
    tvCommentClickView.setOnClickListener(null);
    tvCommentClickView = null;
    loveCountClickView.setOnClickListener(null);
    loveCountClickView = null;
    tvShareCountClickView.setOnClickListener(null);
    tvShareCountClickView = null;
    tvIssuanceClickView.setOnClickListener(null);
    tvIssuanceClickView = null;
    ivDeleteClickView.setOnClickListener(null);
    ivDeleteClickView = null;
    ivInsertCommentPicClickView.setOnClickListener(null);
    ivInsertCommentPicClickView = null;
    clCommentClickView.setOnClickListener(null);
    clCommentClickView = null;
    tvLeftClickView.setOnClickListener(null);
    tvLeftClickView = null;
  }
}
