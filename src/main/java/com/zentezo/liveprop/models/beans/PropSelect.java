/*
 * Holds a selection position; tabIndex starts at 1 and the other indexes at 0.
 */
package com.zentezo.liveprop.models.beans;

public class PropSelect {
    public int tabIndex=1;
    public int  itemTabIndex;
    public int  itemIndex;
    public boolean  hasDefault=false;
}
