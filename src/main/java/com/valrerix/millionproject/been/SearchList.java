/*
 * Pairs a Long id with a url String, created either empty or with both values.
 */
package com.valrerix.millionproject.been;

public class SearchList {
    /**
     * Boxed, so it is null after the no-argument constructor and get_id can return null.
     */
    private Long _id;
    private String url;

    public SearchList(Long _id, String url) {
        this._id = _id;
        this.url = url;
    }

    public SearchList() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
