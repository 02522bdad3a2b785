/*
 * Binds search results to item_social_recommend rows and handles the taps on each row. convert
 * chooses a post layout or a user layout from searchType, which the activity sets before each
 * request. It then fills the parts both layouts share: avatar, name, like and comment counts,
 * content text and images. Like, follow and unfollow taps each send a request through a new
 * NetModel; on success the callback edits the bound item in place and calls notifyItemChanged, so
 * convert redraws the row from the changed item. Other taps open the user page, the full fan list,
 * the image pager or the post detail.
 */
package com.galrafen.you.plan.community;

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

public class SearchSocialAdapter extends BaseQuickAdapter<SocialBean.SocialListBean, BaseViewHolder> {
    /** The models hold their leaders weakly: these fields keep the answers' leaders alive. */
    private NetLeader likeModelLeader;
    private NetLeader cancelFollowModelLeader;
    private NetLeader createFollowModelLeader;
    /**
     * Host screen: it supplies the context for Glide, layout managers and new activities, and
     * shows or hides the loading dialog during follow requests.
     */
    private SearchSocialActivity activity;

    /**
     * Each action method replaces its model and leader fields, so only the latest request of each
     * kind stays referenced here.
     */
    private NetModel<BaseDataBean> likeModel;
    private NetModel<BaseDataBean> cancelFollowModel;
    private NetModel<BaseDataBean> createFollowModel;

    /**
     * 1 selects the post layout; any other value, including the initial 0, selects the user
     * layout.
     */
    private int searchType;

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public SearchSocialAdapter(List<SocialBean.SocialListBean> data, SearchSocialActivity activity) {
        // The list passed in is the activity's result list, so the activity edits it directly and
        // then notifies this adapter.
        super(R.layout.item_social_recommend, data);
        this.activity = activity;
    }


