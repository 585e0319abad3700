/*
 * Holds a task's outcome; null means unfinished, and ResultUpdater sets it.
 */
package threading;

public final class TaskResult {
    public volatile Object value;
}
