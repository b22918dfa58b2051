package com.xiaomi.onetrack.util;

import java.util.UUID;

/** The session that the events of this run of the app share. */
public class SessionManager {

    private static final SessionManager instance = new SessionManager();

    private final String sessionId = UUID.randomUUID().toString();

    public static SessionManager getInstance() {
        return instance;
    }

    public String getSessionId() {
        return sessionId;
    }
}
