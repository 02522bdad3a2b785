/*
 * Holds an operation code for requesting wallet data.
 */
package com.zentezo.livebase.network;

public class LiveBaseOp {
    public static final int REQUEST_MY_WALLET = 8232;//用于获取我的钱包
}
