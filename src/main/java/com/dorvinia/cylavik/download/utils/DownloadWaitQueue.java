package com.dorvinia.cylavik.download.utils;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The requests waiting for a free slot, first in first out. contains(x) asks each entry whether
 * it equals x (the manager's entries match their tag string).
 */
public class DownloadWaitQueue<E> extends ConcurrentLinkedQueue<E> {
    @Override
    public boolean contains(Object o) {
        for (E item : this) {
            if (item != null && item.equals(o)) {
                return true;
            }
        }
        return false;
    }
}
