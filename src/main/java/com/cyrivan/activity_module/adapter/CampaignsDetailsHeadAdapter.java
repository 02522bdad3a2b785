/*
 * Renders the single header block of a campaign detail page and exposes callbacks for its welfare
 * button and participant views. The adapter keeps the one holder it creates. Content does not
 * arrive through binding but through later update calls that write straight into that holder, and
 * each update call does nothing until the holder exists. update picks between an image and a video
 * player and sets the state button from the campaign type. It also fills the winner grid and the
 * avatar pile of recent participants. The holder's constructor wires taps on those views to the
 * two listener interfaces.
 */
package com.cyrivan.activity_module.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.cyrivan.activity_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CampaignsDetailsBean;
import com.cyrivan.commonlib.util.DateUtil;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HtmlFormat;
import com.cyrivan.commonlib.view.PileAvertView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class CampaignsDetailsHeadAdapter extends DelegateAdapter.Adapter<CampaignsDetailsHeadAdapter.ViewHolder> {

    /**
     * The only holder this adapter ever creates, because getItemCount is 1. update and
     * updateHeadJoinPersonCountInfo write into it directly.
     */
    private ViewHolder mViewHolder;
    private clickWealfare clickWealfare;

    public void setClickWealfare(CampaignsDetailsHeadAdapter.clickWealfare clickWealfare) {
        this.clickWealfare = clickWealfare;
    }

    public interface clickWealfare {
        void welfare();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A SingleLayoutHelper lays out exactly one full-width item, which matches getItemCount.
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The holder is saved here because update writes to it directly rather than through
        // onBindViewHolder.
        mViewHolder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_campigns_details_head, viewGroup, false));
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Both bean and type must be non-null, because type.equals and bean fields are read with no
     * check. bean.lastParticipators must also be non-null, and so must winParticipators when
     * bean.type is 1.
     */
    public void update(CampaignsDetailsBean bean,String type) {
        if(mViewHolder==null) return;

        // The bottom layout is visible only when type is exactly "welfare". Any other value hides
        // it with GONE.
        mViewHolder.layout_bottom.setVisibility(type.equals("welfare")?View.VISIBLE:View.GONE);
        // The count is prefixed with the reading label, so a hits value of 12 shows as "阅读 12".
        mViewHolder.mTvHits.setText(String.format("%s%s", "阅读 ", bean.hits));
        String createdTime = bean.createTime;
        if(createdTime!=null){
            mViewHolder.mTvCreatedTime.setText(DateUtil.yyyy_MM_dd_HH_mm_ss_To_yyyy_MM_dd(createdTime));
        }
        mViewHolder.mTvTitle.setText(bean.title);

        String content=bean.content;
        if(content!=null){
            // The body is passed through HtmlFormat.formatImgWidthMax before it is loaded as HTML.
            // A null body loads nothing, so the WebView keeps whatever it showed before.
            content = HtmlFormat.formatImgWidthMax(content);
            // The inline style zeroes padding and margin on every element so the HTML sits flush
            // in the WebView.
            mViewHolder.mWebContent.loadDataWithBaseURL(null, "<style>* {padding:0px; margin:0px}</style>" + content, "text/html", "utf-8", null);
        }

        String picUrl = bean.picUrl;
        String movieUrl = bean.movieUrl;
        // With no movie URL only the cover image shows. Otherwise the player is shown and the same
        // picUrl is loaded as its thumbnail.
        if(TextUtils.isEmpty(movieUrl)){
            mViewHolder.mVideo.setVisibility(View.GONE);
            mViewHolder.mIvPicUrl.setVisibility(View.VISIBLE);
            Glide.with(mViewHolder.itemView)
                    .load(picUrl)
                    .apply(GlideOptions.optionsFor173())
                    .into(mViewHolder.mIvPicUrl);
        }else{
            mViewHolder.mIvPicUrl.setVisibility(View.GONE);
            mViewHolder.mVideo.setVisibility(View.VISIBLE);
            mViewHolder.mVideo.setUp(movieUrl, 0);
            Glide.with(mViewHolder.itemView)
                    .load(picUrl)
                    .apply(GlideOptions.optionsFor173())
                    .into(mViewHolder.mVideo.thumbImageView);

            //检查NetworkInfo
            if(NetworkUtils.isWifiConnected()){
                // Playback starts by itself only on WiFi. On other networks the no-WiFi overlay is
                // shown, and its buttons decide whether to play.
                mViewHolder.mVideo.startVideo();
            }else {
                mViewHolder.clNoWifi.setVisibility(View.VISIBLE);
            }
        }

        // bean.type picks the state of the button: 0 keeps it active in red, and 1 ends it in grey
        // with the winners shown. Any other value leaves the button and reward area as they were.
        switch (bean.type) {
            case 0:
                mViewHolder.layout_reward.setVisibility(View.GONE);
                mViewHolder.tv_state.setEnabled(true);
                mViewHolder.tv_state.setBackgroundResource(com.cyrivan.commonlib.R.drawable.shape_bg_red);
                if (bean.priceInfo != null) {
                    // For example, goldNum 10, welfareNum 1, remainNum 5 and num 20 show as
                    // "10豆领取1福利签（剩余：5/20）". A missing priceInfo shows the ended text but keeps the
                    // red, enabled button.
                    mViewHolder.tv_state.setText(bean.priceInfo.goldNum + "豆领取" + bean.priceInfo.welfareNum + "福利签（剩余：" + bean.remainNum + "/" + bean.num + "）");
                } else {
                    mViewHolder.tv_state.setText("活动已经结束");
                }
                break;

            case 1:
                mViewHolder.layout_reward.setVisibility(View.VISIBLE);
                mViewHolder.tv_state.setBackgroundResource(com.cyrivan.commonlib.R.drawable.shape_bg_grey);
                mViewHolder.tv_state.setText("活动已经结束");
                // Disabling the button stops its click listener from firing, so clickWealfare is
                // not called once the campaign has ended.
                mViewHolder.tv_state.setEnabled(false);

                // The reward area stays visible only when there are winners. They appear in a
                // five-column grid backed by a new UserAdapter on every update.
                if (bean.winParticipators.size()==0){
                    mViewHolder.layout_reward.setVisibility(View.GONE);
                }else {
                    mViewHolder.layout_reward.setVisibility(View.VISIBLE);
                    UserAdapter adapter = new UserAdapter(2, bean.winParticipators);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mViewHolder.itemView.getContext(), 5);
                    mViewHolder.recyclerView_reward.setLayoutManager(gridLayoutManager);
                    mViewHolder.recyclerView_reward.setAdapter(adapter);
                }
                break;

            default:
                break;
        }

        // With no recent participants, both the avatar pile and the see-all label are hidden.
        // Otherwise each participant's photo URL is collected in list order for the pile.
        if (bean.lastParticipators.size() == 0) {
            mViewHolder.pileAvertView.setVisibility(View.GONE);
            mViewHolder.tv_all_user.setVisibility(View.GONE);
        } else {
            mViewHolder.pileAvertView.setVisibility(View.VISIBLE);
            mViewHolder.tv_all_user.setVisibility(View.VISIBLE);
            List<String> photos = new ArrayList<>();
            for (int j = 0; j < bean.lastParticipators.size(); j++) {
                photos.add(bean.lastParticipators.get(j).photo);
            }
            mViewHolder.pileAvertView.setAvertImages(photos);
        }
    }

    /**
     * The second setText overwrites the first, so the label ends as the "全部参与 (n)" form. For
     * example, 42 shows as "全部参与 (42)".
     */
    public void updateHeadJoinPersonCountInfo(int joinPersonCount) {
        if(mViewHolder==null) return;
        mViewHolder.tv_all_user.setText(String.format("已有%s人参与，", joinPersonCount));
        mViewHolder.tv_all_user.setText(String.format("全部参与 (%s)", joinPersonCount));
    }

    private OnAllJoinPersonListener onAllJoinPersonListener;

    public void setOnAllJoinPersonListener(OnAllJoinPersonListener onAllJoinPersonListener) {
        this.onAllJoinPersonListener = onAllJoinPersonListener;
    }

    /**
     * Both the see-all label and the avatar pile call onAllJoinPerson.
     */
    public interface OnAllJoinPersonListener {
        void onAllJoinPerson();
        void onJoinActivity();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView mIvPicUrl;
        private JCVideoPlayerStandard mVideo;
        private ConstraintLayout clNoWifi;
        private TextView tvCancel;
        private TextView tvContinuePlay;
        private TextView mTvTitle;
        private TextView mTvHits;
        private TextView mTvCreatedTime;
        private WebView mWebContent;
        private LinearLayout layout_bottom;
        private TextView tv_all_user;
        private PileAvertView pileAvertView;
        private LinearLayout layout_reward;
        private RecyclerView recyclerView_reward;
        private TextView tv_state;
        private TextView tvRichText;

        public ViewHolder(View item) {
            super(item);
            mIvPicUrl = (ImageView) item.findViewById(R.id.iv_picUrl);
            mVideo = (JCVideoPlayerStandard) item.findViewById(R.id.video);
            clNoWifi = (ConstraintLayout) item.findViewById(R.id.clNoWifi);
            tvCancel = (TextView) item.findViewById(R.id.tvCancel);
            tvContinuePlay = (TextView) item.findViewById(R.id.tvContinuePlay);
            mTvTitle = (TextView) item.findViewById(R.id.tv_title);
            mTvHits = (TextView) item.findViewById(R.id.tv_hits);
            mTvCreatedTime = (TextView) item.findViewById(R.id.tv_created_time);
            mWebContent = (WebView) item.findViewById(R.id.web_content);
            layout_bottom = (LinearLayout) item.findViewById(R.id.layout_bottom);
            tv_all_user = (TextView) item.findViewById(R.id.tv_all_user);
            pileAvertView = (PileAvertView) item.findViewById(R.id.pileAvertView);
            layout_reward = (LinearLayout) item.findViewById(R.id.layout_reward);
            recyclerView_reward = (RecyclerView) item.findViewById(R.id.recyclerView_reward);
            tv_state = (TextView) item.findViewById(R.id.tv_state);

            // The WebView is kept from taking focus, which leaves focus with the views around it
            // in the list.
            mWebContent.setFocusable(false);
            WebSettings webSettings = mWebContent.getSettings();
            // A wide viewport with overview mode scales the page to the view's width. setTextZoom
            // takes a percentage, so 250 draws text at two and a half times its normal size.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setTextZoom(250);

            tvRichText = (TextView) item.findViewById(R.id.tvRichText);

            // The thumbnail is center-cropped, and the player's back and tiny-back buttons are
            // hidden, since it is embedded in a page rather than shown full screen.
            mVideo.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mVideo.tinyBackImageView.setVisibility(View.GONE);
            mVideo.backButton.setVisibility(View.GONE);
            tv_all_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAllJoinPersonListener != null) {
                        onAllJoinPersonListener.onAllJoinPerson();
                    }
                }
            });
            pileAvertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAllJoinPersonListener != null) {
                        onAllJoinPersonListener.onAllJoinPerson();
                    }
                }
            });

            // Cancel only hides the overlay and leaves the video unstarted.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clNoWifi.setVisibility(View.GONE);
                }
            });
            // Continue hides the overlay and starts playback even though WiFi is not connected.
            tvContinuePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clNoWifi.setVisibility(View.GONE);
                    mVideo.startVideo();
                }
            });

            // Fires welfare only while the button is enabled, which update sets for type 0.
            tv_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickWealfare != null) {
                        clickWealfare.welfare();
                    }
                }
            });
        }
    }
}
