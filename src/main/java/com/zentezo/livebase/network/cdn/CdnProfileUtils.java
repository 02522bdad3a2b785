/*
 * Stores one preferred CDN host and its speed entries per process in a small text file under the
 * app's files directory, and picks the fastest host from measured speeds. The static block sets
 * the file names from the current process name. writeCdn and writePCdn update the in-memory copy
 * first and then write the file. readCdn and readPCdn return the in-memory value if present,
 * otherwise they read the file back. The two families are parallel, one using the unprefixed
 * fields and the other the P-prefixed fields with the pic_ file names. Every method that touches
 * this shared state is synchronized on the class.
 */
package com.zentezo.livebase.network.cdn;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CdnProfileUtils {

    private static String mCdnProfileParent;
    private static String mCdnProfileName;
    /**
     * The P-prefixed name, cached host and list mirror the unprefixed ones for a second,
     * independent profile file whose name starts with pic_.
     */
    private static String mPCdnProfileName;
    private static String mProcessName;
    /**
     * Last host passed to writeCdn; readCdn returns it without touching disk while it is
     * non-empty.
     */
    private static String mValidCdn;
    private static String mPValidCdn;

    /**
     * Lines after the first in the profile file; getSpeedMap parses each one as host,
     * SPEED_CDNS_SEPARATOR, speed.
     */
    public static List<String> mSpeedCdns = new ArrayList<>();

    public static List<String> mPSpeedCdns = new ArrayList<>();

    static {
        //设置配置文件的存储路径
        mCdnProfileParent = ApplicationContext.getContext().getFilesDir() + "/cdn_cfg";
        mProcessName = ApplicationContext.getCurProcessName();
        Ln.d("CdnProfileUtils mProcessName = %s", mProcessName);
        // Only the main, :push and :player processes get file names; any other process leaves them
        // null, so the write and read methods return early without touching disk.
        String packageName = ApplicationContext.getPackageName();
        //设置相应进程的配置文件名
        if (packageName.equals(mProcessName)) {
            //主进程
            mCdnProfileName = "cdn_host_main.cfg";
            mPCdnProfileName = "pic_cdn_host_main.cfg";
        } else if ((packageName + ":push").equals(mProcessName)) {
            //推送进程
            mCdnProfileName = "cdn_host_push.cfg";
            mPCdnProfileName = "pic_cdn_host_push.cfg";
        } else if ((packageName + ":player").equals(mProcessName)) {
            //player
            mCdnProfileName = "cdn_host_player.cfg";
            mPCdnProfileName = "pic_cdn_host_player.cfg";
        }
    }

    /**
     * 写入有效cdn文件
     *
     * @param file
     * @param cdn
     * @param speedCdns
     */
    private static synchronized void writeCdnToFile(File file, String cdn, List<String> speedCdns) {
        PrintWriter pw = null;
        try {
            // If the cdn_cfg directory is missing and cannot be created, nothing is written and no
            // error is logged.
            if (!file.getParentFile().exists()) {
                //如果文件夹路径不存在，则先重新创建
                if (!file.getParentFile().mkdirs()) {
                    return;
                }
            }
            // The PrintWriter truncates any existing file; the layout is the host on the first
            // line and then one line per speed entry, the order readCdnFromFile expects.
            pw = new PrintWriter(file);
            pw.println(cdn);
            if (speedCdns != null && speedCdns.size() > 0) {
                for (String speedCdn : speedCdns) {
                    pw.println(speedCdn);
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
    }

    /**
     * 保存有效的Cdn到文件
     *
     * @param cdn
     * @param speedCdns
     */
    public static synchronized void writeCdn(String cdn, List<String> speedCdns) {
        // An empty host is never stored, so a previously saved host stays in memory and on disk.
        if (TextUtils.isEmpty(mCdnProfileName) || TextUtils.isEmpty(cdn)) {
            return;
        }
        // Memory is updated before the file write, so readCdn returns the new host even if the
        // write later fails.
        mValidCdn = cdn;
        mSpeedCdns.clear();
        if (speedCdns != null && speedCdns.size() > 0) {
            mSpeedCdns.addAll(speedCdns);
        }
        File file = new File(mCdnProfileParent, mCdnProfileName);
        writeCdnToFile(file, cdn, speedCdns);
    }

    public static synchronized void writePCdn(String cdn, List<String> speedCdns) {
        if (TextUtils.isEmpty(mPCdnProfileName) || TextUtils.isEmpty(cdn)) {
            return;
        }
        mPValidCdn = cdn;
        mPSpeedCdns.clear();
        if (speedCdns != null && speedCdns.size() > 0) {
            mPSpeedCdns.addAll(speedCdns);
        }
        File file = new File(mCdnProfileParent, mPCdnProfileName);
        writeCdnToFile(file, cdn, speedCdns);
    }

    /**
     * 从文件中读取有效的cdn
     *
     * @param file
     * @param speedCdns
     * @return
     */
    private static synchronized String readCdnFromFile(File file, List<String> speedCdns) {
        String cdn = null;

        BufferedReader fbr = null;
        try {
            // A missing file yields null and leaves the caller's list unchanged.
            if (file.exists()) {
                fbr = new BufferedReader(new FileReader(file));
                cdn = fbr.readLine();
                // The list is cleared only after the first line is read, so an empty file gives a
                // null host and an empty list.
                speedCdns.clear();
                String speedCdn;
                while ((speedCdn = fbr.readLine()) != null) {
                    speedCdns.add(speedCdn);
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        } finally {
            if (fbr != null) {
                try {
                    fbr.close();
                } catch (IOException e) {
                    Ln.e(e);
                }
            }
        }
        return cdn;
    }

    public static synchronized String readCdn() {
        if (!TextUtils.isEmpty(mValidCdn)) {
            return mValidCdn;
        }
        if (TextUtils.isEmpty(mCdnProfileName)) {
            return null;
        }
        File file = new File(mCdnProfileParent, mCdnProfileName);
        // This fills mSpeedCdns as a side effect, but the host read from disk is not cached in
        // mValidCdn, so the file is read again on each call until writeCdn runs.
        return readCdnFromFile(file, mSpeedCdns);
    }

    public static synchronized String readPCdn() {
        if (!TextUtils.isEmpty(mPValidCdn)) {
            return mPValidCdn;
        }
        if (TextUtils.isEmpty(mPCdnProfileName)) {
            return null;
        }
        File file = new File(mCdnProfileParent, mPCdnProfileName);
        return readCdnFromFile(file, mPSpeedCdns);
    }

    /**
     * 把字符串中的地址替换为新的地址
     *
     * @param src
     * @param newHost
     * @return
     */
    public static String replaceHost(String src, String newHost) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        if (newHost != null && !newHost.startsWith("http://")) {
            newHost = "http://" + newHost;
        }
        if (newHost != null && !newHost.endsWith("/")) {
            newHost = newHost + "/";
        }
        URI uri = URI.create(src);
        // getPort() is -1 when src has no port, which drops the ":port" part; only the http scheme
        // is rebuilt here.
        String oldHost = "http://"
                + uri.getHost()
                + (uri.getPort() > 0 ? ":" + uri.getPort() : "")
                + "/";
        return src.replaceFirst(oldHost, newHost);
    }

    public static boolean isIpMatchedCdn(String cdn) {
        return cdn != null && cdn.matches("http://(\\d{1,3}\\.){3}(\\d{1,3})(:\\d{1,5})?/");
    }

    /**
     * Returns the fastest non-IP host, unless it is slower than minSpeed, in which case a faster
     * IP host may replace it; returns "" when no hosts remain after the ignored ones are removed.
     */
    public static String getSpeedCdn(Map<String, Float> speedMap, float minSpeed, List<String> ignoreCdns) {
        Ln.d("CdnProfileUtils getSpeedCdn speedMap = %s", speedMap);
        Ln.d("CdnProfileUtils getSpeedCdn ignoreCdns = %s", ignoreCdns);
        if (ignoreCdns != null && ignoreCdns.size() > 0) {
            //移除需要忽略的cdn
            for (String cdn : ignoreCdns) {
                // The entries are removed from the caller's map itself, not from a copy.
                speedMap.remove(cdn);
            }
        }
        Ln.d("CdnProfileUtils getSpeedCdn remove ignoreCdns speedMap = %s", speedMap);
        if (speedMap.size() > 0) {
            String speedCdn = null;
            List<String> ipMatchedCdns = new ArrayList<>();
            for (String key : speedMap.keySet()) {
                if (isIpMatchedCdn(key)) {
                    //ip域名单独记录，稍后再比较
                    Ln.d("CdnProfileUtils getSpeedCdn key match ip key = %s", key);
                    ipMatchedCdns.add(key);
                } else {
                    if (speedCdn == null) {
                        //如果速度最快域名为空，直接选择这个域名为速度最快的
                        speedCdn = key;
                    } else {
                        //如果达到新的最快速度，则取而代之，设置成速度最快的cdn地址
                        float keySpeed = speedMap.get(key);
                        float cdnSpeed = speedMap.get(speedCdn);
                        Ln.d("CdnProfileUtils getSpeedCdn keySpeed = [%s = %s], cdnSpeed = [%s = %s]", key, keySpeed, speedCdn, cdnSpeed);
                        // Strict comparison means that on a tie the key seen first in the map's
                        // iteration order is kept.
                        if (keySpeed > cdnSpeed) {
                            speedCdn = key;
                        }
                    }
                }
            }
            //speedCdn为最快不是ip域名的地址
            //当最好的正常域名没有满足最小速度要求
            float speed = TextUtils.isEmpty(speedCdn) ? 0 : speedMap.get(speedCdn);
            if (speed < minSpeed && ipMatchedCdns.size() > 0) {
                //未满足最小速度，且有ip对应的域名，则与ip域名作对比选择最快的
                for (String key : ipMatchedCdns) {
                    // The current best speed is read again on each pass, so the loop ends with the
                    // fastest host among the IP hosts and the starting choice.
                    speed = TextUtils.isEmpty(speedCdn) ? 0 : speedMap.get(speedCdn);
                    if (speedMap.get(key) > speed) {
                        speedCdn = key;
                    }
                }
            }
            Ln.d("CdnProfileUtils getSpeedCdn speedCdn = %s, speed = %s", speedCdn, speedMap.get(speedCdn));
            return speedCdn;
        }

        // An empty string, not null, signals that no candidates remained.
        return "";
    }

    public static final String SPEED_CDNS_SEPARATOR = "---->";

    public static synchronized Map<String, Float> getSpeedMap() {
        Map<String, Float> speedCdnsMap = new HashMap<>();
        if (mSpeedCdns != null && mSpeedCdns.size() > 0) {
            for (String s : mSpeedCdns) {
                String[] array = s.split(SPEED_CDNS_SEPARATOR);
                speedCdnsMap.put(array[0], Float.valueOf(array[1]));
            }
        }
        Ln.d("CdnProfileUtils getSpeedMap map = %s", speedCdnsMap);
        return speedCdnsMap;
    }
}
