package com.rentadex.flipd.domain;

import com.rentadex.android.domain.ArticleCollection;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Newsfeed Data Collection.
 */
public class NewsStoryData implements ArticleCollection<NewsStory>,
        Serializable {

    /** List of NewsStorys. */
    @SerializedName("stories")
    private List<NewsStory> newsStories = new ArrayList<NewsStory>();

    /**
     * Gets the List of NewsStories.
     * 
     * @return the newsStories
     */
    public List<NewsStory> getNewsStories() {
        // Returns the live list, so changes made through it change this collection.
        return newsStories;
    }

    @Override
    public void add(NewsStory article) {
        // The list starts empty, so add works before or without any parsed "stories".
        newsStories.add(article);
    }
}
