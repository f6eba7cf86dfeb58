/*
 * Plain data holder for one UDP message, holding a type tag, a text body, an optional raw frame
 * and a timestamp; setters fill it before it is serialized and getters read it after it is parsed.
 */
package com.wn.livepusher.multi.net.udp;

/**
 * One UDP datagram between a sender and the host, sent as fastjson JSON. The getter names fix the
 * JSON keys: msgtype, msgBody, frame (byte[] as base64) and timestamp.
 */
public class Message {
    private String msgtype;
    private String msgBody;
    /**
     * Held by reference: neither the getter nor the setter copies the array, so changing it after
     * setFrame changes the message.
     */
    private byte[] frame;
    private long timestamp;

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public byte[] getFrame() {
        return frame;
    }

    public void setFrame(byte[] frame) {
        this.frame = frame;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
