/* Stand-in for AndroidPicker (WheelPicker 1.5.x, not served on Maven Central): a county of a city. */
package cn.qqtheme.framework.entity;

public class County extends Area {
    private String cityId;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
