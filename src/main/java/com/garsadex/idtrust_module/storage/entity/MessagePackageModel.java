/*
 * Holds a username, a gateway id and a list of rows. The class has getters and no setters, so
 * whatever reads the incoming data fills its private fields directly.
 */
package com.garsadex.idtrust_module.storage.entity;

import java.util.List;

/**
 * A batch of rows sent by JS for one username and gateway.
 */
public class MessagePackageModel {
    private String username;
    private String gatewayId;
    /**
     * Nothing here gives this a default, so it is null when the incoming data has no list.
     */
    private List<MessageModel> datas;

    public String getUsername() {
        return username;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public List<MessageModel> getDatas() {
        return datas;
    }

    @Override
    public String toString() {
        return "MessagePackageModel{" +
                "username='" + username + '\'' +
                ", gatewayId='" + gatewayId + '\'' +
                ", datas=" + datas +
                '}';
    }
}
