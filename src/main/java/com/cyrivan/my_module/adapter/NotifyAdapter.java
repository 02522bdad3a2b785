/*
 * Renders notification rows with a title, a time, detail text and an unread dot. Notices of type 1
 * have both title and detail clamped to one line with an ellipsis; other types wrap freely. A tap
 * reports the holder's adapter position, read at tap time, to the listener given in the
 * constructor.
 */
package com.cyrivan.my_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivan.commonlib.mvpElement.databean_new.response.NotifyRowsBean;
import com.cyrivan.my_module.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.ViewHolder> {
    private List<NotifyRowsBean> results;
    private NotifyAdapter.OnSelectItemListener onSelectItemListener;

    public NotifyAdapter(List<NotifyRowsBean> results, NotifyAdapter.OnSelectItemListener onSelectItemListener) {
        this.results = results;
        this.onSelectItemListener = onSelectItemListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notify, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final NotifyRowsBean notifyRowsBean = results.get(position);
        // Each text is set on every bind, with null or empty replaced by an empty string. A
        // recycled row therefore shows nothing left over from its previous item.
        holder.tvNotifyTitle.setText(notifyRowsBean.title == null ? "" : notifyRowsBean.title);
        holder.tvNotifyTime.setText(TextUtils.isEmpty(notifyRowsBean.createTime) ? "" : notifyRowsBean.createTime);
        holder.tvNotifyContent.setText(TextUtils.isEmpty(notifyRowsBean.detail) ? "" : notifyRowsBean.detail);
        if (notifyRowsBean.noticeType == 1) {
            // setLines(1) fixes the view at one line, and END ellipsizing cuts off any overflow
            // with an ellipsis.
            holder.tvNotifyTitle.setLines(1);
            holder.tvNotifyTitle.setEllipsize(TextUtils.TruncateAt.END);

            holder.tvNotifyContent.setLines(1);
            holder.tvNotifyContent.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            // Turns off single-line mode for other types so their text can wrap. This matters
            // because this holder may have last shown a type-1 notice.
            holder.tvNotifyTitle.setSingleLine(false);
            holder.tvNotifyContent.setSingleLine(false);
        }
        // The dot is visible only while whetherRead is false.
        holder.viewReadState.setVisibility(notifyRowsBean.whetherRead ? View.GONE : View.VISIBLE);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectItemListener != null) {
                    // The position is read when the tap happens rather than at bind time, so it
                    // reflects any inserts or removals made since the row was bound.
                    onSelectItemListener.onSelectItem(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNotifyTitle;
        private TextView tvNotifyTime;
        private TextView tvNotifyContent;
        private RelativeLayout rootView;
        private CircleImageView viewReadState;

        ViewHolder(View itemView) {
            super(itemView);
            tvNotifyTitle = itemView.findViewById(R.id.tvNotifyTitle);
            tvNotifyContent = itemView.findViewById(R.id.tvNotifyContent);
            tvNotifyTime = itemView.findViewById(R.id.tvNotifyTime);
            rootView = itemView.findViewById(R.id.rootView);
            viewReadState = itemView.findViewById(R.id.viewReadState);
        }
    }

    public interface OnSelectItemListener {
        void onSelectItem(int position);
    }
}
