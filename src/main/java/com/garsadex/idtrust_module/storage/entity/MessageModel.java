/*
 * A plain entity for one MESSAGE_MODEL row. MessageModelDao fills it either through the all-field
 * constructor or through the setters on an existing object. The no-argument constructor leaves
 * every field at its default, so a builder that sets fields one by one can start from it. toString
 * prints every field, showing nulls as the text null.
 */
package com.garsadex.idtrust_module.storage.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * One row of MESSAGE_MODEL. JS sends and receives it as JSON through Gson, keyed by these field
 * names.
 */
@Entity
public class MessageModel {
    /**
     * Long rather than long, so a new message can carry null and take the row id SQLite assigns on
     * insert.
     */
    @Id
    private Long id;
    private String username;
    private String gatewayId;
    /**
     * Stored in column USERID, not the USER_ID that the naming of the other fields, such as
     * GATEWAY_ID, would give.
     */
    @Property(nameInDb = "USERID")
    private String userId;
    private String ip;
    /**
     * An object made with the no-argument constructor keeps 0 here until it is set, and 0 is what
     * the NOT NULL column then stores.
     */
    private int eventType;
    private int logType;
    /**
     * Stored and read back unchanged as a 64-bit integer; nothing here converts or checks it.
     */
    private long timestamp;

    /**
     * Parameter order follows the column order, which MessageModelDao.readEntity relies on when it
     * passes cursor values by position.
     */
    public MessageModel(Long id, String username, String gatewayId, String userId, String ip,
            int eventType, int logType, long timestamp) {
        this.id = id;
        this.username = username;
        this.gatewayId = gatewayId;
        this.userId = userId;
        this.ip = ip;
        this.eventType = eventType;
        this.logType = logType;
        this.timestamp = timestamp;
    }

    /**
     * Leaves id and the strings null and the numbers at 0.
     */
    public MessageModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGatewayId() {
        return this.gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIp() {
        return this.ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getEventType() {
        return this.eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getLogType() {
        return this.logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Strings are printed in quotes, so a null username shows as username='null'.
        return "MessageModel{" +
                "id=" + id +
                ", username='" + username + '\'' +
                ", gatewayId='" + gatewayId + '\'' +
                ", userId='" + userId + '\'' +
                ", ip='" + ip + '\'' +
                ", eventType=" + eventType +
                ", logType=" + logType +
                ", timestamp=" + timestamp +
                '}';
    }
}
