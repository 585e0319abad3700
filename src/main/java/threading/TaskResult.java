package threading;

public final class TaskResult {
    public static int flags;
    public volatile Object value;
}
