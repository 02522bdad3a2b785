package com.dorvinia.cylavik.itnet.util

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * RSA with the server's public key (app-DNS answers are signed with the private key, tokens sent
 * to it are encrypted with the public one), Base64 text in and out. The key is the server's and
 * is set with setPublicKey (X.509, Base64); without one, text passes through unchanged.
 */
object ITRSACrypto {
    @Volatile
    private var publicKey: PublicKey? = null

    @JvmStatic
    fun setPublicKey(base64: String?) {
        publicKey = if (base64.isNullOrEmpty()) null else KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(base64, Base64.NO_WRAP)))
    }

    @JvmStatic
    fun encryptByPublic(text: String): String {
        val key = publicKey ?: return text
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    @JvmStatic
    fun decryptByPublic(text: String): String {
        val key = publicKey ?: return text
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, key)
        return String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), Charsets.UTF_8)
    }
}
