package com.bridatix.common.bean;

/**
 * One local media item read from MediaStore by LocalMediaLoader.
 */
public class MediaEntityBean {
    public long id;
    public String path;
    /** MIME type, e.g. "image/jpeg" or "video/mp4" */
    public String type;
    /** milliseconds */
    public long duration;
    public String name;
    public boolean selected;
    public boolean added;
    public int selectedPosition = -1;
}
