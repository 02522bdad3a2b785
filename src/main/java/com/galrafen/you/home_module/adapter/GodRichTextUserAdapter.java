/*
 * Renders a single row for a detail page inside a vlayout DelegateAdapter. The row shows a title,
 * an HTML introduction in a WebView, the author's name and avatar, read and fan counts, a follow
 * button, the release time, a vote button and an author badge. The caller must call
 * setgodDetailBean with the data and a Context before the row is bound. onBindViewHolder wires the
 * follow and vote buttons to FollowFriendListener and then fills the views. All filling goes
 * through the viewHolder field, the holder most recently created, which works because getItemCount
 * always returns 1.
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
import com.cyrivan.commonlib.mvpElement.databean_new.response.GodDetailBean;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HtmlFormat;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;

public class GodRichTextUserAdapter extends DelegateAdapter.Adapter<GodRichTextUserAdapter.ViewHolder> {
    private Context context;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain linear helper is enough, since this adapter contributes only one row.
        return new LinearLayoutHelper();
    }

    private GodDetailBean godDetailBean;
    private FollowFriendListener followFriendListener;
    /**
     * The last holder created. updateRichContentAndUserInfo and updateFollowStatus write into it
     * rather than into the holder passed to onBindViewHolder.
     */
    private ViewHolder viewHolder;

    public void setFollowFriendListener(FollowFriendListener followFriendListener) {
        this.followFriendListener = followFriendListener;
    }

    @NonNull
    @Override
    public GodRichTextUserAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_god_text_user, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final GodRichTextUserAdapter.ViewHolder holder, int position) {

        // Listeners are set on each bind and only forward to followFriendListener. With no
        // listener registered, taps do nothing.
        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followFriendListener != null) {
                    followFriendListener.onFollow();
                }
            }
        });
        holder.tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followFriendListener != null) {
                    followFriendListener.onVote();
                }
            }
        });

        // Without data from setgodDetailBean, the row keeps only its button listeners and its
        // layout defaults.
        if (godDetailBean != null) {
            updateRichContentAndUserInfo(godDetailBean);
        }
    }

    /**
     * Must run before the row binds. The context is needed for the WebView cache path, and the
     * bean drives every view.
     */
    public void setgodDetailBean(GodDetailBean godDetailBean1, Context context) {
        this.context = context;
        this.godDetailBean = godDetailBean1;
    }

    private void updateRichContentAndUserInfo(final GodDetailBean godDetailBean) {

        // A null title becomes an empty string, so earlier text is cleared.
        viewHolder.tvTitle.setText(godDetailBean.title == null ? "" : godDetailBean.title);

        String content = godDetailBean.introduction;
        // Only a non-null introduction makes the WebView visible. An empty string still loads an
        // empty page.
        if (godDetailBean.introduction != null) {
            viewHolder.web_content.setVisibility(View.VISIBLE);
            content = HtmlFormat.formatImgWidthMax(godDetailBean.introduction);

            // The prepended style zeroes padding and margin on every element, so the HTML fragment
            // sits flush in the row.
            String htmlEncode = "<style>* {padding:0px; margin:0px}</style>" + content;
            viewHolder.web_content.loadDataWithBaseURL(null, htmlEncode, "text/html", "utf-8", null);
            viewHolder.web_content.getSettings().setJavaScriptEnabled(true);
            viewHolder.web_content.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            viewHolder.web_content.getSettings()
                    .setCacheMode(WebSettings.LOAD_DEFAULT); // 根据cache-control决定是否从网络上取数据
            viewHolder.web_content.getSettings().setDomStorageEnabled(true); // 开启DOM
            viewHolder.web_content.getSettings().setDatabaseEnabled(true); // 开启database storage API功能
            // The database and the app cache share one directory under the app's private files
            // dir.
            String cacheDirPath = context.getFilesDir().getAbsolutePath()
                    + "/webviewCache";// 设置数据库缓存路径
            viewHolder.web_content.getSettings().setDatabasePath(cacheDirPath); // 设置数据库缓存路径
            viewHolder.web_content.getSettings().setAppCachePath(cacheDirPath); // 设置 Application Caches 缓存目录
            // 开启 Application Caches 功能
            viewHolder.web_content.getSettings().setAppCacheEnabled(true);
            // When a navigation starts, network images are blocked and caching is bypassed. When
            // the page finishes, cache-else-network is set and images are unblocked, so images
            // load only after the page itself. Returning false lets the WebView load the URL
            // itself.
            viewHolder.web_content.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.getSettings().setBlockNetworkImage(true);
                    view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    view.getSettings().setBlockNetworkImage(false);
                }
            });

        } else {
            viewHolder.web_content.setVisibility(View.GONE);
        }

        String nickname = godDetailBean.nickname;
        if (godDetailBean.nickname == null) {
            nickname = "";
        }
        viewHolder.tvUserName.setText(nickname);

        String avatar = godDetailBean.photo;
        Glide.with(viewHolder.itemView)
                .load(avatar)
                .apply(GlideOptions.userHeadImgOptions())
                .into(viewHolder.ivAvatar);

        // The read count shows only for state 2. A null hisTotal is displayed as 0.
        if (godDetailBean.state == 2) {
            viewHolder.tvReadCount.setVisibility(View.VISIBLE);
            int hisTotal = godDetailBean.hisTotal == null ? 0 : godDetailBean.hisTotal;
            String readCount = String.format("%s", hisTotal);
            viewHolder.tvReadCount.setText(readCount);
        } else {
            viewHolder.tvReadCount.setVisibility(View.GONE);
        }

        int fansCount = godDetailBean.fansNum == null ? 0 : godDetailBean.fansNum;
        // A fan count of 25 yields "25 关注". A null fansNum is shown as 0.
        String fansCountStr = String.format("%s " + "关注", fansCount);
        viewHolder.tvFansCount.setText(fansCountStr);
        // The follow button is hidden when the detail belongs to the logged-in user. Nothing in
        // this method makes it visible again.
        if (UserSp.getUserId().equals(godDetailBean.userId)) {
            viewHolder.tvFollow.setVisibility(View.GONE);
        }
        // The follow background reflects isFriend. updateFollowStatus repeats this step on its own
        // after a follow change.
        if (godDetailBean.isFriend) {
            viewHolder.tvFollow.setBackgroundResource(R.mipmap.detail_folled);//已关注
        } else {
            viewHolder.tvFollow.setBackgroundResource(R.mipmap.detail_follow);//未关注
        }
        if (TextUtils.isEmpty(godDetailBean.releaseTime)) {
            viewHolder.tvCreateDate.setText("");
        } else {
            // releaseTime is parsed with TimeUtils' default pattern and reformatted to minute
            // precision. An empty value blanks the date instead.
            long releaseTime = TimeUtils.string2Millis(godDetailBean.releaseTime);
            String createDate = TimeUtils.millis2String(releaseTime, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
            viewHolder.tvCreateDate.setText(createDate);
        }
        // The vote label is set for every state. The switch below then sets the background and
        // enablement, and only state 12 enables the button. A state outside 0–4 and 11–13 leaves
        // the button's enabled flag unchanged.
        viewHolder.tvBtn.setText(String.format("当前投票%s票", godDetailBean.voteNumTotal));
        //投票按钮状态
        switch (godDetailBean.state) {
            case 2://投票阶段
                viewHolder.tvBtn.setBackgroundResource(R.mipmap.god_detail_btn);
                viewHolder.tvBtn.setEnabled(false);//无权限
                break;
            case 4://投票结束无权限
                viewHolder.tvBtn.setBackgroundResource(R.mipmap.god_detail_btn);
                viewHolder.tvBtn.setEnabled(false);//无权限
                break;
            case 3://投票结束无权限
                viewHolder.tvBtn.setBackgroundResource(R.mipmap.god_detail_btn);
                viewHolder.tvBtn.setEnabled(false);//无权限
                break;

            case 1://投票报名
                viewHolder.tvBtn.setBackgroundResource(R.mipmap.god_detail_btn);
                viewHolder.tvBtn.setEnabled(false);//无权限
                break;
            case 0://投票报名
                viewHolder.tvBtn.setBackgroundResource(R.mipmap.god_detail_btn);
                viewHolder.tvBtn.setEnabled(false);//无权限
                break;

            default:
                switch (godDetailBean.state) {
                    case 11:
                        viewHolder.tvBtn.setBackgroundResource(R.mipmap.god_detail_btn);
                        viewHolder.tvBtn.setEnabled(false);//无权限
                        break;
                    case 12://报名已结束
                        viewHolder.tvBtn.setBackgroundResource(R.mipmap.god_detail_btn);
                        // The only branch that enables voting, so a vote click can reach onVote
                        // only in state 12.
                        viewHolder.tvBtn.setEnabled(true);
                        break;
                    case 13://用户已投票
                        viewHolder.tvBtn.setBackgroundResource(R.mipmap.god_detail_btn);
                        viewHolder.tvBtn.setEnabled(false);
                        break;
                }
                break;
        }


        // type picks the badge: 2, 1 and 3 each show their own icon, and null or any other value
        // hides it. The null check comes first because type is boxed, and comparing it with an int
        // unboxes it.
        if (godDetailBean.type != null && godDetailBean.type == 2) {
            viewHolder.ivTalentFlag.setVisibility(View.VISIBLE);
            viewHolder.ivTalentFlag.setImageResource(R.mipmap.ic_talent);
        } else if (godDetailBean.type != null && godDetailBean.type == 1) {//加V用户
            viewHolder.ivTalentFlag.setVisibility(View.VISIBLE);
            viewHolder.ivTalentFlag.setImageResource(R.mipmap.ic_v);
        } else if (godDetailBean.type != null && godDetailBean.type == 3) {//加入机构
            viewHolder.ivTalentFlag.setVisibility(View.VISIBLE);
            viewHolder.ivTalentFlag.setImageResource(R.mipmap.in);
        } else {
            viewHolder.ivTalentFlag.setVisibility(View.GONE);
        }
        // The avatar opens the author's profile by userId.
        viewHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteSkip.skipToFansProfile(godDetailBean.userId);
            }
        });
    }

    /**
     * Refreshes only the follow background from isFriend. onCreateViewHolder must have run first,
     * since this writes through the viewHolder field.
     */
    public void updateFollowStatus(GodDetailBean godDetailBean) {

        if (godDetailBean.isFriend) {
            viewHolder.tvFollow.setBackgroundResource(R.mipmap.detail_folled);//已关注
        } else {
            viewHolder.tvFollow.setBackgroundResource(R.mipmap.detail_follow);//未关注
        }

    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvRichText;
        private TextView tvReadCount;
        private TextView tvCreateDate;
        private TextView tvUserName;
        private TextView tvFansCount;
        private TextView tvFollow;
        private CircleImageView ivAvatar;
        private ImageView ivTalentFlag;
        private TextView tvTitle;
        private WebView web_content;
        private TextView tvBtn;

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
            web_content = (WebView) itemView.findViewById(R.id.web_content);
            tvBtn = (TextView) itemView.findViewById(R.id.god_detail_btn);

        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Callback for the follow and vote buttons. onVote can only arrive while the vote button is
     * enabled.
     */
    public interface FollowFriendListener {
        void onFollow();

        void onVote();
    }
}
