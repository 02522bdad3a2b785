/*
 * Binds each post row of the follow feed in one of two modes, chosen by requestType, which the
 * owning fragment sets before it loads a list. Mode 0 shows a post from a followed author with its
 * relative release time. Mode 1 shows a post from an author the user does not follow, with post
 * and fan counts and up to five follower avatars. convert wires the like area, the follow button,
 * the avatar and the whole row. A like goes through setLikeStatu, which patches the item and
 * redraws only its row; follow and unfollow go through the fragment's loading state and end in a
 * full fragment refresh.
 */
package com.galrafen.you.plan.community;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

public class SocialFollowAdapter extends BaseQuickAdapter<SocialBean.SocialListBean, BaseViewHolder> {
    /** The models hold their leaders weakly: these fields keep the answers' leaders alive. */
    private NetLeader<BaseDataBean> likeModelLeader;
    private NetLeader<BaseDataBean> cancelFollowModelLeader;
    private NetLeader<BaseDataBean> createFollowModelLeader;

    /**
     * The fragment's activity, read once in the constructor and used for Glide loads, nested
     * layout managers and starting activities, so the adapter has to be built while the fragment
     * is attached, when getActivity is not null.
     */
    private Context context;
    /**
     * Owning fragment; the follow callbacks use it for showLoading, dismissLoading and reFresh.
     */
    private SocialFollowFragmnet fragmnet;

    /**
     * Each tap builds a new model and overwrites the matching field, so only the latest request of
     * each kind is referenced here.
     */
    private NetModel<BaseDataBean> likeModel;
    private NetModel<BaseDataBean> cancelFollowModel;
    private NetModel<BaseDataBean> createFollowModel;
    /**
     * Called by the fragment before each list request; convert and the follow-button click both
     * read the current value, so a mode switch affects every row bound or clicked afterwards.
     */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    /**
     * Defaults to 0, so rows bound before any setRequestType call take the followed layout.
     */
    private int requestType;// 0,已关注接口 1，未关注接口


