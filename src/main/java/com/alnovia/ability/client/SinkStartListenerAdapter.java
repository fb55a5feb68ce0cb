/*
 * Keeps two bounded in-memory logs, of sessions started and of responses received, each line a
 * millisecond timestamp and the ability's short form, and prints both as JSON lists in dump. add
 * and dump share the instance's lock, so a dump never sees a list while it is being changed.
 */
package com.alnovia.ability.client;

import com.alnovia.ability.AtomicAbility;
import com.alnovia.ability.util.Json;
import com.alnovia.ability.util.StringUtil;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The session history that "dump --history" prints: the last sessions started and the last
 * responses received.
 */
public class SinkStartListenerAdapter {
    private static final int MAX_HISTORY = 50;
    private final LinkedList<String> mSessions = new LinkedList<>();
    private final LinkedList<String> mResponses = new LinkedList<>();

    private static final SinkStartListenerAdapter INSTANCE = new SinkStartListenerAdapter();

    public static SinkStartListenerAdapter getInstance() {
        return INSTANCE;
    }

    private SinkStartListenerAdapter() {
    }

    public void recordSession(AtomicAbility ability) {
        add(mSessions, ability);
    }

    public void recordResponses(List<AtomicAbility> responses) {
        for (AtomicAbility response : responses) {
            add(mResponses, response);
        }
    }

    private synchronized void add(LinkedList<String> history, AtomicAbility ability) {
        history.add(System.currentTimeMillis() + " " + ability.toShortString());
        // The list holds at most MAX_HISTORY entries: the 51st add drops the oldest, so each list
        // keeps the last 50.
        if (history.size() > MAX_HISTORY) {
            history.removeFirst();
        }
    }

    public synchronized void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        final boolean pretty = StringUtil.contains(args, "--pretty");
        // Each list is copied into an ArrayList before it is turned into JSON; "--pretty" among
        // the args picks the indented form.
        writer.write("session history: " + Json.toJson(new ArrayList<>(mSessions), pretty));
        writer.write(",\n");
        writer.write("response history: " + Json.toJson(new ArrayList<>(mResponses), pretty));
        writer.write(",\n");
    }
}
