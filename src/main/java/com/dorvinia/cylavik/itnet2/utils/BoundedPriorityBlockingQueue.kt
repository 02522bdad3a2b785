package com.dorvinia.cylavik.itnet2.utils

import java.util.concurrent.PriorityBlockingQueue

/**
 * A priority queue that takes at most capacity elements (offer/add refuse beyond it).
 */
class BoundedPriorityBlockingQueue<E>(private val capacity: Int, comparator: Comparator<in E>) :
    PriorityBlockingQueue<E>(capacity, comparator) {

    @Synchronized
    override fun offer(e: E): Boolean {
        if (size >= capacity) return false
        return super.offer(e)
    }

    override fun add(element: E): Boolean = offer(element)
}
