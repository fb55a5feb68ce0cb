/*
 * Groups eight integer identifiers under the BOOL prefix, each name ending in its value in hex;
 * for example 0x7F06000F is 2131099663.
 */
package app.resources;

public abstract class BoolIds {
    public static int BOOL_7F06000F = 2131099663;
    public static int BOOL_7F060010 = 2131099664;
    public static int BOOL_7F06001D = 2131099677;
    public static int BOOL_7F06001E = 2131099678;
    public static int BOOL_7F06001F = 2131099679;
    public static int BOOL_7F060020 = 2131099680;
    public static int BOOL_7F060021 = 2131099681;
    public static int BOOL_7F060022 = 2131099682;
}
