/*
 * Holds fifteen integer identifiers under the STRING prefix, each name ending in its value in hex:
 * STRING_7F140002 is 2132017154 and STRING_7F140016 is 2132017174. Gaps such as 0x7F140004 to
 * 0x7F140006 have no field.
 */
package app.resources;

public abstract class StringIds {
    public static int STRING_7F140002 = 2132017154;
    public static int STRING_7F140003 = 2132017155;
    public static int STRING_7F140007 = 2132017159;
    public static int STRING_7F140008 = 2132017160;
    public static int STRING_7F140009 = 2132017161;
    public static int STRING_7F14000A = 2132017162;
    public static int STRING_7F14000B = 2132017163;
    public static int STRING_7F14000C = 2132017164;
    public static int STRING_7F14000D = 2132017165;
    public static int STRING_7F14000E = 2132017166;
    public static int STRING_7F14000F = 2132017167;
    public static int STRING_7F140010 = 2132017168;
    public static int STRING_7F140011 = 2132017169;
    public static int STRING_7F140012 = 2132017170;
    public static int STRING_7F140016 = 2132017174;
}
