package d;

import android.graphics.Typeface;

/** The caller's callback for a loaded font. */
public interface k_2 {
    void c(Typeface typeface);
}
