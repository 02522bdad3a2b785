package com.dorvinia.cylavik.sdk.platformtools.model;

import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

import org.json.JSONObject;

/**
 *   位置信息
 *
 */
public class LocationModel {
    public double mLongitude;
    public double mLatitude;
    public String mIpAddress;
    public String mCity;
    /**
     * 是否是gps定位的城市
     */
    public boolean mIsGpsCity;
    /**
     * 是否已经重置
     */
    private boolean isReset;

    /**
     * Keys lo, la, ip, city and isGps must match createLocationModelFromJsonStr. On failure an
     * empty string is returned.
     */
    public String createJsonStrByModel() {
        String jsonStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put("lo", mLongitude);
            json.put("la", mLatitude);
            json.put("ip", mIpAddress);
            json.put("city", mCity);
            json.put("isGps", mIsGpsCity);
            jsonStr = json.toString();
        } catch (Exception e) {
            Ln.e("createJsonStrByModel : " + e);
        }

        return jsonStr;
    }

    /**
     * Never returns null. lo, la and city are required: a missing one stops parsing, and
     * fields read before it keep their values while the rest stay at defaults. ip is optional
     * and stays null when missing. isGps is optional and defaults to false.
     */
    public static LocationModel createLocationModelFromJsonStr(String jsonStr) {
        LocationModel model = new LocationModel();
        try {
            JSONObject json = new JSONObject(jsonStr);
            model.mLongitude = json.getDouble("lo");
            model.mLatitude = json.getDouble("la");
            if (json.has("ip")) {
                model.mIpAddress = json.getString("ip");
            }
            model.mCity = json.getString("city");

            if (json.has("isGps")) {
                model.mIsGpsCity = json.getBoolean("isGps");
            }

        } catch (Exception e) {
            Ln.e("createLocationModelFromJsonStr : " + e);
        }

        return model;
    }

    /**
     * 信息是否为空
     */
    public boolean isLocationEmpty() {
        // A non-empty IP alone counts as a location. Otherwise, coordinates of exactly 0 and 0
        // mean empty.
        if (!TextUtils.isNullOrEmpty(mIpAddress)) {
            return false;
        }
        return mLongitude == 0 && mLatitude == 0 ;
    }

    /**
     * 重置 ， 之后位置信息都是无效的了
     */
    public void resetData() {
        // Runs only once. After the first reset, later calls do nothing, even if the fields were
        // set again since.
        if(isReset) {
            return;
        }
        isReset = true;
        mLongitude = 0;
        mLatitude = 0;
        mIsGpsCity = false;
        mIpAddress = null;
        mCity = null;
    }
}
