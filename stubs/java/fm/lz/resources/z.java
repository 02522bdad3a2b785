// Stand-in for the closed fm.lz security helper (not served): the live SDK's TCP channel handshake
// (ChannelRegValidator) sends these bytes. No real certificate or key is here: getCertInfo gives the
// fixed text "cert:<type>:<package>" and tokenGen "token:<keyId>:<data>", both UTF-8, for the
// stand-in long-link server to accept.
package fm.lz.resources;

import android.content.Context;

import java.nio.charset.Charset;

public final class z {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private z() {
    }

    public static byte[] getCertInfo(Context context, String extra, int type) {
        String pkg = context == null ? "" : context.getPackageName();
        return ("cert:" + type + ":" + pkg + extra).getBytes(UTF8);
    }

    public static byte[] tokenGen(Context context, String data, int keyId) {
        if (data == null) {
            return null;
        }
        return ("token:" + keyId + ":" + data).getBytes(UTF8);
    }
}
