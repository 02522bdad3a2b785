/*
 * Runs one search across stars, articles, videos and members, and keeps past keywords as tappable
 * tags. Submitting from the keyboard or tapping a tag calls searchData, whose auto refresh
 * triggers onRefresh and SearchCommunityPresent; getSearchCommunitySuccess then fills four
 * adapters chained in one DelegateAdapter in the order star, article, video, user. Member rows
 * toggle friendship through AddFriendPresenter, and the stored list position is turned back into
 * an index into userResult. Star follow toggles edit the focus list, persist it together with a
 * flag under the "null" preference key, and redraw the star adapter once
 * OverlapMyFollowStarsPresenter reports success.
 */
package com.cyrivan.star_module;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galrafen.you.home_module.R;
import com.galrafen.you.home_module.adapter.SearchArticleAdapter;
import com.galrafen.you.home_module.adapter.SearchUserAdapter;
import com.galrafen.you.home_module.util.HistorySp;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberRowsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SearchCommunity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.AddFriendLeader;
import com.cyrivan.commonlib.mvpElement.leader.OverlapMyFollowStarsLeader;
import com.cyrivan.commonlib.mvpElement.leader.SearchCommunityLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AddFriendPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.OverlapMyFollowStarsPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.SearchCommunityPresent;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.star_module.adapter.SearchStarAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 社区搜索页
 */
