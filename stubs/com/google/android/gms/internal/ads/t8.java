// Stands in for the future library's Futures helpers (obfuscated name): immediate, catching and transform-async.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

import ads.ListenableTask;

public final class t8 {

    /** A task already done with value. */
    public static ListenableTask a(Object value) {
        ListenableTask task = new ListenableTask();
        task.set(value);
        return task;
    }

    /** When input fails with a type, the fallback's task takes its place; otherwise the result passes. */
    public static ListenableTask i(final ListenableTask input, final Class<Throwable> type, final AsyncFunction fallback, Executor executor) {
        final ListenableTask out = new ListenableTask();
        input.addListener(() -> {
            if (input.error != null && type.isInstance(input.error)) {
                forward(fallback, input.error, out);
            } else {
                copy(input, out);
            }
        }, executor);
        return out;
    }

    /** When input succeeds, the step's task gives the result; a failure passes. */
    public static ListenableTask k(final ListenableTask input, final AsyncFunction step, Executor executor) {
        final ListenableTask out = new ListenableTask();
        input.addListener(() -> {
            if (input.error != null) {
                out.setException(input.error);
            } else {
                forward(step, input.value, out);
            }
        }, executor);
        return out;
    }

    private static void forward(AsyncFunction f, Object arg, final ListenableTask out) {
        final ListenableTask next;
        try {
            next = f.apply(arg);
        } catch (Throwable e) {
            out.setException(e);
            return;
        }
        next.addListener(() -> copy(next, out), Runnable::run);
    }

    private static void copy(ListenableTask from, ListenableTask to) {
        if (from.error != null) {
            to.setException(from.error);
        } else {
            to.set(from.value);
        }
    }
}
