/*
 * Serializes a registration request. The caller fills the public profile fields, and write copies
 * them, together with the packet head, into a protobuf RequestLKitRegister and returns the encoded
 * bytes. Only bindPlatform is optional, and every other reference field is copied without a null
 * check.
 */
package com.dorvinia.lizhi.lzauthorize.network.clientpackets;

import com.google.protobuf.ByteString;
import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

/*
    请求注册的协议
* */
public class ITRequestLKitRegister extends ITClientPacket {

    public String lang;
    public String phone;
    public String code;
    public String name;
    public String country;
    public String provice;
    public String city;
    public int gender; //性别
    public long birthDay;  //生日
    /**
     * Portrait image data carried inside the message as a protobuf ByteString. Like the string
     * fields, it must be non-null when write runs.
     */
    public ByteString portrait;   //头像数据
    public String smId;     // 手机验证码的id

    public int platform; //平台
    public int network;  //网络

    public LKitPassport.StructLKitBindPlatform bindPlatform;

    @Override
    public byte[] write() {
        LKitPassport.RequestLKitRegister.Builder builder = LKitPassport.RequestLKitRegister.newBuilder();
        builder.setHead(getPbHead());
        if (null == getPbHead()) {
            Ln.e("LzLive_LZAuthorize ITRequestLKitRegister getPbHead is null");
        } else {
            Ln.d("LzLive_LZAuthorize ITRequestLKitRegister req subAppid： ",
                    getPbHead().getSubAppID()
                            + " AppId: "
                            + getPbHead().getAppID()
                            + " clientVersion : "
                            + getPbHead().getClientVersion()
                            + " uid : "+
                            getPbHead().getUid());
        }

        // These setters are called unconditionally, so lang, phone, code, name, country, provice,
        // city, portrait and smId must be non-null before write, because generated protobuf
        // setters reject null. The primitives gender, birthDay, platform and network go out as 0
        // when unassigned.
        builder.setLang(lang);
        builder.setPhone(phone);
        builder.setCode(code);
        builder.setName(name);
        builder.setCountry(country);
        builder.setProvice(provice);
        builder.setCity(city);
        builder.setGender(gender);
        builder.setBirthday(birthDay);
        builder.setPortrait(portrait);
        builder.setSmId(smId);
        builder.setPlatform(platform);
        builder.setNetwork(network);

        if (null != bindPlatform) {
            builder.setBindPlatform(bindPlatform);
        }


        LKitPassport.RequestLKitRegister register = builder.build();
        return register.toByteArray();
    }
}
