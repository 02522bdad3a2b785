/*
 * Runs in two phases. doInBackground copies the starting names and reads the asset as UTF-8 JSON,
 * in which each province name maps to an array of city names, then builds numbered Province and
 * City objects. onPostExecute runs on the main thread and either reports failure or shows the
 * picker, forwarding the pick to the Callback. The Activity is held weakly, so a destroyed host
 * ends either phase early.
 */
package com.cyrivan.commonlib.util;

import android.app.Activity;
import android.os.AsyncTask;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Picks an area: loads the provinces and their cities (assets/area.json) off the main thread,
 * then shows the address picker starting at the names given to execute() (province, city,
 * county). The list has two levels, so the county handed back is null.
 */
public class AddressPickTask extends AsyncTask<String, Void, ArrayList<Province>> {
    private final WeakReference<Activity> activity;
    private Callback callback;
    /**
     * Sized three so that setSelectedItem always gets three arguments; unfilled slots stay null.
     */
    private String[] selected = new String[3];

    public AddressPickTask(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<Province> doInBackground(String... names) {
        // Math.min keeps extra names from overflowing the array, and fewer names leave the later
        // slots null.
        if (names != null) System.arraycopy(names, 0, selected, 0, Math.min(3, names.length));
        ArrayList<Province> provinces = new ArrayList<>();
        Activity host = activity.get();
        // An empty list leads onPostExecute to report failure, unless the host is gone there as
        // well.
        if (host == null) return provinces;
        try (InputStream in = host.getAssets().open("area.json")) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; with a non-empty
            // buffer it never returns 0.
            for (int n; (n = in.read(buf)) > 0; ) text.write(buf, 0, n);
            JSONObject areas = new JSONObject(text.toString("UTF-8"));
            for (Iterator<String> keys = areas.keys(); keys.hasNext(); ) {
                Province province = new Province();
                province.setAreaName(keys.next());
                // Province ids count up from 1 in the order keys() yields the names, e.g. the
                // third province gets "3".
                province.setAreaId(String.valueOf(provinces.size() + 1));
                JSONArray cities = areas.getJSONArray(province.getAreaName());
                for (int i = 0; i < cities.length(); i++) {
                    City city = new City();
                    city.setAreaName(cities.getString(i));
                    // A city id joins the province id and a 1-based index, e.g. the second city of
                    // province 3 gets "3-2".
                    city.setAreaId(province.getAreaId() + "-" + (i + 1));
                    city.setProvinceId(province.getAreaId());
                    province.getCities().add(city);
                }
                provinces.add(province);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            // Clearing drops the provinces built before the error, so a partly read file is
            // treated like a failed one.
            provinces.clear();
        }
        return provinces;
    }

    @Override
    protected void onPostExecute(ArrayList<Province> provinces) {
        Activity host = activity.get();
        // Skips the picker on a finishing Activity, and without a callback the pick would have
        // nowhere to go.
        if (host == null || host.isFinishing() || callback == null) return;
        if (provinces.isEmpty()) {
            callback.onAddressInitFailed();
            return;
        }
        AddressPicker picker = new AddressPicker(host, provinces);
        // The data has no county level, so the county column is hidden.
        picker.setHideCounty(true);
        picker.setCycleDisable(true);
        picker.setSelectedItem(selected[0], selected[1], selected[2]);
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                callback.onAddressPicked(province, city, county);
            }
        });
        picker.show();
    }

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
