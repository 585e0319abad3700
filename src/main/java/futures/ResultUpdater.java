/*
 * Finishes a TaskResult: the updater swaps its value atomically, and complete wakes every thread
 * waiting on the result's monitor.
 */
package futures;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import threading.TaskResult;

public final class ResultUpdater {
    /**
     * Stored in place of a null result, so that null keeps meaning unfinished.
     */
    public static final Object NULL_RESULT = new Object();
    /**
     * The name must match TaskResult's volatile value field, or loading this class fails.
     */
    public static final AtomicReferenceFieldUpdater<TaskResult, Object> updater = AtomicReferenceFieldUpdater.newUpdater(TaskResult.class, Object.class, "value");

    public static void complete(TaskResult result) {
        synchronized (result) {
            result.notifyAll();
        }
    }
}
