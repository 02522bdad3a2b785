package com.zentezo.livebase.common.views.multiple;

/**
 * Implemented by item views that fill themselves from one list item.
 */
public interface IBaseItemView<T> {
    /**
     * set data
     *
     * @param listSize   list size
     * @param position   position
     * @param iItemView  data
     * @param otherData  otherData
     */
    void setData(int listSize, int position, T iItemView, Object otherData);

}
