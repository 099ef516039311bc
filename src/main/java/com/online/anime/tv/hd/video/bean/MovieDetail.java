package com.online.anime.tv.hd.video.bean;

import java.util.List;

/**
 * A title's page: its image, title, info (HTML) and every episode.
 */
public class MovieDetail {
    public String img;
    public String title;
    public String info;
    public List<Episode> episodes;
}
