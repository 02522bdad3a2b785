/*
 * Extends the network metrics record with keep-alive duration, downloaded byte count and speed;
 * toString repeats every inherited field in the same order and appends the three new ones.
 */
package com.dorvinia.cylavik.download;

public class DownloadNetworkContext extends DownloadContext {
    public int aliveTime;//长连接存活使用时长（秒）
    public int downloadSize;//下载数据的大小(字节)
    public int speed;//下载速度:controlspeed:data(字节/毫秒)

    @Override
    public String toString() {
        return "DownloadNetworkContext [time=" + time + ", ip=" + ip + ", netType="
                + netType + ", ifSuc=" + ifSuc + ", cost=" + cost + ", errType="
                + errType + ", errCode=" + errCode + ", cdn=" + cdn
                + ", programId=" + programId + ", rate=" + rate
                + ", aliveTime=" + aliveTime + ", downloadSize=" + downloadSize + ", speed=" + speed + "]";
    }

}
