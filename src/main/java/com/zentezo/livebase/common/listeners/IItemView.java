/*
 * Binds one list item of type T together with its position.
 */
package com.zentezo.livebase.common.listeners;

public interface IItemView<T> {

    void setData(int position, T data);
}