    /**
     * One layout, item_social_recommend, serves both modes; convert toggles its parts per mode.
     */
    public SocialFollowAdapter(List<SocialBean.SocialListBean> data, SocialFollowFragmnet fragmnet) {
        super(R.layout.item_social_recommend, data);
        this.fragmnet = fragmnet;
        context = fragmnet.getActivity();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SocialBean.SocialListBean item) {
        // Rows are recycled, so both mode branches below set the visibilities and texts they rely
        // on explicitly instead of trusting whatever the previous item left.
        TextView followText = helper.getView(R.id.follow_text);
        RecyclerView userRecyclerView = helper.getView(R.id.user_recycler_view);
        ImageView icon = helper.getView(R.id.icon);
        TextView desc = helper.getView(R.id.desc);
        ImageView oneImage = helper.getView(R.id.one_image);
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        ImageView likeImage = helper.getView(R.id.like_image);
        TextView postCount = helper.getView(R.id.post_count);
        TextView fansCount = helper.getView(R.id.fans_count);
        View followLayout = helper.getView(R.id.follow_layout);
        View followLayoutLine = helper.getView(R.id.follow_layout_line);

        // The follow button is shown in both modes; only its text, colour and selected state
        // differ.
        followText.setVisibility(View.VISIBLE);

        if (requestType == 0){ // 已关注
            followLayout.setVisibility(View.GONE);
            followLayoutLine.setVisibility(View.GONE);
            helper.setVisible(R.id.time,true);
            helper.setVisible(R.id.follow_profiles_layout,false);
            followText.setText("已关注");
            followText.setTextColor(mContext.getResources().getColor(R.color.text_color_hint));
            followText.setSelected(true);
            // An empty release time blanks the label instead of calling DateUtils.getInterval, so
            // a recycled row never keeps the previous item's time.
            if (!TextUtils.isEmpty(item.getReleaseTime())){
                helper.setText(R.id.time, DateUtils.getInterval(item.getReleaseTime()));
            } else {
                helper.setText(R.id.time, "");
            }
        }else { //未关注
            followLayout.setVisibility(View.VISIBLE);
            followLayoutLine.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.time,false);
            helper.setVisible(R.id.follow_profiles_layout,true);
            followText.setText("+关注");
            followText.setTextColor(mContext.getResources().getColor(R.color.colorDetails));
            followText.setSelected(false);
            // Counts become text by concatenation with an empty string; without relevance data
            // both are blanked so no stale numbers remain.
            if (null != item.getMemberRelevanceData()) {
                postCount.setText(item.getMemberRelevanceData().getPostCount() + "");
                fansCount.setText(item.getMemberRelevanceData().getFriendshipCount() + "");
            } else {
                postCount.setText("");
                fansCount.setText("");
            }

            if (null != item.getMemberRelevanceData() && null != item.getMemberRelevanceData().getStarModelList()){
                List fansList = item.getMemberRelevanceData().getStarModelList();

                // At five or more entries the strip is cut to the first five and the more button
                // appears: 8 followers give 5 avatars plus more, exactly 5 give 5 plus more, and 4
                // give 4 with the button hidden.
                if (fansList.size() >= 5){
                    fansList = fansList.subList(0,5);
                    helper.setVisible(R.id.user_follow_more,true);
                    helper.getView(R.id.user_follow_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, SocialMineFansActivity.class);
                            // The more button passes the full, uncut list; the list object must
                            // implement Serializable, or this cast throws ClassCastException at
                            // tap time.
                            intent.putExtra("fansList",(Serializable) item.getMemberRelevanceData().getStarModelList());
                            context.startActivity(intent);
                        }
                    });
                }else {
                    helper.setVisible(R.id.user_follow_more,false);
                }

                // A fresh horizontal layout manager and SocialMineFansAdapter are created on every
                // bind, replacing whatever a recycled row held.
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                userRecyclerView.setLayoutManager(manager);

                SocialMineFansAdapter fansAdapter = new SocialMineFansAdapter(fansList,context);
                userRecyclerView.setAdapter(fansAdapter);
            } else {
                // Without follower data the strip's adapter is cleared so a recycled row cannot
                // show another author's followers.
                helper.setVisible(R.id.user_follow_more,false);
                userRecyclerView.setAdapter(null);
            }
        }

        Glide.with(context).load(item.getProfilePhoto()).apply(GlideOptions.userHeadImgOptions()).into(icon);
        helper.setText(R.id.name, item.getNickname());
        // A count of zero or less shows a label word in place of a number; for example, a likeNum
        // of 3 shows "3".
        helper.setText(R.id.like_count, item.getLikeNum() > 0 ? item.getLikeNum() + "" : "点赞");
        helper.setText(R.id.comment_count, item.getCommentsNum() > 0 ? item.getCommentsNum() + "" : "评论");

        // This is the project's own TextUtils, not the android.text.TextUtils imported above; it
        // renders the post body into desc.
        com.galrafen.you.plan.utils.TextUtils.setTagContent(context, desc, item.getContent(), true);

        // A new three-column grid and an empty image adapter on each bind drop any images from a
        // recycled row before the new ones are added.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        SocialRecommendItemAdapter adapter = new SocialRecommendItemAdapter(new ArrayList<String>(), fragmnet.getActivity());
        recyclerView.setAdapter(adapter);
        // imageUrls is one comma-separated string: empty hides both image views, one with a comma
        // fills the grid, and anything else is loaded as a single URL; for example, "a,b" gives
        // two grid cells, and "a," still takes the grid path with one cell because split drops the
        // trailing empty piece.
        if (TextUtils.isEmpty(item.getImageUrls())) {
            oneImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if (item.getImageUrls().contains(",") && item.getImageUrls().split(",").length > 0) {
                oneImage.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.addData(Arrays.asList(item.getImageUrls().split(",")));
            } else {
                Glide.with(context).load(item.getImageUrls()).into(oneImage);
                oneImage.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                // Tapping the single image opens the pager with a one-entry list, starting at
                // index 0.
                oneImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> list = new ArrayList<>();
                        list.add(item.getImageUrls());
                        ImagePagerActivity.newInstance(fragmnet.getActivity(), list, 0);
                    }
                });
            }
        }

        // The icon shows item.isLike at bind time; after a successful toggle setLikeStatu changes
        // the item and rebinds the row, which redraws this icon.
        likeImage.setImageResource(item.isLike() ? R.drawable.like_ture : R.drawable.like_unture);
        helper.getView(R.id.like_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result from the login check ends the tap. Otherwise the request sends
                // "0" to unlike a liked post or "1" to like it, together with the row's layout
                // position at click time.
                if (!RouteSkip.checkIsLoginAndLogin(1)) return;
                setLikeStatu(item.isLike() ? "0" : "1", item, helper.getLayoutPosition());
            }
        });

        followText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the adapter-wide requestType at click time, not a per-item flag: mode 0
                // unfollows the author and mode 1 follows.
                if (!RouteSkip.checkIsLoginAndLogin(1)) return;

                if (requestType == 0){//已关注
                    cancleFollow(item.getUserId());
                }else {// 未关注
                    createFollow(item.getUserId());
                }
            }
        });

        /*   头像   */
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar opens the author's page by userId; a tap elsewhere on the row falls
                // through to the row listener below.
                Intent intent = new Intent(context,SocialMineActivity.class);
                intent.putExtra("UserId",item.getUserId());
                context.startActivity(intent);
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row opens the post detail by uuid; taps on the avatar, like area and follow
                // button go to those views' own listeners instead.
                Intent intent = new Intent(context, SocialDetailActivity.class);
                intent.putExtra("Uuid", item.getUuid());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Sends the like status for the post uuid. On success it moves likeNum by one and sets the
     * flag, then notifyItemChanged rebinds just that row; for example, likeNum 3 with status "1"
     * becomes 4 and liked. Code and request errors leave the item as it was, with no message.
     */
    private void setLikeStatu(final String likeStatus, final SocialBean.SocialListBean item, final int position) {
        String uuid = item.getUuid();
        Call<BaseDataBean> call = NetApiProvide.netapi().setLikeStatu(likeStatus, uuid);
        likeModel = new NetModel<BaseDataBean>(new WorkerManager(), likeModelLeader = new NetLeader<BaseDataBean>() {
            @Override
            public void onSuccess(BaseDataBean bean, NetEvent event) {
                // Reaching onSuccess is enough to apply the change here; unlike the follow calls,
                // bean.status is not compared with 200.
                if ("1".equals(likeStatus)) {
                    item.setLikeNum(item.getLikeNum() + 1);
                    item.setLike(true);
                } else {
                    item.setLikeNum(item.getLikeNum() - 1);
                    item.setLike(false);
                }
                notifyItemChanged(position);
            }

            @Override
            public void onCodeError(BaseDataBean bean, NetEvent event) {

            }

            @Override
            public void onRequestError(NetEvent event, Throwable e) {

            }

            @Override
            public void onEndEvent(NetEvent event) {

            }

            @Override
            public boolean onInterceptEvent(NetEvent event) {
                return false;
            }
        });
        likeModel.newEvent().call(call).execute();
    }

    /**
     * Shows the fragment's loading state, asks the server to unfollow userId, and dismisses
     * loading on success, code error or request error alike. Only a success with status 200 calls
     * reFresh, which probes page 1 again and switches the list to mode 1 if no followed posts come
     * back.
     */
    private void cancleFollow(String userId) {
        fragmnet.showLoading(false);
        Call<BaseDataBean> call = NetApiProvide.netapi().cancleFollow(userId);
        cancelFollowModel = new NetModel<BaseDataBean>(new WorkerManager(), cancelFollowModelLeader = new NetLeader<BaseDataBean>() {
            @Override
            public void onSuccess(BaseDataBean bean, NetEvent event) {
                fragmnet.dismissLoading();
                if (200 == bean.status){
                    fragmnet.reFresh();
                }
            }

            @Override
            public void onCodeError(BaseDataBean bean, NetEvent event) {
                fragmnet.dismissLoading();
            }

            @Override
            public void onRequestError(NetEvent event, Throwable e) {
                fragmnet.dismissLoading();
            }

            @Override
            public void onEndEvent(NetEvent event) {

            }

            @Override
            public boolean onInterceptEvent(NetEvent event) {
                return false;
            }
        });
        cancelFollowModel.newEvent().call(call).execute();
    }

    /**
     * Follows userId along the same path as cancleFollow. After status 200 the fragment reloads,
     * and its first-page probe may then find followed posts and switch the list to mode 0.
     */
    private void createFollow(String userId) {
        fragmnet.showLoading(false);
        Call<BaseDataBean> call = NetApiProvide.netapi().createFollow(userId);
        createFollowModel = new NetModel<BaseDataBean>(new WorkerManager(), createFollowModelLeader = new NetLeader<BaseDataBean>() {
            @Override
            public void onSuccess(BaseDataBean bean, NetEvent event) {
                fragmnet.dismissLoading();
                if (200 == bean.status){
                    fragmnet.reFresh();
                }
            }

            @Override
            public void onCodeError(BaseDataBean bean, NetEvent event) {
                fragmnet.dismissLoading();
            }

            @Override
            public void onRequestError(NetEvent event, Throwable e) {
                fragmnet.dismissLoading();
            }

            @Override
            public void onEndEvent(NetEvent event) {

            }

            @Override
            public boolean onInterceptEvent(NetEvent event) {
                return false;
            }
        });
        createFollowModel.newEvent().call(call).execute();
    }

}
