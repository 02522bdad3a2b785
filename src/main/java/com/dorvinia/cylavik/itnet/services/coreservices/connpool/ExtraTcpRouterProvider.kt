/*
 * Supplies an additional array of TCP router addresses on request.
 */
package com.dorvinia.cylavik.itnet.services.coreservices.connpool

interface ExtraTcpRouterProvider {
    fun extraTcpRouter(): Array<InAddress>
}
