/*
 * Holds one shared GotoRecurHereException instance and the label string that the statements built
 * by AstBuilderHelper refer to.
 */
package ast;

import groovy.lang.GroovyObject;

import org.codehaus.groovy.transform.tailrec.GotoRecurHereException;

public abstract
class TailRecConstants implements GroovyObject {
    public static final GotoRecurHereException recurHereException = new GotoRecurHereException();
    public static final String recurHereMarker = "_RECUR_HERE_";

    public static String getRecurHereMarker() {
        return recurHereMarker;
    }
}
