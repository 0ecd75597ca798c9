/*
 * Gives read access to an article's title, description and thumbnail URL, plus a title setter.
 */
package com.rentadex.android.domain;

public interface Article {
    public String getTitle();
    public String getDescription();
    public void setTitle(String title);
    public String getThumbnailUrl();
}
