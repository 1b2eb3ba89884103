/*
 * Holds the vendor push credentials that AliPushService.registerVendors passes to the Xiaomi and
 * OPPO registers.
 */
package com.garsadex.atrust.push;

import androidx.annotation.NonNull;

public class PushVendorConfig {

    /**
     * Passed unchecked as the id and key arguments of MiPushRegister.register.
     */
    public String xiaomiAppId;
    public String xiaomiAppKey;

    /**
     * Passed unchecked to OppoRegister.register as its key and secret.
     */
    public String oppoAppKey;
    public String oppoAppSecret;

    /**
     * 推送中台厂商配置。
     * @param miAppId 小米推送AppId
     * @param miAppKey 小米推送AppKey
     * @param oppoAppKey OPPO推送AppKey
     * @param oppoAppSecret OPPO推送AppSecret
     */
    public PushVendorConfig(String miAppId, String miAppKey, String oppoAppKey, String oppoAppSecret) {
        this.xiaomiAppId = miAppId;
        this.xiaomiAppKey = miAppKey;
        this.oppoAppKey = oppoAppKey;
        this.oppoAppSecret = oppoAppSecret;
    }

    @NonNull
    @Override
    public String toString() {
        return String.format("XiaoMi app [%s, %s], Oppo app [%s, %s]", xiaomiAppId, xiaomiAppKey, oppoAppKey, oppoAppSecret);
    }
}
