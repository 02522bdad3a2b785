/*
 * Holds a private and public key string; setters overwrite the stored value and getters return
 * null before any set.
 */
package com.dorvinia.cylavik.secret;

public class Key {
    private String mPrivateKey;
    private String mPublicKey;

    public void setPrivateKey(String key) {
        mPrivateKey = key;
    }

    public void setPublicKey(String key) {
        mPublicKey = key;
    }

    public String getPrivateKey() {
        return mPrivateKey;
    }

    public String getPublicKey() {
        return mPublicKey;
    }
}
