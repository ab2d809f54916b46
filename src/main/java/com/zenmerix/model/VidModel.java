/*
 * Unchangeable pair of a title and a URL, set once by the constructor and only read afterwards.
 */
package com.zenmerix.model;

public class VidModel {

    private String title, url;

    public VidModel(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
