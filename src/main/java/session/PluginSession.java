/*
 * Named session kept in PluginCache from construction until delete; getInstance looks it up by
 * name and throws if it is absent.
 */
package session;

import plugins.PluginCache;

public final class PluginSession {
    public final String name;

    public PluginSession(String name) {
        this.name = name;
        // A later session with the same name replaces the earlier one in the cache.
        PluginCache.instances.put(name, this);
    }

    public static PluginSession getInstance(String name) {
        PluginSession session = PluginCache.instances.get(name);
        if (session == null) throw new IllegalStateException("No plugin session named " + name);
        return session;
    }

    public void delete() {
        PluginCache.instances.remove(name);
    }
}
