package com.online.anime.tv.hd.video.bean;

/**
 * The app's help config: whether the rate prompt is offered, and the newest version with the
 * store address that the update dialog opens.
 */
public class HelpBean {
    public boolean hasRate = true;
    public int versionCode;
    public String updateUrl;
}
