/*
 * Runs one small deferred task chosen by an integer kind, casting the stored target and payload to
 * the types that kind expects. The constructor only records the three values. run reads them once
 * and switches on the kind, so pairing a kind with the wrong objects shows up as a
 * ClassCastException inside run. The tasks include draining a serial executor, delivering a font
 * or a window layout, filling lazy providers, completing a task result and sending messages over
 * binary messenger channels.
 */
package app.dispatch;

import util.ThrowHelper;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.SpecialEffectsController;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.window.layout.WindowLayoutInfo;

import maps.MapsRequest;
import maps.MapsRequestData;
import maps.ReplyCallback;
import maps.TileOverlayHandler;

import webview.ChannelArgs;
import webview.ReplyContext;
import webview.ReplyHandler;
import webview.WebViewChannelHost;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import channels.ChannelMessenger;

import common.ObjectPair;

import kotlinutil.RuntimeHelpers;

import listeners.ListenerChecker;
import listeners.ListenerRegistration;
import listeners.ListenerState;

import callbacks.ResultCallback;

import session.PluginSession;

import layout.LayoutListenerHolder;

import providers.LazyProvider;
import providers.ProviderRegistry;
import providers.ProviderSet;

import registrar.MessengerOwner;

import strictmode.StrictViolation;

import threading.TaskResult;
import threading.ThreadTask;

import messaging.BinaryMessenger;
import messaging.ChannelCodec;
import messaging.SerializationCodec;

import inject.ValueSupplier;

