/*
 * Shows a numbered list of question-and-answer rows whose answers can be collapsed and expanded.
 * The adapter owns one SparseBooleanArray of open flags keyed by adapter position, and it gives
 * that same instance to every holder it creates. A holder's click listener toggles its own views
 * and writes the new flag back. onBindViewHolder reads the flag again, so a recycled row shows the
 * state of its current position.
 */
package com.cyrivan.my_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivan.commonlib.mvpElement.databean_new.response.QuestionRowsBean;
import com.cyrivan.my_module.R;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder> {

    private List<QuestionRowsBean> results;
    /**
     * Positions missing from the array count as open, so every answer starts expanded. Entries are
     * keyed by position, not by item.
     */
    private final SparseBooleanArray openStates = new SparseBooleanArray();

    public QuestionAdapter(List<QuestionRowsBean> results) {
        this.results = results;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_question, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        // This is a shared reference, not a copy, so flags written by clicks are seen by later
        // binds.
        holder.openStates = openStates;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        QuestionRowsBean questionRowsBean = results.get(i);
        // Numbering is one-based: position 0 with question "A" gives the title "1，A", joined by a
        // full-width comma.
        int number = i + 1;
        viewHolder.tvQuestionTitle.setText(String.format("%s，%s", number, questionRowsBean.question));
        viewHolder.tvQuestionDes.setText(questionRowsBean.answer);
        // The default of true shows a never-clicked row open with the ic_indicator_3 icon. It also
        // resets views reused from a row that was collapsed.
        boolean open = openStates.get(i, true);
        viewHolder.tvQuestionDes.setVisibility(open ? View.VISIBLE : View.GONE);
        viewHolder.ivIndicator.setImageResource(open ? R.mipmap.ic_indicator_3 : R.mipmap.ic_indicator_2);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return results == null ? 0 : results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvQuestionTitle;
        TextView tvQuestionDes;
        ImageView ivIndicator;
        FrameLayout flQuestionCategory;
        /**
         * Set by onCreateViewHolder right after construction. The null check in the listener
         * covers a holder built without it.
         */
        SparseBooleanArray openStates;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvQuestionTitle = itemView.findViewById(R.id.tvQuestionTitle);
            tvQuestionDes = itemView.findViewById(R.id.tvQuestionDes);
            ivIndicator = itemView.findViewById(R.id.ivIndicator);
            flQuestionCategory = itemView.findViewById(R.id.flQuestionCategory);
            flQuestionCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The view's current visibility, not the stored flag, decides the toggle, so
                    // binding must keep the views and the flag in step.
                    if (tvQuestionDes.getVisibility() == View.VISIBLE) {
                        tvQuestionDes.setVisibility(View.GONE);
                        ivIndicator.setImageResource(R.mipmap.ic_indicator_2);
                    } else {
                        tvQuestionDes.setVisibility(View.VISIBLE);
                        ivIndicator.setImageResource(R.mipmap.ic_indicator_3);
                    }
                    int pos = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the adapter is updating. In
                    // that case the toggle still shows on screen but is not saved.
                    if (openStates != null && pos != RecyclerView.NO_POSITION) {
                        openStates.put(pos, tvQuestionDes.getVisibility() == View.VISIBLE);
                    }
                }
            });
        }
    }
}
