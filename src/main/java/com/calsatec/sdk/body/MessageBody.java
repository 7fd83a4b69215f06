package com.calsatec.sdk.body;

import java.io.Serializable;

/**消息体协议
 */
public abstract class MessageBody<T extends MessageBody> implements Serializable {
    /**
     * Text for a push notification; implementations may return null.
     */
    public abstract String getPushInfo();
    public abstract String formatBody();
    /**
     * Optional extra data; null means the message carries none.
     */
    public String formatAddition(){return null;};

    /**
     * 数据与消息体的转换
     * @param body 消息内容
     * @param addition 消息的其它数据，自由定义
     * @return 消息对象
     */
    public abstract T toBody(String body, String addition);
}
