package com.garsadex.atrust.react.model.bridge;

import androidx.annotation.Keep;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;

/**
 * Native 提供给 JavaScript 调用方法
 *
 * @Keep 声明类  或 是方法不需要混淆
 */
@Keep
public interface IBridge {
    /**
     * RN 和 原生双方协商的消息收发接口
     *
     * @param payload  请求的数据
     * @param id       请求的标识
     * @param postData 上传的数据
     */
    @Keep
    int sendMsg(String id, String payload, String postData, Callback jCallback);

    /**
     * 产生uuid
     */
    String uuid();

    /**
     * 获取设备信息
     */
    WritableMap getConfigInfo();
}
