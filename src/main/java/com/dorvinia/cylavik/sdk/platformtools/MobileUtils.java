/*
 * Static helpers that read device and app facts from Build, PackageManager, system properties and
 * /proc, usually catching failures and returning a fallback value instead of throwing. The signing
 * checks hash each signer certificate of this app with Md5Util and pass the hex string to
 * matchSign, which compares it against fixed digests paired with package names; the verdicts are
 * cached in static fields so later calls skip the lookup. Several methods fetch their context from
 * ApplicationContext.getContext(), so that context must be available before they run.
 * getAvailableMemorySize combines getMaxHeapSize and getProcessDirtySize into one estimate.
 */
package com.dorvinia.cylavik.sdk.platformtools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;

import com.dorvinia.lizhi.identify.DeviceIdManger;
import com.dorvinia.cylavik.lzlogan.Logz;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileUtils {
    public static String getAndroidVersionNum() {
        // Build.VERSION.SDK is the API level as a string, for example "28"; callers needing a
        // number compare Build.VERSION.SDK_INT instead.
        return Build.VERSION.SDK;
    }

    public static final String DEFAULT_MODEL = "lizhiPhone";

    /**
     * Falls back to DEFAULT_MODEL when Build.MODEL is null or empty, so callers always get a
     * non-empty model name.
     */
    public static String getPhoneModel() {
        String model = Build.MODEL;
        if (TextUtils.isNullOrEmpty(model)) {
            model = DEFAULT_MODEL;
        }
        return model;
    }

    public static String getPhoneManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneDeviceNum() {
        return Build.DEVICE;
    }

    /**
     * Reads a public static field of Build by reflection, so the name "BOARD" returns Build.BOARD.
     * An unknown name or a field that is not a String is caught and logged, and "" is returned.
     * The Build instance only fills Field.get's receiver argument, which is ignored for static
     * fields.
     */
    public static String getPhoneArgumentByName(String name) {
        String value = "";
        try {
            Build obj = new Build();
            Field fd = Build.class.getField(name);
            value = (String) fd.get(obj);
        } catch (Exception e) {
            Ln.e(e, "getPhoneArgumentByName----exception--");
        }
        return value;
    }

    /**
     * Returns "" when this app's own package info can't be found; pi.versionName can itself be
     * null if the manifest declares none.
     */
    public static String getVersionNameFromManifest(Context ctx) {
        String versionName = "";

        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (NameNotFoundException e) {
            Ln.e(e);
        }

        return versionName;
    }

    /**
     * Uses the int versionCode field and returns 0 when the package lookup fails.
     */
    public static int getVersionCodeFromManifest(Context ctx) {
        int versionCode = 0;

        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (NameNotFoundException e) {
            Ln.e(e);
        }

        return versionCode;
    }


    /**
     * Scans the content providers of every installed package and returns the authority of the
     * first one whose read or write permission ends with the given text. For example, the argument
     * "READ_SETTINGS" matches a provider guarded by "x.y.READ_SETTINGS". Because the match is by
     * suffix, the first hit in package order wins. Returns null for an empty argument or when
     * nothing matches.
     */
    public static String getAuthorityFromPermission(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return null;
        }
        List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packInfos != null) {
            for (PackageInfo info : packInfos) {
                ProviderInfo[] providers = info.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        if (provider.readPermission != null && provider.readPermission.endsWith(permission)) {
                            return provider.authority;
                        }
                        if (provider.writePermission != null && provider.writePermission.endsWith(permission)) {
                            return provider.authority;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the MD5 hex of this app's first signature and logs it. Any failure, including a
     * missing signatures array, is logged and yields null.
     */
    public static String getSign(Context context) {
        String sign = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature signature = packageInfo.signatures[0];
            byte[] signBytes = signature.toByteArray();
            sign = Md5Util.getBytesMD5String(signBytes);
            Ln.d("sign md5 is %s", sign);
        } catch (Exception e) {
            Ln.e(e);
        }
        return sign;
    }

    public static final String LIZHI_PUBLIC_SIGN = "9ae28d0d672e7a7ea570d11508206313";

    public static final String PPLIVE_PUBLIC_SIGN = "5fc8030a0e0fe05bfcf44731ad4da003";

    public static final String LIZHI_AMAZON_SIGN = "271d184c94be49c78976f52c3f012afb";

    public static final String NUOMICI_PUBLIC_SIGN = "8e1ff28995f6e5f7090744bafb91e5e5";

    public static final String LIZHI_PACKAGE_NAME = "com.dorvinia.cylavik";

    public static final String NUOMICI_PACKAGE_NAME = "com.zentezo.nuomici";

    public static final String PPLIVE_PACKAGE_NAME = "com.zentezo.pplive";

    /**
     * Null means the verdict has not been computed yet. Each field belongs to one method, so
     * isOriginal and getOriginalSignInfo never share a result.
     */
    private static Boolean IsOrignal;
    private static Boolean IsNewOrignal;

    @SuppressWarnings("deprecation")
    public static boolean isOriginal(Context context) {
        if (IsOrignal == null) {
            IsOrignal = false;
            String sign = null;
            try {
                // API 28 is where SigningInfo and GET_SIGNING_CERTIFICATES exist; older releases
                // only offer the deprecated GET_SIGNATURES path, hence the warning suppression.
                if (Build.VERSION.SDK_INT >= 28) {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNING_CERTIFICATES);
                    SigningInfo signingInfo = packageInfo.signingInfo;
                    Signature[] signatures = signingInfo.getApkContentsSigners();
                    if (signatures != null) {
                        for (Signature signature : signatures) {
                            if (signature != null) {
                                sign = Md5Util.getBytesMD5String(signature.toByteArray());
                                Logz.tag("MobileUtils").i("sign md5 contain %s", sign);

                                if (matchSign(context, sign)) {
                                    IsOrignal = true;
                                }
                            }
                        }
                    }
                } else {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                    Signature signature = packageInfo.signatures[0];
                    byte[] signBytes = signature.toByteArray();
                    sign = Md5Util.getBytesMD5String(signBytes);
                    IsOrignal = matchSign(context, sign);
                    Logz.tag("MobileUtils").i("sign md5 is %s", sign);
                }
            } catch (Exception e) {
                Logz.tag("MobileUtils").e(e);
            }
        }
        return IsOrignal;
    }

    /**
     * Runs the same check as isOriginal but also reports the digests it computed and any
     * exception. On API 28 and above IsNewOrignal is set only when a signer matches, so with no
     * match or an exception it stays null and the next call repeats the lookup. Below 28 it takes
     * the match result directly. Once a verdict is cached, later calls return an empty digest
     * list, no exception and just the cached verdict.
     */
    public static OriginalSignInfo getOriginalSignInfo(Context context) {
        OriginalSignInfo originalSignInfo = new OriginalSignInfo();
        if (IsNewOrignal == null) {
            String sign = null;
            try {
                if (Build.VERSION.SDK_INT >= 28) {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNING_CERTIFICATES);
                    SigningInfo signingInfo = packageInfo.signingInfo;
                    Signature[] signatures = signingInfo.getApkContentsSigners();
                    if (signatures != null) {
                        for (Signature signature : signatures) {
                            if (signature != null) {
                                sign = Md5Util.getBytesMD5String(signature.toByteArray());
                                Logz.tag("MobileUtils").i("sign md5 contain %s", sign);
                                originalSignInfo.md5List.add(sign);
                                if (matchSign(context, sign)) {
                                    IsNewOrignal = true;
                                }
                            }
                        }
                    }
                } else {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                    Signature signature = packageInfo.signatures[0];
                    byte[] signBytes = signature.toByteArray();
                    sign = Md5Util.getBytesMD5String(signBytes);
                    originalSignInfo.md5List.add(sign);
                    IsNewOrignal = matchSign(context, sign);
                    Logz.tag("MobileUtils").i("sign md5 is %s", sign);
                }
            } catch (Exception e) {
                Logz.tag("MobileUtils").e(e);
                originalSignInfo.exception = e;
            }
        }
        // This can copy null into the result; OriginalSignInfo.isOriginal reads null as false.
        originalSignInfo.original = IsNewOrignal;
        return originalSignInfo;
    }

    /**
     * Each accepted digest counts only together with its own package name, so a matching signature
     * under a different package name is rejected. The first group accepts either of two digests
     * for one package. Because && binds tighter than ||, the three groups are alternatives.
     */
    private static boolean matchSign(Context context, String md5) {
        String pkgName = context.getPackageName();
        return (LIZHI_PUBLIC_SIGN.equals(md5) || LIZHI_AMAZON_SIGN.equals(md5)) && LIZHI_PACKAGE_NAME.equals(pkgName)
                || (NUOMICI_PUBLIC_SIGN.equals(md5) && NUOMICI_PACKAGE_NAME.equals(pkgName)
                || (PPLIVE_PUBLIC_SIGN.equals(md5) && PPLIVE_PACKAGE_NAME.equals(pkgName)));
    }

    /**
     * Result holder filled by getOriginalSignInfo. Its fields are package-private, so only code in
     * this package can set them.
     */
    public static class OriginalSignInfo {
        List<String> md5List = new ArrayList<>();
        Boolean original;
        Exception exception;

        public OriginalSignInfo() {
        }

        public List<String> getMd5() {
            return md5List;
        }

        public boolean isOriginal() {
            return original != null && original;
        }

        public Exception getException() {
            return exception;
        }
    }

    /**
     * Decides whether home-screen shortcuts can be offered. It returns false for device names
     * starting with "mx" or "MX", when no default home activity resolves, or when the home package
     * name is null or contains a fixed substring; otherwise it returns true.
     */
    public static boolean canCreateShort() {
        if (Build.DEVICE.startsWith("mx") || Build.DEVICE.startsWith("MX")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        PackageManager resolver = ApplicationContext.getContext().getPackageManager();
        ResolveInfo resolveinfo = resolver.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveinfo == null) {
            return false;
        }
        Ln.e("resolve home packagename: " + resolveinfo.activityInfo.packageName + ", DEVICE: " + Build.DEVICE);
        if (resolveinfo.activityInfo.packageName == null) {
            return false;
        }
        if (resolveinfo.activityInfo.packageName.contains("miui")) {
            return false;
        }
        return true;
    }

    /**
     * Prefixes the model with the manufacturer unless the model already starts with it. For
     * example, manufacturer "Maker" with model "X1" gives "Maker X1", while model "Maker X1" is
     * returned as is. The prefix check is case-sensitive.
     */
    public static String getDeviceManufactureName() {
        String manu = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (!model.startsWith(manu)) {
            model = manu + " " + model;
        }
        return model;
    }

    /**
     * Delegates to the DeviceIdManger singleton.
     */
    public static String getDeviceId() {
        return DeviceIdManger.INSTANCE.getDeviceId();
    }

    /**
     * Always returns "" and ignores the context.
     */
    public static String getPhoneNo(Context context) {
        return "";
    }

    /**
     * Parses "key : value" lines of /proc/cpuinfo into trimmed, lower-cased pairs, so "BogoMIPS\t:
     * 38.40" becomes "bogomips" -> "38.40". Lines with no colon or with nothing after it are
     * skipped, because split drops trailing empty parts. A value that contains further colons
     * keeps only the text before the second colon. A repeated key, such as "processor" on
     * multi-core devices, keeps its last value. On an IOException the pairs read so far are
     * returned.
     */
    public static Map<String, String> getCupInfo() {
        Map<String, String> map = new HashMap<>(16);
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader bf = new BufferedReader(fr);
            String line;
            while ((line = bf.readLine()) != null) {
                String[] args = line.split(":");
                if (args != null && args.length > 1) {
                    map.put(args[0].trim().toLowerCase(), args[1].trim().toLowerCase());
                }
            }
            bf.close();
        } catch (IOException e) {
            Ln.e(e);
        }
        return map;
    }

    public static boolean hasMarketApp() {
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + ApplicationContext.getPackageName()));
        ResolveInfo resolveInfo = ApplicationContext.getContext().getPackageManager()
                .resolveActivity(myAppLinkToMarket, 0);
        if (resolveInfo == null || resolveInfo.activityInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True when the package is installed and visible to this app; NameNotFoundException maps to
     * false.
     */
    public static boolean isAppInstalled(String strPackageName) {
        PackageManager pm = ApplicationContext.getContext().getPackageManager();
        try {
            return pm.getPackageInfo(strPackageName, 0) != null;

        } catch (NameNotFoundException e) {

            return false;
        }
    }

    /**
     * Calls the hidden SystemProperties.get through reflection to read dalvik.vm.heapsize and
     * converts megabytes to bytes: "256m" becomes 256, then 268435456. If the property is absent,
     * indexOf returns -1 and substring throws; that, a unit other than "m", or blocked reflection
     * is caught and logged, and 0 is returned.
     */
    public static int getMaxHeapSize() {
        int maxHeapSize = 0;
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method m = clazz.getDeclaredMethod("get", String.class);
            String value = (String) m.invoke(clazz, "dalvik.vm.heapsize");
            value = value.substring(0, value.indexOf("m"));
            maxHeapSize = Integer.parseInt(value) * 1024 * 1024;
        } catch (Exception e) {
            Ln.e(e);
        }
        return maxHeapSize;
    }

    /**
     * Asks ActivityManager for the memory info of the given process. It converts total private
     * dirty memory, reported in kB, to bytes: 51200 kB becomes 52428800. Returns 0 when the entry
     * is null.
     */
    public static int getProcessDirtySize(int pid) {
        int ret = 0;
        ActivityManager am = (ActivityManager) ApplicationContext.getContext()
                .getSystemService(ApplicationContext.getContext().ACTIVITY_SERVICE);
        Debug.MemoryInfo[] memInfo = am.getProcessMemoryInfo(new int[] { pid });
        if (memInfo[0] != null) {
            ret = memInfo[0].getTotalPrivateDirty() * 1024;
        }
        return ret;
    }

    /**
     * Estimates the remaining heap in bytes as the maximum heap minus this process's private dirty
     * memory. When the heap size can't be read the first term is 0, so the result is negative.
     */
    public static int getAvailableMemorySize() {
        int maxHeap = getMaxHeapSize();
        int dirtyHeap = getProcessDirtySize(android.os.Process.myPid());
        return maxHeap - dirtyHeap;
    }

    /**
     * Generic reflective read of a system property. It returns null when reflection fails;
     * otherwise it returns whatever SystemProperties.get reports for the key.
     */
    public static final String getValueFromSystemProp(String key) {
        String ret = null;
        try {

            Class clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getDeclaredMethod("get", String.class);
            ret = (String) get.invoke(clazz, key);
        } catch (Exception e) {
            Ln.e(e);
        }

        return ret;
    }

    /**
     * Collects net.dns1 and then net.dns2, skipping empty or unreadable values, so the list holds
     * zero, one or two entries in that order.
     */
    public static List<String> getDnsServers() {
        List<String> ret = new ArrayList<String>();
        String dns1 = getValueFromSystemProp("net.dns1");
        if (!TextUtils.isEmpty(dns1)) {
            ret.add(dns1);
        }
        String dns2 = getValueFromSystemProp("net.dns2");
        if (!TextUtils.isEmpty(dns2)) {
            ret.add(dns2);
        }
        return ret;
    }
}
