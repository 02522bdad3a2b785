/*
 * Holds three balance figures behind getters and setters: two double amounts and an int exchange
 * value. Each setter simply overwrites its field with no checks, so negative or fractional amounts
 * are stored as given.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class WhoBeanYuEBean {
    private double goldCount;
    /**
     * Unlike the two double amounts, this is an int, so it cannot hold a fractional value.
     */
    private int exchange;
    private double hitGoldCount;

    public double getGoldCount() {
        return goldCount;
    }

    public void setGoldCount(double goldCount) {
        this.goldCount = goldCount;
    }

    public int getExchange() {
        return exchange;
    }

    public void setExchange(int exchange) {
        this.exchange = exchange;
    }

    public double getHitGoldCount() {
        return hitGoldCount;
    }

    public void setHitGoldCount(double hitGoldCount) {
        this.hitGoldCount = hitGoldCount;
    }

}
