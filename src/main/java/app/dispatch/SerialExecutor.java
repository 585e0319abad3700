/*
 * Runs submitted tasks strictly one after another on the wrapped executor. Each task is wrapped in
 * a DispatchRunnable of kind 0 that points back here, and only the head of the queue is handed on;
 * the next task follows when the current one ends, even if it throws.
 */
package app.dispatch;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Executor that runs its queued tasks one at a time, in order, on another executor. */
public final class SerialExecutor implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable r) {
        tasks.add(new DispatchRunnable(this, 0, r));
        // A task added while another is active waits in the queue until scheduleNext reaches it.
        if (active == null) scheduleNext();
    }

    public synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) executor.execute(active);
    }
}
