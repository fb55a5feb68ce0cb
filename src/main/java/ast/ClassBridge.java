package ast;

import annotations.HandledAnnotation;

import expressions.Expr;

import groovy.lang.GroovyObject;

import nodes.DeclarationNode;
import nodes.TypeNode;

import org.codehaus.groovy.runtime.s_2;

import transforms.TransformBase;

public abstract
class ClassBridge extends TransformBase implements GroovyObject {
    public static final String ownerDescriptor;
    public static final TypeNode ownerClassInfo;
    public static final Class ownerClass;

    public static String resolveName(ClassBridge branch, String input) {
        throw null;
    }

    public static boolean matchesCall(ClassBridge branch, Expr matchTarget, DeclarationNode declaration) {
        throw null;
    }

    public static AbstractMarker getDelegate(ClassBridge branch) {
        throw null;
    }

    static {
        ownerClass = HandledAnnotation.class;
        ownerClassInfo = new TypeNode(HandledAnnotation.class);
        ownerDescriptor = s_2.o("@", ownerClassInfo.getShortName());
    }
}
