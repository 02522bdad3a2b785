/*
 * Base fragment acting as a NetLeader. Each callback ends its event, which dismisses a reusable
 * loading Dialog, and the error callbacks then pass the host activity to the application's
 * code-error tool. The dialog is created lazily and released when the view is destroyed.
 */
package com.cyrivan.commonlib.mvp.netComponet;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyrivan.commonlib.R;
import com.cyrivan.commonlib.app.BaseApplication;
import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.MvpFragment;

public class NetFragment extends MvpFragment implements NetLeader {

    /**
     * Assigned in onAttach; it is null before the fragment is attached.
     */
    protected Context context;
    private Dialog loadingDialog;

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(BaseDataBean dataBean, NetEvent event) {
        // The default onInterceptEvent returns true, so the loading dialog is dismissed for every
        // outcome.
        if (onInterceptEvent(event)) {
            onEndEvent(event);
        }
    }

    /**
     * 子类可以重写该方法
     */
    @Override
    public void onCodeError(BaseDataBean dataBean, NetEvent event) {
        if (onInterceptEvent(event)) {
            onEndEvent(event);
        }
        BaseApplication.getCodeErrorTool().codeError(getActivity(), dataBean);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void hideTitleLeftView(View view) {
        TextView tvLeft = view.findViewById(R.id.tvLeft);
        if (tvLeft != null) {
            tvLeft.setVisibility(View.INVISIBLE);
        }
    }

    protected TextView addTitleName(View view, String tile) {
        TextView tvTitle = view.findViewById(R.id.tvPageTitle);
        if (tvTitle != null) {
            tvTitle.setText(tile);
        }
        return tvTitle;
    }

    @Override
    public void onRequestError(NetEvent event, Throwable throwable) {
        if (onInterceptEvent(event)) {
            onEndEvent(event);
        }
        BaseApplication.getCodeErrorTool().onRequestError(getActivity(), throwable);
    }

    /**
     * 结束事件，取消加载框
     */
    @Override
    public void onEndEvent(NetEvent event) {
        dismissLoading();
    }

    public void showLoading(boolean canDismiss) {
        if (loadingDialog == null) {
            // Created once per view; requireActivity throws if the fragment is not attached. The
            // content and cancelable flag are set again on every call, so canDismiss applies to
            // the current showing.
            loadingDialog = new Dialog(this.requireActivity(), R.style.AppTheme_Dialog);
        }
        loadingDialog.setContentView(R.layout.view_loading_layout);
        loadingDialog.setCancelable(canDismiss);
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Does nothing when the dialog was never shown or is already hidden, or when the fragment
        // is no longer added.
        if (isShowDialog()) {
            if (isAdded()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed and dropped before super, so a showLoading after the view is recreated builds
        // a new dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroyView();
    }

    /**
     * 当前是否展示弹出框
     */
    public boolean isShowDialog() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * 是否拦截事件
     *
     * @return true 时回调中会调用 onEndEvent
     */
    @Override
    public boolean onInterceptEvent(NetEvent event) {
        return true;
    }

}
