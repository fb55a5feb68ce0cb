// Stand-in for the phone ROM's android.os.BuildExt: build flags read from system properties.
package android.os;

public class BuildExt {
    public static boolean isProductInternational() {
        return SystemProperties.getBoolean("ro.product.international", false);
    }

    public static boolean isShopDemoVersion() {
        return SystemProperties.getBoolean("ro.meizu.shop.demo", false);
    }
}
