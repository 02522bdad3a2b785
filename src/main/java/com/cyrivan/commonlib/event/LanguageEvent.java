/*
 * Event wrapping a single mutable isChange flag, given in the constructor and readable or
 * replaceable afterward.
 */
package com.cyrivan.commonlib.event;

public class LanguageEvent {
    private boolean isChange;

    public LanguageEvent(boolean isChange) {
        this.isChange = isChange;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }
}
