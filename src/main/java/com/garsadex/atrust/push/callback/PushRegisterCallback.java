package com.garsadex.atrust.push.callback;

/**
 * 推送模块初始化注册回调
 */

public interface PushRegisterCallback {

    /** 初始化失败回调。
     * @param errorCode 错误码
     * @param errorMessage 错误描述
     */
    void onFailed(final String errorCode, final String errorMessage);

    /** 初始化成功回调。
     * @param pushDeviceId 设备ID
     */
    void onSuccess(final String pushDeviceId);
}
