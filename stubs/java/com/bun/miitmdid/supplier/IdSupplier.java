// Stand-in for the MSA OAID SDK (not served): the device ids a supported device would hand over.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();
}
