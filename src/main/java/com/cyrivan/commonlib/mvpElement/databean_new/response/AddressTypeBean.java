/*
 * One page of top-level regions, each a name and a numeric code, with paging counts.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class AddressTypeBean {


    /**
     * pageNo : 1
     * pages : 1
     * rows : [{"region":"北京","code":110000},{"region":"上海","code":310000},{"region":"广东","code":440000},{"region":"海南","code":460000},{"region":"福建","code":350000},{"region":"台湾","code":710000},{"region":"香港","code":810000},{"region":"澳门","code":820000},{"region":"广西","code":450000},{"region":"江苏","code":320000},{"region":"山东","code":370000},{"region":"重庆","code":500000},{"region":"内蒙","code":150000}]
     * total : 13
     */

    public int pageNo;
    public int pages;
    public int total;
    /**
     * Each row is an AddressTypeRowBean, e.g. code 110000 in the sample.
     */
    public List<AddressTypeRowBean> rows;
}
