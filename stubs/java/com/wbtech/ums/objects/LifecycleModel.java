// Stand-in for the Cobub Razor UMS SDK (not served): one page resume/pause as the agent records it.
package com.wbtech.ums.objects;

public class LifecycleModel {
    public final String pageName;
    public final long time;

    public LifecycleModel(String pageName, long time) {
        this.pageName = pageName;
        this.time = time;
    }
}
