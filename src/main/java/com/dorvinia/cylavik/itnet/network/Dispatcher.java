package com.dorvinia.cylavik.itnet.network;

import com.dorvinia.cylavik.itnet.services.coreservices.INetworkEvent;
import com.dorvinia.cylavik.itnet.services.coreservices.LZAccInfo;

/**
 * The older in-process net dispatcher the live core can be given (CylaVikCore.setDispatcher):
 * its account, its network events and its settings.
 */
public interface Dispatcher {
    LZAccInfo getAccInfo();

    INetworkEvent getNetworkEvent();

    void setAppConfig(String appConfig);

    void enableNetTypes(String netTypes);

    /** Drops the dispatcher's pending work and connections. */
    void reset();
}
