/*
 * Adapts a Kotlin (T) -> Unit function into an RxJava Consumer that passes each accepted value
 * straight to it.
 */
package com.dorvinia.cylavik.itnet2.service.stn

import io.reactivex.functions.Consumer

/**
 * 将函数包装为 Consumer
 * */
internal class Function1ConsumerA<T> constructor(private val action: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        action(t)
    }
}
