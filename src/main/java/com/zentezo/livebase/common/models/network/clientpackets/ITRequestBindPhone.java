/*
 * Client packet that serializes a bind-phone request into protobuf bytes: the common head plus
 * phone, lang and code.
 */
package com.zentezo.livebase.common.models.network.clientpackets;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

public class ITRequestBindPhone extends ITClientPacket {
    public String phone;
    public String lang;
    public String code;

    public ITRequestBindPhone() {
    }

    public byte[] write() {
        LKitPassport.RequestLKitBindPhone.Builder builder = LKitPassport.RequestLKitBindPhone.newBuilder();
        builder.setHead(this.getPbHead());
        // Each string is set only when non-null, so an unassigned field stays absent from the
        // message instead of reaching the builder, which rejects null.
        if (this.phone != null) {
            builder.setPhone(this.phone);
        }

        if (this.lang != null) {
            builder.setLang(this.lang);
        }

        if (this.code != null) {
            builder.setCode(this.code);
        }

        return builder.build().toByteArray();
    }

}
