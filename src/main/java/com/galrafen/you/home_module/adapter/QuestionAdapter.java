/*
 * Provides a single vlayout item that hosts a nested RecyclerView of answer options for one
 * question. All setup happens in the ViewHolder constructor, which builds a TxtQuestionAdapter
 * over the same options list and picks the layout manager from type. Option selections come back
 * through the OnFocusListener callback on the holder and are forwarded to the OnClickLiener set on
 * this adapter.
 */
package com.galrafen.you.home_module.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AnswerQuestBean;
import com.cyrivan.commonlib.view.FullyGridLayoutManager;
import com.cyrivan.commonlib.view.FullyLinearLayoutManager;

import java.util.List;

/**
 * Description :答题选项列表
 */
public class QuestionAdapter extends DelegateAdapter.Adapter<QuestionAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Handed as is to the nested TxtQuestionAdapter when the holder is built.
     */
    private List<AnswerQuestBean.RowsBean.SubjectOptionModelsBean> results;
    private LinearLayoutManager manager;
    /**
     * Chooses the nested layout: 0 gives a vertical list, and any other value gives a grid with 2
     * columns.
     */
    private int type;
    private MediaPlayer mediaPlayer; // 音频播放器
    /**
     * Read at the moment an option is chosen, so setOnClickLiener can be called at any time before
     * the first choice.
     */
    private OnClickLiener onClickLiener;

    public QuestionAdapter(Activity activity, List<AnswerQuestBean.RowsBean.SubjectOptionModelsBean> results, int type) {
        this.activity = activity;
        this.results = results;
        this.type = type;
    }

    public void setOnClickLiener(OnClickLiener onClickLiener) {
        this.onClickLiener = onClickLiener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single-item helper, matching getItemCount's fixed 1.
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        return singleLayoutHelper;
    }

    @NonNull
    @Override
    public QuestionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Keeps the created holder in a field, replacing any earlier one.
        viewHolder = new QuestionAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_, parent, false));
        return viewHolder;
    }

    private QuestionAdapter.ViewHolder viewHolder;

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionAdapter.ViewHolder holder, int position) {

    }

    /**
     * An inner class, so its constructor can read the adapter's activity, results, type and
     * manager fields, and onFocus can read onClickLiener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements TxtQuestionAdapter.OnFocusListener {
        private RecyclerView recyclerView;
        private TxtQuestionAdapter adapter;

        ViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.question_rv);
            adapter = new TxtQuestionAdapter(activity, results, type);
            // The holder listens to the nested adapter, so option events pass through it to this
            // adapter's listener.
            adapter.setOnFocusListener(this);
            if (type == 0) {
                // Each new holder creates a new manager and stores it in the adapter's shared
                // manager field, replacing the previous one.
                manager = new FullyLinearLayoutManager(activity);
            } else {
                manager = new FullyGridLayoutManager(activity, 2);
            }
            recyclerView.setLayoutManager(manager);

            recyclerView.setAdapter(adapter);
        }

        //添加点击事件
        @Override
        public void onFocus(int position, AnswerQuestBean.RowsBean.SubjectOptionModelsBean bean) {
            // A null listener is allowed, in which case option selections are simply ignored.
            if (onClickLiener != null) {
                onClickLiener.onClick(position, bean);
            }

        }
    }

    public interface OnClickLiener {
        void onClick(int positions, AnswerQuestBean.RowsBean.SubjectOptionModelsBean bean);
    }

}
