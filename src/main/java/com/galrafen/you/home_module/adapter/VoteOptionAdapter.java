/*
 * Renders the options of one vote as rows whose layout depends on type. Taps toggle each bean's
 * isChecked field, with at most option rows checked, and getSelectResults reads that state back.
 * Because the field lives on the beans, the state is shared with whoever holds the same list.
 * Checked styling is shown only while voteStatus is 1. For other statuses, rows show a percentage,
 * a vote count, a progress bar and a marker when the bean's checked field is 1, and binding also
 * rewrites the vote button passed in as tvVote for statuses 2 and 3. Every tap rebinds all rows so
 * the styling follows the new selection.
 */
package com.galrafen.you.home_module.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DetailVoteBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.view.MediaPlays_small;
import com.cyrivan.commonlib.view.VideoPlays_small;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票选项展示
 * type;// 类型0纯文字,1图片,2语音,3.视频
 */
public class VoteOptionAdapter extends RecyclerView.Adapter<VoteOptionAdapter.ViewHolder> {

    /**
     * Same list object the caller passes in; taps mutate isChecked on its beans.
     */
    private List<DetailVoteBean.VoteOptionModelListBean> results;
    private int voteStatus;
    private int type;
    private Activity activity;
    /**
     * Overwritten on every bind of an audio row, so it refers to the player of the most recently
     * bound audio row, not to a particular position.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Maximum number of rows that may be checked at once; see onClick.
     */
    private int option;
    /**
     * Button owned by the enclosing vote card; this adapter only changes its text and background.
     */
    private TextView tvVote;

