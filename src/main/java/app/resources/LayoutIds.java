/*
 * Holds nineteen integer identifiers under the LAYOUT prefix, each name ending in its value in
 * hex; the first, 0x7F0D0000, is 2131558400.
 */
package app.resources;

public abstract class LayoutIds {
    public static int LAYOUT_7F0D0000 = 2131558400;
    public static int LAYOUT_7F0D0002 = 2131558402;
    public static int LAYOUT_7F0D0003 = 2131558403;
    public static int LAYOUT_7F0D0005 = 2131558405;
    public static int LAYOUT_7F0D000B = 2131558411;
    public static int LAYOUT_7F0D000C = 2131558412;
    public static int LAYOUT_7F0D000D = 2131558413;
    public static int LAYOUT_7F0D000E = 2131558414;
    public static int LAYOUT_7F0D000F = 2131558415;
    public static int LAYOUT_7F0D0010 = 2131558416;
    public static int LAYOUT_7F0D0011 = 2131558417;
    public static int LAYOUT_7F0D0012 = 2131558418;
    public static int LAYOUT_7F0D0013 = 2131558419;
    public static int LAYOUT_7F0D0015 = 2131558421;
    public static int LAYOUT_7F0D0016 = 2131558422;
    public static int LAYOUT_7F0D0017 = 2131558423;
    public static int LAYOUT_7F0D0018 = 2131558424;
    public static int LAYOUT_7F0D0019 = 2131558425;
    /**
     * This last value, 0x7F0D0214 = 2131558932, lies 532 above the first, well past the run
     * 0x7F0D0000 to 0x7F0D0019 that the other fields cover.
     */
    public static int LAYOUT_7F0D0214 = 2131558932;
}
