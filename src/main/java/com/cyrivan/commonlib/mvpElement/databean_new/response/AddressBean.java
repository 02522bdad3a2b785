/*
 * One page of region rows with its page number, page count and total.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class AddressBean {

    /**
     * pageNo : 1
     * pages : 0
     * rows : [{"code":362429,"uuid":"cb664a81cecf63fe953adf76349e2d38","parentCode":1964,"political":"0","regionName":"平乐县","longitude":"110.64214","regionCode":"362429","latitude":"24.633259","parentName":"贺州市","createTime":null,"updateTime":null,"creator":null,"modifier":null},{"code":362430,"uuid":"13ad4921ed5d14898c041752f9a0f918","parentCode":1964,"political":"0","regionName":"荔浦县","longitude":"110.3923","regionCode":"362430","latitude":"24.493504","parentName":"贺州市","createTime":null,"updateTime":null,"creator":null,"modifier":null},{"code":362431,"uuid":"6e488010ebedc3fb9e4a92d192b31d59","parentCode":1964,"political":"0","regionName":"钟山县","longitude":"111.297882","regionCode":"362431","latitude":"24.525145","parentName":"贺州市","createTime":null,"updateTime":null,"creator":null,"modifier":null}]
     * total : 3
     */

    public int pageNo;
    /**
     * Counts are taken as sent; nothing here checks that pages, total and rows.size() agree, and
     * the sample shows pages 0 with total 3.
     */
    public int pages;
    public int total;
    public List<AddressRowBean> rows;
}
