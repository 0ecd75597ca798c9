package com.rentadex.flipd.domain;

import com.rentadex.android.domain.ArticleCollection;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * EventsEvent Data Value object.
 */
public class EventsEventData implements ArticleCollection<EventsEvent>,
        Serializable {

    /** List of event items. */
    @SerializedName("events")
    private List<EventsEvent> events = new ArrayList<EventsEvent>();

    /**
     * Gets the List of EventItems.
     * 
     * @return the eventItems
     */
    public List<EventsEvent> getEvents() {
        // Returns the live list, so changes made through it change this collection.
        return events;
    }

    @Override
    public void add(EventsEvent article) {
        // The list starts empty, so add works before or without any parsed "events".
        events.add(article);

    }

}
