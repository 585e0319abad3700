package o1;

public final class l_2 {
}
