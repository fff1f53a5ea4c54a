/*
 * Holds the card's JSON string as given. obtain is the only way to build one, and getContent
 * returns that same string.
 */
package com.dorvaza.ui.message;

import io.rong.imlib.model.MessageContent;

/**
 * 车辆信息卡片消息：内容为 CarInfoMessageModel 的 JSON，由 CarInfoMessageItemProvider 显示。
 */
public class CarInfoMessage extends MessageContent {

    private final String content;

    private CarInfoMessage(String content) {
        this.content = content;
    }

    public static CarInfoMessage obtain(String json) {
        return new CarInfoMessage(json);
    }

    public String getContent() {
        return content;
    }
}
