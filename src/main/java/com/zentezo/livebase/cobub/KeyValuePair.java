/*
 * Holds a key with either a long or a String value, and the constructor used sets useString, which
 * createJSON reads to pick one. The numeric form leaves value null, and the string form leaves
 * numValue at -1.
 */
package com.zentezo.livebase.cobub;

public class KeyValuePair {

    private String key;
    private String value;
    private long numValue = -1;
    private boolean useString = false;

    public KeyValuePair(String key, long value) {
        this.key = key;
        this.numValue = value;
        useString = false;
    }

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
        useString = true;
    }

    // getters
    public String getKey() {
        return key;
    }


    public String getValue() {
        return value;
    }

    public long getNumValue() {
        return numValue;
    }

    public boolean isUseString() {
        return useString;
    }
}
