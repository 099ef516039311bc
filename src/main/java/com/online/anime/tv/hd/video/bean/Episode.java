package com.online.anime.tv.hd.video.bean;

/**
 * An episode's title and the address of its page.
 */
public class Episode {
    public String title;
    public String url;
}
