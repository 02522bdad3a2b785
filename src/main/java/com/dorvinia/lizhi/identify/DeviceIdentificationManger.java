/*
 * Combines two asynchronous lookups, the MDID identifiers and the basic device info, into one
 * Identifications value that is emitted only after both sources have produced an item.
 */
package com.dorvinia.lizhi.identify;

import android.content.Context;

import io.reactivex.Observable;

public final class DeviceIdentificationManger {
    public static final String tag = "DeviceIdentificationManger";

    private DeviceIdentificationManger() {

    }

    /**
     * Same as the two-argument form with withPermission true, so a runtime READ_PHONE_STATE
     * request may be shown.
     */
    public static Observable<Identifications> getIdentifications(Context context) {
        return getIdentifications(context, true);
    }

    public static Observable<Identifications> getIdentifications(Context context, boolean withPermission) {

        // zip pairs the first item of each source; if either source completes without emitting,
        // nothing is emitted.
        return Observable.zip(
                MdidHelper.getDeviceIds(context)
                ,
                DeviceInfoHelper.getDeviceInfo(context, withPermission),
                Identifications::new)
                .flatMap(Observable::just);
    }
}
