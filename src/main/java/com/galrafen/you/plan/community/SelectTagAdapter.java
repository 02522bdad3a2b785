/*
 * Shows tags as "#name " rows for SelectTagActivity. Tapping a row returns that text to the
 * activity's caller under "TagName" with RESULT_OK and finishes the activity. It also holds a
 * private routine that posts a save-tag request through the activity's worker manager and keeps
 * that request's leader in a field.
 */
package com.galrafen.you.plan.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrafen.you.plan.R;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SocialTagBean;

import java.util.List;

import retrofit2.Call;

public class SelectTagAdapter extends BaseQuickAdapter<SocialTagBean.SocialTagListBean, BaseViewHolder> {
    /** The models hold their leaders weakly: these fields keep the answers' leaders alive. */
    private NetLeader<BaseDataBean> saveModelLeader;

    /**
     * Typed as SelectTagActivity so convert can call setResult and finish on it, and updateTag can
     * reach getWorkerManager.
     */
    private SelectTagActivity context;
    private NetModel<BaseDataBean> saveModel;

    public SelectTagAdapter(List<SocialTagBean.SocialTagListBean> data, SelectTagActivity context) {
        // item_select_tag is the row layout. The activity passes an empty starting list.
        super(R.layout.item_select_tag, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SocialTagBean.SocialTagListBean item) {
        TextView textView = helper.getView(R.id.tag);
        textView.setText("#" + item.getTagName() + " ");
        // Set on every bind because rows are recycled. It captures this row's textView, so the
        // returned text is exactly what is shown, e.g. tag "abc" returns "#abc ".
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("TagName", textView.getText().toString());
                context.setResult(Activity.RESULT_OK, intent);
                context.finish();
            }
        });
    }

    private void updateTag(String tag) {
        Call<BaseDataBean> call = NetApiProvide.netapi().saveTag(tag);
        // Each call replaces both saveModel and saveModelLeader, keeping only the newest leader
        // alive.
        saveModel = new NetModel<BaseDataBean>(context.getWorkerManager(), saveModelLeader = new NetLeader<BaseDataBean>() {
            @Override
            public boolean onInterceptEvent(NetEvent event) {
                return false;
            }

            @Override
            public void onCodeError(BaseDataBean<BaseDataBean> originBean, NetEvent event) {

            }

            @Override
            public void onRequestError(NetEvent event, Throwable throwable) {

            }

            @Override
            public void onEndEvent(NetEvent event) {

            }

            @Override
            public void onSuccess(BaseDataBean<BaseDataBean> originBean, NetEvent event) {
                // Reads the status from the model's stored response rather than from originBean.
                int status = saveModel.getResponseData().status;
            }
        });
        saveModel.newEvent().call(call).execute();
    }
}
