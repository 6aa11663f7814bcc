/*
 * Sends the usual comment list request and, on a success code, turns the whole reply into a
 * CommentCount posted to the handler; any other reply goes to CommentListTask's own handling.
 */
package com.gallabex.client.module.appointment.request;

import android.os.Handler;

import org.json.JSONObject;

import app.config.ResultCodes;
import app.json.JsonModel;
import app.task.CommentListTask;
import com.gallabex.client.bean.comment.CommentCount;

/**
 * The comment count request: CommentListTask without a comment type, its reply read as the three
 * counts (CommentCount) on MSG_COMMENT_LOADED.
 */
public class TechCommentRequest extends CommentListTask {

    private final Handler handler;

    public TechCommentRequest(Handler handler) {
        super(handler);
        // Kept here so handleJson can post straight to the handler.
        this.handler = handler;
    }

    public void loadCommentCount(String techId, String commentType, String page) {
        execute(techId, commentType, page);
    }

    @Override
    protected void handleJson(JSONObject json, Object... params) {
        if (ResultCodes.successCode.equals(JsonModel.optString("result_code", json))) {
            // The message's obj is a CommentCount built from the full reply object, not from a
            // nested field.
            handler.sendMessage(handler.obtainMessage(MSG_COMMENT_LOADED, new CommentCount(json)));
        } else {
            super.handleJson(json, params);
        }
    }
}
