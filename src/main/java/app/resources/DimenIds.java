/*
 * Holds ten integer identifiers under the DIMEN prefix, each name ending in its value in hex; for
 * example 0x7F07000A is 2131165194. The values rise in field order.
 */
package app.resources;

public abstract class DimenIds {
    public static int DIMEN_7F07000A = 2131165194;
    public static int DIMEN_7F070016 = 2131165206;
    public static int DIMEN_7F070017 = 2131165207;
    public static int DIMEN_7F070029 = 2131165225;
    public static int DIMEN_7F07002A = 2131165226;
    public static int DIMEN_7F070036 = 2131165238;
    public static int DIMEN_7F070037 = 2131165239;
    public static int DIMEN_7F07003B = 2131165243;
    public static int DIMEN_7F07003C = 2131165244;
    public static int DIMEN_7F07003D = 2131165245;
}
