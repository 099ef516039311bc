package com.online.anime.tv.hd.video.bean;

/**
 * One title as a list shows it; every field is read straight off the site's page.
 */
public class Movie {
    public String detailUrl;
    public String img;
    public String title;
    public String subTitle;
    public String episode;
    public String released;
}
