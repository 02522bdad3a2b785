/*
 * Parses SVGA animation files from local paths into SVGAVideoEntity objects and reads their JSON
 * layout configs, caching each result by path so an effect is parsed only once. Entity parsing is
 * started on the calling thread through one shared SVGAParser and reports through
 * onParseSVGAVideoEntityListener. Config reading runs on an RxJava io thread and reports on the
 * main thread through onParseSvgaLayoutConfigListener. A cache hit calls the listener before the
 * method returns, and either listener may be null.
 */
package com.zentezo.liveprop.manager;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zentezo.liveprop.views.SvgaLayoutConfig;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1.解析svga动画文件，得到所需的SVGAVideoEntity对象
 * 2.解析至少解析一次，之后缓存
 * 带缓存，通一个特效不重复解析
 */
public class SvgaParseManager {
    private static SvgaParseManager mInstance;


    /**
     * Parsed entities keyed by file path; an entry is added only after a successful parse.
     */
    private Map<String, SVGAVideoEntity> mCacheSvgaEntityMap = new HashMap<>();

    /**
     * Synchronized because entries are written on an io thread in getSvgaLayoutConfig and read on
     * the caller's thread.
     */
    private Map<String, SvgaLayoutConfig> mGiftLayoutConfigMap = Collections.synchronizedMap(new HashMap<String, SvgaLayoutConfig>());

    private SVGAParser svgaParser;


    private SvgaParseManager(Context context) {


        svgaParser = new SVGAParser(context);
    }

    /**
     * The Context passed on the first call builds the shared parser; contexts passed later are
     * ignored.
     */
    public final static synchronized SvgaParseManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SvgaParseManager(context);
        }
        return mInstance;
    }

    /**
     * Reports onError for an empty url, a path that is not an existing regular file, or a stream
     * that cannot be opened. Only a successful parse is cached, so a failed path is tried again on
     * the next call.
     */
    public void getSVGAVideoEntity(final String url, final onParseSVGAVideoEntityListener listener) {

        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }

        if (mCacheSvgaEntityMap.get(url) != null) {
            if (listener != null) {
                listener.onParseFinish(mCacheSvgaEntityMap.get(url));
            }
        } else {
            Ln.d("LiveSvgaLayout parseSvga");

            File file = new File(url);

            if (file.exists() && file.isFile()) {
                try {
                    FileInputStream fipPath = new FileInputStream(file);
                    svgaParser.decodeFromInputStream(fipPath, url, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                            mCacheSvgaEntityMap.put(url, svgaVideoEntity);
                            if (listener != null) {
                                listener.onParseFinish(svgaVideoEntity);
                            }
                        }

                        @Override
                        public void onError() {
                            if (listener != null) {
                                listener.onError();
                            }
                        }
                    }, true);
                } catch (FileNotFoundException e) {
                    Ln.e(e);
                    if (listener != null) {
                        listener.onError();
                    }
                }
            } else {
                if (listener != null) {
                    listener.onError();
                }
            }


        }
    }


    /**
     * 获取表情布局config
     */
    public void getSvgaLayoutConfig(String fileUrl, onParseSvgaLayoutConfigListener onParseSvgaConfigListener) {


        // A cached config is delivered synchronously. Failed or missing configs are never cached,
        // so they are read again on the next call.
        if (mGiftLayoutConfigMap.get(fileUrl) != null) {
            Logz.d("LiveSvgaLayout  parseConfig is cache");
            if (onParseSvgaConfigListener != null) {
                onParseSvgaConfigListener.onParseFinish(mGiftLayoutConfigMap.get(fileUrl));
            }
            return;
        }

        // File reading and JSON parsing run on an io thread. The config, or any thrown IOException
        // or JSONException, is delivered on the main thread.
        Observable.just(fileUrl)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, SvgaLayoutConfig>() {
                    @Override
                    public SvgaLayoutConfig apply(String fileUrl) throws Exception {
                        SvgaLayoutConfig config = readConfigFile(fileUrl);
                        if (config != null) {
                            Logz.d("LiveSvgaLayout  readConfigFile not null");
                            mGiftLayoutConfigMap.put(fileUrl, config);
                        } else {
                            Logz.d("LiveSvgaLayout  readConfigFile null");
                            //创建不携带mark的默认布局
                            config = new SvgaLayoutConfig();
                            config.contentMode = 0;
                            config.textPosition = 0;
                        }
                        return config;
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SvgaLayoutConfig>() {
                    @Override
                    public void onSubscribe(Disposable s) {

                    }

                    @Override
                    public void onNext(SvgaLayoutConfig svgaLayoutConfig) {
                        Logz.d("LiveSvgaLayout parseConfig onNext");
                        if (onParseSvgaConfigListener != null) {
                            onParseSvgaConfigListener.onParseFinish(svgaLayoutConfig);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logz.e(e);
                        Logz.d("LiveSvgaLayout parseConfig onError");
                        if (onParseSvgaConfigListener != null) {
                            onParseSvgaConfigListener.onError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Logz.d("LiveSvgaLayout parseConfig onComplete");
                    }
                });
    }

    /**
     * Returns null only when the path is not an existing regular file. Otherwise the whole file is
     * read as UTF-8 and parsed, and any read or JSON error is thrown to the caller.
     */
    @Nullable
    private SvgaLayoutConfig readConfigFile(String fileUrl) throws IOException, JSONException {

        File file = new File(fileUrl);


        if (file.exists() && file.isFile()) {

            FileInputStream fip = null;
            try {
                fip = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            InputStreamReader inputStreamReader = new InputStreamReader(fip, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = "";
            StringBuilder stringBuilder = new StringBuilder();
            // Lines are joined without their line breaks, which JSON does not need between tokens.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            inputStreamReader.close();

            return SvgaLayoutConfig.fromJsonObject(new JSONObject(stringBuilder.toString()));


        } else {
            return null;
        }


    }

    /**
     * Results of getSvgaLayoutConfig, delivered on the main thread unless the config was cached,
     * in which case they arrive on the caller's thread.
     */
    public interface onParseSvgaLayoutConfigListener {
        void onParseFinish(SvgaLayoutConfig config);

        void onError();
    }

    /**
     * Results of getSVGAVideoEntity; on a cache hit, onParseFinish is called on the caller's
     * thread.
     */
    public interface onParseSVGAVideoEntityListener {
        void onParseFinish(SVGAVideoEntity svgaVideoEntity);

        void onError();
    }
}
