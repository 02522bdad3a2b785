/*
 * Shows a list of plain strings as tappable item_comment_call rows and reports taps by adapter
 * position. Each ViewHolder registers itself as the click listener on its text view and forwards
 * taps to the OnClickLiener set through setOnClickLiener, which must be set before any row is
 * tapped because onClick calls it without a null check.
 */
package com.galrafen.you.home_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrafen.you.home_module.R;

import java.util.List;

public class CommentCallAdapter extends RecyclerView.Adapter<CommentCallAdapter.ViewHolder> {

    private List<String> list;
    private OnClickLiener onClickLiener;

    public void setOnClickLiener(OnClickLiener onClickLiener) {
        this.onClickLiener = onClickLiener;
    }

    public CommentCallAdapter(List<String> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_call, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvCommentCall.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * An inner class rather than a static one, so onClick can reach the adapter's onClickLiener
     * field.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private TextView tvCommentCall;

        public ViewHolder(@NonNull View v) {
            super(v);
            tvCommentCall = v.findViewById(R.id.tv_comment_call);
            tvCommentCall.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current index, or RecyclerView.NO_POSITION (-1)
            // while the item is being removed or awaits layout, so receivers should check for -1
            // before indexing the list.
            if (view.getId() == R.id.tv_comment_call) {
                onClickLiener.onCallClick(getAdapterPosition());
            }
        }
    }

    public interface OnClickLiener {

        void onCallClick(int position);

    }
}
