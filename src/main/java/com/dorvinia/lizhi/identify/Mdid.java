/*
 * Carries the result of one MDID lookup: whether OAID retrieval is supported, the OAID, VAID and
 * AAID values, and an error message. MdidHelper fills it through the package-private setters, and
 * outside callers only read it.
 */
package com.dorvinia.lizhi.identify;

/**
 * 分类标识
 */
public final class Mdid {

    /**
     * MdidHelper sets this both from the SDK callback and from the returned init code; false makes
     * MdidHelper finish without waiting for the IDs.
     */
    private boolean support;
    private String AAID;
    private String VAID;
    private String OAID;
    /**
     * Holds either the message chosen for the init code or the text of a thrown exception.
     */
    private String errMsg;

    public boolean isSupport() {
        return support;
    }

    void setSupport(boolean support) {
        this.support = support;
    }

    public String getOAID() {
        return OAID;
    }

    void setOAID(String OAID) {
        this.OAID = OAID;
    }

    public String getVAID() {
        return VAID;
    }

    void setVAID(String VAID) {
        this.VAID = VAID;
    }

    public String getAAID() {
        return AAID;
    }

    void setAAID(String AAID) {
        this.AAID = AAID;
    }

    public String getErrMsg() {
        return errMsg;
    }

    void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
