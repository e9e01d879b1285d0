/*
 * Minimal user view with avatar, nickname and uid, reused in notifications, messages and comments.
 */
package com.dorranix.currencypro.network.resp;

public class BasicUser {
    public String avatar;
    public String nickname;
    public String uid;
}
