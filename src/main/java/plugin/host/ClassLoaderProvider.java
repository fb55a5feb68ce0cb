/*
 * Supplies a class loader and answers match queries by two strings and a mode.
 */
package plugin.host;

import java.util.List;

public interface ClassLoaderProvider {
    ClassLoader getClassLoader();
    List queryMatches(String first, String second, int mode);
}
