/*
 * Gathers into a set the names of the variable expressions it is visited with, ignoring the first
 * visit argument. Adding a name already seen changes nothing, so each name is held once. Each
 * instance gets its own empty set, and getNames returns that same set, which keeps growing with
 * each later visit. The other members give Groovy meta-class dispatch and cache ClassInfo
 * statically for the exact class.
 */
package ast;

import org.codehaus.groovy.ast.expr.VariableExpression;

import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import java.util.Set;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.DefaultGroovyMethods;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;

public class NameCollector implements NodeVisitor, GroovyObject {
    public static ClassInfo staticClassInfo;
    /**
     * An empty Groovy list is converted to a Set with asType; the field is final, but its contents
     * grow with each visit.
     */
    public final Set names = DefaultGroovyMethods.asType(ScriptBytecodeAdapter.createList(new Object[0]), Set.class);
    public transient MetaClass metaClass = createMetaClass();

    @Override
    public void visit(VariableExpression type, VariableExpression node) {
        names.add(node.getName());
    }

    public MetaClass createMetaClass() {
        if (getClass() != NameCollector.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo classInfo = NameCollector.staticClassInfo;
        if (classInfo == null) {
            classInfo = ClassInfo.getClassInfo(getClass());
            NameCollector.staticClassInfo = classInfo;
        }
        return classInfo.getMetaClass();
    }

    public final Set getNames() {
        return names;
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
