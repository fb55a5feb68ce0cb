/*
 * Declares an empty abstract base class with no fields or methods.
 */
package android.permission;

public abstract class PermissionGrantBase {
}
