/*
 * Callbacks the app supplies for business-code errors, request failures and raw HTTP status codes.
 */
package com.cyrivan.commonlib.mvpElement;

import android.content.Context;

import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;

public interface ICodeErrorTool {

    /*业务code错误时的处理*/
    void codeError(Context context, BaseDataBean dataBean);

    /*请求异常时的处理*/
    void onRequestError(Context context, Throwable e);


    /**
     * NetApiProvide calls this with each response's HTTP status code.
     */
    void httpLoggingInterceptor(int respCode);
}
