/*
 * Jackson-mapped notification payload with a badge count, type, id, sender, receiver, cover, text
 * and an int message id; unknown JSON keys are skipped when reading.
 */
package com.dorranix.currencypro.network.notification;

import com.dorranix.currencypro.network.resp.BasicUser;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationBean {
    public int badge;

    public int type;
    public String id;

    public BasicUser user; // 消息发布者

    @JsonProperty("receive_user")
    public BasicUser me; // 消息接受者
    public String cover;
    public String content;
    /**
     * Read from and written to the msgId key, separate from the string id above.
     */
    @JsonProperty("msgId")
    public int messageId;
}
