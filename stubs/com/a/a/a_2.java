package com.a.a;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for a download manager's core (shrunk names): {@code a()} is the one instance, and
 * {@code a.b()} its executor for background tasks (one daemon thread).
 */
public final class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public final ExecutorSupplier a = new ExecutorSupplier();

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    public static final class ExecutorSupplier {

        private final Executor background = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "downloader-background");
                thread.setDaemon(true);
                return thread;
            }
        });

        public Executor b() {
            return background;
        }
    }
}
