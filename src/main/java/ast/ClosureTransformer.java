package ast;

import coercion.BooleanCoercion;

import expressions.Expr;
import expressions.ExprTransformer;
import expressions.VariableExpr;

import groovy.lang.Closure;
import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import org.codehaus.groovy.reflection.ClassInfo;

/**
 * Replaces variable expressions that the matcher closure accepts with ones that the factory
 * closure builds.
 */
public class ClosureTransformer implements ExprTransformer, GroovyObject {
    public static ClassInfo staticClassInfo;

    public Closure matcher;

    public Closure factory;

    public transient MetaClass metaClass = createMetaClass();

    @Override
    public Expr transform(Expr node) {
        // Both closures must be set before transform is called. Nodes that do not match are
        // recursed into with transformWith, while matched nodes are replaced without descending
        // further.
        if (node instanceof VariableExpr && BooleanCoercion.toBoolean(matcher.call(new Object[]{node}))) {
            // The factory's result is cast to VariableExpr.
            VariableExpr replacement = (VariableExpr) org.codehaus.groovy.runtime.q_2.b(factory.call(new Object[]{node}), VariableExpr.class);
            // The replacement keeps the original node's source position and metadata.
            replacement.copyPositionFrom(node);
            replacement.copyMetadataFrom(node);
            return replacement;
        } else
            return node.transformWith(this);
    }

    public MetaClass createMetaClass() {
        // Subclasses take another path; for this exact class the ClassInfo is cached statically on
        // first use.
        if (getClass() != ClosureTransformer.class) {
            return org.codehaus.groovy.runtime.q_2.o(this);
        }
        ClassInfo classInfo = ClosureTransformer.staticClassInfo;
        if (classInfo == null) {
            classInfo = ClassInfo.getClassInfo(getClass());
            ClosureTransformer.staticClassInfo = classInfo;
        }
        return classInfo.i();
    }

    public void setFactory(Closure factory) {
        this.factory = factory;
    }

    public void setMatcher(Closure matcher) {
        this.matcher = matcher;
    }

    @Override
    public MetaClass getMetaClass() {
        MetaClass current = this.metaClass;
        if (current != null) {
            return current;
        }
        return this.metaClass = createMetaClass();
    }

    @Override
    public Object getProperty(String name) {
        return getMetaClass().g(this, name);
    }

    @Override
    public Object invokeMethod(String name, Object args) {
        return getMetaClass().invokeMethod(this, name, args);
    }

    @Override
    public void setProperty(String name, Object value) {
        getMetaClass().j(this, name, value);
    }
}
