/*
 * Pairs a validation outcome flag with a receive time value.
 */
package com.dorvinia.cylavik.itnet.services.coreservices.connpool

data class ValidateRecvData(val boolean: Boolean, val recvTime: Long)
