/*
 * Unchecked exception for a policy violation, which kind 5 logs and then rethrows.
 */
package strictmode;

public class StrictViolation extends RuntimeException {
    public StrictViolation(String message) {
        super(message);
    }
}
