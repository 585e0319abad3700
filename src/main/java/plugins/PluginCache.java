/*
 * Static map from session name to PluginSession, which PluginSession fills and empties.
 */
package plugins;

import java.util.HashMap;

import session.PluginSession;

public final class PluginCache {
    public static final HashMap<String, PluginSession> instances = new HashMap<>();
}
