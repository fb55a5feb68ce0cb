package ast;

import expressions.VariableExpr;

import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import java.util.Set;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.q_2;

public class NameCollector implements NodeVisitor, GroovyObject {
    public static ClassInfo staticClassInfo;
    /**
     * A name seen more than once is kept only once, since this is a Set.
     */
    public final Set names = (Set) q_2.a(q_2.i(new Object[0]), Set.class);
    public transient MetaClass metaClass = createMetaClass();

    @Override
    public void visit(VariableExpr type, VariableExpr node) {
        names.add(node.getName());
    }

    /**
     * Subclasses take another path; for this class the ClassInfo is cached in a static field on
     * first use.
     */
    public MetaClass createMetaClass() {
        if (getClass() != NameCollector.class) {
            return q_2.o(this);
        }
        ClassInfo classInfo = NameCollector.staticClassInfo;
        if (classInfo == null) {
            classInfo = ClassInfo.getClassInfo(getClass());
            NameCollector.staticClassInfo = classInfo;
        }
        return classInfo.i();
    }

    /**
     * Returns the live set, not a copy.
     */
    public final Set getNames() {
        return names;
    }

    @Override
    public MetaClass getMetaClass() {
        // Rebuilt when null, for example after deserialization, because the field is transient.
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
