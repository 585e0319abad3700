// Stand-in for an operation of the fragment library, which no registry serves under this name.
package androidx.fragment.app;

import android.view.View;

public class p1_2 {
    public final View view;
    public final int finalVisibility;

    public p1_2(View view, int finalVisibility) {
        this.view = view;
        this.finalVisibility = finalVisibility;
    }
}
