/*
 * Lists activity participants with avatar, nickname, ticket count, verification badge, join time
 * and a winner tag. Tapping a row opens the user's page through an ARouter path carrying userId.
 * After binding, a posted runnable measures the name line and switches the nickname between
 * wrap-content and a weighted width, so the winner tag still fits. A null list counts as empty.
 */
package com.cyrivan.activity_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.cyrivan.activity_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberRowsBean;
import com.cyrivan.commonlib.util.GlideOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * @desc 参与人
 **/

public class JoinPersonAdapter extends RecyclerView.Adapter<JoinPersonAdapter.ViewHolder> {

    private List<MemberRowsBean> results;

    public JoinPersonAdapter(List<MemberRowsBean> results) {
        this.results = results;
    }

    @NonNull
    @Override
    public JoinPersonAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_join_person, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MemberRowsBean memberRowBean = results.get(position);
        Glide.with(holder.itemView).load(memberRowBean.photo).apply(GlideOptions.optionsFor173()).into(holder.ivAvatar);
        // A null nickname falls back to "".
        holder.tvUserName.setText(memberRowBean.nickname == null ? "" : memberRowBean.nickname);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates with the bound member's userId, captured when the row is bound.
                ARouter.getInstance().build("/mine2/fans_info").withString("userId", memberRowBean.userId).navigation();
            }
        });
        // Ticket count plus the unit. For example, num 3 shows "3签".
        holder.tvNum.setText(memberRowBean.num + "签");
        // INVISIBLE keeps the badge's space, while the winner tag below uses GONE and frees its
        // space.
        holder.ivV.setVisibility(memberRowBean.officialCertification ? View.VISIBLE : View.INVISIBLE);
        holder.tvTime.setText(memberRowBean.createTime);
        holder.tvWinner.setVisibility(memberRowBean.winning ? View.VISIBLE : View.GONE);
        // 昵称与中奖标记放不下时让昵称占满剩余宽度
        holder.lnNameWin.post(new Runnable() {
            @Override
            public void run() {
                // Adds 20 px of slack. For example, a row width of 200 with a name of 150 and a
                // tag of 40 gives 210, which is more than 200, so the name gets a weight.
                if (holder.lnNameWin.getWidth() < holder.tvUserName.getWidth() + holder.tvWinner.getWidth() + 20) {
                    // Width 0, wrap-content height and weight 1 make the name take only the space
                    // left, so it shrinks instead of pushing the tag out.
                    LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(0, -2, 1);
                    holder.tvUserName.setLayoutParams(linearParam);
                } else {
                    // Resets to wrap-content, undoing a weight left on a recycled row.
                    holder.tvUserName.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }

    static
    class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivAvatar;
        private ImageView ivV;
        private TextView tvNum;
        private TextView tvUserName;
        private TextView tvWinner;
        private TextView tvTime;
        private LinearLayout rootView;
        private LinearLayout lnNameWin;

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            ivV = itemView.findViewById(R.id.ivV);
            tvNum = itemView.findViewById(R.id.tv_join_num);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvWinner = itemView.findViewById(R.id.tvWinner);
            tvTime = itemView.findViewById(R.id.tvTime);
            rootView = itemView.findViewById(R.id.rootView);
            lnNameWin = itemView.findViewById(R.id.lnNameWin);
        }
    }
}
