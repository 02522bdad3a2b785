/*
 * Serializes a phone code check. write places the packet head, language code, phone and code in a
 * protobuf RequestLKitVerifyPhoneCode and returns its encoded bytes.
 */
package com.dorvinia.lizhi.lzauthorize.network.clientpackets;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITRequestLKitVerifyPhoneCode extends ITClientPacket {

    public String lang; //语言Code
    public String phone; //手机号码
    public String code; //手机号码验证码

    @Override
    public byte[] write() {
        LKitPassport.RequestLKitVerifyPhoneCode.Builder builder = LKitPassport.RequestLKitVerifyPhoneCode.newBuilder();
        builder.setHead(getPbHead());

        if (null == getPbHead()) {
            Ln.e("LzLive_LZAuthorize ITRequestLKitVerifyPhoneCode getPbHead is null");
        } else {
            // Logs the head's sub-app id, app id, client version and uid at debug level, which
            // identifies the client behind each request.
            Ln.d("LzLive_LZAuthorize ITRequestLKitVerifyPhoneCode req subAppid： ",
                    getPbHead().getSubAppID()
                            + " AppId: "
                            + getPbHead().getAppID()
                            + " clientVersion : "
                            + getPbHead().getClientVersion()
                            + " uid : "+
                            getPbHead().getUid());
        }

        // None of the three strings is null-checked. lang, phone and code must all be assigned
        // before write, because generated protobuf setters reject null.
        builder.setLang(lang);
        builder.setPhone(phone);
        builder.setCode(code);

        LKitPassport.RequestLKitVerifyPhoneCode verifyPhoneCode = builder.build();
        return verifyPhoneCode.toByteArray();
    }
}
