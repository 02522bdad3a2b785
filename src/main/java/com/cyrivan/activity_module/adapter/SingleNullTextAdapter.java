/*
 * Supplies a one-row block to a vlayout DelegateAdapter, showing a text line plus an empty-state
 * view. The holder from the latest onCreateViewHolder is kept in mViewHolder so setText, setEmpty
 * and setnothing can change the visible row directly. Before the row is created, setEmpty and
 * setnothing do nothing, and setText only stores the text for the next bind.
 */
package com.cyrivan.activity_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.cyrivan.activity_module.R;

public class SingleNullTextAdapter extends DelegateAdapter.Adapter<SingleNullTextAdapter.ViewHolder>{

    /**
     * Null until onCreateViewHolder first runs; every direct update checks it before touching
     * views.
     */
    public ViewHolder mViewHolder;
    String text;

    public SingleNullTextAdapter(String text) {
        this.text = text;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    /**
     * Stores the text so a later onBindViewHolder shows it, and also writes it straight into the
     * current row when one exists.
     */
    public void setText(String t){
        text = t;
        if (mViewHolder!=null){
            mViewHolder.textView.setText(t);
        }
    }

    /**
     * Both branches make textView visible; only tv_empty's visibility depends on the flag.
     */
    public void setEmpty(boolean isEmpty){
        if (mViewHolder==null)
            return;
        if (isEmpty){
            mViewHolder.textView.setVisibility(View.VISIBLE);
            mViewHolder.tv_empty.setVisibility(View.VISIBLE);
        }else {
            mViewHolder.textView.setVisibility(View.VISIBLE);
            mViewHolder.tv_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both views; a later setEmpty call makes them visible again.
     */
    public void setnothing(){
        if (mViewHolder==null)
            return;
        mViewHolder.textView.setVisibility(View.GONE);
        mViewHolder.tv_empty.setVisibility(View.GONE);
    }

    public ViewHolder getViewHolder(){
        return mViewHolder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        mViewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_text_adapter,parent,false));
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(text);
    }

    @Override
    public int getItemCount() {
        // Always a single row, matching the SingleLayoutHelper returned above.
        return 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView textView;
        TextView tv_empty;
        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_max);
            tv_empty = itemView.findViewById(R.id.tv_empty);
        }
    }
}
