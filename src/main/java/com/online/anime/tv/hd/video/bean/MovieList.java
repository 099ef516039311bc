package com.online.anime.tv.hd.video.bean;

import java.util.List;

/**
 * One page of a list, with the number of pages the list has.
 */
public class MovieList {
    public int pageCount;
    public List<Movie> movies;
}
