/*
 * Serializes a phone code-send request. write packs the packet head, language code, phone, extra
 * and sign into a protobuf RequestLKitPhoneCodeSend and returns the encoded bytes.
 */
package com.dorvinia.lizhi.lzauthorize.network.clientpackets;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

/*
    请求发送手机验证码的协议
* */
public class ITRequestLKitPhoneCodeSend extends ITClientPacket {

    public String lang;   //语言Code
    public String phone;  //手机号码
    public String extra;  //扩展字段
    public String sign;

    @Override
    public byte[] write() {

        LKitPassport.RequestLKitPhoneCodeSend.Builder builder = LKitPassport.RequestLKitPhoneCodeSend.newBuilder();
        builder.setHead(getPbHead());
        if (null == getPbHead()) {
            Ln.e("LzLive_LZAuthorize ITRequestLKitPhoneCodeSend getPbHead is null");
        } else {
            Ln.d("LzLive_LZAuthorize ITRequestLKitPhoneCodeSend req subAppid： ",
                    getPbHead().getSubAppID()
                            + " AppId: "
                            + getPbHead().getAppID()
                            + " clientVersion : "
                            + getPbHead().getClientVersion()
                            + " uid : "+
                    getPbHead().getUid());
        }

        // Unlike the login packet, no field here is null-checked. lang, phone, extra and sign must
        // all be assigned before write is called, because generated protobuf setters reject null.
        builder.setLang(lang);
        builder.setPhone(phone);
        builder.setExtra(extra);
        builder.setSign(sign);
        LKitPassport.RequestLKitPhoneCodeSend codeSend = builder.build();
        return codeSend.toByteArray();
    }
}
