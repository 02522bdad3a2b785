/*
 * Serializes the country-code list request. write sets the packet head and the language taken from
 * lan on a protobuf RequestLKitPhoneCountryCode, logs the head's ids at debug level and returns
 * the encoded bytes.
 */
package com.dorvinia.lizhi.lzauthorize.network.clientpackets;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

/*
    请求国家区号列表
* */
public class ITRequestLKitPhoneCountryCode extends ITClientPacket {

    public String lan;

    @Override
    public byte[] write() {
        LKitPassport.RequestLKitPhoneCountryCode.Builder builder = LKitPassport.RequestLKitPhoneCountryCode.newBuilder();
        builder.setHead(getPbHead());

        if (null == getPbHead()) {
            Ln.e("LzLive_LZAuthorize ITRequestLKitPhoneCountryCode getPbHead is null");
        } else {
            Ln.d("LzLive_LZAuthorize ITRequestLKitPhoneCountryCode req subAppid： ",
                    getPbHead().getSubAppID()
                            + " AppId: "
                            + getPbHead().getAppID()
                            + " clientVersion : "
                            + getPbHead().getClientVersion()
                            + " uid : "+
                    getPbHead().getUid());
        }

        // lan is passed without a null check, so it must be assigned before write because
        // generated protobuf setters reject null. The packet field is named lan, while the message
        // field it fills is lang.
        builder.setLang(lan);
        LKitPassport.RequestLKitPhoneCountryCode countryCode = builder.build();
        return countryCode.toByteArray();
    }
}
