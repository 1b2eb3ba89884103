/*
 * Read-only holder for one query: who asks (username and gateway), what to match (log type and
 * event type) and which page to return (limit and offset). Like the package model, it has no
 * setters, so its fields arrive already filled.
 */
package com.garsadex.idtrust_module.storage.entity;

/**
 * Query parameters sent by JS. A logType of 0 means every log type.
 */
public class MessageQueryModel {
    private String username;
    private String gatewayId;
    private int logType;
    private int eventType;
    /**
     * limit and offset are plain ints that stay 0 when the sender leaves them out; the code
     * running the query decides what 0 means.
     */
    private int limit;
    private int offset;

    public String getUsername() {
        return username;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public int getLogType() {
        return logType;
    }

    public int getEventType() {
        return eventType;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    @Override
    public String toString() {
        return "MessageQueryModel{" +
                "username='" + username + '\'' +
                ", gatewayId='" + gatewayId + '\'' +
                ", logType=" + logType +
                ", eventType=" + eventType +
                ", limit=" + limit +
                ", offset=" + offset +
                '}';
    }
}
