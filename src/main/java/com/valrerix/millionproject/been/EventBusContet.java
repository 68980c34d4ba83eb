/*
 * Wraps one String key, given to the constructor and held in a package-private field.
 */
package com.valrerix.millionproject.been;

public class EventBusContet {
    public EventBusContet(String key) {
        this.key = key;
    }

    String key;


}
