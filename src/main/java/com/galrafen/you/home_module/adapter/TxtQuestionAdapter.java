/*
 * Renders the answer options of one question. A single type value chooses the layout for every
 * row: 0 text, 1 photo, 2 media, and any other value the video layout. Binding fills the order
 * number and description, then only the view that belongs to that type: the photo, the
 * MediaPlays_small player or the VideoPlays_small view. The latest media row's MediaPlayer is
 * exposed through a public field, and taps on a row's root go to OnFocusListener.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.PhotoViewActivity;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AnswerQuestBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.view.MediaPlays_small;
import com.cyrivan.commonlib.view.VideoPlays_small;

import java.util.List;

public class TxtQuestionAdapter extends RecyclerView.Adapter<TxtQuestionAdapter.ViewHolder> {
    private List<AnswerQuestBean.RowsBean.SubjectOptionModelsBean> results;
    private int type;
    /**
     * Overwritten on each type-2 bind, so it refers to the player of whichever row was bound last.
     */
    public MediaPlayer mediaPlayer;
    private Activity activity;

    public TxtQuestionAdapter(Activity activity, List<AnswerQuestBean.RowsBean.SubjectOptionModelsBean> results, int type) {
        this.results = results;
        this.type = type;
        this.activity = activity;
    }

    private OnFocusListener onFocusListener;

    public void setOnFocusListener(OnFocusListener onFocusListener) {
        this.onFocusListener = onFocusListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The nested ternary maps 0, 1 and 2 to their layouts, and every other value, not only 3,
        // to item_video_question.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(type == 0 ? R.layout.item_txt_question : type == 1 ? R.layout.item_photo_question : type == 2 ? R.layout.item_media_question : R.layout.item_video_question, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AnswerQuestBean.RowsBean.SubjectOptionModelsBean subjectOptionModelsBean = results.get(position);
        // Only the text layout appends a dot to the order number. Other types show it as is.
        holder.tvOrderNo.setText(type == 0 ? subjectOptionModelsBean.orderNo + "." : subjectOptionModelsBean.orderNo);
        holder.tvDesc.setText(subjectOptionModelsBean.description);
        if (type == 1) {
            Glide.with(holder.itemView).load(subjectOptionModelsBean.fileUrl)
                    .apply(GlideOptions.questCenter())
                    .into(holder.imgPhoto);
            holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a full-screen viewer, passing the image URL under the "activityId"
                    // key.
                    Intent intent = new Intent(v.getContext(), PhotoViewActivity.class);
                    intent.putExtra("activityId", subjectOptionModelsBean.fileUrl);
                    v.getContext().startActivity(intent);
                }
            });
        } else if (type == 2) {
            // The view for this type is only looked up in the media layout. Views missing from the
            // inflated layout come back null from findViewById, so each branch touches only its
            // own type's view.
            holder.mediaPlays.play(subjectOptionModelsBean.fileUrl);
            this.mediaPlayer = holder.mediaPlays.getMediaPlayer();
        } else if (type == 3) {
            // The video view is given the hosting Activity along with the file URL.
            holder.videoPlays.setMovieUrl(activity, subjectOptionModelsBean.fileUrl);
        }

    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * A non-static inner class, because onClick reads the adapter's results and onFocusListener.
     * Every layout must contain a rootView LinearLayout, or the constructor fails when it sets the
     * listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvOrderNo, tvDesc;
        private ImageView imgPhoto;
        private LinearLayout rootView;
        private MediaPlays_small mediaPlays;
        private VideoPlays_small videoPlays;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvOrderNo = itemView.findViewById(R.id.tv_order_no);
            tvDesc = itemView.findViewById(R.id.tv_description);
            imgPhoto = itemView.findViewById(R.id.question_img);
            mediaPlays = itemView.findViewById(R.id.question_mp);
            videoPlays = itemView.findViewById(R.id.question_vp);
            rootView = itemView.findViewById(R.id.rootView);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int layoutPosition = getAdapterPosition();
            // Drops taps on a row that is being removed or is pending a data change.
            if (layoutPosition == RecyclerView.NO_POSITION) {
                return;
            }
            AnswerQuestBean.RowsBean.SubjectOptionModelsBean rowsBean = results.get(layoutPosition);
            if (onFocusListener == null) {
                return;
            }
            switch (v.getId()) {

                case R.id.rootView:
                    onFocusListener.onFocus(layoutPosition, rowsBean);
                    break;

            }
        }
    }

    /**
     * Receives taps on an option row with its position and option bean.
     */
    public interface OnFocusListener {
        void onFocus(int position, AnswerQuestBean.RowsBean.SubjectOptionModelsBean rowsBean);
    }

}
