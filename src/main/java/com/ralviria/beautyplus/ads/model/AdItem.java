/*
 * Mutable holder for one ad with plain getters and setters and no checks. image stays null until
 * setImage is called, so readers such as showAdDialog may get null.
 */
package com.ralviria.beautyplus.ads.model;

import android.graphics.Bitmap;

/**
 * One ad of the feed: its link, name, banner address and, once downloaded, the banner image.
 */
public class AdItem {
    private String link;
    private String name;
    private String bannerUrl;
    private Bitmap image;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
