// Stand-in for a controller of the fragment library, which no registry serves under this name.
package androidx.fragment.app;

public class q_2 extends r1_2 {
}
