// Stand-in for OkHttpEncapsulation's Header: one request header.
package com.ansen.http.net;

public class Header {
    private final String name, value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
