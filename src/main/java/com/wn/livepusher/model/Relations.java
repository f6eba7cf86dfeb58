package com.wn.livepusher.model;

/**
 * 前屏素材: type 1 is a video, any other type a picture.
 */
public class Relations {
    private int type;
    private String path;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
