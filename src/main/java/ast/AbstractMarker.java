/*
 * Declares an abstract Groovy object type with no members of its own.
 */
package ast;

import groovy.lang.GroovyObject;

public abstract
class AbstractMarker implements GroovyObject {
}