    @Override
    protected void convert(BaseViewHolder helper, final SocialBean.SocialListBean item) {
        final TextView followText = helper.getView(R.id.follow_text);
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

        // Rows are recycled, so a view hidden by an earlier post-mode bind is shown again before
        // the branch decides.
        followText.setVisibility(View.VISIBLE);


        if (searchType == 1){
            // 帖子
            followLayout.setVisibility(View.GONE);
            followLayoutLine.setVisibility(View.GONE);
            helper.setVisible(R.id.time, true);
            helper.setVisible(R.id.follow_profiles_layout, false);
            followText.setVisibility(View.GONE);
            // With no release time the text is set empty, so a recycled row drops an older time.
            if (!TextUtils.isEmpty(item.getReleaseTime())) {
                helper.setText(R.id.time, DateUtils.getInterval(item.getReleaseTime()));
            } else {
                helper.setText(R.id.time, "");
            }
        }else {
            // 用户
            if ("0".equals(item.getIsFriendship())) {
                followText.setText("+关注");
                followText.setTextColor(mContext.getResources().getColor(R.color.colorDetails));
                followText.setSelected(false);
            } else {
                followText.setText("已关注");
                followText.setTextColor(mContext.getResources().getColor(R.color.text_color_hint));
                followText.setSelected(true);
            }

            followLayout.setVisibility(View.VISIBLE);
            followLayoutLine.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.time, false);
            helper.setVisible(R.id.follow_profiles_layout, true);
            // Without relevance data both counts are blanked, so a recycled row shows none from
            // its previous user.
            if (item.getMemberRelevanceData() != null) {
                postCount.setText(item.getMemberRelevanceData().getPostCount() + "");
                fansCount.setText(item.getMemberRelevanceData().getFriendshipCount() + "");
            } else {
                postCount.setText("");
                fansCount.setText("");
            }
            if (item.getMemberRelevanceData() != null && item.getMemberRelevanceData().getStarModelList() != null) {
                List personList = item.getMemberRelevanceData().getStarModelList();
                // At most five followers are shown inline. Example: 8 entries show 5 and reveal
                // the more link, which passes all 8 (read again from the item) to the fan list.
                // Exactly 5 also reveals the link; 4 hides it.
                if (personList.size() >= 5) {
                    personList = personList.subList(0, 5);
                    helper.setVisible(R.id.user_follow_more, true);
                    helper.getView(R.id.user_follow_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, SocialMineFansActivity.class);
                            intent.putExtra("fansList",(Serializable)item.getMemberRelevanceData().getStarModelList());
                            activity.startActivity(intent);
                        }
                    });
                } else {
                    helper.setVisible(R.id.user_follow_more, false);
                }
                LinearLayoutManager manager = new LinearLayoutManager(activity);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                userRecyclerView.setLayoutManager(manager);
                // A new horizontal adapter on every bind, fed the list after any trimming.
                userRecyclerView.setAdapter(new SocialMineFansAdapter(personList, activity));
            } else {
                helper.setVisible(R.id.user_follow_more, false);
                // Removing the adapter clears followers left from whichever user this recycled row
                // showed before.
                userRecyclerView.setAdapter(null);
            }
        }

        //头像
        Glide.with(activity)
                .load(item.getProfilePhoto())
                .apply(GlideOptions.userHeadImgOptions())
                .into(icon);
        //姓名
        helper.setText(R.id.name, item.getNickname());
        // 点赞
        helper.setText(R.id.like_count, item.getLikeNum() > 0 ? item.getLikeNum() + "" : "点赞");
        // 评论
        helper.setText(R.id.comment_count, item.getCommentsNum() > 0 ? item.getCommentsNum() + "" : "评论");
        com.galrafen.you.plan.utils.TextUtils.setTagContent(activity, desc, item.getContent(), true);

        // 图片内容
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // A new grid adapter starts empty on every bind and is filled only in the multi-image
        // case, so no earlier row's pictures carry over.
        SocialRecommendItemAdapter socialDetailAdapter = new SocialRecommendItemAdapter(new ArrayList<>(), activity);
        recyclerView.setAdapter(socialDetailAdapter);
        // Three cases, decided by the comma-separated URL string. Empty hides both image views. A
        // comma means a 3-column grid, so "a.jpg,b.jpg,c.jpg" gives three cells. No comma means
        // one picture shown in oneImage.
        if (TextUtils.isEmpty(item.getImageUrls())) {
            oneImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else if (item.getImageUrls().contains(",") && item.getImageUrls().split(",").length > 0) {
            oneImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            socialDetailAdapter.addData(Arrays.asList(item.getImageUrls().split(",")));
        } else {
            Glide.with(activity)
                    .load(item.getImageUrls())
                    .into(oneImage);
            oneImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // The single picture opens the pager with a one-element list at index 0.
            oneImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> imageUrls = new ArrayList<>();
                    imageUrls.add(item.getImageUrls());
                    ImagePagerActivity.newInstance(activity, imageUrls, 0);
                }
            });
        }

        // The heart drawable follows the item's like flag, which setLikeStatu flips on success.
        likeImage.setImageResource(item.isLike() ? R.drawable.like_ture : R.drawable.like_unture);

        helper.getView(R.id.like_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time: a liked item sends "0" to unlike, otherwise "1".
                // The row position is also taken then, for the redraw.
                setLikeStatu(item.isLike() ? "0" : "1", item, helper.getLayoutPosition());
            }
        });

        followText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(item.getIsFriendship())) {
                    // Same "0" test as the label: a user who isn't followed gets a follow request,
                    // anyone else an unfollow. The adapter position is captured for the redraw.
                    createFollow(item.getUserId(), item, helper.getAdapterPosition());
                } else {
                    cancleFollow(item.getUserId(), item, helper.getAdapterPosition());
                }
            }
        });

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Avatar taps open the author's page by user id; taps elsewhere on the row open
                // the post by its Uuid.
                Intent intent = new Intent(activity, SocialMineActivity.class);
                intent.putExtra("UserId", item.getUserId());
                activity.startActivity(intent);
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SocialDetailActivity.class);
                intent.putExtra("Uuid", item.getUuid());
                activity.startActivity(intent);
            }
        });

    }


    /**
     * 点赞
     */
    private void setLikeStatu(final String likeStatus, final SocialBean.SocialListBean item, final int position) {
        String uuid = item.getUuid();
        // Sends the like or unlike for the post's uuid on a new worker, with no loading dialog.
        Call<BaseDataBean> call = NetApiProvide.netapi().setLikeStatu(likeStatus, uuid);
        WorkerManager worker = new WorkerManager();
        likeModel = new NetModel<>(worker, likeModelLeader = new NetLeader() {
            @Override
            public void onRequestError(NetEvent event, Throwable e) {
                // 网络请求出错
            }

            @Override
            public void onSuccess(BaseDataBean data, NetEvent event) {
                // 请求成功，数据返回
                if ("1".equals(likeStatus)) {
                    // The count is changed locally instead of reloaded. Example: 3 likes and a
                    // like request give 4 with the flag set; unliking 4 gives 3. Errors leave the
                    // item untouched.
                    item.setLikeNum(item.getLikeNum() + 1);
                    item.setLike(true);
                } else {
                    item.setLikeNum(item.getLikeNum() - 1);
                    item.setLike(false);
                }
                // Redraws the row from the changed item, using the position captured at tap time.
                notifyItemChanged(position);
            }

            @Override
            public void onCodeError(BaseDataBean data, NetEvent event) {
                // 请求成功，错误代码返回
            }

            @Override
            public void onEndEvent(NetEvent event) {
                //请求结束
            }

            @Override
            public boolean onInterceptEvent(NetEvent event) {
                //                    如果返回true，拦截事件将不会回调到上面的方法中
                return false;
            }
        });
        likeModel.newEvent().call(call).execute();
    }


    /**
     * 取消关注
     */
    private void cancleFollow(String userId, final SocialBean.SocialListBean item, final int position) {
        // The loading dialog covers the request; onRequestError, onSuccess and onCodeError each
        // dismiss it.
        activity.showLoading();
        Call<BaseDataBean> call = NetApiProvide.netapi().cancleFollow(userId);
        WorkerManager worker = new WorkerManager();
        cancelFollowModel = new NetModel<>(worker, cancelFollowModelLeader = new NetLeader() {
            @Override
            public void onRequestError(NetEvent event, Throwable e) {
                activity.dismissLoading();

            }

            @Override
            public void onSuccess(BaseDataBean dataBean, NetEvent event) {
                activity.dismissLoading();
                // The item is marked as not followed only on status 200; any other status just
                // closes the dialog.
                if (200 == dataBean.status) {
                    // "0" makes the next bind show "+关注" and sends the next tap to createFollow.
                    item.setIsFriendship("0");
                    notifyItemChanged(position);
                }

            }

            @Override
            public void onCodeError(BaseDataBean data, NetEvent event) {
                activity.dismissLoading();
            }

            @Override
            public void onEndEvent(NetEvent event) {
            }

            @Override
            public boolean onInterceptEvent(NetEvent event) {
                //                    如果返回true，拦截事件将不会回调到上面的方法中
                return false;
            }
        });
        cancelFollowModel.newEvent().call(call).execute();
    }

    /**
     * 创建关注
     */
    private void createFollow(String userId, final SocialBean.SocialListBean item, final int position) {
        // Works like cancleFollow, with the opposite request and result.
        activity.showLoading();
        Call<BaseDataBean> call = NetApiProvide.netapi().createFollow(userId);
        WorkerManager worker = new WorkerManager();
        createFollowModel = new NetModel<>(worker, createFollowModelLeader = new NetLeader() {
            @Override
            public void onRequestError(NetEvent event, Throwable e) {
                activity.dismissLoading();
            }

            @Override
            public void onSuccess(BaseDataBean dataBean, NetEvent event) {
                activity.dismissLoading();
                if (200 == dataBean.status) {
                    // On status 200 the item becomes followed ("1"), so the next bind shows "已关注"
                    // and the next tap unfollows.
                    item.setIsFriendship("1");
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onCodeError(BaseDataBean data, NetEvent event) {
                // 请求成功，错误代码返回
                activity.dismissLoading();

            }

            @Override
            public void onEndEvent(NetEvent event) {
                //请求结束
            }

            @Override
            public boolean onInterceptEvent(NetEvent event) {
                //                    如果返回true，拦截事件将不会回调到上面的方法中
                return false;
            }
        });
        createFollowModel.newEvent().call(call).execute();
    }
}
