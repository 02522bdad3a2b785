/*
 * Shows a list of chat notifications in a RecyclerView, one row per ChatNotifyBean with its
 * contact text and an optional star-name row. The adapter keeps the caller's list object, so
 * addData changes that same list. Row taps go to the OnItemClick listener with the row's current
 * adapter position.
 */
package com.hyphenate.easeui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ChatNotifyBean;

import java.util.List;

public class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.ViewHodler> {

    private List<ChatNotifyBean> notifyList;
    /**
     * May stay null; taps are then ignored.
     */
    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public NotifyAdapter(List<ChatNotifyBean> notifyList) {
        this.notifyList = notifyList;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHodler(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chat_notify_item, viewGroup, false));
    }

    /**
     * The position must lie within 0..size. Notifying just that insert lets RecyclerView update
     * one row instead of rebinding all.
     */
    public void addData(int position, ChatNotifyBean data) {
        notifyList.add(position, data);
        notifyItemInserted(position);
    }

    @Override
    public void onBindViewHolder(ViewHodler viewHodler, int i) {
        ChatNotifyBean beanNew = notifyList.get(i);
        // Holders are recycled, so both branches set visibility; otherwise a hidden name row would
        // stay hidden for a later item that has a name.
        if (beanNew.getStarName() == null) {
            viewHodler.llName.setVisibility(View.GONE);
        } else {
            viewHodler.llName.setVisibility(View.VISIBLE);
            viewHodler.tvName.setText(beanNew.getStarName());
        }

        viewHodler.tvContact.setText(beanNew.getContact());
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return notifyList == null ? 0 : notifyList.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        TextView tvName, tvContact;
        LinearLayout llName;

        public ViewHodler(View itemView) {
            super(itemView);
            llName = itemView.findViewById(R.id.chat_item_name_ll);
            tvName = itemView.findViewById(R.id.chat_item_star_name);
            tvContact = itemView.findViewById(R.id.chat_item_contact);
            // Field initializers run after super() and before this body, so clickListener is
            // already set here.
            itemView.setOnClickListener(clickListener);
        }


        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick == null) {
                    return;
                }
                int pos = getAdapterPosition();
                // getAdapterPosition gives -1 (NO_POSITION) while the item is being removed or
                // laid out, so such taps are dropped.
                if (pos < 0) {
                    return;
                }
                onItemClick.itemClickNotify(view, pos);
            }
        };
    }

    public interface OnItemClick {
        void itemClickNotify(View v, int pos);

    }
}
