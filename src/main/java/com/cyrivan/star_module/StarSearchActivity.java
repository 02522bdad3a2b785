/*
 * Search screen for stars, where the user types a keyword or taps a saved history tag. Either path
 * calls search, which hands the keyword to StarListPresenter and refreshes it; the results come
 * back in refreshSuccessPagingList, which rebuilds the list adapter and its follow marks. Tapping
 * a star toggles its uuid in starList, stores the list in SharedPreferencesUtil and sends the
 * whole list to OverlapMyFollowStarsPresenter, whose success callback redraws the list and shows a
 * toast. Search history is kept as a set in SearchHistorySp and mirrored in mSearchHistoryList,
 * which the tag adapter reads.
 */
package com.cyrivan.star_module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.leader.OverlapMyFollowStarsLeader;
import com.cyrivan.commonlib.mvpElement.leader.StarListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.OverlapMyFollowStarsPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.StarListPresenter;
import com.cyrivan.commonlib.sp.SearchHistorySp;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.my_module.FeedbackActivity;
import com.cyrivan.star_module.adapter.StarNewAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class StarSearchActivity extends NetActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, View.OnFocusChangeListener, StarListLeader, StarNewAdapter.OnItemClick, OverlapMyFollowStarsLeader{

    /**
     * Holds the current keyword; results arrive through the StarListLeader callbacks below.
     */
    private StarListPresenter mStarListPresenter;
    private EditText mEtSearch;
    private FrameLayout mLayoutSearchHistory;
    /**
     * The tag adapter is built over this exact list, so it is changed in place with clear and
     * addAll, then notifyDataChanged; assigning a new list would leave the tags stale.
     */
    private ArrayList<String> mSearchHistoryList;
    private TagAdapter<String> mTagAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager mManager;
    private StarNewAdapter mAdapter;
    /**
     * Uuids of followed stars. It starts empty unless the stored value under key "null" is 2 at
     * creation. ItemClick edits it, and the whole list is sent to the overlap presenter.
     */
    private List<String> starList = new ArrayList<>();
    private LinearLayout llNull;
    private TextView tvPro;
    private StarBean bean;
    private List<StarBean> mList = new ArrayList<>();
    private OverlapMyFollowStarsPresenter mOverlapMyFollowStarsPresenter;
    /**
     * True when the last click removed an existing follow; overlapMyFollowStarsSuccess uses it to
     * choose which toast to show.
     */
    private boolean isFollow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_search);
        mStarListPresenter = new StarListPresenter(getWorkerManager(), this);
        mOverlapMyFollowStarsPresenter = new OverlapMyFollowStarsPresenter(getWorkerManager(), this);
        if ((Integer) SharedPreferencesUtil.getData("null", 0) == 2) {
            starList = SharedPreferencesUtil.getListData("focusList", String.class);
        }
        initView();

        // Runs after initView because it needs mEtSearch to be set.
        showSoftInputFromWindow(mEtSearch);
    }

    private void initView() {
        recyclerView = findViewById(R.id.search_recyclerView);
        llNull = findViewById(R.id.star_is_null);
        tvPro = findViewById(R.id.no_star_problem_fb);
        tvPro.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        mEtSearch = findViewById(R.id.et_search);
        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.setOnFocusChangeListener(this);

        TagFlowLayout tagFlowLayout = findViewById(R.id.flowlayout);
        mLayoutSearchHistory = findViewById(R.id.layout_search_history);
        findViewById(R.id.tv_clear_history).setOnClickListener(this);

        // Copied into a list because the tag adapter and the click handler index by position; tag
        // order follows the set's iteration order.
        mSearchHistoryList = new ArrayList<>(getSearchHistorySet());

        mTagAdapter = new TagAdapter<String>(mSearchHistoryList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_flow_textview, null, false);
                tv.setText(s);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(mTagAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes mSearchHistoryList, which is the adapter's own data.
                // Tapping a tag searches without adding to history, since the name is already
                // stored there.
                String name = mSearchHistoryList.get(position);
                mEtSearch.setText(name);
                search(name);
                return false;
            }
        });

    }

    /**
     * 弹出软键盘
     *
     * @param editText 需要输入的控件
     */
    public void showSoftInputFromWindow(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Opens the keyboard after a 200 ms delay; cancelling inside run lets the timer thread end
        // after this single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager =
                        (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 200);
    }

    @NonNull
    private Set<String> getSearchHistorySet() {
        return SearchHistorySp.getSearchHistoryCampaigns();
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // The history panel shows only while the field has focus. It is reloaded from storage each
        // time, so entries saved by onEditorAction show up.
        if (b) {
            mLayoutSearchHistory.setVisibility(View.VISIBLE);
            Set<String> histories = getSearchHistorySet();
            mSearchHistoryList.clear();
            mSearchHistoryList.addAll(histories);
            mTagAdapter.notifyDataChanged();
        } else {
            mLayoutSearchHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the keyboard's search action is handled; returning false for other actions keeps
        // their default behaviour.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            String str = mEtSearch.getText().toString();
            Set<String> histories = getSearchHistorySet();
            // An empty string is searched but not saved, and a duplicate is not written again. The
            // set returned by the getter is changed and then written back in full.
            if (!histories.contains(str) && !TextUtils.isEmpty(str)) {
                histories.add(str);
                SearchHistorySp.setSearchHistoryCampaigns(histories);
            }
            search(str);
            return true;
        }
        return false;
    }

    private void search(String str) {
        mStarListPresenter.setKeywords(str);
        // refresh requests the first page; the answer arrives in refreshSuccessPagingList or
        // refreshErrorPagingList.
        mStarListPresenter.refresh();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            hideSoftKeyboard();
            finish();
        } else if (view.getId() == R.id.tv_clear_history) {
            // Clears both the stored set and the in-memory copy, so the panel empties at once.
            SearchHistorySp.removeSearchHistoryCampaigns();
            mSearchHistoryList.clear();
            mTagAdapter.notifyDataChanged();
        } else if (view.getId() == R.id.no_star_problem_fb) {
            startActivity(new Intent(StarSearchActivity.this, FeedbackActivity.class));
        }
    }

    @Override
    public void loadMoreSuccessPagingList(List<StarBean> data, boolean noMoreData, boolean isEmpty) {

    }

    @Override
    public void loadMoreErrorPagingList() {

    }

    @Override
    public void refreshSuccessPagingList(List<StarBean> data, boolean noMoreData, boolean isEmpty) {
        mList.clear();
        mList.addAll(data);
        // A new adapter and layout manager are made on every refresh, each over the same mList.
        mAdapter = new StarNewAdapter(mList);
        mAdapter.setOnItemClick(this);
        mManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mManager);
        recyclerView.setAdapter(mAdapter);
        // A stored value of 2 under "null" means the follow marks come from the saved "focusList";
        // otherwise the in-memory starList is used.
        if ((Integer) SharedPreferencesUtil.getData("null", 0) == 2) {
            mAdapter.setFollowList(SharedPreferencesUtil.getListData("focusList", String.class));
        } else {
            mAdapter.setFollowList(starList);
        }
        // Clearing focus triggers onFocusChange with false, which also hides the history panel.
        mEtSearch.clearFocus();
        mLayoutSearchHistory.setVisibility(View.GONE);
        if (data != null && data.size() > 0) {
            llNull.setVisibility(View.GONE);
        } else {
            llNull.setVisibility(View.VISIBLE);
        }
        KeyboardUtils.hideSoftInput(this);
        hideSoftKeyboard();
    }

    @Override
    public void refreshErrorPagingList() {

    }

    @Override
    public void ItemClick(View v, int position, Object model) {
        // The loading view stays up until overlapMyFollowStarsSuccess dismisses it.
        showLoading();
        bean = mList.get(position);
        // For example, if uuid "a" is clicked while starList is ["a","b"], then isFollow becomes
        // true and the list becomes ["b"]; the loop removes every copy of "a".
        if (starList.contains(bean.uuid)) {
            isFollow = true;
            Iterator<String> it = starList.iterator();
            while (it.hasNext()) {
                if (it.next().equals(bean.uuid)) {
                    it.remove();
                }
            }
        } else {
            isFollow = false;
            // A new follow is appended, and the stored marker is set to 2 so later reads use
            // "focusList".
            starList.add(bean.uuid);
            SharedPreferencesUtil.putData("null", 2);
        }
        // A non-empty list is saved. When the list becomes empty, only the marker is set to 1, so
        // later reads use starList.
        if (starList != null && starList.size() > 0) {
            SharedPreferencesUtil.putListData("focusList", starList);
        } else {
            SharedPreferencesUtil.putData("null", 1);
        }
        // The full list is sent, not just the star that was toggled.
        mOverlapMyFollowStarsPresenter.overlapMyFollowStarsForStarBean(starList);
    }

    @Override
    public void imgHeadClick(View v, int position) {
        StarBean bean = mList.get(position);
        // Passes both the uuid and the whole bean as extras to PersonalActivity.
        Intent intent = new Intent(StarSearchActivity.this, PersonalActivity.class);
        intent.putExtra("uuid", mList.get(position).uuid);
        intent.putExtra("starBean", bean);
        startActivity(intent);
    }

    @Override
    public void overlapMyFollowStarsSuccess() {
        dismissLoading();
        // Chooses the follow source the same way as refreshSuccessPagingList; the list is redrawn
        // in both branches, and only the toast differs.
        if ((Integer) SharedPreferencesUtil.getData("null", 0) == 2) {
            mAdapter.setFollowList(SharedPreferencesUtil.getListData("focusList", String.class));
        } else {
            mAdapter.setFollowList(starList);
        }
        if (isFollow) {
            mAdapter.notifyDataSetChanged();
            ToastUtils.showLong("已取消关注");
        } else {
            mAdapter.notifyDataSetChanged();
            ToastUtils.showLong("关注成功");
        }
    }
}
