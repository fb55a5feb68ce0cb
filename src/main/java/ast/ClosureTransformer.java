/*
 * Rewrites an expression tree by replacing selected variable references with new ones; the choice
 * and the replacement are both supplied as closures. transform checks each VariableExpression
 * against matcher, and on a true result factory builds the replacement, which then takes the
 * source position and metadata of the node it replaces. Every other node, including an unmatched
 * variable, is rebuilt through transformExpression(this), which calls back into transform for its
 * children. matcher and factory must be set before transform runs. The remaining members give
 * Groovy per-instance meta-class dispatch.
 */
package ast;

import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;

import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.ast.expr.ExpressionTransformer;
import org.codehaus.groovy.ast.expr.VariableExpression;

import groovy.lang.Closure;
import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;

public class ClosureTransformer implements ExpressionTransformer, GroovyObject {
    public static ClassInfo staticClassInfo;

    public Closure matcher;

    public Closure factory;

    public transient MetaClass metaClass = createMetaClass();

    @Override
    public Expression transform(Expression node) {
        // The matcher result goes through Groovy truth, so null, false, 0 or an empty string all
        // count as no match.
        if (node instanceof VariableExpression && DefaultTypeTransformation.castToBoolean(matcher.call(new Object[]{node}))) {
            // The factory's result is cast to VariableExpression.
            VariableExpression replacement = (VariableExpression) DefaultTypeTransformation.castToType(factory.call(new Object[]{node}), VariableExpression.class);
            replacement.setSourcePosition(node);
            replacement.copyNodeMetaData(node);
            return replacement;
        } else
            return node.transformExpression(this);
    }

    public MetaClass createMetaClass() {
        // Subclasses get their meta class from the runtime on each call, and only the exact class
        // caches its ClassInfo in the static field.
        if (getClass() != ClosureTransformer.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo classInfo = ClosureTransformer.staticClassInfo;
        if (classInfo == null) {
            classInfo = ClassInfo.getClassInfo(getClass());
            ClosureTransformer.staticClassInfo = classInfo;
        }
        return classInfo.getMetaClass();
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
    public void setMetaClass(MetaClass metaClass) {
        this.metaClass = metaClass;
    }

    @Override
    public Object getProperty(String name) {
        return getMetaClass().getProperty(this, name);
    }

    @Override
    public Object invokeMethod(String name, Object args) {
        return getMetaClass().invokeMethod(this, name, args);
    }

    @Override
    public void setProperty(String name, Object value) {
        getMetaClass().setProperty(this, name, value);
    }
}
