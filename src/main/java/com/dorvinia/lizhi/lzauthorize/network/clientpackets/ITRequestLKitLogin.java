/*
 * Serializes a login request into a protobuf RequestLKitLogin. The caller fills the public fields
 * and then calls write. write attaches the packet head, copies phone, lang, code, smId, platform
 * and network, adds the optional binding struct, and returns the encoded bytes.
 */
package com.dorvinia.lizhi.lzauthorize.network.clientpackets;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

/*
    请求登录的协议
* */
public class ITRequestLKitLogin extends ITClientPacket {

    public String phone; //手机号码
    public String lang; //语言Code
    public String code;
    public String smId;

    public int platform; //平台
    public int network;  //网络 微信， 微博， 。。。

    /**
     * Optional third-party binding, which can be built with
     * BindPlatformInfo.copyToStructLKitBindPlatform. It is left out of the message when null.
     */
    public LKitPassport.StructLKitBindPlatform structLKitBindPlatform;

    @Override
    public byte[] write() {
        LKitPassport.RequestLKitLogin.Builder builder = LKitPassport.RequestLKitLogin.newBuilder();
        builder.setHead(getPbHead());
        if (null == getPbHead()) {
            Ln.e("LzLive_LZAuthorize ITRequestLKitLogin getPbHead is null");
        } else {
            Ln.d("LzLive_LZAuthorize ITRequestLKitLogin req subAppid： ",
                    getPbHead().getSubAppID()
                            + " AppId: "
                            + getPbHead().getAppID()
                            + " clientVersion : "
                            + getPbHead().getClientVersion()
                            + " uid : "+
                    getPbHead().getUid());
        }
        // Each string is set only when non-null, since generated protobuf setters reject null, so
        // an unassigned string stays at the message default.
        if (null != phone) {
            builder.setPhone(phone);
        }
        if (null != lang) {
            builder.setLang(lang);
        }
        if (null != code) {
            builder.setCode(code);
        }
        if (null != smId) {
            builder.setSmId(smId);
        }
        // platform and network are primitives and are always written, so an unassigned network
        // goes out as 0, the same value as NetworkType.NETWORK_WEIBO.
        builder.setPlatform(platform);
        builder.setNetwork(network);

        if (null != structLKitBindPlatform) {
            builder.setBindPlatform(structLKitBindPlatform);
        }

        LKitPassport.RequestLKitLogin requestLogin = builder.build();
        return requestLogin.toByteArray();
    }
}
