/*
 * A favorite row in the LitePal database opened in App.onCreate, holding a title's name, image and
 * detail page address.
 */
package com.online.anime.tv.hd.video.dao;

import org.litepal.crud.LitePalSupport;

/**
 * A saved favorite, stored through LitePal and found again by its detail URL.
 */
public class Favorites extends LitePalSupport {
    /**
     * Has a getter but no setter; LitePal fills it when the row is saved or read back.
     */
    private long id;
    private String title;
    private String img;
    private String detailUrl;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
