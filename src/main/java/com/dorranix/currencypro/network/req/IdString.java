/*
 * Body carrying a single id as a string, unlike the int id of Id.
 */
package com.dorranix.currencypro.network.req;

public class IdString {
    public String id;

    public IdString() {
    }

    public IdString(String id) {
        this.id = id;
    }
}
