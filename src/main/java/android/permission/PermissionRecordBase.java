/*
 * Declares an abstract class whose body holds no fields or methods.
 */
package android.permission;

public abstract class PermissionRecordBase {
}
