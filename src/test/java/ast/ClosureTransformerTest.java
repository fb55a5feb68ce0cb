/*
 * Compiles small Groovy classes with a CompilationCustomizer hooked at the CONVERSION phase, so
 * the test can rewrite a method's AST before any bytecode exists. The first test gives
 * ClosureTransformer a matcher and a factory as Groovy Closures built from Java lambdas. The
 * second replaces a method body with AstBuilderHelper.loopExceptionRef and checks that the
 * exception thrown is the shared instance held in TailRecConstants.
 */
package ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import groovy.lang.Closure;
import groovy.lang.GroovyClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.function.Function;

import org.codehaus.groovy.ast.ClassHelper;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.expr.DeclarationExpression;
import org.codehaus.groovy.ast.expr.VariableExpression;
import org.codehaus.groovy.ast.stmt.BlockStatement;
import org.codehaus.groovy.ast.stmt.ExpressionStatement;
import org.codehaus.groovy.ast.stmt.ReturnStatement;
import org.codehaus.groovy.classgen.GeneratorContext;
import org.codehaus.groovy.control.CompilePhase;
import org.codehaus.groovy.control.CompilerConfiguration;
import org.codehaus.groovy.control.SourceUnit;
import org.codehaus.groovy.control.customizers.CompilationCustomizer;
import org.junit.Test;

/**
 * Applies the transformation to a small Groovy class while it compiles: a final alias of the
 * parameter is declared first (AstBuilderHelper), then ClosureTransformer puts the alias in place
 * of the variable k in the return expression, so twice(3) gives 3 * 3 instead of 3 * 2.
 */
public class ClosureTransformerTest {
    /**
     * Adapts a Java function to a Groovy Closure with no owner. call(Object...) is overridden, so
     * whatever argument list the caller passes arrives as args.
     */
    static Closure<Object> closure(Function<Object[], Object> body) {
        return new Closure<Object>(null) {
            @Override
            public Object call(Object... args) {
                return body.apply(args);
            }
        };
    }

    @Test
    public void replacesMatchedVariablesInACompiledGroovyClass() throws Exception {
        CompilerConfiguration config = new CompilerConfiguration();
        config.addCompilationCustomizers(new CompilationCustomizer(CompilePhase.CONVERSION) {
            @Override
            public void call(SourceUnit source, GeneratorContext context, ClassNode classNode) {
                ClosureTransformer transformer = new ClosureTransformer();
                // Casts its first argument to VariableExpression and matches on the name k only.
                transformer.setMatcher(closure(args -> ((VariableExpression) args[0]).getName().equals("k")));
                // Creates a new VariableExpression named alias for each match, so no node object
                // is shared between replacements.
                transformer.setFactory(closure(args -> new VariableExpression("alias")));
                BlockStatement code = (BlockStatement) classNode.getMethods("twice").get(0).getCode();
                // Declares alias from the parameter n. The assertion below requires the declared
                // variable to be final.
                ExpressionStatement alias = AstBuilderHelper.buildField("alias", ClassHelper.int_TYPE, "n");
                VariableExpression declared = ((DeclarationExpression) alias.getExpression()).getVariableExpression();
                assertTrue(Modifier.isFinal(declared.getModifiers()));
                // Inserted at index 0 so that alias is declared before any other statement. The
                // return statement stays last.
                code.getStatements().add(0, alias);
                // The last statement is return n * k. Only its expression is transformed, so the
                // statement int k = 2 stays as it is.
                ReturnStatement ret = (ReturnStatement) code.getStatements().get(code.getStatements().size() - 1);
                ret.setExpression(transformer.transform(ret.getExpression()));
            }
        });
        Class<?> calc = new GroovyClassLoader(getClass().getClassLoader(), config)
                .parseClass("class Calc { int twice(int n) { int k = 2; return n * k } }");
        // twice(3) computes n * alias = 3 * 3 = 9. Without the rewrite it would be 3 * 2 = 6.
        assertEquals(9, calc.getMethod("twice", int.class).invoke(calc.getDeclaredConstructor().newInstance(), 3));
    }

    @Test
    public void loopExceptionStatementThrowsTheSharedRecurHereException() throws Exception {
        CompilerConfiguration config = new CompilerConfiguration();
        config.addCompilationCustomizers(new CompilationCustomizer(CompilePhase.CONVERSION) {
            @Override
            public void call(SourceUnit source, GeneratorContext context, ClassNode classNode) {
                // Replaces the whole body of jump with the statement that throws the shared
                // exception.
                classNode.getMethods("jump").get(0).setCode(AstBuilderHelper.loopExceptionRef());
            }
        });
        Class<?> jumper = new GroovyClassLoader(getClass().getClassLoader(), config).parseClass("class Jumper { void jump() { } }");
        try {
            jumper.getMethod("jump").invoke(jumper.getDeclaredConstructor().newInstance());
            fail("jump throws");
        } catch (InvocationTargetException e) {
            assertSame(TailRecConstants.recurHereException, e.getCause());
        }
        // ClassBridge.ownerDescriptor is expected to read "@TailRecursive" at this point.
        assertEquals("@TailRecursive", ClassBridge.ownerDescriptor);
    }
}
