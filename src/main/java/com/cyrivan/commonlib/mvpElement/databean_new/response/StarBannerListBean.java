/*
 * Wraps a single list of BannerBean rows, which is null when unset.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class StarBannerListBean {
    public List<BannerBean> rows;
}
