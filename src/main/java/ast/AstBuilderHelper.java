/*
 * Builds Groovy AST nodes: declaration statements for typed local variables, a variable expression
 * from a name and type map, and throw and continue statements that point at the shared values in
 * TailRecConstants. buildField and buildFieldFromExpr both go through buildFieldInternal. Only
 * buildField marks the declared variable final, and it takes its initial value as the name of
 * another variable rather than as a ready expression.
 */
package ast;

import org.codehaus.groovy.runtime.typehandling.ShortTypeHandling;

import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.ast.expr.VariableExpression;

import groovy.lang.GroovyObject;

import java.lang.reflect.Modifier;
import java.util.Map;

import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.tools.GeneralUtils;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;

import org.codehaus.groovy.ast.stmt.ContinueStatement;
import org.codehaus.groovy.ast.stmt.ExpressionStatement;
import org.codehaus.groovy.ast.stmt.Statement;
import org.codehaus.groovy.ast.stmt.ThrowStatement;

public abstract
class AstBuilderHelper implements GroovyObject {
    public static ExpressionStatement buildField(String name, ClassNode fieldType, String initialValue) {
        // The initial value is a variable reference named by initialValue and typed like the new
        // variable, so buildField("x", int, "y") yields the declaration int x = y.
        return buildFieldInternal(name, fieldType, GeneralUtils.varX(initialValue, fieldType), true);
    }

    public static ExpressionStatement buildFieldFromExpr(String name, ClassNode fieldType, Expression initialValue) {
        return buildFieldInternal(name, fieldType, initialValue, false);
    }

    public static ExpressionStatement buildFieldInternal(String name, ClassNode fieldType, Expression initialValue, boolean literalInit) {
        VariableExpression param = GeneralUtils.varX(name, fieldType);
        // Only the buildField path passes true, so only those declarations carry the final
        // modifier.
        if (literalInit) param.setModifiers(Modifier.FINAL);
        // declS returns a Statement, and the cast narrows it to the ExpressionStatement type that
        // callers receive.
        return (ExpressionStatement) DefaultTypeTransformation.castToType(GeneralUtils.declS(param, initialValue), ExpressionStatement.class);
    }

    /**
     * Expects "name" and "type" entries in the map; the type entry is cast to ClassNode.
     */
    public static VariableExpression nodeFromMap(Map names) {
        return GeneralUtils.varX(ShortTypeHandling.castToString(names.get("name")), (ClassNode) DefaultTypeTransformation.castToType(names.get("type"), ClassNode.class));
    }

    /**
     * Builds a statement that throws the shared recurHereException of TailRecConstants.
     */
    public static Statement loopExceptionRef() {
        return new ThrowStatement(GeneralUtils.propX(GeneralUtils.classX(TailRecConstants.class), "recurHereException"));
    }

    public static Statement recurHereStatement() {
        // The continue names the marker string as its label, so the generated code needs an
        // enclosing loop labelled with it.
        return new ContinueStatement(TailRecConstants.getRecurHereMarker());
    }

}
