package strictmode;

public final class PolicyMode {
}
