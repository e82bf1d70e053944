package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the umeng social settings (UMSocialService.getConfig()): one for the whole app, holding the
 * share listeners registered on any service, which hear the outcome of every share.
 */
public class SocializeConfig {

    private static final SocializeConfig INSTANCE = new SocializeConfig();

    private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<>();

    public static SocializeConfig getSocializeConfig() {
        return INSTANCE;
    }

    /** The stand-in shows no toasts of its own anyway. */
    public void closeToast() {
    }

    /**
     * The stand-in's sign-in opens no other screen, so no activity result ever belongs to an SSO handler.
     */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }

    public synchronized void registerListener(SocializeListeners.SnsPostListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void fireAllListenersOnStart(Class<?> type) {
        for (SocializeListeners.SnsPostListener listener : snapshot()) {
            if (type.isInstance(listener)) {
                listener.onStart();
            }
        }
    }

    public void fireAllListenersOnComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
        for (SocializeListeners.SnsPostListener listener : snapshot()) {
            listener.onComplete(platform, status, entity);
        }
    }

    private synchronized List<SocializeListeners.SnsPostListener> snapshot() {
        return new ArrayList<>(listeners);
    }
}
