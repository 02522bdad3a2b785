/*
 * Holds one third-party account binding (platform code, gender, expiry, bind time, open id, token,
 * nickname, portrait, union id) as a mutable bean. It can move between Android components as a
 * Parcelable, and copyToStructLKitBindPlatform turns it into the protobuf StructLKitBindPlatform
 * that the login and register request packets can carry. The parcel constructor and writeToParcel
 * share one fixed field order, and both must keep it.
 */
package com.dorvinia.lizhi.lzauthorize.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cylavik.lkit.protocol.LKitPassport;

/*
    绑定平台信息
* */
public class BindPlatformInfo implements Parcelable {
    private int platform;  //平台类型

    private int gender; //性别
    /**
     * expiresTime is an int while bindTime is a long. The parcel code reads and writes them with
     * the matching readInt/writeInt and readLong/writeLong calls, so changing either type means
     * changing both parcel methods.
     */
    private int expiresTime; //过期时间
    private long bindTime; //绑定时间


    private String openId; //绑定openId
    private String token;  //绑定时效token
    private String nickname; //用户昵称
    private String portrait;  //用户头像
    private String unionId;  //unionId

    public BindPlatformInfo() {
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(int expiresTime) {
        this.expiresTime = expiresTime;
    }

    public long getBindTime() {
        return bindTime;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    @Override
    public String toString() {
        return "BindPlatformInfo{" +
                "platform=" + platform +
                ", gender=" + gender +
                ", expiresTime=" + expiresTime +
                ", bindTime=" + bindTime +
                ", openId='" + openId + '\'' +
                ", token='" + token + '\'' +
                ", nickname='" + nickname + '\'' +
                ", portrait='" + portrait + '\'' +
                ", unionId='" + unionId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: three ints, one long, then
     * five strings. Reading them out of order would shift every later value into the wrong field.
     */
    protected BindPlatformInfo(Parcel in) {
        platform = in.readInt();
        gender = in.readInt();
        expiresTime = in.readInt();
        bindTime = in.readLong();
        openId = in.readString();
        token = in.readString();
        nickname = in.readString();
        portrait = in.readString();
        unionId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(platform);
        dest.writeInt(gender);
        dest.writeInt(expiresTime);
        dest.writeLong(bindTime);
        dest.writeString(openId);
        dest.writeString(token);
        dest.writeString(nickname);
        dest.writeString(portrait);
        dest.writeString(unionId);
    }

    /**
     * Lets Android rebuild instances from a Parcel by delegating to the protected parcel
     * constructor.
     */
    public static final Creator<BindPlatformInfo> CREATOR = new Creator<BindPlatformInfo>() {
        @Override
        public BindPlatformInfo createFromParcel(Parcel in) {
            return new BindPlatformInfo(in);
        }

        @Override
        public BindPlatformInfo[] newArray(int size) {
            return new BindPlatformInfo[size];
        }
    };

    /**
     * Builds a new protobuf message from this object. The int and long fields are always set, so
     * an unassigned gender is sent as 0. Each string is set only when non-null, because generated
     * protobuf setters reject null, and a null string is left at the message default.
     */
    public LKitPassport.StructLKitBindPlatform copyToStructLKitBindPlatform() {
        LKitPassport.StructLKitBindPlatform.Builder builder = LKitPassport.StructLKitBindPlatform.newBuilder();
        builder.setPlatform(this.platform);
        if (null != this.openId) {
            builder.setOpenId(this.openId);
        }
        if (null != this.token) {
            builder.setToken(this.token);
        }
        if (null != this.nickname) {
            builder.setNickname(this.nickname);
        }
        if (null != this.portrait) {
            builder.setPortrait(this.portrait);
        }
        builder.setGender(this.gender)
                .setExpiresTime(this.expiresTime)
                .setBindTime(this.bindTime);
        if (null != this.unionId) {
            builder.setUnionId(this.unionId);
        }
        return builder.build();
    };
}
