package com.wn.livepusher.model;

/**
 * 多机位 set: the address the second camera connects to.
 */
public class MultiSetting {
    private String ip;
    private Integer port;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }
}
