/*
 * On start, the queue trigger binds the net service through the connector using its application.
 * On end, it only logs, and only when a logout happens while the queue is not in the foreground.
 */
package com.zentezo.livebase;

import com.dorvinia.cylavik.network.basecore.ITNetSceneQueue;
import com.dorvinia.cylavik.network.basecore.NetQueueTrigger;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

final class NetServiceTrigger implements NetQueueTrigger
{
    private NetServiceConnector connector;

    NetServiceTrigger(NetServiceConnector connector)
    {
        this.connector = connector;
    }

    @Override
    public void start()
    {
        connector.bindNetService(this.connector.application);
    }

    @Override
    public void end(ITNetSceneQueue queue, boolean logout)
    {
        if ((logout) && (!queue.isForeground())) {
            Ln.d("now killing the working process....");
        }
    }
}
