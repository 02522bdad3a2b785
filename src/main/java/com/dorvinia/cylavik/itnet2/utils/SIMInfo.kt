/*
 * Immutable pair of a SIM operator's code and name.
 */
package com.dorvinia.cylavik.itnet2.utils

data class SIMInfo(
    /**
     * 运营商代码
     */
    val ispCode: String,

    /**
     * 运营商名称
     */
    val ispName: String
)
