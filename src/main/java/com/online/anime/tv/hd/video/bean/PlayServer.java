package com.online.anime.tv.hd.video.bean;

/**
 * A play server of an episode: its name and the address it plays from.
 */
public class PlayServer {
    public String title;
    public String url;
}
