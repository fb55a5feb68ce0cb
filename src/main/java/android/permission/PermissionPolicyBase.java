/*
 * Declares an empty abstract class that has no members at all.
 */
package android.permission;

public abstract class PermissionPolicyBase {
}
