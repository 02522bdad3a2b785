/*
 * Runs a paged search of community content for the query in the text box, with a posts tab and a
 * users tab. Tab taps, the refresh layout and the keyboard search action all end in getData.
 * getData reads the query and the visible tab indicator, tells the adapter the search type and
 * sends the request. onSuccess then replaces or extends the shared result list that the adapter
 * draws, and switches between the list and the empty-state image.
 */
package com.galrafen.you.plan.community;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrafen.you.plan.R;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SocialBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 搜索社区帖子
 */
public class SearchSocialActivity extends NetActivity {

    @BindView(R.id.search_text)
    EditText searchText;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.img_social)
    ImageView imgSocial;
    @BindView(R.id.social)
    TextView social;
    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.user)
    TextView user;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_Layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.null_data_image)
    ImageView nullDataImage;

    /**
     * 1-based page sent with each request; refresh and search reset it to 1, and each load-more
     * adds one.
     */
    private int page = 1;
    /**
     * Turned off once a response brings no rows; after that, load-more only closes the footer
     * until a refresh or search turns it back on.
     */
    private boolean LoadMore = true;
    private String timestamp;
    /**
     * The adapter draws this same list instance, so it is cleared and filled in place, never
     * replaced.
     */
    private List<SocialBean.SocialListBean> result = new ArrayList<>();
    private SearchSocialAdapter adapter;
    /**
     * Replaced on every getData; onSuccess reads the rows through this field, so it always refers
     * to the latest request.
     */
    private NetModel<SocialBean> model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry, even though the query box is prefilled.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_search_social);
        ButterKnife.bind(this);

        init();
    }

    @OnClick({R.id.cancel, R.id.social, R.id.user})
    protected void onClick(View v) {
        // Tab taps restyle through selcetPage first, because getData takes the search type from
        // the indicator visibility it sets; autoRefresh then fetches page 1 through onRefresh.
        switch (v.getId()) {
            case R.id.cancel://取消
                finish();
                break;
            case R.id.social://帖子
                selcetPage(0);
                smartRefreshLayout.autoRefresh();
                break;
            case R.id.user://用户
                selcetPage(1);
                smartRefreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * The shared list is cleared at once so rows of the previous type aren't kept under the new
     * type. The adapter is notified once it exists; the caller's autoRefresh fills the list.
     */
    private void selcetPage(int currentItem) {
        // 0 selects posts and any other value selects users; the selected tab gets the darker
        // colour and size 17, and only its indicator stays visible.
        if (currentItem == 0){
            result.clear();
            social.setTextColor(ContextCompat.getColor(SearchSocialActivity.this,R.color.tv_32));
            user.setTextColor(ContextCompat.getColor(SearchSocialActivity.this,R.color.tv_bf));
            social.setTextSize(17);
            user.setTextSize(15);
            imgSocial.setVisibility(View.VISIBLE);
            imgUser.setVisibility(View.GONE);
        }else {
            result.clear();
            social.setTextColor(ContextCompat.getColor(SearchSocialActivity.this,R.color.tv_bf));
            user.setTextColor(ContextCompat.getColor(SearchSocialActivity.this,R.color.tv_32));
            social.setTextSize(15);
            user.setTextSize(17);
            imgSocial.setVisibility(View.GONE);
            imgUser.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void init() {
        // Prefills the query from the intent's "Key" extra; with no extra the box stays empty, and
        // getData then shows the empty state without sending a request.
        searchText.setText(getIntent().getStringExtra("Key"));
        // The adapter doesn't exist yet, so here this only sets posts as the starting type.
        selcetPage(0);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: after page 2 returned rows, a pull-up asks for page 3; after an empty
                // page, it only stops the footer.
                if (LoadMore) {
                    page = page + 1;
                    getData();
                } else {
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                timestamp = "";
                LoadMore = true;
                getData();
            }
        });
        // Starts the first fetch for the prefilled query; getData uses the adapter created just
        // below, so the adapter must exist before onRefresh runs.
        smartRefreshLayout.autoRefresh();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchSocialAdapter(result, this);
        recyclerView.setAdapter(adapter);

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // This runs the query from page 1 with the current type and does not pass through
                    // onRefresh. Returning true consumes the search action.
                    page = 1;
                    timestamp = "";
                    LoadMore = true;
                    getData();
                    return true;
                }
                return false;
            }
        });
    }

    private void getData() {
        // The query is read again on every call, so load-more sends the box's current text, not
        // the text that page 1 used.
        String socailMsg = searchText.getText().toString();
        // An empty query sends nothing: both spinners stop so they don't hang, and the empty image
        // replaces the list while result keeps its rows.
        if (TextUtils.isEmpty(socailMsg)) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            recyclerView.setVisibility(View.GONE);
            nullDataImage.setVisibility(View.VISIBLE);
            return;
        }
        showLoading();
        int searchType;
        // type = 1  只查询社区
        if (imgSocial.getVisibility() == View.VISIBLE){
            searchType = 1;
        }else {
            searchType = 2;
        }

        // Set before the request so that rows bound afterwards pick the matching layout.
        adapter.setSearchType(searchType);
        Call<BaseDataBean<SocialBean>> call = NetApiProvide.netapi().searchSocial(searchType, socailMsg, page, 10);
        model = new NetModel<>(getWorkerManager(), this);
        model.newEvent().call(call).execute();
    }


    @Override
    public void onSuccess(BaseDataBean data, NetEvent event) {
        super.onSuccess(data, event);
        dismissLoading();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Rows come from the model's stored response, not from the data argument.
        List<SocialBean.SocialListBean> rows = model.getResponseData().data.getRows();
        // A page with any rows keeps load-more on; only an empty or null page turns it off, so
        // paging stops one request after the last rows.
        if (rows != null && rows.size() > 0) {
            SocialBean.SocialListBean data1 = rows.get(rows.size() - 1);
            LoadMore = true;
        } else {
            LoadMore = false;
        }
        // Page 1 means a refresh or a new search, so old rows go; later pages append. Example:
        // page 1 with 10 rows gives 10, and page 2 with 4 rows gives 14.
        if (page == 1) {
            result.clear();
        }
        if (rows != null) {
            result.addAll(rows);
        }
        adapter.notifyDataSetChanged();

        if (result.size() > 0){
            nullDataImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.GONE);
            nullDataImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCodeError(BaseDataBean data, NetEvent event) {
        // On an error code, only the loading dialog and spinners close; the list, page and
        // load-more flag stay as they were.
        super.onCodeError(data, event);
        dismissLoading();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}
