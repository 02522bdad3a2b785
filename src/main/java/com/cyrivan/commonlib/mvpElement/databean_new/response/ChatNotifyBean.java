package com.cyrivan.commonlib.mvpElement.databean_new.response;

/**
 * A customer-service notice row: optional star name and the contact text.
 */
public class ChatNotifyBean {
    private String starName;
    private String contact;

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
