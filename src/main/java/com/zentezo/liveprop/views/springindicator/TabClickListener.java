/*
 * Callback that receives a clicked tab's index and returns a boolean.
 */
package com.zentezo.liveprop.views.springindicator;

public interface TabClickListener {
    boolean onTabClick(int index);

}
