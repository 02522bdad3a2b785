package com.dorvinia.cylavik.sdk.platformtools.db.analyse;

/**
 * An open transaction: the class that began it and the operation.
 */
public class TransModel {
    public String className;
    public String op;

    public TransModel(Class mClass, String op) {
        this.className = mClass == null ? "" : mClass.getSimpleName();
        this.op = op;
    }
}
