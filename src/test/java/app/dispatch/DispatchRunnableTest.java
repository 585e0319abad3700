/*
 * Checks each kind of DispatchRunnable by running it at once on the calling thread against a real
 * target and payload. It runs under Robolectric so that views, the main looper, thread policy and
 * the log can be read back. Kinds used: 0 serial executor, 1 font, 2 fragment operation, 3 and 4
 * web view channel, 5 strict mode, 6 profile install, 7 layout, 8 and 9 providers, 10 duplicate
 * key, 11 thread task, 12 callable, 13 and 14 listener registration, 15 and 16 plugin session, 17
 * map tile. The channel tests fake the host messenger and decode what it was sent.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.SpecialEffectsController.Operation;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.window.layout.WindowLayoutInfo;

import common.ObjectPair;
import completion.TaskCompletion;
import futures.ResultUpdater;
import holders.ValueHolder;
import inject.ValueSupplier;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;
import layout.LayoutListenerHolder;
import listeners.*;
import maps.*;
import messaging.BinaryMessenger;
import messaging.SerializationCodec;
import plugins.PluginCache;
import providers.*;
import session.PluginSession;
import strictmode.StrictViolation;
import threading.ThreadTask;
import webview.*;

import java.util.*;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    private static void run(Object target, int kind, Object payload) {
        new DispatchRunnable(target, kind, payload).run();
    }

    @Test
    public void serialExecutorRunsNextTaskAfterOneThrows() {
        ArrayDeque<Runnable> handedOn = new ArrayDeque<>();
        List<String> ran = new ArrayList<>();
        // handedOn::add only records hand-offs, so the test steps the executor itself by polling
        // and running them.
        SerialExecutor executor = new SerialExecutor(handedOn::add);
        executor.execute(() -> { ran.add("a"); throw new IllegalStateException(); });
        executor.execute(() -> ran.add("b"));
        // Only the first task has been handed on; the second waits until the first ends.
        assertEquals(1, handedOn.size());
        // The first task throws, yet its wrapper still hands on the second, which the next poll
        // finds.
        assertThrows(IllegalStateException.class, () -> handedOn.poll().run());
        handedOn.poll().run();
        assertEquals(List.of("a", "b"), ran);
    }

    @Test
    public void targetsReceiveFontVisibilityAndLayout() {
        Typeface[] font = new Typeface[1];
        // Kind 1 gives the payload typeface to onFontRetrieved.
        run(new ResourcesCompat.FontCallback() {
            @Override public void onFontRetrieved(Typeface typeface) { font[0] = typeface; }
            @Override public void onFontRetrievalFailed(int reason) {}
        }, 1, Typeface.DEFAULT);
        assertSame(Typeface.DEFAULT, font[0]);
        View view = new View(RuntimeEnvironment.getApplication());
        // getView is overridden so that the operation's final state lands on a view the test can
        // read.
        Fragment fragment = new Fragment() {
            @Override public View getView() { return view; }
        };
        // Kind 2 applies the operation's GONE state to the fragment's view.
        run(new DefaultSpecialEffectsController(new FrameLayout(RuntimeEnvironment.getApplication())), 2,
                new Operation(Operation.State.GONE, Operation.LifecycleImpact.NONE, fragment));
        assertEquals(View.GONE, view.getVisibility());
        List<WindowLayoutInfo> layouts = new ArrayList<>();
        WindowLayoutInfo layout = new WindowLayoutInfo(List.of());
        run(new LayoutListenerHolder(layouts::add), 7, layout);
        assertEquals(List.of(layout), layouts);
    }

    @Test
    public void strictViolationIsLoggedAndRethrown() {
        StrictViolation violation = new StrictViolation("bad");
        // Kind 5 rethrows the payload itself, and the target string appears in the log message.
        assertSame(violation, assertThrows(StrictViolation.class, () -> run("Tag", 5, violation)));
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("FragmentStrictMode").get(0);
        assertEquals("Policy violation with PENALTY_DEATH in Tag", item.msg);
        assertSame(violation, item.throwable);
    }

    @Test
    public void profileInstallIsPostedFiveToSixSecondsAhead() {
        long now = SystemClock.uptimeMillis();
        // Kind 6 posts the install to the main looper instead of running it now.
        run(new ProfileInstallerInitializer(), 6, RuntimeEnvironment.getApplication());
        // now is read before the run, and the check allows a window from 5000 to 5999 milliseconds
        // rather than one exact delay.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - now;
        assertTrue("delay " + delay, delay >= 5000 && delay <= 5999);
    }

    @Test
    public void duplicateKeyFailsWithTheKey() {
        // Kind 10 uses only the entry's key, so the payload can be null.
        Exception e = assertThrows(IllegalStateException.class, () -> run(Map.entry("k1", 1), 10, null));
        assertEquals("Duplicate key k1", e.getMessage());
    }

    @Test
    public void threadTaskRunsWithItsPriorityAndPolicy() throws Exception {
        // Detecting disk reads makes this policy differ from the default, so the check shows it
        // was applied.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().build();
        Object[] seen = new Object[2];
        // A fresh thread keeps the changed priority and policy out of the test thread.
        Thread thread = new Thread(() -> run(new ThreadTask(Process.THREAD_PRIORITY_BACKGROUND, policy), 11, (Runnable) () -> {
            seen[0] = Process.getThreadPriority(Process.myTid());
            seen[1] = StrictMode.getThreadPolicy().toString();
        }));
        thread.start();
        thread.join();
        assertArrayEquals(new Object[] {Process.THREAD_PRIORITY_BACKGROUND, policy.toString()}, seen);
    }

    @Test
    public void lazyProviderTakesItsSupplierOnce() {
        LazyProvider provider = new LazyProvider();
        // A pending holder is set so the test can see kind 8 clear it.
        provider.pendingHolder = new ValueHolder();
        ValueSupplier supplier = () -> "v";
        run(provider, 8, supplier);
        assertSame(supplier, provider.supplier);
        assertNull(provider.pendingHolder);
        // A second run fails because the supplier may be set only once.
        assertThrows(IllegalStateException.class, () -> run(provider, 8, supplier));
        // A fresh provider has no pending holder, so kind 8 fails with a NullPointerException.
        assertThrows(NullPointerException.class, () -> run(new LazyProvider(), 8, supplier));
    }

    @Test
    public void providerSetQueuesSupplierUntilValuesExist() {
        ProviderSet set = new ProviderSet();
        ValueSupplier supplier = () -> "v";
        // values is still null, so the supplier itself is queued in pending.
        run(set, 9, supplier);
        assertEquals(Set.of(supplier), set.pending);
        set.values = new HashSet<>();
        // Once values exists, kind 9 adds the supplied value "v" rather than the supplier.
        run(set, 9, supplier);
        assertEquals(Set.of("v"), set.values);
    }

    private static Object complete(TaskCompletion completion, Callable<Object> callable) {
        // Kind 12 calls the callable and stores its outcome in the completion's result.
        run(callable, 12, completion);
        return completion.result.value;
    }

    @Test
    public void callableCompletesTaskResultOnce() {
        TaskCompletion completion = new TaskCompletion();
        complete(completion, () -> "first");
        // The first result stays, because a value is stored only while the result is still null.
        assertEquals("first", complete(completion, () -> "second"));
        // A null return is stored as NULL_RESULT, so the task still counts as finished.
        assertSame(ResultUpdater.NULL_RESULT, complete(new TaskCompletion(), () -> null));
        Exception failure = new Exception();
        // A thrown exception is stored as the result value itself.
        assertSame(failure, complete(new TaskCompletion(), () -> { throw failure; }));
    }

    @Test
    public void registrationAttachesThenTakesStateThenUpdates() {
        List<Object> seen = new ArrayList<>();
        ListenerRegistration[] registration = new ListenerRegistration[1];
        // The array lets both actions read the registration before the variable holding it is
        // assigned.
        registration[0] = new ListenerRegistration(() -> seen.add(registration[0].state));
        ListenerState state = new ListenerState(() -> seen.add(registration[0].state), null, null);
        run(registration[0], 13, state);
        // [null, state]: the attach action ran before the state was set, and the update ran after.
        assertEquals(Arrays.asList(null, state), seen);
    }

    @Test
    public void registryActivatesAndUpdatesAndDropsKeyUnlessCancelled() {
        // Both cases run, so the key is shown to be kept only when the checker reports cancelled.
        for (boolean cancelled : new boolean[] {false, true}) {
            List<String> updates = new ArrayList<>();
            ProviderRegistry registry = new ProviderRegistry();
            ListenerRegistration before = new ListenerRegistration(() -> updates.add("before"));
            ListenerRegistration added = new ListenerRegistration(() -> updates.add("added"));
            // The pair's first value is the checker that kind 14 consults.
            added.state = new ListenerState(null, new ObjectPair((ListenerChecker) () -> cancelled, null), "key");
            registry.active.add(before);
            registry.pending.add(added);
            registry.byKey.put("key", added);
            // Kind 14 moves the pending registration into active and updates the registrations.
            run(registry, 14, added);
            assertEquals(Set.of(before, added), registry.active);
            assertTrue(registry.pending.isEmpty());
            // The added registration is updated before the one already active.
            assertEquals(List.of("added", "before"), updates);
            assertEquals(cancelled, registry.byKey.containsKey("key"));
        }
    }

    @Test
    public void sessionIsDeletedByNameOrErrorGiven() {
        new PluginSession("app");
        ReplyContext callback = new ReplyContext(0);
        // The sentinel shows that success writes null over it.
        callback.result = "unset";
        // Kind 15 deletes the session named by the target and reports success with null.
        run("app", 15, callback);
        assertNull(callback.result);
        assertFalse(PluginCache.instances.containsKey("app"));
        // With the session gone, the lookup fails, and the callback gets an IllegalStateException
        // instead of the run throwing.
        run("app", 15, callback);
        assertTrue(callback.result instanceof IllegalStateException);
    }

    @Test
    public void registryAnswersPluginConstantsForSession() {
        // The registry map is static, so this entry stays for later tests in the same class
        // loader.
        FlutterFirebasePluginRegistry.plugins.put("auth", session -> session.name + "-constants");
        ReplyContext callback = new ReplyContext(0);
        // Kind 16 collects each registered plugin's constants for the session, giving {"auth":
        // "app2-constants"}.
        run(new PluginSession("app2"), 16, callback);
        assertEquals(Map.of("auth", "app2-constants"), callback.result);
    }

    // A host messenger: keeps the channel and the decoded message, then answers.
    private static BinaryMessenger messenger(Object[] sent, Object reply) {
        return (channel, message, answer) -> {
            sent[0] = channel;
            sent[1] = SerializationCodec.INSTANCE.decodeMessage(message);
            // A null reply is answered as null, so ReplyCallback sees no answer; any other reply
            // is encoded as a real one would be.
            answer.accept(reply == null ? null : SerializationCodec.INSTANCE.encodeMessage(reply));
        };
    }

    private static MapsRequest requestTile(Object[] sent, Object reply) {
        // Zoom 3 arrives in the message as 3L, and the suffix ".7" ends the channel name.
        MapsRequest request = new MapsRequest(new MapsRequestData(new ObjectPair(messenger(sent, reply), ".7"), "overlay"), 3);
        // Kind 17 sends the tile request and feeds the reply into the request's own callbacks.
        run(request, 17, new TileOverlayHandler());
        return request;
    }

    @Test
    public void tileRequestIsSentAndReplyKept() {
        String channel = "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.getTileOverlayTile.7";
        Object[] sent = new Object[2];
        // A one-item reply succeeds with that item as the tile.
        assertEquals("tile", requestTile(sent, List.of("tile")).tile);
        assertEquals(channel, sent[0]);
        List<?> message = (List<?>) sent[1];
        // The message is [overlayId, handler, zoom], with zoom widened to a Long.
        assertEquals(List.of("overlay", 3L), List.of(message.get(0), message.get(2)));
        assertTrue(message.get(1) instanceof TileOverlayHandler);
        // A three-item reply becomes an error built from its first two items.
        assertEquals("code: message", requestTile(sent, List.of("code", "message", "details")).error.getMessage());
        // No reply becomes a connection error that names the channel.
        assertEquals("Unable to establish connection on channel: " + channel, requestTile(sent, null).error.getMessage());
    }

    @Test
    public void javaScriptChannelPostsHostAndMessage() {
        Object[] sent = new Object[2];
        // The reply is a one-item list holding null, so posting succeeds with null.
        WebViewChannelHost host = new WebViewChannelHost(new ChannelArgs(new WebViewInstance(messenger(sent, Arrays.asList((Object) null)))));
        // Kind 3 posts [host, message] on the postMessage channel.
        run(host, 3, "hello");
        assertEquals("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", sent[0]);
        List<?> message = (List<?>) sent[1];
        // The host survives serialization as a WebViewChannelHost.
        assertTrue(message.get(0) instanceof WebViewChannelHost);
        assertEquals("hello", message.get(1));
        // Kind 4 with a null message fails the null check that names messageArg.
        Exception e = assertThrows(NullPointerException.class, () -> run(host, 4, null));
        assertEquals("Parameter specified as non-null is null: messageArg", e.getMessage());
    }
}
