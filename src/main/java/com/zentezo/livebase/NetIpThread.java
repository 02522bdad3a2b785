/*
 * Runs PlatformHttpUtils.getNetIp with the app config's myIpUrl off the calling thread;
 * NetChangeListener starts one for state 5.
 */
package com.zentezo.livebase;

import com.dorvinia.cylavik.sdk.platformtools.http.PlatformHttpUtils;

final class NetIpThread extends Thread
{
    private NetChangeListener owner;

    NetIpThread(NetChangeListener owner)
    {
        this.owner=owner;
    }

    @Override
    public void run()
    {
        boolean isSelfIp = true;
        PlatformHttpUtils.getNetIp(isSelfIp, CylaVikCore.getAppConfig().myIpUrl);
    }
}
