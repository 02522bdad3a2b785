package com.dorvinia.lizhi.lzauthorize.bean;

/**
 * A country and its phone code, with the letter it is listed under.
 */
public class CountryCode {
    private final String title;
    private final String code;
    public String sortLetters;

    public CountryCode(String title, String code) {
        this.title = title;
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }
}