    public VoteOptionAdapter(Activity activity,
                             List<DetailVoteBean.VoteOptionModelListBean> results,
                             int type, int voteStatus, int option, TextView tvVote) {
        this.results = results;
        this.voteStatus = voteStatus;
        this.type = type;
        this.activity = activity;
        this.option = option;
        this.tvVote = tvVote;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // type is fixed for the whole adapter, so every row uses the same layout and viewType is
        // ignored. Any type other than 0, 1 or 2 falls through to the video layout.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(type == 0 ? R.layout.item_txt_option :
                                type == 1 ? R.layout.item_photo_option :
                                        type == 2 ? R.layout.item_media_option :
                                                R.layout.item_video_option
                        , parent, false));
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        DetailVoteBean.VoteOptionModelListBean dataBean = results.get(position);
        // percentage must parse as a double for every row, even while voting is in progress, or
        // Double.parseDouble throws. The cast truncates toward zero, so "37.5" fills the bar to 37
        // while the label still shows 37.5.
        int pro = (int) Double.parseDouble(dataBean.percentage);

        if (type == 0) {//文字
            // The text layout holds two alternative views, llTxtIng for choosing and rlTxtEd for
            // results. Exactly one is made visible so that a recycled holder does not show both.
            if (voteStatus == 1) {//进行中
                holder.llTxtIng.setVisibility(View.VISIBLE);
                holder.rlTxtEd.setVisibility(View.GONE);
                holder.tvOrderNo.setText((position + 1) + ".");
                holder.tvDesc.setText(dataBean.description);
                // Background and colours are set in both branches because holders are recycled and
                // would otherwise keep the previous row's styling.
                if (results.get(position).isChecked) {
                    holder.llTxtIng.setBackgroundResource(R.drawable.vote_select_bg);
                    holder.tvOrderNo.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
                    holder.tvDesc.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
                } else {
                    holder.llTxtIng.setBackgroundResource(R.mipmap.question_txt_bg);
                    holder.tvOrderNo.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.black));
                    holder.tvDesc.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.black));
                }
            } else {
                holder.llTxtIng.setVisibility(View.GONE);
                holder.rlTxtEd.setVisibility(View.VISIBLE);
                holder.tvOrderNoOver.setText((position + 1) + ".");
                holder.tvDescOver.setText(dataBean.description);
                // Hidden first and shown again below only when checked is 1, so a recycled holder
                // does not carry over the marker.
                holder.imgChoose.setVisibility(View.GONE);
                holder.tvProgress.setText("(" + dataBean.percentage + "%)");
                holder.tvVoteNum.setText(dataBean.optionNum + "票");
                holder.progressBar.setProgress(pro);
                // checked is a nullable Integer; null counts as not chosen, and testing for null
                // first avoids unboxing a null.
                if (dataBean.checked != null && dataBean.checked == 1) {
                    holder.imgChoose.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgressDrawable(holder.itemView.getContext()
                            .getResources().getDrawable(R.drawable.progress_style));
                } else {
                    // Restores the drawable the bar had when this holder was created, undoing a
                    // highlighted drawable set while it was bound to an earlier row.
                    holder.progressBar.setProgressDrawable(holder.defaultProgressDrawable);
                }
                // The shared vote button is restyled from every bound row, with the same result
                // each time since voteStatus is fixed per adapter. Other statuses leave the button
                // untouched.
                if (voteStatus == 3) {
                    tvVote.setText("投票结束");
                    tvVote.setBackgroundResource(R.drawable.vote_end_bg);
                } else if (voteStatus == 2) {
                    tvVote.setText("已投票");
                    tvVote.setBackgroundResource(R.drawable.vote_end_bg);
                }
            }
        } else if (type == 1) {//图片
            // Image, audio and video rows use the shared tvOrderNoOver, tvDescOver, rlPhotoBg and
            // imgCheckbox views. Their in-progress and result branches below follow the same
            // pattern and differ only in the media call at the top.
            Glide.with(holder.itemView).
                    load(dataBean.fileUrl).apply(GlideOptions.questCenter())
                    .into(holder.imgPhoto);
            holder.tvOrderNoOver.setText((position + 1) + ".");
            holder.tvDescOver.setText(dataBean.description);
            if (voteStatus == 1) {//进行中
                if (results.get(position).isChecked) {
                    holder.imgCheckbox.setVisibility(View.VISIBLE);
                    holder.rlPhotoBg.setBackgroundResource(R.mipmap.select_bg);
                    holder.tvOrderNoOver.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
                    holder.tvDescOver.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
                } else {
                    holder.imgCheckbox.setVisibility(View.GONE);
                    holder.rlPhotoBg.setBackgroundResource(R.mipmap.question_pic_bg);
                    holder.tvOrderNoOver.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.black));
                    holder.tvDescOver.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.black));
                }
            } else {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(pro);
                holder.llPhotoChoose.setVisibility(View.VISIBLE);
                holder.tvProgress.setText("(" + dataBean.percentage + "%)");
                holder.tvVoteNum.setText(dataBean.optionNum + "票");
                // Checked rows get progress_photo_style; the others get the holder's original
                // drawable back.
                if (dataBean.checked != null && dataBean.checked == 1) {
                    holder.imgChoose.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgressDrawable(holder.itemView.getContext()
                            .getResources().getDrawable(R.drawable.progress_photo_style));
                } else {
                    holder.imgChoose.setVisibility(View.GONE);
                    holder.progressBar.setProgressDrawable(holder.defaultProgressDrawable);
                }
                if (voteStatus == 3) {
                    tvVote.setText("投票结束");
                    tvVote.setBackgroundResource(R.drawable.vote_end_bg);
                } else if (voteStatus == 2) {
                    tvVote.setText("已投票");
                    tvVote.setBackgroundResource(R.drawable.vote_end_bg);
                }
            }
        } else if (type == 2) {//音频
            // play is called with the row's audioUrl on every bind, including the rebinds
            // triggered by taps. The row's player is then exposed through mediaPlayer.
            holder.mediaPlays.play(dataBean.audioUrl);
            mediaPlayer = holder.mediaPlays.getMediaPlayer();
            holder.tvOrderNoOver.setText((position + 1) + ".");
            holder.tvDescOver.setText(dataBean.description);
            if (voteStatus == 1) {//进行中
                if (results.get(position).isChecked) {
                    holder.imgCheckbox.setVisibility(View.VISIBLE);
                    holder.rlPhotoBg.setBackgroundResource(R.mipmap.select_bg);
                    holder.tvOrderNoOver.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
                    holder.tvDescOver.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
                } else {
                    holder.imgCheckbox.setVisibility(View.GONE);
                    holder.rlPhotoBg.setBackgroundResource(R.mipmap.question_pic_bg);
                    holder.tvOrderNoOver.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.black));
                    holder.tvDescOver.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.black));
                }
            } else {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(pro);
                holder.llPhotoChoose.setVisibility(View.VISIBLE);
                holder.tvProgress.setText("(" + dataBean.percentage + "%)");
                holder.tvVoteNum.setText(dataBean.optionNum + "票");
                if (dataBean.checked != null && dataBean.checked == 1) {
                    holder.imgChoose.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgressDrawable(holder.itemView.getContext()
                            .getResources().getDrawable(R.drawable.progress_photo_style));
                } else {
                    holder.imgChoose.setVisibility(View.GONE);
                    holder.progressBar.setProgressDrawable(holder.defaultProgressDrawable);
                }
                if (voteStatus == 3) {
                    tvVote.setText("投票结束");
                    tvVote.setBackgroundResource(R.drawable.vote_end_bg);
                } else if (voteStatus == 2) {
                    tvVote.setText("已投票");
                    tvVote.setBackgroundResource(R.drawable.vote_end_bg);
                }

            }
        } else if (type == 3) {//视频
            // setMovieUrl receives the adapter's Activity along with the row's videoUrl, again on
            // every bind.
            holder.videoPlays.setMovieUrl(activity, dataBean.videoUrl);
            holder.tvOrderNoOver.setText((position + 1) + ".");
            holder.tvDescOver.setText(dataBean.description);
            if (voteStatus == 1) {//进行中
                if (results.get(position).isChecked) {
                    holder.imgCheckbox.setVisibility(View.VISIBLE);
                    holder.rlPhotoBg.setBackgroundResource(R.mipmap.select_bg);
                    holder.tvOrderNoOver.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
                    holder.tvDescOver.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
                } else {
                    holder.imgCheckbox.setVisibility(View.GONE);
                    holder.rlPhotoBg.setBackgroundResource(R.mipmap.question_pic_bg);
                    holder.tvOrderNoOver.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.black));
                    holder.tvDescOver.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.black));
                }
            } else {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(pro);
                holder.llPhotoChoose.setVisibility(View.VISIBLE);
                holder.tvProgress.setText("(" + dataBean.percentage + "%)");
                holder.tvVoteNum.setText(dataBean.optionNum + "票");
                if (dataBean.checked != null && dataBean.checked == 1) {
                    holder.imgChoose.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgressDrawable(holder.itemView.getContext()
                            .getResources().getDrawable(R.drawable.progress_photo_style));
                } else {
                    holder.imgChoose.setVisibility(View.GONE);
                    holder.progressBar.setProgressDrawable(holder.defaultProgressDrawable);
                }
                if (voteStatus == 3) {
                    tvVote.setText("投票结束");
                    tvVote.setBackgroundResource(R.drawable.vote_end_bg);
                } else if (voteStatus == 2) {
                    tvVote.setText("已投票");
                    tvVote.setBackgroundResource(R.drawable.vote_end_bg);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // results must be non-null here; an empty list simply shows no rows.
        return results.size();
    }

    /**
     * One holder class serves all four layouts, so any view id missing from the inflated layout
     * leaves its field null. Binding touches only the views used by the current type.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //文字
        private TextView tvOrderNo;
        private TextView tvDesc;
        private LinearLayout llTxtIng;
        private RelativeLayout rlTxtEd;
        //图片
        private LinearLayout rootView;
        private RelativeLayout rlPhotoBg;
        private ImageView imgPhoto;
        private ImageView imgCheckbox;
        private TextView tvOrderNoOver;
        private TextView tvDescOver;
        private LinearLayout llPhotoChoose;
        private ImageView imgChoose;
        private TextView tvVoteNum;
        private TextView tvProgress;
        private ProgressBar progressBar;
        private Drawable defaultProgressDrawable;
        //音频
        private MediaPlays_small mediaPlays;
        //视频
        private VideoPlays_small videoPlays;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            //文字
            tvOrderNo = itemView.findViewById(R.id.tv_option_no);
            tvDesc = itemView.findViewById(R.id.tv_option_description);
            //图片
            imgPhoto = itemView.findViewById(R.id.question_img);
            //音频
            mediaPlays = itemView.findViewById(R.id.vote_media);
            //视频
            videoPlays = itemView.findViewById(R.id.question_vp);
            rootView = itemView.findViewById(R.id.rootView);
            rlPhotoBg = itemView.findViewById(R.id.rl_photo_bg);
            imgCheckbox = itemView.findViewById(R.id.select_checkbox);
            tvOrderNoOver = itemView.findViewById(R.id.tv_option_no_over);
            tvDescOver = itemView.findViewById(R.id.tv_option_description_over);
            imgChoose = itemView.findViewById(R.id.img_is_choose);
            tvVoteNum = itemView.findViewById(R.id.tv_vote_count);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            progressBar = itemView.findViewById(R.id.pb_support);
            // Captured once per holder, before any bind replaces it, so later binds can put back
            // the layout's own drawable. It is null when the layout has no pb_support view.
            defaultProgressDrawable = progressBar != null ? progressBar.getProgressDrawable() : null;
            llTxtIng = itemView.findViewById(R.id.ll_txt_ing);
            rlTxtEd = itemView.findViewById(R.id.rl_txt_ed);
            llPhotoChoose = itemView.findViewById(R.id.ll_photo_choose);
            // Every option layout must contain a view with id rootView, because it is used here
            // without a null check; a tap anywhere on it toggles selection.
            rootView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int i = getAdapterPosition();
            // NO_POSITION (-1) while the row is being removed or before layout; such taps are
            // ignored.
            if (i < 0) return;
            if (v.getId() == R.id.rootView) {
                // Below the cap a tap toggles the row; at the cap a tap can only uncheck. With
                // option 2 and two rows checked, tapping a third does nothing and tapping a
                // checked one clears it. With option 1 the user must uncheck before picking
                // another. If option is 0 or less, no row can become checked.
                if (getSelectResults().size() < option) {
                    results.get(i).isChecked = !results.get(i).isChecked;
                } else {
                    if (results.get(i).isChecked) {
                        results.get(i).isChecked = false;
                    }
                }
                // Rebinds every row, not just this one, so all rows restyle; this also reruns play
                // or setMovieUrl on media rows.
                notifyDataSetChanged();
            }
        }
    }

    //获取选中的选项
    public List<DetailVoteBean.VoteOptionModelListBean> getSelectResults() {
        // Builds a new list on each call holding the same bean references in list order, or an
        // empty list when nothing is checked.
        List<DetailVoteBean.VoteOptionModelListBean> temp = new ArrayList();
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).isChecked) {
                temp.add(results.get(i));
            }
        }
        return temp;
    }
}
