/* Stand-in for AndroidPicker (WheelPicker 1.5.x, not served on Maven Central): linked province, city and county wheels over
 * the given provinces; 确定 reports the picked three (county null when hidden or when the city has
 * none). */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker extends WheelPicker {
    private final List<Province> provinces;
    private String selectedProvince, selectedCity, selectedCounty;
    private boolean hideCounty;
    private OnAddressPickListener onAddressPickListener;
    private NumberPicker provinceWheel, cityWheel, countyWheel;

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    /** Preselects by name. */
    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province;
        selectedCity = city;
        selectedCounty = county;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        onAddressPickListener = listener;
    }

    private static String[] names(List<? extends Area> areas) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getAreaName();
        }
        return names;
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getAreaName() != null && areas.get(i).getAreaName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private List<City> cities() {
        return provinces.isEmpty() ? new ArrayList<City>() : provinces.get(provinceWheel.getValue()).getCities();
    }

    private List<County> counties() {
        List<City> cities = cities();
        return cities.isEmpty() ? new ArrayList<County>() : cities.get(cityWheel.getValue()).getCounties();
    }

    /**
     * The wheels are plain Android NumberPicker views placed in an AlertDialog, unlike
     * AndroidPicker, which draws its own WheelView wheels in a popup.
     */
    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        provinceWheel = newWheel();
        cityWheel = newWheel();
        countyWheel = newWheel();
        row.addView(provinceWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(cityWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (!hideCounty) {
            row.addView(countyWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        setLabels(provinceWheel, names(provinces), indexOf(provinces, selectedProvince), !cycleDisable);
        setLabels(cityWheel, names(cities()), indexOf(cities(), selectedCity), !cycleDisable);
        setLabels(countyWheel, names(counties()), indexOf(counties(), selectedCounty), !cycleDisable);
        provinceWheel.setOnValueChangedListener((w, o, n) -> {
            setLabels(cityWheel, names(cities()), 0, !cycleDisable);
            setLabels(countyWheel, names(counties()), 0, !cycleDisable);
        });
        cityWheel.setOnValueChangedListener((w, o, n) -> setLabels(countyWheel, names(counties()), 0, !cycleDisable));
        return row;
    }

    @Override
    protected void onSubmit() {
        if (onAddressPickListener == null || provinces.isEmpty()) {
            return;
        }
        Province province = provinces.get(provinceWheel.getValue());
        List<City> cities = cities();
        City city = cities.isEmpty() ? null : cities.get(cityWheel.getValue());
        List<County> counties = counties();
        County county = hideCounty || counties.isEmpty() ? null : counties.get(countyWheel.getValue());
        onAddressPickListener.onAddressPicked(province, city, county);
    }
}
