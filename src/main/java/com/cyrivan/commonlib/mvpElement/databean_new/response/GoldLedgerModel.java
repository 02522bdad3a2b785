/*
 * Two public fields, an id and a gold count, set directly with no accessors.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

/**
 * Body of goldLedger/payment.
 */
public class GoldLedgerModel {
    public String uuid;
    public int goldCount;
}
