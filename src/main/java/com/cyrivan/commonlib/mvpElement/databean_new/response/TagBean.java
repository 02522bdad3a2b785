/*
 * Holds a tab's id, text and selected flag, all settable, so one instance can be toggled in place.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

/**
 * A community tab: id ("N@type"), text and selection.
 */
public class TagBean {
    /**
     * Nothing here checks that an id has the documented two-part form.
     */
    private String id;
    private String text;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
