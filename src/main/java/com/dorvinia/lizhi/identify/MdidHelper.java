/*
 * Asks the MDID SDK for the OAID, VAID and AAID and emits them as one Mdid. getObservable
 * initialises the SDK with this helper as listener and maps the returned code onto the Mdid. The
 * IDs arrive in OnSupport, which pushes the Mdid into a ReplaySubject and completes it. Each
 * getDeviceIds call creates a new helper, so the subject and the Mdid belong to one request.
 */
package com.dorvinia.lizhi.identify;

import android.content.Context;
import android.support.annotation.CheckResult;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.dorvinia.cylavik.lzlogan.Logz;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

public final class MdidHelper implements IIdentifierListener {

    private Subject<Mdid> subject;
    /**
     * The init code and the callback both fill this one Mdid in place, and this same object is
     * what gets emitted.
     */
    private Mdid mdid;

    private MdidHelper() {
        mdid = new Mdid();
    }

    @CheckResult
    public static Observable<Mdid> getDeviceIds(Context context){
        MdidHelper helper = new MdidHelper();
        // Wrapping the call in flatMap defers SDK initialisation until subscription.
        return Observable.just(context).flatMap(helper::getObservable);
    }

    /**
     * @param isSupport 厂商 OAID 是否支持获取
     * @param idSupplier
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        Logz.tag(DeviceIdentificationManger.tag).i("MDID oaid OnSupport isSupport = $" + isSupport + ", current thread = " + Thread.currentThread().getName());
        mdid.setSupport(isSupport);
        // IDs are read only when the SDK reports support and supplies a supplier; the supplier is
        // shut down after its three values are read.
        if (isSupport && idSupplier != null) {
            String oaid = idSupplier.getOAID();
            mdid.setOAID(oaid);

            String vaid = idSupplier.getVAID();
            mdid.setVAID(vaid);

            String aaid = idSupplier.getAAID();
            mdid.setAAID(aaid);
            idSupplier.shutDown();
        }
        // The hasComplete check lets only the first callback emit; a later callback, or one
        // arriving after an error has completed the subject, is ignored.
        if (subject != null && !subject.hasComplete()) {
            subject.onNext(mdid);
            subject.onComplete();
        }
    }

    /**
     * Maps the SDK init code to errMsg and support. For example, 1008614 gives "delay" with
     * support true, so getObservable keeps waiting for OnSupport. 1008612 gives "device not
     * support" with support false, so the request completes at once. Any unlisted code is recorded
     * as "code = <n>" with support true.
     */
    private void handlerErrCode(int code) {
        if (code == 1008612) {
            mdid.setErrMsg("device not support");
            mdid.setSupport(false);
        } else if (code == 1008611) {
            mdid.setErrMsg("manufacturer not support");
            mdid.setSupport(false);
        } else if (code == 1008613) {
            mdid.setErrMsg("config file fail");
            mdid.setSupport(false);
        } else if (code == 1008614) {
            mdid.setErrMsg("delay");
            mdid.setSupport(true);
        } else if (code == 1008615) {
            mdid.setErrMsg("reflect error");
            mdid.setSupport(false);
        } else {
            mdid.setErrMsg("code = " + code);
            mdid.setSupport(true);
        }

    }


    private Observable<Mdid> getObservable(Context context) {
        // A ReplaySubject stores the item, so a subscriber that attaches after OnSupport has fired
        // still receives it.
        subject = ReplaySubject.create();

        invokeInit(context, true);

        if (!mdid.isSupport()) {//不支持时直接结束
            subject.onComplete();
        }

        // When the subject has already completed (by the callback, by lack of support, or by an
        // exception), the Mdid is emitted directly with whatever fields are set. This way zip
        // still receives an item. Otherwise the subject is returned and delivers the Mdid later.
        if (subject.hasComplete()) {
            return Observable.just(mdid);
        } else {
            return subject;
        }
    }

    private void invokeInit(Context context, boolean useReflect) {
        // Exceptions from init are logged and recorded in errMsg. Completing the subject here lets
        // getObservable return the partly filled Mdid instead of waiting.
        try {
            int code;
            // getObservable always passes true, so only MdidSdkHelper.InitSdk is used; directCall
            // is the alternative path.
            if (useReflect) {
                code = callFromReflect(context);
            } else {
                code = directCall(context);
            }
            handlerErrCode(code);
        } catch (Exception e) {
            Logz.tag(DeviceIdentificationManger.tag).e(e);
            if (subject != null) {
                mdid.setErrMsg("" +e);
                subject.onComplete();
            }
        }
    }

    private int callFromReflect(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    private int directCall(Context context) {
        MdidSdk sdk = new MdidSdk();
        return sdk.InitSdk(context, this);
    }
}
