package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the umeng feedback agent (com.umeng.fb.FeedbackAgent). Nothing is sent to a feedback service;
 * the default conversation is this install's own, with an id made once and kept in the app's preferences.
 * The user's replies of a conversation are kept in the same preferences, one line each.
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
        return new Conversation(context, id);
    }

    public Conversation getConversationById(String id) {
        return new Conversation(context, id);
    }

    public static class Conversation {
        private final Context context;
        private final String id;

        Conversation(Context context, String id) {
            this.context = context;
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void addUserReply(String content) {
            SharedPreferences prefs = context.getSharedPreferences("stub_feedback", Context.MODE_PRIVATE);
            String old = prefs.getString("replies_" + id, "");
            prefs.edit().putString("replies_" + id, old + content.replace('\n', ' ') + "\n").apply();
        }

        public List<String> getReplyList() {
            String all = context.getSharedPreferences("stub_feedback", Context.MODE_PRIVATE)
                    .getString("replies_" + id, "");
            List<String> list = new ArrayList<>();
            for (String line : all.split("\n")) {
                if (!line.isEmpty()) {
                    list.add(line);
                }
            }
            return list;
        }
    }
}
