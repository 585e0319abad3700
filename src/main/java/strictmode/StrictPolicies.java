package strictmode;

public final class StrictPolicies {
    public static final PolicyMode defaultPolicy = new PolicyMode();
}
