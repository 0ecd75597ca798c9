package com.rentadex.flipd.domain;

import com.rentadex.android.domain.Article;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The Events Event value object.
 */
public class EventsEvent implements Article, Serializable {

    /** Unique identifier of the event. */
    @SerializedName("event_id")
    private int id;

    /** Unique identifier of the event calendar. */
    @SerializedName("event_calendar_id")
    private int calendarId;

    /** Unique identifier of thr parent event. */
    @SerializedName("event_parentid")
    private int parentId;

    /** Title of the event. */
    @SerializedName("event_name")
    private String title;

    /** Description of the event. */
    @SerializedName("event_description")
    private String description;

    /** Status of the event. */
    @SerializedName("event_status")
    private String status;

    /** Event thumbnail url. */
    @SerializedName("thumbnail")
    private String thumbnailUrl;

    /** Event url. */
    @SerializedName("url")
    private String url;

    /** {@inheritDoc} */
    @Override
    public String getTitle() {
        // Filled from the "event_name" key; null when the JSON lacks it.
        return title;
    }

    /** {@inheritDoc} */
    @Override
    public void setTitle(String title) {
        // Replaces the value parsed from "event_name".
        this.title = title;
    }

    /** {@inheritDoc} */
    @Override
    public String getDescription() {
        // Filled from "event_description"; null when absent.
        return description;
    }

    /** {@inheritDoc} */
    @Override
    public String getThumbnailUrl() {
        // Filled from the "thumbnail" key; null when absent.
        return thumbnailUrl;
    }

    /**
     * Gets url.
     * 
     * @return url
     */
    public String getUrl() {
        // Not part of Article; callers need an EventsEvent to read it.
        return url;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Leaves out description; the int ids show 0 when their keys were missing, as they keep
        // Java defaults.
        return "EventsEvent [id=" + id + ", calendarId=" + calendarId
                + ", parentId=" + parentId + ", title=" + title + ", status="
                + status + ", thumbnailUrl=" + thumbnailUrl + ", url=" + url
                + "]";
    }

}
