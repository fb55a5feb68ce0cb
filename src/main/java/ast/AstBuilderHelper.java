package ast;

import coercion.StringCoercion;

import expressions.Expr;
import expressions.VariableExpr;

import groovy.lang.GroovyObject;

import java.lang.reflect.Modifier;
import java.util.Map;

import nodes.TypeNode;

import statements.ContinueStmt;
import statements.ExprStmt;
import statements.Stmt;
import statements.ThrowStmt;

public abstract
class AstBuilderHelper implements GroovyObject {
    /**
     * Literal initial values produce a final variable.
     */
    public static ExprStmt buildField(String name, TypeNode fieldType, String initialValue) {
        return buildFieldInternal(name, fieldType, org.codehaus.groovy.ast.tools.c_2.G(initialValue, fieldType), true);
    }

    public static ExprStmt buildFieldFromExpr(String name, TypeNode fieldType, Expr initialValue) {
        return buildFieldInternal(name, fieldType, initialValue, false);
    }

    public static ExprStmt buildFieldInternal(String name, TypeNode fieldType, Expr initialValue, boolean literalInit) {
        VariableExpr param = org.codehaus.groovy.ast.tools.c_2.G(name, fieldType);
        // Only literal-initialised fields get the final modifier; fields set from an expression
        // stay non-final.
        if (literalInit) param.setModifiers(Modifier.FINAL);
        return (ExprStmt) org.codehaus.groovy.runtime.q_2.b(org.codehaus.groovy.ast.tools.c_2.r(param, initialValue), ExprStmt.class);
    }

    /**
     * Expects "name" and "type" entries in the map; the type entry is cast to TypeNode.
     */
    public static VariableExpr nodeFromMap(Map names) {
        return org.codehaus.groovy.ast.tools.c_2.G(StringCoercion.asString(names.get("name")), (TypeNode) org.codehaus.groovy.runtime.q_2.b(names.get("type"), TypeNode.class));
    }

    /**
     * Builds a statement that throws the member named LOOP_EXCEPTION on TailRecConstants.
     */
    public static Stmt loopExceptionRef() {
        return new ThrowStmt(org.codehaus.groovy.ast.tools.c_2.A(org.codehaus.groovy.ast.tools.c_2.m(TailRecConstants.class), "LOOP_EXCEPTION"));
    }

    /**
     * Uses the recur-here marker as the label of the continue statement.
     */
    public static Stmt recurHereStatement() {
        return new ContinueStmt(TailRecConstants.getRecurHereMarker());
    }

}
