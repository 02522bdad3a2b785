/*
 * Serializes a query asking whether an account exists for a phone number. write puts the packet
 * head, language code and phone into a protobuf RequestLKitCheckAccountExist and returns its
 * encoded bytes.
 */
package com.dorvinia.lizhi.lzauthorize.network.clientpackets;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITRequestLKitCheckAccountExist extends ITClientPacket {

    public String lang; //语言Code
    public String phone; //手机号码

    @Override
    public byte[] write() {
        LKitPassport.RequestLKitCheckAccountExist.Builder builder = LKitPassport.RequestLKitCheckAccountExist.newBuilder();
        builder.setHead(getPbHead());
        if (null == getPbHead()) {
            Ln.e("LzLive_LZAuthorize ITRequestLKitCheckAccountExist getPbHead is null");
        } else {
            Ln.d("LzLive_LZAuthorize ITRequestLKitCheckAccountExist req subAppid： ",
                    getPbHead().getSubAppID()
                            + " AppId: "
                            + getPbHead().getAppID()
                            + " clientVersion : "
                            + getPbHead().getClientVersion()
                            + " uid : "+
                            getPbHead().getUid());
        }
        // lang and phone are optional here. Each is set only when non-null, because generated
        // protobuf setters reject null, so a missing value stays at the message default.
        if (null != lang) {
            builder.setLang(lang);
        }
        if (null !=phone) {
            builder.setPhone(phone);
        }
        LKitPassport.RequestLKitCheckAccountExist checkAccountExist = builder.build();
        return checkAccountExist.toByteArray();
    }

}
