/*
 * Top level of a geocode reply, mapped from JSON by Gson: a status string and a list of results
 * that callers read by index through fetchResult.
 */
package com.rentadex.google.geocode.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GeocodeResponse implements Serializable {
    @SerializedName("status")
    private String status;


    @SerializedName("results")
    private List<GeocodeResult> results;

    public GeocodeResponse() {
        results = new ArrayList<GeocodeResult>();
    }

    public String getStatus() {
        return status;
    }

    public GeocodeResult fetchResult(int no) {
        // An index past the end, such as 0 on an empty list, yields null instead of throwing.
        return no<results.size() ? results.get(no) : null;
    }

    @Override
    public String toString() {
        StringBuffer tos = new StringBuffer();
        tos.append("[status=");
        tos.append(status);
        tos.append(", results=");
        tos.append(results);
        tos.append("]");

        return tos.toString();
    }
}
