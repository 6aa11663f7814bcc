/*
 * Reads the reply's good_count, medium_count and bad_count keys into string fields without parsing
 * them as numbers.
 */
package com.gallabex.client.bean.comment;

import org.json.JSONObject;

import app.json.JsonModel;

/**
 * Good, medium and bad comment counts of one technician.
 */
public class CommentCount extends JsonModel {

    private static final long serialVersionUID = 1L;

    public String goodCount;
    public String mediumCount;
    public String badCount;

    public CommentCount(JSONObject json) {
        goodCount = optString("good_count", json);
        mediumCount = optString("medium_count", json);
        badCount = optString("bad_count", json);
    }
}
