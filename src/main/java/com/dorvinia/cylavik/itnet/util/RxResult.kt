/*
 * Pairs an activity's result code with its returned Intent, never null.
 */
package com.dorvinia.cylavik.itnet.util

import android.content.Intent

data class RxResult(val resultCode: Int, val data: Intent)
