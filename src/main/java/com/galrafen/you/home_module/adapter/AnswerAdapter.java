/*
 * Renders one question's content as a single vlayout item: a number label followed by a vertical
 * run of views built from typed content entries. Text becomes an ATextView, and a picture becomes
 * an AImageView that opens PhotoViewActivity when tapped. Audio becomes a MediaPlays view that
 * starts playing on bind, and video becomes a VideoPlays view. The MediaPlayer of the most
 * recently bound audio entry is kept, so the host can reach it through getMediaPlayer.
 */
package com.galrafen.you.home_module.adapter;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressBarIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.galrafen.you.home_module.PhotoViewActivity;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SubjectContentBean;
import com.cyrivan.commonlib.view.AImageView;
import com.cyrivan.commonlib.view.ATextView;
import com.cyrivan.commonlib.view.MediaPlays;
import com.cyrivan.commonlib.view.VideoPlays;

import java.util.ArrayList;
import java.util.List;

public class AnswerAdapter extends DelegateAdapter.Adapter<AnswerAdapter.ViewHolder> {

    private Activity activity;
    private List<SubjectContentBean> contentList;
    /**
     * The question number shown in the label, fixed at construction; it is unrelated to the
     * adapter position passed to onBindViewHolder.
     */
    private int position;
    private ViewHolder viewHolder;
    /**
     * Null until an audio entry is bound; each later audio entry overwrites it.
     */
    private MediaPlayer mediaPlayer;

    public AnswerAdapter(Activity activity, List<SubjectContentBean> contentList, int position) {
        this.activity = activity;
        this.contentList = contentList;
        this.position = position;
        //点击放大图片
        transferee = Transferee.getDefault(activity);
        // Builds the image zoom configuration with a progress indicator and a number index
        // indicator; no RecyclerView is bound to it.
        config = TransferConfig.build()
                .setProgressIndicator(new ProgressBarIndicator())
                .setIndexIndicator(new NumberIndexIndicator())
                .setJustLoadHitImage(true)
                .bindRecyclerView(null, 0);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer, parent, false));
        return viewHolder;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvPosition.setVisibility(View.VISIBLE);
        // Appending an empty string turns the int into its decimal text, so 3 becomes "3", and
        // setText does not treat the number as a resource id.
        holder.tvPosition.setText(this.position + "");
        // Clearing first lets a rebind rebuild the content without doubling the views from the
        // previous bind.
        holder.llAq.removeAllViews();
        for (SubjectContentBean bean : contentList) {
            // Each entry's type must be non-null; entries of any other type add no view.
            if (bean.type.equals("text")) {
                ATextView textView = new ATextView(activity);
                textView.setText(bean.value);
                holder.llAq.addView(textView);
            } else if (bean.type.equals("pic")) {
                // The source list is reset to just this picture, so after the loop it holds only
                // the last picture entry.
                picList.clear();
                picList.add(bean.value);
                config.setSourceImageList(picList);
                AImageView imageView = new AImageView(activity);
                imageView.setImageViewBg(bean.value);
                holder.llAq.addView(imageView);
                //点击放大图片
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), PhotoViewActivity.class);
                        // The picture URL is sent in the "activityId" extra.
                        intent.putExtra("activityId", bean.value);
                        v.getContext().startActivity(intent);
                    }
                });

            } else if (bean.type.equals("audio")) {
                MediaPlays plays = new MediaPlays(activity);
                // Stored in the field that getMediaPlayer returns; each audio entry replaces the
                // previous value.
                mediaPlayer = plays.getMediaPlayer();
                plays.play(bean.value);
                holder.llAq.addView(plays);
            } else if (bean.type.equals("video")) {
                VideoPlays videoPlays = new VideoPlays(activity);
                videoPlays.setMovieUrl(activity, bean.value);
                holder.llAq.addView(videoPlays);
            }
        }

    }

    protected Transferee transferee;
    protected TransferConfig config;
    //点击放大图片
    private List<String> picList = new ArrayList<>();

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llAq;
        private TextView tvPosition;

        ViewHolder(View itemView) {
            super(itemView);
            llAq = itemView.findViewById(R.id.answer_question_ll);
            tvPosition = itemView.findViewById(R.id.tv_position);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
