/*
 * Client-side copy of a user's extended profile that can be shown as a multitype list item,
 * because it implements Item. It holds identity, location, age, birthday, signature, portrait,
 * gender and icon strings.
 */
package com.zentezo.livebase.common.models.bean;

import com.cylavik.liveresource.LiZhiLivereSource;
import com.cylavik.liveuser.LiZhiLiveUser;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Item;

public class UserPlus implements Item {
    public long userId;
    public String name;
    public String band;
    public String country;
    public String province;
    public String city;
    public int age;
    public long birthday;
    public String signature;
    public String portrait;
    public int gender;
    public List<LiveShortString> iconIds;

    /**
     * Returns null only for a null message. Each scalar field is copied only when present, so
     * absent strings stay null and absent numbers stay 0, for example age and birthday both 0 when
     * unset.
     */
    public static UserPlus from(LiZhiLiveUser.userPlus up) {
        if (up != null) {
            UserPlus plus = new UserPlus();
            if (up.hasUserId()) plus.userId = up.getUserId();
            if (up.hasName()) plus.name = up.getName();
            if (up.hasBand()) plus.band = up.getBand();
            if (up.hasCountry()) plus.country = up.getCountry();
            if (up.hasProvince()) plus.province = up.getProvince();
            if (up.hasCity()) plus.city = up.getCity();
            if (up.hasAge()) plus.age = up.getAge();
            if (up.hasBirthday()) plus.birthday = up.getBirthday();
            if (up.hasSignature()) plus.signature = up.getSignature();
            if (up.hasPortrait()) plus.portrait = up.getPortrait();
            if (up.hasGender()) plus.gender = up.getGender();
            // iconIds stays null, not empty, when there are no icons. Each message icon becomes
            // one LiveShortString in the same order.
            if (up.getIconIdsCount() > 0) {
                plus.iconIds = new ArrayList<>();
                for (LiZhiLivereSource.liveShortString shortString : up.getIconIdsList()) {
                    plus.iconIds.add(LiveShortString.from(shortString));
                }
            }
            return plus;
        }
        return null;
    }
}
