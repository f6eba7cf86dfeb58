package com.bridatix.shoot.bean;

/**
 * One remote material of the lists {"data":{"videos":[...]}}, read with Gson.
 */
public class WnVideoInfo {
    public int id;
    public String title;
    /** media file (video, picture or GIF) */
    public String url;
    /** preview picture */
    public String cover;
    public boolean vip;
}
