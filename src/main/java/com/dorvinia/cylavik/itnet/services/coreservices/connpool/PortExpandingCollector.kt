/*
 * Bridges a flow of (ResolveResult, addresses) pairs to a downstream collector of InAddress
 * arrays. For each upstream pair it emits one array that expands the addresses across the owning
 * flow's ports.
 */
package com.dorvinia.cylavik.itnet.services.coreservices.connpool

import com.dorvinia.cylavik.itnet.util.ResolveResult
import java.net.InetAddress
import kotlinx.coroutines.flow.FlowCollector

class PortExpandingCollector(
    private val collector: FlowCollector<Array<InAddress>>,
    private val outer: PortExpandingFlow
) : FlowCollector<Pair<ResolveResult, Array<InetAddress>>> {


    override suspend fun emit(value: Pair<ResolveResult, Array<InetAddress>>) =
        collector.emit(InAddress.toInAddressResolveType(value.first, value.second, outer.ports))
}
