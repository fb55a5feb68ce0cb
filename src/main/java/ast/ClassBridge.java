/*
 * Extends AbstractASTTransformation and, when the class loads, fixes three static descriptions of
 * the TailRecursive annotation: its Class, a ClassNode wrapping it, and a display string. Each of
 * the three static methods takes an instance as its first argument.
 */
package ast;

import groovy.transform.TailRecursive;

import org.codehaus.groovy.ast.expr.Expression;

import groovy.lang.GroovyObject;

import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.MethodNode;

import org.codehaus.groovy.runtime.StringGroovyMethods;

import org.codehaus.groovy.transform.AbstractASTTransformation;

public abstract
class ClassBridge extends AbstractASTTransformation implements GroovyObject {
    public static final String ownerDescriptor;
    public static final ClassNode ownerClassInfo;
    public static final Class ownerClass;

    public static String resolveName(ClassBridge branch, String input) {
        throw null;
    }

    public static boolean matchesCall(ClassBridge branch, Expression matchTarget, MethodNode declaration) {
        throw null;
    }

    public static AbstractMarker getDelegate(ClassBridge branch) {
        throw null;
    }

    static {
        ownerClass = TailRecursive.class;
        ownerClassInfo = new ClassNode(TailRecursive.class);
        // getNameWithoutPackage drops the package, so the string is "@TailRecursive".
        ownerDescriptor = StringGroovyMethods.plus("@", ownerClassInfo.getNameWithoutPackage());
    }
}
