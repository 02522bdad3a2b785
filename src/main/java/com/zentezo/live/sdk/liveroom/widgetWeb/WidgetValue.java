/*
 * Parcelable pair of a live id and a client type. The Parcel constructor must read in the same
 * order writeToParcel writes (long, then int), or the values come back wrong.
 */
package com.zentezo.live.sdk.liveroom.widgetWeb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the room's widget web component is opened with: the room and the client type its
 * activities are asked for.
 */
public class WidgetValue implements Parcelable {
    public long liveId;
    public int clientType;

    public WidgetValue(long liveId, int clientType) {
        this.liveId = liveId;
        this.clientType = clientType;
    }

    protected WidgetValue(Parcel in) {
        liveId = in.readLong();
        clientType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(liveId);
        dest.writeInt(clientType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel;
     * newArray supplies typed arrays.
     */
    public static final Creator<WidgetValue> CREATOR = new Creator<WidgetValue>() {
        @Override
        public WidgetValue createFromParcel(Parcel in) {
            return new WidgetValue(in);
        }

        @Override
        public WidgetValue[] newArray(int size) {
            return new WidgetValue[size];
        }
    };
}
