/*
 * A title string plus a list of strings in sizsList; no logic.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class DetailSizeBean {

    public String title;
    public List<String> sizsList;

}
