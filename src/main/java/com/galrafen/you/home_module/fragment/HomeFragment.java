/*
 * Builds the community home once: seven tab fragments go into a pager backed by
 * TabFragmentPagerAdapter, the tab strip follows that pager, and the search icon opens
 * SearchCommunityActivity. RecommendFragment gets a reference to this fragment, so it can switch
 * pages through the public viewPager or switchLizhi.
 */
package com.galrafen.you.home_module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyrivan.commonlib.adapter.TabFragmentPagerAdapter;
import com.cyrivan.commonlib.fragment.TabItemFragmentInfo;
import com.galrafen.you.home_module.R;
import com.galrafen.you.home_module.SearchCommunityActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The community square tab of MainActivity: the home tabs (recommend, star projects, exclusive,
 * talents, talent shows, star news, lives) in one pager, and the entry to the global search.
 */
@Route(path = "/community/community_fragment")
public class HomeFragment extends Fragment {

    /** RecommendFragment's "more" link turns it to the star projects page. */
    public ViewPager viewPager;
    /**
     * Once inflated, the same view is returned by later onCreateView calls, so the tabs and pager
     * are built only the first time.
     */
    private View rootView;
    /**
     * Index of the live tab, taken as the list size just before that tab is added: six tabs come
     * before it, so it is 6.
     */
    private int lizhiPosition;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_home_community, container, false);
        viewPager = rootView.findViewById(R.id.viewPager);
        TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);

        List<TabItemFragmentInfo> tabs = new ArrayList<>();
        RecommendFragment recommendFragment = new RecommendFragment();
        // Gives RecommendFragment this fragment so its links can move the pager.
        recommendFragment.setHomeFragment(this);
        tabs.add(new TabItemFragmentInfo(recommendFragment, getString(R.string.home_tab_recommend), 0));
        tabs.add(new TabItemFragmentInfo(new CommunityProjectFragment(), getString(R.string.star_project), 0));
        tabs.add(new TabItemFragmentInfo(new ExclusiveFragment(), getString(R.string.home_tab_exclusive), 0));
        tabs.add(new TabItemFragmentInfo(new TalentFragment(), getString(R.string.home_tab_talent), 0));
        tabs.add(new TabItemFragmentInfo(new CommunityGodFragment(), getString(R.string.god_show), 0));
        tabs.add(new TabItemFragmentInfo(new CommunityTurnClubFragment(), getString(R.string.star_turns_club), 0));
        lizhiPosition = tabs.size();
        tabs.add(new TabItemFragmentInfo(new CommunityLizhiFragment(), getString(R.string.home_tab_live), 0));

        viewPager.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager(), tabs));
        // With the limit at the tab count, 7, every page stays alive once created and is not
        // rebuilt on swiping.
        viewPager.setOffscreenPageLimit(tabs.size());
        // Links the tab strip and the pager both ways, so a tab tap turns the pager and a swipe
        // selects the tab.
        tabLayout.setupWithViewPager(viewPager);

        rootView.findViewById(R.id.iv_home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchCommunityActivity.class));
            }
        });
        return rootView;
    }

    /** Shows the live list page (RecommendFragment's "more lives" link). */
    public void switchLizhi() {
        // Needs onCreateView to have run; before that viewPager is null.
        viewPager.setCurrentItem(lizhiPosition);
    }
}
