// Stand-in for the Firebase core plugin registry of the Flutter host, which no registry serves:
// it answers each registered plugin's constants for a session.
package io.flutter.plugins.firebase.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import callbacks.ResultCallback;
import session.PluginSession;

public class FlutterFirebasePluginRegistry {
    public static final Map<String, Function<PluginSession, Object>> plugins = new HashMap<>();

    public static void getPluginConstants(PluginSession session, ResultCallback callback) {
        Map<String, Object> constants = new HashMap<>();
        plugins.forEach((name, plugin) -> constants.put(name, plugin.apply(session)));
        callback.success(constants);
    }
}
