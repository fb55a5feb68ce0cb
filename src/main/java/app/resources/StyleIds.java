/*
 * Holds four integer identifiers under the STYLE prefix; 0x7F15022B in the first name equals its
 * value 2132083243.
 */
package app.resources;

public abstract class StyleIds {
    public static int STYLE_7F15022B = 2132083243;
    public static int STYLE_7F15030B = 2132083467;
    public static int STYLE_7F150317 = 2132083479;
    public static int STYLE_7F150318 = 2132083480;
}
