/*
 * Binds each recommended post into a row: author avatar, name, relative release time, text, either
 * a single image or a three-column grid of images, and like and comment counts. Taps on the avatar
 * open the author's page. Taps on the text, on the row or on the grid's own area open the post
 * detail. Tapping the like area, once the login check passes, sends the opposite like state
 * through a NetModel under a modal loading dialog. When the request succeeds, the post's count and
 * flag are changed in place and only that row is rebound.
 */
package com.galrafen.you.plan.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrafen.you.plan.R;
import com.galrafen.you.plan.photopicker.ImagePagerActivity;
import com.galrafen.you.plan.utils.DateUtils;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SocialBean;
import com.cyrivan.commonlib.util.GlideOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

/**
 * 推荐列表
 */
public class SocialRecommendAdapter extends RecyclerView.Adapter<SocialRecommendAdapter.ViewHolder> {
    /** The models hold their leaders weakly: these fields keep the answers' leaders alive. */
    private NetLeader likeModelLeader;

    /**
     * The same list instance the owner fills and clears. The adapter reads it on every bind and
     * never copies it.
     */
    private List<SocialBean.SocialListBean> data;
    private Activity context;
    /**
     * Created on the first showLoading and reused after that.
     */
    private Dialog loadingDialog;

    /**
     * Replaced on every like tap, so only the newest request's model is held here.
     */
    private NetModel<BaseDataBean> likeModel;

