/*
 * Holds integer identifiers under the ID prefix as static fields. Each field's name ends in its
 * own value in hex, so ID_7F0A0042 holds 0x7F0A0042, which is 2131361858.
 */
package app.resources;

/**
 * Field order does not follow value. The fifteen fields from ID_7F0A043D to ID_7F0A04DA come
 * first, then the run from ID_7F0A0042 upward, so look a value up by name rather than by position.
 */
public abstract class IdIds {
    public static int ID_7F0A043D = 2131362877;
    public static int ID_7F0A043F = 2131362879;
    public static int ID_7F0A0440 = 2131362880;
    public static int ID_7F0A044E = 2131362894;
    public static int ID_7F0A045F = 2131362911;
    public static int ID_7F0A046D = 2131362925;
    public static int ID_7F0A0471 = 2131362929;
    public static int ID_7F0A048A = 2131362954;
    public static int ID_7F0A048B = 2131362955;
    public static int ID_7F0A04AE = 2131362990;
    public static int ID_7F0A04AF = 2131362991;
    public static int ID_7F0A04C8 = 2131363016;
    public static int ID_7F0A04CA = 2131363018;
    public static int ID_7F0A04D3 = 2131363027;
    public static int ID_7F0A04DA = 2131363034;
    public static int ID_7F0A0042 = 2131361858;
    public static int ID_7F0A0043 = 2131361859;
    public static int ID_7F0A0044 = 2131361860;
    public static int ID_7F0A0049 = 2131361865;
    public static int ID_7F0A004A = 2131361866;
    public static int ID_7F0A004D = 2131361869;
    public static int ID_7F0A0054 = 2131361876;
    public static int ID_7F0A0056 = 2131361878;
    public static int ID_7F0A0057 = 2131361879;
    public static int ID_7F0A0064 = 2131361892;
    public static int ID_7F0A00BC = 2131361980;
    public static int ID_7F0A00FE = 2131362046;
    public static int ID_7F0A00FF = 2131362047;
    public static int ID_7F0A0115 = 2131362069;
    public static int ID_7F0A0116 = 2131362070;
    public static int ID_7F0A0123 = 2131362083;
    public static int ID_7F0A015C = 2131362140;
    public static int ID_7F0A01A3 = 2131362211;
    /**
     * Between ID_7F0A01A3 and ID_7F0A03CA the values jump from 2131362211 to 2131362762, so only
     * some numbers in the range have a named field.
     */
    public static int ID_7F0A03CA = 2131362762;
    public static int ID_7F0A0432 = 2131362866;
    public static int ID_7F0A0433 = 2131362867;
    public static int ID_7F0A0434 = 2131362868;
    public static int ID_7F0A0439 = 2131362873;
    public static int ID_7F0A043A = 2131362874;
    public static int ID_7F0A043B = 2131362875;
    public static int ID_7F0A043C = 2131362876;
}
