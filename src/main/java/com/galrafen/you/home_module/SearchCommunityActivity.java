/*
 * Runs one search across eight result tabs and keeps a history of queries. Each tab is a fragment
 * held in mFragmentInfo. A query from the keyboard's search key or from a history tag goes to
 * every fragment that implements ISearchFragment. History is stored in SearchHistorySp as a set of
 * strings and shown as tags in a panel that is visible only while the search box has focus; it is
 * reloaded each time the box gains focus. On open, the box is focused and the keyboard is raised
 * after a short delay.
 */
package com.galrafen.you.home_module;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.galrafen.you.home_module.fragment.search.SearchGodShowFragment;
import com.galrafen.you.home_module.fragment.search.SearchLiveFragment;
import com.galrafen.you.home_module.fragment.search.SearchNewsFragment;
import com.galrafen.you.home_module.fragment.search.SearchProjectFragment;
import com.galrafen.you.home_module.fragment.search.SearchStarFragment;
import com.galrafen.you.home_module.fragment.search.SearchSupportFragment;
import com.galrafen.you.home_module.fragment.search.SearchUserFragment;
import com.galrafen.you.home_module.fragment.search.SearchWelfareFragment;
import com.cyrivan.commonlib.adapter.TabFragmentPagerAdapter;
import com.cyrivan.commonlib.fragment.ISearchFragment;
import com.cyrivan.commonlib.fragment.TabItemFragmentInfo;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.sp.SearchHistorySp;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class SearchCommunityActivity extends NetActivity implements
        View.OnClickListener, TextView.OnEditorActionListener,
        TabLayout.OnTabSelectedListener, View.OnFocusChangeListener {

    private int mShowSearchFragmentPosition = 0;
    /**
     * One entry per tab, in tab order; search walks this list to reach the fragments.
     */
    private List<TabItemFragmentInfo> mFragmentInfo;
    /**
     * Tag data, refilled from storage on focus and emptied when history is cleared. Its order
     * follows the stored set's iteration order.
     */
    private ArrayList<String> mSearchHistoryList;
    private EditText mEtSearch;
    private FrameLayout mLayoutSearchHistory;
    private TagAdapter<String> mTagAdapter;
    /**
     * Set by the delayed task in showSoftInputFromWindow and used by the cancel button to hide the
     * keyboard.
     */
    private InputMethodManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_search);
        initView();
        // Needs mEtSearch, so it must run after initView.
        showSoftInputFromWindow(mEtSearch);

    }
    /**
     * 显示软键盘
     * @param editText edittext输入框
     */
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The keyboard is requested 200 ms later, after the box has taken focus. The task cancels
        // its own timer, so the timer thread ends after one run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask(){
            @Override
            public void run(){
                timer.cancel();
                manager = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(editText, 0);
            }
        }, 200);//设置软键盘自动弹出
    }


    private void initView() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addOnTabSelectedListener(this);
        ViewPager viewPager = findViewById(R.id.viewPager);
        mEtSearch = findViewById(R.id.et_search);
        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.setOnFocusChangeListener(this);
        TagFlowLayout tagFlowLayout = findViewById(R.id.flowlayout);
        mLayoutSearchHistory = findViewById(R.id.layout_search_history);
        findViewById(R.id.tv_clear_history).setOnClickListener(this);

        SearchProjectFragment mFragmentProject;
        SearchLiveFragment mFragmentLive;
        SearchSupportFragment mFragmentSupport;
        SearchWelfareFragment mFragmentWelfare;
        SearchGodShowFragment mFragmentGodShow;
        SearchNewsFragment mFragmentNews;
        SearchStarFragment mFragmentStar;
        SearchUserFragment mFragmentUser;

        // A transparent indicator hides the tab underline.
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, android.R.color.transparent));
        mFragmentInfo = new ArrayList<>();
        mFragmentProject = new SearchProjectFragment();
        mFragmentInfo.add(new TabItemFragmentInfo(mFragmentProject, getString(R.string.star_project), 0));
        mFragmentNews = new SearchNewsFragment();
        mFragmentInfo.add(new TabItemFragmentInfo(mFragmentNews, getString(R.string.star_turns_club), 0));
        mFragmentGodShow = new SearchGodShowFragment();
        mFragmentInfo.add(new TabItemFragmentInfo(mFragmentGodShow, getString(R.string.god_show), 0));
        mFragmentWelfare = new SearchWelfareFragment();
        mFragmentInfo.add(new TabItemFragmentInfo(mFragmentWelfare, getString(R.string.welfare), 0));
        mFragmentSupport = new SearchSupportFragment();
        mFragmentInfo.add(new TabItemFragmentInfo(mFragmentSupport, getString(R.string.support), 0));
        mFragmentLive = new SearchLiveFragment();
        mFragmentInfo.add(new TabItemFragmentInfo(mFragmentLive, "Live", 0));
        mFragmentStar = new SearchStarFragment();
        mFragmentInfo.add(new TabItemFragmentInfo(mFragmentStar, getString(R.string.star), 0));
        mFragmentUser = new SearchUserFragment();
        mFragmentInfo.add(new TabItemFragmentInfo(mFragmentUser, getString(R.string.user), 0));

        viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), mFragmentInfo));
        // With eight tabs, a limit of 8 keeps every tab's page created while swiping.
        viewPager.setOffscreenPageLimit(8);
        tabLayout.setupWithViewPager(viewPager);

        mSearchHistoryList = new ArrayList<>(getSearchHistorySet());
        //设置流标签适配器
        mTagAdapter = new TagAdapter<String>(mSearchHistoryList) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, null, false);
                TextView viewById = convertView.findViewById(R.id.tvItemTags);
                viewById.setText(item);
                return convertView;
            }
        };

        //关联适配器
        tagFlowLayout.setAdapter(mTagAdapter);
        // Tapping a tag fills the box with that query and runs it like a typed search, without
        // adding it to history again.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String s = mSearchHistoryList.get(position);
                mEtSearch.setText(s);
                search(s);
                return false;
            }
        });
    }

    @NonNull
    private Set<String> getSearchHistorySet() {
        return SearchHistorySp.getSearchHistoryCampaigns();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // History is reread from storage so that queries saved since the last display appear.
        if (hasFocus) {
            mLayoutSearchHistory.setVisibility(View.VISIBLE);
            Set<String> searchHistorySet = getSearchHistorySet();
            mSearchHistoryList.clear();
            mSearchHistoryList.addAll(searchHistorySet);
            mTagAdapter.notifyDataChanged();
        } else {
            mLayoutSearchHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String searchStr = mEtSearch.getText().toString();
        // Only a non-empty query that is not already stored is added and the set saved back. The
        // search still runs for an empty box and passes an empty string to the tabs.
        Set<String> searchHistorySet = getSearchHistorySet();
        if (!searchHistorySet.contains(searchStr) && !TextUtils.isEmpty(searchStr)) {
            searchHistorySet.add(searchStr);
            SearchHistorySp.setSearchHistoryCampaigns(searchHistorySet);
        }
        search(searchStr);

        return true;
    }

    private void search(String searchStr) {
        // Each searchable tab gets the query, then focus, the history panel and the keyboard are
        // dropped. Clearing focus also triggers onFocusChange, which hides the panel.
        for (TabItemFragmentInfo tabItemFragmentInfo : mFragmentInfo) {
            Fragment fragment = tabItemFragmentInfo.getFragment();
            if (fragment instanceof ISearchFragment) {
                ((ISearchFragment) fragment).setSearchStr(searchStr);
                mEtSearch.clearFocus();
                mLayoutSearchHistory.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(this);
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Remembers the index of the tab now showing.
        mShowSearchFragmentPosition = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard through both the manager and the base helper before closing.
        if (v.getId() == R.id.tv_cancel) {
            // manager is only set once the delayed keyboard task has run
            if (manager != null) {
                manager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
            }
            hideSoftKeyboard();
            finish();
        } else if (v.getId() == R.id.tv_clear_history) {
            // Clears the stored history and the shown tags together, so the panel matches storage.
            SearchHistorySp.removeSearchHistoryCampaigns();
            mSearchHistoryList.clear();
            mTagAdapter.notifyDataChanged();
        }
    }
}
