/*
 * Null check whose message names the parameter, and a fixed-size list view backed by an array.
 */
package kotlinutil;

import java.util.Arrays;
import java.util.List;

public final class RuntimeHelpers {
    public static void checkParameter(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static List<Object> listOf(Object[] values) {
        // The list writes through to the array, and adding or removing elements throws.
        return Arrays.asList(values);
    }
}
