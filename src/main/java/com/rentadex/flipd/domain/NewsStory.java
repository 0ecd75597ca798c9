package com.rentadex.flipd.domain;

import com.rentadex.android.domain.Article;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The Newsfeed Data value object.
 */
public class NewsStory implements Article, Serializable {

    /** Unique identifier of the story. */
    @SerializedName("story_id")
    private int id;

    /** Title of the story. */
    @SerializedName("story_title")
    private String title;

    /** Story summary. */
    @SerializedName("story_summary")
    private String description;

    /** Lengthy body of the story. */
    @SerializedName("story_body")
    private String body;

    /** Story Notification. */
    @SerializedName("story_notification")
    private String notification;

    /** Whether the story notification was sent. */
    @SerializedName("story_notificationsent")
    private boolean notificationsent;

    /** Status of the story. */
    @SerializedName("story_status")
    private String status;

    /** Story thumbnail url. */
    @SerializedName("thumbnail")
    private String thumbnailUrl;

    /** Full URL of the newsfeed story. */
    @SerializedName("url")
    private String url;

    /** {@inheritDoc} */
    @Override
    public String getTitle() {
        // Filled from "story_title"; null when absent.
        return title;
    }

    /** {@inheritDoc} */
    @Override
    public void setTitle(String title) {
        // Replaces the value parsed from "story_title".
        this.title = title;
    }

    /** {@inheritDoc} */
    @Override
    public String getDescription() {
        // Returns the summary from "story_summary", not the body.
        return description;
    }

    /**
     * Gets body.
     * 
     * @return body
     */
    public String getBody() {
        // Full text from "story_body"; not part of Article.
        return body;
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
        // Filled from "url"; not part of Article.
        return url;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Unlike EventsEvent, this includes description and the whole body, so the text can be
        // long.
        return "NewsStory [id=" + id + ", title=" + title + ", description="
                + description + ", body=" + body + ", notification="
                + notification + ", notificationsent=" + notificationsent
                + ", status=" + status + ", thumbnailUrl=" + thumbnailUrl
                + ", url=" + url + "]";
    }

}
