/*
 * Fetches the phone country-code list and flattens it into CountryCode items tagged with their
 * section letter. query sends the request; end, called while addListener has this object
 * registered under 8705, converts the reply and hands it to the listener given by setListener.
 * Every reply, failed or empty, ends in an onQueryCountryCode call when a listener is set.
 */
package com.dorvinia.lizhi.lzauthorize.usecace;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.lizhi.lzauthorize.bean.CountryCode;
import com.dorvinia.lizhi.lzauthorize.network.scene.ITLKitPhoneCountryCodeScene;
import com.dorvinia.lizhi.lzauthorize.utils.ShowUtil;
import com.dorvinia.cylavik.network.LZNetCore;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.network.basecore.ITNetSceneEnd;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QueryCountryCodeCase implements ITNetSceneEnd {
    private QueryListener listener;

    public void query() {
        // query takes no parameters, so an empty lang is sent each time.
        String lang = "";
        ITLKitPhoneCountryCodeScene scene = new ITLKitPhoneCountryCodeScene(lang);
        LZNetCore.getNetSceneQueue().send(scene);
    }

    public void addListener() {
        LZNetCore.getNetSceneQueue().addNetSceneEndListener(8705, this);
    }

    public void removeListener() {
        LZNetCore.getNetSceneQueue().removeNetSceneEndListener(8705, this);
        listener = null;
    }

    public void setListener(QueryListener listener) {
        this.listener = listener;
    }

    @Override
    public void end(int errType, int errCode, String errMsg, ITNetSceneBase base) {
        Ln.d("LzLive_LZAuthorize QueryCountryCodeCase errCode=%d, errMsg=%s", errCode, errMsg);
        // There is no check on which scene answered: any 8705 reply reaching this object is cast
        // and handled here.
        if (ShowUtil.isSceneSuccess(errType, errCode)) {
            LKitPassport.ResponseLKitPhoneCountryCode response = ((ITLKitPhoneCountryCodeScene) base).reqResp.getResponse().pbResp;
            List<LKitPassport.StructLKitCountryCode> structCountryCodeList = response.getCountryCodesList();
            if (structCountryCodeList != null && !structCountryCodeList.isEmpty()) {
                // The capacity counts header rows too, so it can exceed the final size.
                List<CountryCode> countryCodes = new ArrayList<>(structCountryCodeList.size());
                // Entries before the first header keep this empty letter.
                String letter = "";
                for (LKitPassport.StructLKitCountryCode structCountryCode : structCountryCodeList) {
                    // entries with code "0" are section headers carrying the sort letter
                    if ("0".equals(structCountryCode.getCode())) {
                        letter = structCountryCode.getTitle();
                        continue;
                    }
                    // Example: headers A and B with entries Al and Am after A and Bo after B give
                    // three items lettered A, A, B; the headers themselves are dropped.
                    CountryCode countryCode = new CountryCode(structCountryCode.getTitle(), structCountryCode.getCode());
                    countryCode.sortLetters = letter;
                    countryCodes.add(countryCode);
                }
                if (listener != null) {
                    listener.onQueryCountryCode(countryCodes);
                }
            } else {
                if (listener != null) {
                    // An empty reply list is reported as an empty list, not skipped.
                    listener.onQueryCountryCode(Collections.<CountryCode>emptyList());
                }
            }
        } else {
            if (listener != null) {
                // To the listener, a failed request looks the same as an empty list.
                listener.onQueryCountryCode(Collections.<CountryCode>emptyList());
            }
        }
    }


    public interface QueryListener {
        void onQueryCountryCode(List<CountryCode> countryCodes);
    }
}
