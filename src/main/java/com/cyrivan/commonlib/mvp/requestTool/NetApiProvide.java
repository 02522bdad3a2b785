/*
 * Lazily builds one shared Retrofit instance on one shared OkHttpClient and creates API proxies
 * from it. netapi() calls retrofit(), whose first call runs okClient(), which in turn pulls in the
 * cached header interceptor and cookie jar. Each of these objects is kept in a static field and
 * reused on later calls. Every request gets the stored token and device headers and has its body
 * logged in debug builds. Cookies are kept across app restarts, and each response's HTTP status
 * code is reported to the application's error tool.
 */
package com.cyrivan.commonlib.mvp.requestTool;

import android.os.Build;
import android.support.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.cyrivan.commonlib.CommonApi;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.app.BaseApplication;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.MyGsonConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * 网络提供器
 */
public class NetApiProvide {
    /**
     * Private so the class is used only through its static methods.
     */
    private NetApiProvide() {
    }

    /**
     * Chunk size in characters for logSplit.
     */
    private static final int logSubLength = 2500;
    private static Retrofit retrofit;
    private static OkHttpClient client;

    private static SetCookieCache cookieCache;
    private static SharedPrefsCookiePersistor cookiePersistor;
    private static ClearableCookieJar mCookieJar;

    private static HttpLoggingInterceptor mLoggingInterceptor;
    private static Interceptor mTokenInterceptor;


    /**
     * Each call creates a new proxy, but every proxy shares the same Retrofit, client, headers and
     * cookies.
     */
    public static <T> T netapi(Class<T> clazz) {

        return retrofit().create(clazz);
    }

    public static CommonApi netapi() {

        return retrofit().create(CommonApi.class);
    }

    /**
     * 获得retrofit对象
     */
    private static Retrofit retrofit() {
        // Built on first use; CommonConfig.baseUrl is read only then, so changing it later does
        // not affect the cached instance.
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(okClient()).baseUrl(CommonConfig.baseUrl).addConverterFactory(MyGsonConverterFactory.create());
            retrofit = builder.build();
        }
        return retrofit;

    }


    private static OkHttpClient okClient() {
        if (client == null) {
            // Interceptors run in the order added, so the logging interceptor sees the headers the
            // token interceptor has just added; the three timeouts are in seconds.
            client = new OkHttpClient.Builder()
                    .connectTimeout(CommonConfig.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(CommonConfig.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(CommonConfig.writeTimeout, TimeUnit.SECONDS)
                    .addInterceptor(tokenHeadInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(AppUtils.isAppDebug()
                            ? HttpLoggingInterceptor.Level.BODY
                            : HttpLoggingInterceptor.Level.NONE))
                    .cookieJar(cookieJar())
                    .build();
        }
        return client;
    }

    //给头部增加token
    private static Interceptor tokenHeadInterceptor() {
        if (mTokenInterceptor == null) {
            mTokenInterceptor = new Interceptor() {
                @Override
                public Response intercept(@NonNull Chain chain) throws IOException {
                    Request origin = chain.request();
                    // Read on every request, so a new login token applies without rebuilding the
                    // client.
                    String jwt = UserSp.getToken();
                    // addHeader appends, so a request that already set one of these names carries
                    // both values.
                    Request modify = origin.newBuilder()
                            .addHeader("Content-Type", "application/json; charset=UTF-8")
                            .addHeader("Authorization", jwt)
                            .addHeader("version", AppUtils.getAppVersionName())
                            .addHeader("platform", "1")
                            .addHeader("onlyId", Build.SERIAL)
                            .build();
                    Response originalResponse = chain.proceed(modify);
                    int respcode = originalResponse.code();
                    // Called for every response, whatever its status code, before the response is
                    // returned unchanged.
                    BaseApplication.getCodeErrorTool().httpLoggingInterceptor(respcode);
                    return originalResponse;
                }
            };
        }
        return mTokenInterceptor;
    }

    //按logSubLength长度分段递归
    private static void logSplit(String msg, int count) {
        String child = msg;
        // For a 6000-character message the calls see 6000, then 3500, then 1000 characters, and
        // return at 1000.
        if (child.length() <= logSubLength) {
            return;
        }
        child = child.substring(0, logSubLength);
        logSplit(msg.substring(logSubLength), ++count);
    }

    /**
     * cookie管理器
     */
    private static ClearableCookieJar cookieJar() {
        // Created once; the cache and persistor are reused if already set.
        if (mCookieJar == null) {
            // Create the cache by means of a SetCookieCache
            if (cookieCache == null) {
                cookieCache = new SetCookieCache();
            }
            // Persist the session cookies to disk
            if (cookiePersistor == null) {
                // Cookies are stored in SharedPreferences through the application context, so they
                // outlive the process.
                cookiePersistor = new SharedPrefsCookiePersistor(BaseApplication.getContext());
            }
            // Create the CookieJar with the cache and the persistor
            mCookieJar = new PersistentCookieJar(cookieCache, cookiePersistor);
        }

        return mCookieJar;
    }

}
