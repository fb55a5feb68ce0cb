package ast;

import expressions.VariableExpr;

import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.q_2;

/**
 * Callback for variable expressions; NO_OP ignores every call.
 */
public interface NodeVisitor {
    void visit(VariableExpr type, VariableExpr node);

    /**
     * Visitor whose visit does nothing; the type field only records the class passed in.
     */
    public class NoOpNodeVisitor implements NodeVisitor, GroovyObject {
        public static ClassInfo staticClassInfo;
        public Class type;
        public transient MetaClass metaClass;

        public NoOpNodeVisitor(Class type) {
            this.type = type;
            // Set after type, in the constructor rather than at the declaration.
            metaClass = createMetaClass();
        }

        @Override
        public void visit(VariableExpr type, VariableExpr node) {

        }

        public MetaClass createMetaClass() {
            // Subclasses take another path, so the static ClassInfo cache only ever holds this
            // exact class.
            if (getClass() != NodeVisitor.NoOpNodeVisitor.class) {
                return q_2.o(this);
            }
            ClassInfo classInfo = NodeVisitor.NoOpNodeVisitor.staticClassInfo;
            if (classInfo == null) {
                classInfo = ClassInfo.getClassInfo(getClass());
                NodeVisitor.NoOpNodeVisitor.staticClassInfo = classInfo;
            }
            return classInfo.i();
        }

        @Override
        public MetaClass getMetaClass() {
            // Rebuilt when null, for example after deserialization, because the field is
            // transient.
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

    public static abstract class VisitorHolder implements GroovyObject {
        public static Class type = NodeVisitor.class;
    }

    /**
     * Shared instance whose type is NodeVisitor.class, taken from VisitorHolder.
     */
    public static final NodeVisitor NO_OP = new NoOpNodeVisitor(NodeVisitor.VisitorHolder.type);
}
