/*
 * Immutable outcome of a request; name holds the first permission asked, and granted covers all of
 * them.
 */
package cn.zenravio.picture.scanner.spirit;

/**
 * 权限申请结果
 */
public class PermissionResult {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRationale;

    public PermissionResult(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