import holders.ValueHolder;
import completion.TaskCompletion;
import futures.ResultUpdater;
import profile.DelayedInstaller;
import profile.MainHandlerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Runnable that performs one of several small tasks, chosen by its kind,
 * on a target object with a payload.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run. Any value without its own case, such as 3, 4 or 18, goes to the
     * default branch, which treats target as a WebViewChannelHost and payload as a String.
     */
    public final int taskKind;
    public final Object target;
    public final Object payload;

    /**
     * The arguments arrive in the order target, kind, payload, which is not the order of the
     * fields.
     */
    public DispatchRunnable(Object target, int kind, Object payload) {
        this.taskKind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.taskKind;
        Object t = this.target;
        Object args = this.payload;
        switch (kind) {
            case 0: {
                SerialExecutor executor = (SerialExecutor) t;
                Runnable r = (Runnable) args;
                // getClass here and in later branches throws NullPointerException on a null target
                // before any work is done.
                executor.getClass();
                // scheduleNext sits in finally so the executor moves on to its next task even if r
                // throws; the return inside try still runs it.
                try {
                    r.run();
                    return;
                } finally {
                    executor.scheduleNext();
                }
            }
            case 1: {
                ResourcesCompat.FontCallback fontCallback = (ResourcesCompat.FontCallback) t;
                fontCallback.onFontRetrieved((Typeface) args);
                return;
            }
            case 2: {
                SpecialEffectsController host = (DefaultSpecialEffectsController) t;
                SpecialEffectsController.Operation operation = (SpecialEffectsController.Operation) args;
                RuntimeHelpers.checkParameter(host, "this$0");
                RuntimeHelpers.checkParameter(operation, "$operation");
                host.applyContainerChangesToOperation$fragment_release(operation);
                return;
            }
            case 5: {
                String tag = (String) t;
                StrictViolation violation = (StrictViolation) args;
                RuntimeHelpers.checkParameter(violation, "$violation");
                // The tag is logged before the violation is thrown out of run, so it stays in the
                // log even though the violation propagates to the caller.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + tag, violation);
                throw violation;
            }
            case 6: {
                ProfileInstallerInitializer profileInstaller = (ProfileInstallerInitializer) t;
                Context applicationContext = (Context) args;
                profileInstaller.getClass();
                // From API 28 the handler comes from MainHandlerFactory.createAsync; earlier
                // versions use a plain Handler. Both post to the main looper.
                Handler handler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? MainHandlerFactory.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // nextInt(1000) yields 0 to 999, so the delay falls between 5000 and 5999 ms; for
                // example, 437 gives 5437 ms.
                int random = new Random().nextInt(1000);
                handler.postDelayed(new DelayedInstaller(applicationContext, 0), 5000 + random);
                return;
            }
            case 7: {
                LayoutListenerHolder holder = (LayoutListenerHolder) t;
                WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) args;
                RuntimeHelpers.checkParameter(holder, "this$0");
                RuntimeHelpers.checkParameter(windowLayoutInfo, "$newLayoutInfo");
                // The layout info goes straight to the holder's consumer on whatever thread runs
                // this task.
                holder.consumer.accept(windowLayoutInfo);
                return;
            }
            case 8: {
                LazyProvider lazyProvider = (LazyProvider) t;
                ValueSupplier valueSupplier = (ValueSupplier) args;
                // UNSET marks a provider that has no supplier yet, so a second call throws before
                // anything is changed.
                if (lazyProvider.supplier != LazyProvider.UNSET) throw new IllegalStateException("provide() can be called only once.");
                
                ValueHolder valueHolder;
                // Reading and clearing pendingHolder and setting supplier happen under one lock,
                // so other code synchronized on lazyProvider never sees only part of the swap.
                synchronized (lazyProvider) {
                    valueHolder = lazyProvider.pendingHolder;
                    lazyProvider.pendingHolder = null;
                    lazyProvider.supplier = valueSupplier;
                }
                // Throws NullPointerException if no pending holder had been stored.
                valueHolder.getClass();
                return;
            }
            case 9: {
                ProviderSet providerSet = (ProviderSet) t;
                ValueSupplier valueSupplier = (ValueSupplier) args;
                Object obj = valueSupplier;
                // While values is still null, the supplier itself is queued in pending. Once
                // values exists, the supplier is evaluated at once and only its result is added.
                synchronized (providerSet) {
                    Set set;
                    if (providerSet.values == null) {
                        set = providerSet.pending;
                    } else {
                        set = providerSet.values;
                        obj = valueSupplier.get();
                    }
                    set.add(obj);
                    return;
                }
            }
            case 10: {
                // Always ends by throwing.
                ThrowHelper.fail(((Map.Entry) t).getKey());
                throw null;
            }
            case 11: {
                ThreadTask threadTask = (ThreadTask) t;
                Runnable r = (Runnable) args;
                // The priority and policy are applied to the current thread before r runs. A null
                // policy leaves the thread's existing policy in place.
                android.os.Process.setThreadPriority(threadTask.priority);
                StrictMode.ThreadPolicy threadPolicy = threadTask.threadPolicy;
                if (threadPolicy != null) StrictMode.setThreadPolicy(threadPolicy);
                r.run();
                return;
            }
            case 12: {
                Callable callable = (Callable) t;
                TaskCompletion taskCompletionSource = (TaskCompletion) args;
                try {
                    Object call = callable.call();
                    // The try also covers storing the result, so an exception thrown while
                    // completing is reported through setException as well.
                    TaskResult taskResult = taskCompletionSource.result;
                    taskResult.getClass();
                    Object value = call;
                    // A null result is stored as a marker object.
                    if (call == null) value = ResultUpdater.NULL_RESULT;
                    // compareAndSet from null lets only the first completion store a value.
                    // Because null means not yet completed, a null result is stored as the marker
                    // instead.
                    if (ResultUpdater.updater.compareAndSet(taskResult, null, value)) ResultUpdater.complete(taskResult);
                    return;
                } catch (Exception exc) {
                    taskCompletionSource.setException(exc);
                    return;
                }
            }
            case 13: {
                ListenerRegistration registration = (ListenerRegistration) t;
                ListenerState listenerState = (ListenerState) args;
                registration.getClass();
                // onAttach of the new state runs before the state is assigned, and onUpdate runs
                // after the assignment, so onUpdate sees the new state.
                listenerState.onAttach.run();
                registration.state = listenerState;
                registration.onUpdate.run();
                return;
            }
            case 14: {
                ProviderRegistry registry = (ProviderRegistry) t;
                ListenerRegistration listenerRegistration = (ListenerRegistration) args;
                synchronized (registry) {
                    // This copy is taken before the registration is added, so the loop below
                    // updates only the registrations that were active beforehand.
                    HashSet<ListenerRegistration> set = new HashSet<>(registry.active);
                    registry.pending.remove(listenerRegistration);
                    registry.active.add(listenerRegistration);
                    
                    // A state with no link counts as not cancelled. If the link's checker reports
                    // cancelled, the byKey entry is kept. Otherwise the state's key, when there is
                    // one, is removed from byKey.
                    boolean isCancelled = false;
                    ListenerState state = listenerRegistration.state;
                    if (state != null) {
                        ObjectPair holder = state.link;
                        isCancelled = holder != null ? ((ListenerChecker) holder.first).isCancelled() : false;
                    }
                    
                    if (!isCancelled) {
                        ListenerState current = listenerRegistration.state;
                        Object key = current != null ? current.key() : null;
                        if (key != null) {
                            ListenerState latest = listenerRegistration.state;
                            registry.byKey.remove(latest != null ? latest.key() : null);
                        }
                    }
                    
                    // The newly activated registration is updated first, then each previously
                    // active one.
                    registry.update(listenerRegistration);
                    for (ListenerRegistration reg : set) registry.update(reg);
                    return;
                }
            }
            case 15: {
                String tag = (String) t;
                ResultCallback callback = (ResultCallback) args;
                try {
                    // An IllegalStateException from delete is swallowed, so a session that cannot
                    // be deleted still reports success(null). Any other exception from getInstance
                    // or delete goes to callback.error.
                    PluginSession session = PluginSession.getInstance(tag);
                    try {
                        session.delete();
                    } catch (IllegalStateException ignored) {}
                    callback.success(null);
                    return;
                } catch (Exception exc) {
                    callback.error(exc);
                    return;
                }
            }
            case 16: {
                PluginSession session = (PluginSession) t;
                ResultCallback callback = (ResultCallback) args;
                // All of the work and the reply to the callback happen in getPluginConstants.
                FlutterFirebasePluginRegistry.getPluginConstants(session, callback);
                return;
            }
            case 17: {
                MapsRequest mapsRequest = (MapsRequest) t;
                TileOverlayHandler handler = (TileOverlayHandler) args;
                MapsRequestData data = mapsRequest.mapsData;
                ObjectPair channelInfo = data.channelInfo;
                BinaryMessenger messenger = (BinaryMessenger) channelInfo.first;
                // The suffix from channelInfo.second is appended with no separator, so each
                // messenger instance gets its own channel name.
                String channelName = "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.getTileOverlayTile" + ((String) channelInfo.second);
                Object overlayId = data.overlayId;
                // The int zoom is widened to a Long, so it goes into the message as a Long.
                Long zoom = (long) mapsRequest.zoom;
                // The message is the list overlayId, handler, zoom in that order. The reply is
                // handled by a ReplyCallback built with kind 14, the request and the channel name.
                new ChannelMessenger(messenger, channelName, SerializationCodec.INSTANCE, null).send(new ArrayList<>(Arrays.asList(overlayId, handler, zoom)), new ReplyCallback(14, mapsRequest, channelName));
                return;
            }
            default: {
                // This two-element array becomes the message: the host first, then the string
                // payload.
                Object[] objArr = new Object[2];
                WebViewChannelHost webViewChannelHost = (WebViewChannelHost) t;
                String message = (String) args;
                webViewChannelHost.getClass();
                ReplyContext replyContext = new ReplyContext(1);
                ChannelArgs channelArgs = webViewChannelHost.channelArgs;
                objArr[0] = webViewChannelHost;
                objArr[1] = message;
                channelArgs.getClass();
                // The message is checked before the channel is built, so a failing check sends
                // nothing.
                RuntimeHelpers.checkParameter(message, "messageArg");
                MessengerOwner owner = channelArgs.instance;
                owner.getClass();
                BinaryMessenger messenger = owner.messenger;
                // The codec comes from the messenger owner rather than a fixed instance, unlike
                // the maps branch, which uses SerializationCodec.INSTANCE.
                ChannelCodec codec = owner.codec();
                String postMessageChannel = "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage";
                ChannelMessenger channel = new ChannelMessenger(messenger, postMessageChannel, codec, null);
                // The reply is handled by a ReplyHandler built with the ReplyContext, the channel
                // name and 9.
                channel.send(RuntimeHelpers.listOf(objArr), new ReplyHandler(replyContext, postMessageChannel, 9));
                return;
            }
        }
    }
}
