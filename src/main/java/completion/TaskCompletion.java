/*
 * Finishes a task with an exception only if no result is stored yet, then wakes the threads
 * waiting on that result.
 */
package completion;

import futures.ResultUpdater;
import threading.TaskResult;

public final class TaskCompletion {
    public final TaskResult result = new TaskResult();

    public void setException(Exception exception) {
        if (ResultUpdater.updater.compareAndSet(result, null, exception)) ResultUpdater.complete(result);
    }
}