    public SocialRecommendAdapter(List<SocialBean.SocialListBean> data, Activity context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_social_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Captured by the listeners below, and the like callback changes this same object, so a
        // rebind shows the new values.
        final SocialBean.SocialListBean item = data.get(position);
        Glide.with(context).load(item.getProfilePhoto())
                .apply(GlideOptions.userHeadImgOptions())
                .into(holder.imageView);
        holder.name.setText(item.getNickname());
        // An empty release time clears the time view, so a recycled row does not show the
        // previous post's time.
        if (!TextUtils.isEmpty(item.getReleaseTime()))
            holder.time.setText(DateUtils.getInterval(item.getReleaseTime()));
        else
            holder.time.setText("");
        // A zero count shows a text label instead of the number, for example likeNum 3 shows "3"
        // and likeNum 0 shows "点赞"; the comment count below works the same way.
        holder.likeCount.setText(item.getLikeNum() > 0 ? item.getLikeNum() + "" : "点赞");
        holder.commentCount.setText(item.getCommentsNum() > 0 ? item.getCommentsNum() + "" : "评论");
        holder.name.setText(item.getNickname());

        com.galrafen.you.plan.utils.TextUtils.setTagContent(context, holder.desc, item.getContent(), true);
        // A new grid manager and an empty child adapter are set on each bind, so a recycled row
        // never shows the last post's images.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        final SocialRecommendItemAdapter itemAdapter = new SocialRecommendItemAdapter(new ArrayList<String>(), context);
        holder.recyclerView.setAdapter(itemAdapter);

        // Three cases. Empty urls hide both image views. A value with a comma that splits into at
        // least one part fills the grid, so "a.jpg,b.jpg" gives two cells. Anything else goes into
        // the single image view. A value made only of commas splits into zero parts and drops to
        // the single-image branch.
        if (TextUtils.isEmpty(item.getImageUrls())) {
            holder.oneImage.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.GONE);
        } else if (item.getImageUrls().contains(",") && item.getImageUrls().split(",").length > 0) {
            holder.oneImage.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.VISIBLE);
            itemAdapter.addData(Arrays.asList(item.getImageUrls().split(",")));
        } else {
            Glide.with(context).load(item.getImageUrls()).into(holder.oneImage);
            holder.oneImage.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.GONE);
            holder.oneImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The single URL is wrapped in a one-item list so the pager opens it at index
                    // 0.
                    List<String> data = new ArrayList<>();
                    data.add(item.getImageUrls());
                    ImagePagerActivity.newInstance(context, data, 0);
                }
            });
        }

        holder.likeImage.setImageResource(item.isLike() ? R.drawable.like_ture : R.drawable.like_unture);
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops here when RouteSkip's login check returns false.
                if (!RouteSkip.checkIsLoginAndLogin(1))
                    return;
                // Sends "0" to unlike an already liked post and "1" to like it. The bind-time
                // position is passed so that later only this row is refreshed.
                setLikeStatu(item.isLike() ? "0" : "1", item, position);
            }
        });

        // The avatar opens the author's page, keyed by "UserId".
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SocialMineActivity.class);
                intent.putExtra("UserId", item.getUserId());
                context.startActivity(intent);
            }
        });

        holder.desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SocialDetailActivity.class);
                intent.putExtra("Uuid", item.getUuid());
                context.startActivity(intent);
            }
        });

        // The whole row opens the same detail screen as the text, keyed by "Uuid".
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SocialDetailActivity.class);
                intent.putExtra("Uuid", item.getUuid());
                context.startActivity(intent);
            }
        });

        // Lets a tap on the image grid's own area, one that no image cell takes, still open the
        // post detail. Only a single tap is acted on; every other gesture callback reports
        // unhandled.
        GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Intent intent = new Intent(context, SocialDetailActivity.class);
                intent.putExtra("Uuid", item.getUuid());
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        holder.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // onDown returns false, so the touch-down is not consumed and the grid keeps its
                // normal scrolling. A single tap's up event returns true once the detail screen
                // has been started.
                return gestureDetector.onTouchEvent(event);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Looks up each child view once per inflated row, so binds do not search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private View rootLayout;
        private ImageView oneImage;
        private RecyclerView recyclerView;
        private CircleImageView imageView;
        private TextView desc, name, time, likeCount, commentCount;
        private ImageView likeImage;
        private View likeLayout, commenLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            oneImage = itemView.findViewById(R.id.one_image);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            imageView = itemView.findViewById(R.id.icon);
            desc = itemView.findViewById(R.id.desc);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            likeCount = itemView.findViewById(R.id.like_count);
            commentCount = itemView.findViewById(R.id.comment_count);
            likeImage = itemView.findViewById(R.id.like_image);
            likeLayout = itemView.findViewById(R.id.like_layout);
            commenLayout = itemView.findViewById(R.id.commen_layout);
        }
    }

    /**
     * Shows a non-cancelable loading dialog and then posts the new like state for the post's uuid.
     * On success the local count moves by one and the flag is set to match, for example likeNum 4
     * with "1" becomes 5 and liked. On a code error or a request error the dialog is only
     * dismissed.
     */
    private void setLikeStatu(final String likeStatu, final SocialBean.SocialListBean item, final int position) {
        showLoading();
        String uuid = item.getUuid();
        Call<BaseDataBean> call = NetApiProvide.netapi().setLikeStatu(likeStatu, uuid);
        // A new NetModel with its own WorkerManager is made for every tap. The leader is also
        // stored in a field, which keeps it reachable while the request runs.
        likeModel = new NetModel<BaseDataBean>(new WorkerManager(), likeModelLeader = new NetLeader() {
            @Override
            public boolean onInterceptEvent(NetEvent event) {
                return false;
            }

            @Override
            public void onSuccess(BaseDataBean result, NetEvent netEvent) {
                SocialRecommendAdapter.this.dismissLoading();
                if ("1".equals(likeStatu)) {
                    item.setLikeNum(item.getLikeNum() + 1);
                    item.setLike(true);
                } else {
                    item.setLikeNum(item.getLikeNum() - 1);
                    item.setLike(false);
                }
                // Rebinding the row reads the changed item, which updates the count text and the
                // like icon.
                notifyItemChanged(position);
            }

            @Override
            public void onCodeError(BaseDataBean result, NetEvent netEvent) {
                SocialRecommendAdapter.this.dismissLoading();
            }

            @Override
            public void onRequestError(NetEvent netEvent, Throwable throwable) {
                SocialRecommendAdapter.this.dismissLoading();
            }

            @Override
            public void onEndEvent(NetEvent endEvent) {

            }
        });

        likeModel.newEvent().call(call).execute();
    }

    /**
     * Reuses the one dialog and sets its content view on each show. Because it is not cancelable,
     * it stays up until a network callback dismisses it.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context, R.style.AppTheme_Dialog);
        }
        loadingDialog.setContentView(R.layout.view_loading_layout);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }
}
