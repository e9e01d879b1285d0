/*
 * Data object for one chat message, written to rows by MessageStore and turned to and from JSON by
 * Jackson. Unknown JSON properties are ignored, and the boxed fields stay null when a property is
 * absent. The no-argument constructor serves Jackson, the cursor mapping and the empty result of a
 * failed parse. The six-argument constructor builds a new outgoing message with its own id and the
 * current time.
 */
package com.dorranix.currencypro.network.message;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.UUID;

/**
 * One chat message as stored locally and sent over MQTT (as JSON of these properties).
 * Type: 1 text, 2 image, 3/4 block state. Status: 2 sending, 3 sent, 4 failed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {
    private String messageId;
    private Integer messageType;
    private String messageContent;
    private Integer messageStatus;
    private String senderId;
    private String receiverId;
    private String belongId;
    /** Epoch seconds. */
    private Long dateTime;

    public Message() {
    }

    public Message(Integer messageType, String messageContent, int messageStatus, String senderId,
                   String receiverId, String belongId) {
        // A random UUID string gives each new message a distinct id, which MessageStore needs as
        // part of its primary key.
        this.messageId = UUID.randomUUID().toString();
        this.messageType = messageType;
        this.messageContent = messageContent;
        this.messageStatus = messageStatus;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.belongId = belongId;
        // Integer division drops the milliseconds. For example, 12 345 ms gives 12 s.
        this.dateTime = System.currentTimeMillis() / 1000;
    }

    public String getMessageId() { return messageId; }

    public void setMessageId(String messageId) { this.messageId = messageId; }

    public Integer getMessageType() { return messageType; }

    public void setMessageType(Integer messageType) { this.messageType = messageType; }

    public String getMessageContent() { return messageContent; }

    public void setMessageContent(String messageContent) { this.messageContent = messageContent; }

    public Integer getMessageStatus() { return messageStatus; }

    public void setMessageStatus(Integer messageStatus) { this.messageStatus = messageStatus; }

    public String getSenderId() { return senderId; }

    public void setSenderId(String senderId) { this.senderId = senderId; }

    public String getReceiverId() { return receiverId; }

    public void setReceiverId(String receiverId) { this.receiverId = receiverId; }

    public String getBelongId() { return belongId; }

    public void setBelongId(String belongId) { this.belongId = belongId; }

    public Long getDateTime() { return dateTime; }

    public void setDateTime(Long dateTime) { this.dateTime = dateTime; }

    @Override
    public String toString() {
        // Content, belongId and time are left out of the text.
        return "Message{id=" + messageId + ", type=" + messageType + ", status=" + messageStatus
                + ", from=" + senderId + ", to=" + receiverId + "}";
    }
}
