// Stand-in for the fragment library's operation controller, which no registry serves under this name.
package androidx.fragment.app;

public class r1_2 {
    public void a(p1_2 operation) {
        operation.view.setVisibility(operation.finalVisibility);
    }
}
