/*
 * Plain record of one network attempt's metrics: timestamp, address, network type, success flag,
 * cost, error type and code, domain, program id and rate. Callers fill in the public fields
 * directly, and toString prints them all in one line.
 */
package com.dorvinia.cylavik.download;

import com.dorvinia.cylavik.itnet.services.coreservices.connpool.InAddress;

/**
 * @Description: 网络上下文
 */
public class DownloadContext {
    public long time;//毫秒
    public InAddress ip;//ip和port
    public int netType;//网络类型
    public int ifSuc;//连接成功或URL解析成功
    public int cost;//耗时（毫秒）
    public int errType;//错误类型
    public int errCode;//错误码
    public String cdn;//域名
    public long programId;//节目id
    public int rate;//码率

    @Override
    public String toString() {
        return "DownloadContext [time=" + time + ", ip=" + ip + ", netType="
                + netType + ", ifSuc=" + ifSuc + ", cost=" + cost + ", errType="
                + errType + ", errCode=" + errCode + ", cdn=" + cdn
                + ", programId=" + programId + ", rate=" + rate + "]";
    }

}
