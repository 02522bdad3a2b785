/*
 * Wraps a flow of resolve results as a flow of InAddress arrays. Each collect re-collects the
 * upstream flow through a PortExpandingCollector, which passes itself so that the collector reads
 * this flow's ports for each emission.
 */
package com.dorvinia.cylavik.itnet.services.coreservices.connpool

import com.dorvinia.cylavik.itnet.util.ResolveResult
import java.net.InetAddress
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@OptIn(InternalCoroutinesApi::class)
class PortExpandingFlow(
    val flow: Flow<Pair<ResolveResult, Array<InetAddress>>>,
    val ports: IntArray
) : Flow<Array<InAddress>> {

    override suspend fun collect(collector: FlowCollector<Array<InAddress>>) =
        flow.collect(PortExpandingCollector(collector, this))
}
