/*
 * Priority and StrictMode thread policy that kind 11 applies while its runnable runs.
 */
package threading;

import android.os.StrictMode;

public final class ThreadTask {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public ThreadTask(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
