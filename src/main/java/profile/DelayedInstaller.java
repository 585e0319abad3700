/*
 * When run, starts a new thread that writes the installation profile for the context, so the
 * thread that runs it does not wait for the write.
 */
package profile;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

public final class DelayedInstaller implements Runnable {
    public final Context context;
    public final int kind;

    public DelayedInstaller(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        new Thread(() -> ProfileInstaller.writeProfile(context)).start();
    }
}
