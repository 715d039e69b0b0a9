package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Stand-in for Firebase Cloud Messaging's (firebase-messaging) FirebaseMessaging, in the shrunk shape
 * the app calls: the topic name pattern {@code a}, and {@code b.a(op)}, which takes a topic operation
 * written "S!" + topic (subscribe). There is no messaging service here: the topics subscribed to are
 * kept in {@code b.topics}.
 */
public final class FirebaseMessaging {

    public static final Pattern a = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");

    private static FirebaseMessaging instance;

    public final Topics b = new Topics();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public static final class Topics {

        public final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

        public void a(String operation) {
            if (operation.startsWith("S!")) {
                topics.add(operation.substring(2));
            }
        }
    }
}
