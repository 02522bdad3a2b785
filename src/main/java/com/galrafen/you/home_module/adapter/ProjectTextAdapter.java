/*
 * Shows one project's title, HTML body, read count and creation time as a single-item section of a
 * vlayout DelegateAdapter. The bean and a Context must be supplied through setCommunityRowsBean
 * before binding. The adapter keeps the holder it last created, and binding writes into that
 * holder from the stored bean. The body is loaded into a WebView with JavaScript off; its
 * WebViewClient holds back network images and bypasses the cache while a new URL loads, then
 * restores both once the page finishes.
 */
package com.galrafen.you.home_module.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.TimeUtils;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ProjectDetailBean;
import com.cyrivan.commonlib.util.HtmlFormat;

import java.text.SimpleDateFormat;

/**
 * Description :项目详情界面  富文本适配器
 */
public class ProjectTextAdapter extends DelegateAdapter.Adapter<ProjectTextAdapter.ViewHolder> {

    /**
     * Stays null until setCommunityRowsBean is called. While it is null, binding leaves the
     * holder's views as inflated.
     */
    private ProjectDetailBean communityRowsBean;
    /**
     * The last holder created. updateRichContentAndUserInfo writes here rather than to the holder
     * passed to onBindViewHolder, which works because getItemCount is fixed at 1.
     */
    private ViewHolder viewHolder;
    private Context context;
    /**
     * 记录当前item 对应的高度
     */
    private int height;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A linear helper stacks this section's single item in a column within the vlayout page.
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        viewHolder =new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_text, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (communityRowsBean != null) {
            updateRichContentAndUserInfo(communityRowsBean);
        }

    }

    public int getHeight() {
        return height;
    }

    @Override
    public int getItemCount() {
        // Always exactly one item, whether or not a bean has been set yet.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvRichText;
        private LinearLayout llProjectWb;
        private TextView tvReadCount;
        private TextView tvCreateDate;
        private TextView tvTitle;
        private WebView web_content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRichText = itemView.findViewById(R.id.tvRichText);
            llProjectWb = itemView.findViewById(R.id.item_project_wb);
            tvReadCount = itemView.findViewById(R.id.tvReadCount);
            tvCreateDate = itemView.findViewById(R.id.tvCreateDate);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            web_content = itemView.findViewById(R.id.web_content);

        }
    }

    /**
     * Only stores the bean and context. The caller must still trigger a rebind, and context must
     * be non-null before binding because it supplies the WebView cache directory.
     */
    public void setCommunityRowsBean(ProjectDetailBean communityRowsBean, Context context) {
        this.communityRowsBean = communityRowsBean;
        this.context = context;
    }

    /**
     * 更新内容与用户信息
     *
     * @param rowsBean
     */
    private void updateRichContentAndUserInfo(ProjectDetailBean rowsBean) {
        // A null title is shown as an empty string.
        viewHolder.tvTitle.setText(rowsBean.title == null ? "" : rowsBean.title);
        //富文本 HTML显示
        String content = rowsBean.content;
        // When content is null the WebView is hidden. Any non-null content, even an empty string,
        // shows and loads it.
        if (rowsBean.content != null) {
            viewHolder.web_content.setVisibility(View.VISIBLE);
            String richContent = content;
            // The body passes through HtmlFormat.formatImgWidthMax before the CSS below is
            // prepended.
            richContent=HtmlFormat.formatImgWidthMax(richContent);
                        // The style block sets padding and margin to zero on every element, so the
                        // body has no default page margins.
                        String html = "<style>" +  "* {" +  "padding:0px; margin:0px" +  "}" +  "</style>";
            // With a null base URL, relative links and image paths in the body have no origin to
            // resolve against.
            viewHolder.web_content.loadDataWithBaseURL(null, html+richContent,
                    "text/html", "utf-8", null);
            viewHolder.web_content.getSettings().setJavaScriptEnabled(false);
            viewHolder.web_content.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
            WebSettings ws = viewHolder.web_content.getSettings();
            ws.setCacheMode(WebSettings.LOAD_DEFAULT);
            ws.setDomStorageEnabled(true);
            ws.setDatabaseEnabled(true);
            // The database path and the app cache path both point at this folder under the app's
            // internal files directory.
            String dir = context.getFilesDir().getAbsolutePath()+"/webviewCache";
            viewHolder.web_content.getSettings().setDatabasePath(dir);
            viewHolder.web_content.getSettings().setAppCachePath(dir);
            viewHolder.web_content.getSettings().setAppCacheEnabled(true);
            // A new client is installed on each bind, replacing the one from the previous bind.
            viewHolder.web_content.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.getSettings().setBlockNetworkImage(true);//把图片加载放在最后来加载渲染
                    view.getSettings().setCacheMode( WebSettings.LOAD_NO_CACHE);
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    view.getSettings().setBlockNetworkImage(false);
                }
            });

        } else {
            viewHolder.web_content.setVisibility(View.GONE);
        }
        //文章阅读量
        viewHolder.tvReadCount.setVisibility(View.VISIBLE);
        // Appending "" turns hits into a String, so setText never takes it as a resource id even
        // if the field is an int.
        viewHolder.tvReadCount.setText(rowsBean.hits + "");
        //创建日期
        if (TextUtils.isEmpty(rowsBean.createTime)) {
            viewHolder.tvCreateDate.setText("");
        } else {
            // createTime is parsed with TimeUtils' default pattern and shown again at minute
            // precision through the format below, so seconds are dropped.
            long millis = TimeUtils.string2Millis(rowsBean.createTime);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            viewHolder.tvCreateDate.setText(TimeUtils.millis2String(millis, format));
        }
    }
}
