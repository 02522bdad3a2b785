/*
 * Builds a DeviceInfo and emits it once through an Observable. Android ID, model, serial and MAC
 * address are read at once. The IMEI is read either after a runtime READ_PHONE_STATE request or
 * directly, and the finished object is then pushed into a subject. Each call to getDeviceInfo uses
 * a fresh helper, so the subject is never shared between requests.
 */
package com.dorvinia.lizhi.identify;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.dorvinia.lizhi.identify.util.MacAddressUtil;
import com.dorvinia.cylavik.permission.LzPermission;
import com.dorvinia.cylavik.sdk.platformtools.Util;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class DeviceInfoHelper {

    /**
     * A PublishSubject does not replay, so anything emitted before a subscriber attaches is lost;
     * getObservable handles this by checking for completion.
     */
    private Subject<DeviceInfo> subject;

    public DeviceInfoHelper() {
        subject = PublishSubject.create();
    }

    /**
     * The work is deferred into flatMap, so nothing is read until the returned Observable is
     * subscribed.
     */
    public static Observable<DeviceInfo> getDeviceInfo(Context context, boolean withPermission) {
        DeviceInfoHelper helper = new DeviceInfoHelper();
        return Observable.just(context).flatMap(context1 -> helper.getObservable(context1, withPermission));
    }

    private Observable<DeviceInfo> getObservable(Context context, boolean withPermission) {
        DeviceInfo info = new DeviceInfo();
        info.setAndroidId(Util.getAndroidId(context));
        info.setModel(Util.getModel());
        info.setSerial(Util.getSerial());
        info.setMacAddress(MacAddressUtil.getMacAddress());

        // With withPermission, the IMEI is set by whichever permission callback fires; a denial
        // records "NOPERMISSION" without reading anything.
        if (withPermission) {
            LzPermission.with(context).runtime().permission(
                    Manifest.permission.READ_PHONE_STATE
            )
                    .onDenied(data -> {
                        info.setImei("NOPERMISSION");
                        subject.onNext(info);
                        subject.onComplete();
                    })
                    .onGranted(data -> {
                        String imei = getImei(context);
                        info.setImei(imei);
                        subject.onNext(info);
                        subject.onComplete();
                    })
                    .start();
        } else {
            info.setImei(getImei(context));
            subject.onNext(info);
            subject.onComplete();

        }

        // If the callbacks already ran synchronously, the subject has completed and its item went
        // to no subscriber, so the filled info is wrapped directly. Otherwise the subject is
        // returned and emits when a callback fires.
        if (subject.hasComplete()) {
            return Observable.just(info);
        } else {
            return subject;
        }
    }


    @SuppressLint({"MissingPermission"})
    private String getImei(Context context) {
        // The permission is checked again, so the no-request branch still yields "NOPERMISSION"
        // without reaching TelephonyManager. The method returns "UNKNOWN" when the service is
        // absent and "EXCEPTION" for any thrown exception.
        if (!Util.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "NOPERMISSION";
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null)
                return telephonyManager.getDeviceId();
            else
                return "UNKNOWN";
        } catch (Exception e) {
            return "EXCEPTION";
        }
    }

}
