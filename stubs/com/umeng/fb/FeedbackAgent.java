package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the umeng feedback agent (com.umeng.fb.FeedbackAgent). Nothing is sent to a feedback service;
 * the default conversation is this install's own, with an id made once and kept in the app's preferences.
 */
public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public Conversation getDefaultConversation() {
        SharedPreferences prefs = context.getSharedPreferences("stub_feedback", Context.MODE_PRIVATE);
        String id = prefs.getString("conversation_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("conversation_id", id).apply();
        }
        return new Conversation(id);
    }

    public static class Conversation {
        private final String id;

        Conversation(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
