/*
 * Mutable push payload: the constructor sets title and content, while category and extras stay
 * null until assigned directly.
 */
package com.garsadex.atrust.push;

import java.util.Map;

/**
 * 推送消息实例
 */
public class PushMessage {

    public String title;                // 推送标题
    public String content;              // 推送内容
    public String category;             // 消息分类
    public Map<String, String> extras;  // 扩展信息
    /**
     * 推送消息实例。
     */
    public PushMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
