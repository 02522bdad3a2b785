/*
 * Renders a single row in a vlayout DelegateAdapter showing one community post: title, HTML body
 * in a WebView, author name and avatar, badge, read and fan counts, release time and a follow
 * button. setCommunityRowsBean stores the post and a Context, and the next bind writes them into
 * the views. All view updates go through the viewHolder field saved by onCreateViewHolder, so a
 * holder must exist before content is bound or updateFollowStatus is called. The follow button is
 * hidden when the stored user id equals the post's userId. Follow taps go to an optional
 * FollowFriendListener, and updateFollowStatus lets the caller swap only the button background
 * afterwards.
 */
package com.galrafen.you.home_module.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HtmlFormat;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;

public class CommunityRichTextUserAdapter extends DelegateAdapter.Adapter<CommunityRichTextUserAdapter.ViewHolder> {

    private CommunityRowsBean communityRowsBean;
    private Context context;

    /**
     * Last holder built by onCreateViewHolder; updateRichContentAndUserInfo and updateFollowStatus
     * write to this one, not to the holder passed into bind.
     */
    private ViewHolder viewHolder;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_rich_text_user, parent, false));
        return viewHolder;
    }

    private FollowFriendListener followFriendListener;

    public void setFollowFriendListener(FollowFriendListener followFriendListener) {
        this.followFriendListener = followFriendListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listener field is read at click time, so a listener set after binding still takes
        // effect; with none set, the tap does nothing.
        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followFriendListener != null)
                    followFriendListener.onFollow();
            }
        });
        // With no post stored yet, only the follow click is wired and the views keep their layout
        // defaults.
        if (communityRowsBean != null)
            updateRichContentAndUserInfo(communityRowsBean);
    }

    public interface FollowFriendListener {
        void onFollow();
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever state the post is in.
        return 1;
    }

    /**
     * Stores only; nothing is redrawn until the row is bound again. The Context is later used to
     * build the WebView cache path.
     */
    public void setCommunityRowsBean(CommunityRowsBean communityRowsBean, Context context) {
        this.communityRowsBean = communityRowsBean;
        this.context = context;
    }

    /**
     * 刷新富文本展示和用户信息
     *
     * @param communityRowsBean
     */
    private void updateRichContentAndUserInfo(CommunityRowsBean communityRowsBean) {
        // 文章标题
        viewHolder.tvTitle.setText(communityRowsBean.title == null ? "" : communityRowsBean.title);
        String img = null;
        String html = null;
        // 文章内容
        String content = communityRowsBean.content;
        // The body is shown whenever content is non-null, so an empty string still makes the
        // WebView visible.
        if (communityRowsBean.content != null && content != null) {
            viewHolder.web_content.setVisibility(View.VISIBLE);
            html = content;
            img = HtmlFormat.formatImgWidthMax(html);
            // Null base URL; the prepended style zeroes padding and margin on every element so the
            // body sits flush inside the row.
            viewHolder.web_content.loadDataWithBaseURL(
                    null, "<style>* {padding:0px; margin:0px}</style>" + img, "text/html", "utf-8", null);

            viewHolder.web_content.getSettings().setJavaScriptEnabled(true);
            viewHolder.web_content.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            viewHolder.web_content.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            viewHolder.web_content.getSettings().setDomStorageEnabled(true);
            viewHolder.web_content.getSettings().setDatabaseEnabled(true);

            // The database and app cache share one folder under the app's private files directory,
            // that is <filesDir>/webviewCache.
            String ourAPPCatchDir = context.getFilesDir().getAbsolutePath() + "/webviewCache";
            viewHolder.web_content.getSettings().setDatabasePath(ourAPPCatchDir);
            viewHolder.web_content.getSettings().setAppCachePath(ourAPPCatchDir);
            viewHolder.web_content.getSettings().setAppCacheEnabled(true);

            viewHolder.web_content.setWebViewClient(new WebViewClient() {

                // Returning false lets the WebView load the link itself; during that load, network
                // images are held back and the cache is bypassed.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.getSettings().setBlockNetworkImage(true);
                    // 阻塞网络图片，不使用缓存
                    view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // After a page finishes, later loads prefer the cache and the held-back images
                    // are allowed to load.
                    view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    view.getSettings().setBlockNetworkImage(false);
                }
            });
        } else {
            viewHolder.web_content.setVisibility(View.GONE);
        }

        // 用户名
        viewHolder.tvUserName.setText(communityRowsBean.nickname == null ? "" : communityRowsBean.nickname);
        // 用户头像
        Glide.with(viewHolder.itemView).load(communityRowsBean.photo).apply(GlideOptions.userHeadImgOptions()).into(viewHolder.ivAvatar);
        // 阅读量
        if (communityRowsBean.reviewStatus == 0 || communityRowsBean.reviewStatus == 2) {
            // Read count is hidden when reviewStatus is 0 or 2; any other status shows his, with
            // null shown as 0.
            viewHolder.tvReadCount.setVisibility(View.GONE);
        } else {
            viewHolder.tvReadCount.setVisibility(View.VISIBLE);
            viewHolder.tvReadCount.setText(String.format("%s", communityRowsBean.his == null ? 0 : communityRowsBean.his));
        }
        // 粉丝量
        viewHolder.tvFansCount.setText(String.format("%s 关注", communityRowsBean.fansNum == null ? 0 : communityRowsBean.fansNum));
        // 是否显示关注按钮
        if (UserSp.getUserId().equals(communityRowsBean.userId))
            viewHolder.tvFollow.setVisibility(View.GONE);
        // 已关注的样式
        if (communityRowsBean.friend)
            viewHolder.tvFollow.setBackgroundResource(R.mipmap.detail_folled);
        else
            viewHolder.tvFollow.setBackgroundResource(R.mipmap.detail_follow);
        // 发布时间
        if (TextUtils.isEmpty(communityRowsBean.releaseTime))
            viewHolder.tvCreateDate.setText("");
        else {
            // Parsed with TimeUtils' default pattern, then re-formatted down to minutes, so any
            // seconds are dropped from the display.
            long releaseTime = TimeUtils.string2Millis(communityRowsBean.releaseTime);
            viewHolder.tvCreateDate.setText(TimeUtils.millis2String(releaseTime, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        }
        // 达人标识
        if (communityRowsBean.type != null && communityRowsBean.type == 2) {
            // type 2, 1 and 3 each pick a different badge image; null or any other value hides the
            // badge.
            viewHolder.ivTalentFlag.setVisibility(View.VISIBLE);
            viewHolder.ivTalentFlag.setImageResource(R.mipmap.ic_talent);
        } else if (communityRowsBean.type != null && communityRowsBean.type == 1) {
            viewHolder.ivTalentFlag.setVisibility(View.VISIBLE);
            viewHolder.ivTalentFlag.setImageResource(R.mipmap.ic_v);
        } else if (communityRowsBean.type != null && communityRowsBean.type == 3) {
            viewHolder.ivTalentFlag.setVisibility(View.VISIBLE);
            viewHolder.ivTalentFlag.setImageResource(R.mipmap.in);
        } else
            viewHolder.ivTalentFlag.setVisibility(View.GONE);
        //  点击用户头像跳转
        viewHolder.ivAvatar.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Uses the post passed into this method, so the tap opens the profile of
                        // the post bound most recently.
                        RouteSkip.skipToFansProfile(communityRowsBean.userId);
                    }
                }
        );
    }

    /**
     * Swaps only the follow background, by the same friend rule the full bind uses; it needs a
     * created row because viewHolder is used directly.
     */
    public void updateFollowStatus(CommunityRowsBean communityRowsBean) {
        if (communityRowsBean.friend)
            viewHolder.tvFollow.setBackgroundResource(R.mipmap.detail_folled);
        else
            viewHolder.tvFollow.setBackgroundResource(R.mipmap.detail_follow);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivAvatar;
        private TextView tvUserName;
        private ImageView ivTalentFlag;
        private TextView tvFansCount;
        private TextView tvFollow;    // 关注
        private TextView tvRichText;
        private WebView web_content;
        private TextView tvTitle;
        private TextView tvCreateDate;
        private TextView tvReadCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvRichText = itemView.findViewById(R.id.tvRichText);
            tvReadCount = itemView.findViewById(R.id.tvReadCount);
            tvCreateDate = itemView.findViewById(R.id.tvCreateDate);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvFansCount = itemView.findViewById(R.id.tvFansCount);
            tvFollow = itemView.findViewById(R.id.tvFollow);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            ivTalentFlag = itemView.findViewById(R.id.ivTalentFlag);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            web_content = itemView.findViewById(R.id.web_content);
        }
    }
}
