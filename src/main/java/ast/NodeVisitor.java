/*
 * Declares a callback that receives two variable expressions, plus a do-nothing implementation
 * shared as the NO_OP constant. NoOpNodeVisitor stores the Class it is built with and ignores
 * every visit. VisitorHolder supplies that Class when NO_OP is created. Interface fields are
 * implicitly static and final, so NO_OP is built once, when the interface initializes, and every
 * caller shares it.
 */
package ast;

import org.codehaus.groovy.ast.expr.VariableExpression;

import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;

public interface NodeVisitor {
    void visit(VariableExpression type, VariableExpression node);

    public class NoOpNodeVisitor implements NodeVisitor, GroovyObject {
        public static ClassInfo staticClassInfo;
        public Class type;
        public transient MetaClass metaClass;

        public NoOpNodeVisitor(Class type) {
            this.type = type;
            metaClass = createMetaClass();
        }

        @Override
        public void visit(VariableExpression type, VariableExpression node) {

        }

        public MetaClass createMetaClass() {
            // Only the exact NoOpNodeVisitor class caches its ClassInfo in the static field;
            // subclasses ask the runtime on each call.
            if (getClass() != NodeVisitor.NoOpNodeVisitor.class) {
                return ScriptBytecodeAdapter.initMetaClass(this);
            }
            ClassInfo classInfo = NodeVisitor.NoOpNodeVisitor.staticClassInfo;
            if (classInfo == null) {
                classInfo = ClassInfo.getClassInfo(getClass());
                NodeVisitor.NoOpNodeVisitor.staticClassInfo = classInfo;
            }
            return classInfo.getMetaClass();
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

    public static abstract class VisitorHolder implements GroovyObject {
        public static Class type = NodeVisitor.class;
    }

    /**
     * The type stored in NO_OP is read from VisitorHolder.type, which starts as NodeVisitor.class.
     */
    public static final NodeVisitor NO_OP = new NoOpNodeVisitor(NodeVisitor.VisitorHolder.type);
}