public class HomeSearchActivity extends NetActivity implements View.OnClickListener,
        TextView.OnEditorActionListener,
        SearchCommunityLeader,
        OnRefreshListener,
        SearchUserAdapter.OnAddFriendListener, SearchStarAdapter.OnFocusListener, AddFriendLeader,
        OverlapMyFollowStarsLeader {

    /**
     * The order of adapters added here fixes the order of sections in the list, and with it the
     * position math in addFriendSucceed and cancelFriendSucceed.
     */
    private List<DelegateAdapter.Adapter> adapter = new ArrayList<>();

    private FrameLayout flHistory;
    private EditText etSearchCommunity;
    private SmartRefreshLayout swipeRefreshLayout;
    private ImageView ivEmpty;
    private ScrollView svTagHistory;
    private FlexboxLayout fblTags;
    /**
     * Keywords in the order they were first searched; saved as JSON through HistorySp after each
     * change.
     */
    private List<String> historyList;

    private SearchCommunityPresent searchCommunityPresent;
    private SearchArticleAdapter searchArticleAdapter;
    private SearchArticleAdapter searchVideoAdapter;
    private SearchStarAdapter searchStarAdapter;
    private SearchUserAdapter searchUserAdapter;
    private DelegateAdapter delegateAdapter;
    private AddFriendPresenter friendPresenter;
    /**
     * Passed to searchUserAdapter at construction; results are written into this list in place,
     * followed by notifyDataSetChanged.
     */
    private List<MemberRowsBean> userResult = new ArrayList<>();
    /**
     * Position of the last add or cancel request, read back when its success callback arrives,
     * since those callbacks carry no position.
     */
    private int friendPosition;
    /**
     * UUIDs of followed stars; loaded from storage only when the "null" flag is 2.
     */
    private List<String> focus = new ArrayList<>();
    /**
     * True when the last onFocus removed a star, which selects the toast in
     * overlapMyFollowStarsSuccess.
     */
    private boolean isFocus = false;

    private OverlapMyFollowStarsPresenter mOverlapMyFollowStarsPresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_community);
        // onFocus writes flag 2 when a star is followed and 1 when the list empties, so the stored
        // list is read only while it has entries.
        if ((int)SharedPreferencesUtil.getData("null", 0) == 2){
            focus = SharedPreferencesUtil.getListData("focusList", String.class);
        }
        // A null parse result is replaced by an empty list in inflaterFlexBox, which initView runs
        // before any search can add to the history.
        historyList = new Gson().fromJson(getSearchHistory(), new TypeToken<List<String>>() {
        }.getType());

        searchCommunityPresent = new SearchCommunityPresent(getWorkerManager(), this);
        friendPresenter = new AddFriendPresenter(getWorkerManager(), this);
        mOverlapMyFollowStarsPresenter = new OverlapMyFollowStarsPresenter(getWorkerManager(), this);
        initView();
        showSoftInputFromWindow(etSearchCommunity);
    }

    /**
     * 弹出输入法
     */
    public void showSoftInputFromWindow(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Shows the keyboard after 200 ms on the timer's own thread, then cancels the timer so the
        // task runs once.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 200);
    }

    private void searchData() {
        flHistory.setVisibility(View.GONE);
        svTagHistory.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        // autoRefresh starts the refresh, which calls onRefresh and so runs the search with the
        // box's current text.
        swipeRefreshLayout.autoRefresh();
    }

    private void initView() {
        flHistory = findViewById(R.id.flHistory);
        svTagHistory = findViewById(R.id.svTagHistory);
        View tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(this);//取消
        etSearchCommunity = findViewById(R.id.etSearchCommunity);
        etSearchCommunity.setOnEditorActionListener(this);
        etSearchCommunity.setHint(R.string.hint_search);
        findViewById(R.id.ivDelete).setOnClickListener(this);//删除历史

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setEnableLoadMore(false);
        ivEmpty = findViewById(R.id.ivEmpty);
        final RecyclerView rvContent = findViewById(R.id.rvContent);

        fblTags = findViewById(R.id.fblTags);
        inflaterFlexBox();

        searchArticleAdapter = new SearchArticleAdapter(0, 0);
        searchVideoAdapter = new SearchArticleAdapter(1, 0x0A);
        searchStarAdapter = new SearchStarAdapter(this, 0x0A, this);
        searchUserAdapter = new SearchUserAdapter(userResult);
        searchUserAdapter.setOnAddFriendListener(this);

        adapter.add(searchStarAdapter);
        adapter.add(searchArticleAdapter);
        adapter.add(searchVideoAdapter);
        adapter.add(searchUserAdapter);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapter);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(delegateAdapter);


    }

    private void inflaterFlexBox() {
        // A missing history becomes an empty list and no tags are drawn.
        if (historyList == null) {
            historyList = new ArrayList<>();
            return;
        }
        fblTags.removeAllViews();
        // Reverses a copy for display, so historyList keeps its stored order.
        List<String> shownList = new ArrayList<>(historyList);
        Collections.reverse(shownList);
        for (String s : shownList) {
            View fblItem = LayoutInflater.from(this).inflate(R.layout.item_history_tag, fblTags, false);

            final TextView tvTags = fblItem.findViewById(R.id.tvItemTags);
            final ImageView imgDelete = fblItem.findViewById(R.id.imgDeleteTag);

            tvTags.setText(s);
            fblTags.addView(fblItem);


            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes that keyword, redraws every tag and saves the shortened list.
                    historyList.remove(s);
                    inflaterFlexBox();
                    HistorySp.setSearchHistoryCommunity(new Gson().toJson(historyList));
                }
            });

            tvTags.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Searching from a tag fills the box and searches without adding to or
                    // reordering the history.
                    etSearchCommunity.setText(s);
                    searchData();
                    hideSoftKeyboard();
                }
            });

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvCancel) {
            hideSoftKeyboard();
            finish();

        } else if (view.getId() == R.id.ivDelete) {
            // Cleared in place rather than replaced, since onEditorAction and inflaterFlexBox keep
            // using the same list.
            historyList.clear();
            HistorySp.removeSearchHistoryCommunity();
            inflaterFlexBox();
        }
    }


    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the search action is handled; returning false leaves other editor actions to their
        // default handling.
        if (i == EditorInfo.IME_ACTION_SEARCH) {

            String searchKey = etSearchCommunity.getText().toString();
            // A non-empty keyword is stored once; an empty box still runs a search but adds
            // nothing.
            if (!historyList.contains(searchKey) && !TextUtils.isEmpty(searchKey)) {
                historyList.add(searchKey);
                HistorySp.setSearchHistoryCommunity(new Gson().toJson(historyList));
            }
            searchData();
            return true;
        } else {
            return false;
        }
    }

    @NonNull
    private String getSearchHistory() {
        return HistorySp.getSearchHistoryCommunity();
    }

    /**
     * 更新搜索结果
     */
    @Override
    public void getSearchCommunitySuccess(SearchCommunity bean) {
        // Each section below is replaced even when the response leaves it out, so results of an
        // earlier search do not linger.
        swipeRefreshLayout.finishRefresh();
        searchArticleAdapter.setKeyword(etSearchCommunity.getText().toString());
        searchVideoAdapter.setKeyword(etSearchCommunity.getText().toString());

        if (bean.contentSearchModelPageInfo != null &&
                bean.contentSearchModelPageInfo.rows != null) {
            // Articles and videos share SearchArticleAdapter and are told apart by the type string
            // passed with the rows.
            searchArticleAdapter.setNewData(bean.contentSearchModelPageInfo.rows, "article");
        } else {
            searchArticleAdapter.setNewData(new ArrayList(), "article");

        }
        if (bean.moviceModelPageInfo != null &&
                bean.moviceModelPageInfo.rows != null) {
            searchVideoAdapter.setNewData(bean.moviceModelPageInfo.rows, "video");
        } else {
            searchVideoAdapter.setNewData(new ArrayList(), "video");
        }
        if (bean.memberSearchModelPageInfo != null &&
                bean.memberSearchModelPageInfo.rows != null) {
            userResult.clear();
            userResult.addAll(bean.memberSearchModelPageInfo.rows);
            searchUserAdapter.setKeyWords(etSearchCommunity.getText().toString());
            searchUserAdapter.notifyDataSetChanged();
        } else {
            userResult.clear();
            searchUserAdapter.notifyDataSetChanged();
        }

        if (bean.starModelPageInfo != null &&
                bean.starModelPageInfo.rows != null) {
            searchStarAdapter.setNewData(bean.starModelPageInfo.rows);

            // Marks followed stars using the stored list while the flag is 2 and the in-memory
            // list otherwise.
            if ((int)SharedPreferencesUtil.getData("null", 0) == 2){
                searchStarAdapter.setKeyWords(etSearchCommunity.getText().toString(),SharedPreferencesUtil.getListData("focusList", String.class));
            }else {
                searchStarAdapter.setKeyWords(etSearchCommunity.getText().toString(),focus);
            }
        } else {
            searchStarAdapter.setNewData(new ArrayList());
        }

        // The empty image depends on each section's total, not its rows, and shows only when all
        // four are missing or zero.
        if ((bean.contentSearchModelPageInfo == null || bean.contentSearchModelPageInfo.total == 0) &&
                (bean.moviceModelPageInfo == null || bean.moviceModelPageInfo.total == 0) &&
                (bean.memberSearchModelPageInfo == null || bean.memberSearchModelPageInfo.total == 0) &&
                (bean.starModelPageInfo == null || bean.starModelPageInfo.total == 0)) {
            ivEmpty.setVisibility(View.VISIBLE);
        } else {
            ivEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSearchCommunityError() {
        // Ends the refresh as failed; the previous results stay on screen.
        swipeRefreshLayout.finishRefresh(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Always searches the box's current text, so a pull to refresh repeats the shown search or
        // runs a new one if the text changed.
        searchCommunityPresent.searchCommunity(etSearchCommunity.getText().toString());
    }

    /**
     * 列表回调
     *
     * @param position 列表位置
     * @param bean 该项数据
     */
    @Override
    public void onAddFriend(int position, MemberRowsBean bean) {
        // Stops here when checkIsLoginAndLogin returns false.
        if (!RouteSkip.checkIsLoginAndLogin(1)) return;
        friendPosition = position;
        showLoading();
        // The member's current friend flag decides whether this request cancels or adds.
        if (bean.friend) {
            friendPresenter.cancelFriend(bean.userId);
        } else {
            friendPresenter.addFriend(bean.userId);
        }
    }

    /**
     * Maps the delegate position to an index in userResult by subtracting the article, star and
     * video counts and one more; e.g. with 3 articles, 2 stars, 1 video and position 7, userIndex
     * is 7 - 3 - 2 - 1 - 1 = 0.
     */
    @Override
    public void addFriendSucceed() {
        //直接修改传进来的实体类状态
        int userIndex = friendPosition - searchArticleAdapter.getItemCount() -
                searchStarAdapter.getItemCount() -
                searchVideoAdapter.getItemCount() - 1;

        // Updates the row in place and redraws only that position, so no new search is needed to
        // show the change.
        userResult.get(userIndex).friend = true;
        delegateAdapter.notifyItemChanged(friendPosition);
    }

    /**
     * Uses the same position mapping as addFriendSucceed and sets the member back to not being a
     * friend.
     */
    @Override
    public void cancelFriendSucceed() {
        int userIndex = friendPosition - searchArticleAdapter.getItemCount() -
                searchStarAdapter.getItemCount() -
                searchVideoAdapter.getItemCount() - 1;

        userResult.get(userIndex).friend = false;
        delegateAdapter.notifyItemChanged(friendPosition);
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Toggles the star: a UUID already in focus is removed, every copy of it, and isFocus records
     * the removal; otherwise the UUID is added and the flag is set to 2.
     */
    @Override
    public void onFocus(int position, StarRowsBean bean) {
        showLoading();
        if (focus.contains(bean.uuid)){  //关注列表已包含此数据，取消关注
            isFocus = true;
            for (Iterator<String> iterator = focus.iterator(); iterator.hasNext();) {
                String string = iterator.next();
                if (string.equals(bean.uuid)){
                    //取消关注
                    iterator.remove();
                }
            }
        }else {
            isFocus = false;
            focus.add(bean.uuid);
            SharedPreferencesUtil.putData("null",2);
        }

        // A non-empty list is saved, while a now-empty one sets the flag to 1 without rewriting
        // the stored list, so later reads fall back to the in-memory list.
        if (focus != null&&focus.size()>0){
            SharedPreferencesUtil.putListData("focusList",focus);
        }else {
            SharedPreferencesUtil.putData("null",1);
        }
        //比较关注明星列表与已关注明星列表
        mOverlapMyFollowStarsPresenter.overlapMyFollowStarsForStarBean(focus);

    }

    @Override
    public void overlapMyFollowStarsSuccess() {
        //请求成功，过滤关注状态
        dismissLoading();
        // Re-marks followed stars from the same source getSearchCommunitySuccess uses, then
        // redraws all star rows.
        if ((int)SharedPreferencesUtil.getData("null", 0) == 2){
            searchStarAdapter.setKeyWords(etSearchCommunity.getText().toString(),SharedPreferencesUtil.getListData("focusList", String.class));
        }else {
            searchStarAdapter.setKeyWords(etSearchCommunity.getText().toString(),focus);
        }

        // isFocus, set in onFocus, picks the unfollow or the follow message.
        if (isFocus){
            searchStarAdapter.notifyDataSetChanged();
            ToastUtils.showLong("已取消关注");
        }else {
            searchStarAdapter.notifyDataSetChanged();
            ToastUtils.showLong("关注成功");
        }

    }
}
