/*
 * Shows a single answer-the-questions card with the activity's deadline and one action label whose
 * text, background and behaviour depend on the subject status. Status 1 offers a start button
 * that, after the login check passes, opens AnswerQuestionActivity with the uuId and title. Status
 * 2 shows how many questions were answered correctly. Status 3 marks answering as over and hides
 * the deadline.
 */
package com.galrafen.you.home_module.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.galrafen.you.home_module.AnswerQuestionActivity;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ProjectDetailBean;

public class AnswerQuestionsAdapter extends DelegateAdapter.Adapter<AnswerQuestionsAdapter.ViewHolder> {

    private Activity activity;
    private String uuId;
    private String picUrl;
    private String title;
    private String implementDate;
    private ProjectDetailBean.SubjectFinishBean subjectBean;
    private ViewHolder viewHolder;

    public AnswerQuestionsAdapter(Activity activity, String uuId, String title, String implementDate, ProjectDetailBean.SubjectFinishBean subjectBean, String picUrl) {
        this.uuId = uuId;
        this.title = title;
        this.activity = activity;
        this.implementDate = implementDate;
        this.subjectBean = subjectBean;
        this.picUrl = picUrl;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_questions, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A null implementDate leaves an empty gap inside the deadline text rather than printing
        // "null".
        holder.tvDeadline.setText("(本活动于" + (implementDate == null ? "" : implementDate) + "截止)");

        // Without subject data, the label keeps its inflated look, with no text change or click
        // handler.
        if (subjectBean == null) return;

        if (subjectBean.status == 1) {
            holder.tvAs.setText("开始答题");
            holder.tvAs.setBackgroundResource(R.drawable.answer_quest_bg);
            holder.tvAs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // AnswerQuestionActivity starts only if RouteSkip.checkIsLoginAndLogin(1)
                    // returns true; otherwise nothing is launched here.
                    if (RouteSkip.checkIsLoginAndLogin(1)) {
                        Intent intent = new Intent(activity, AnswerQuestionActivity.class);
                        intent.putExtra("uuId", uuId);
                        intent.putExtra("title", title);
                        activity.startActivity(intent);
                    }
                }
            });
        } else if (subjectBean.status == 2) {
            // Status 2 adds no click listener, so the label only displays the correct count,
            // concatenated as text (a correctNum of 4 shows as the digit 4).
            holder.tvAs.setText("答对" + subjectBean.correctNum + "题");
            holder.tvAs.setBackgroundResource(R.drawable.answer_quest_over_bg);
        } else if (subjectBean.status == 3) {
            holder.tvAs.setText("答题结束");
            holder.tvAs.setBackgroundResource(R.drawable.answer_quest_over_bg);
            // Only this status hides the deadline; statuses other than 1 to 3 leave the label
            // untouched.
            holder.tvDeadline.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAs;
        private TextView tvDeadline;

        ViewHolder(View itemView) {
            super(itemView);
            tvAs = itemView.findViewById(R.id.tv_as);
            tvDeadline = itemView.findViewById(R.id.tv_deadline);
        }
    }

    @Override
    public int getItemCount() {
        // One card per adapter, laid out by the SingleLayoutHelper above.
        return 1;
    }
}
