package com.alnovia.sceneengine.common.utils

/**
 * Reads fields and calls methods that the public SDK hides. A field that the class does not
 * declare reads as null (its callers skip what it would adjust); otherwise each call throws what
 * reflection throws (no such class or method); callers catch it. A parameter is given as its type
 * and its value.
 */
object ReflectionUtils {

    /** The field [name] declared by [clazz], read from [target] (null for a static field); null if there is none. */
    fun getField(clazz: Class<*>, name: String, target: Any? = null): Any? {
        val field = try { clazz.getDeclaredField(name) } catch (e: NoSuchFieldException) { return null }
        field.isAccessible = true
        return field.get(target)
    }

    /** The static field [name] of the class named [className]. */
    fun getDeclaredField(className: String, name: String): Any? = getField(Class.forName(className), name)

    fun invokeStaticMethod(clazz: Class<*>, name: String, vararg params: Pair<Class<*>?, Any?>): Any? =
        invoke(clazz, null, name, params)

    fun invokeMethod(target: Any, name: String, vararg params: Pair<Class<*>?, Any?>): Any? =
        invoke(target.javaClass, target, name, params)

    private fun invoke(clazz: Class<*>, target: Any?, name: String, params: Array<out Pair<Class<*>?, Any?>>): Any? {
        val method = clazz.getMethod(name, *params.map { it.first }.toTypedArray())
        method.isAccessible = true
        return method.invoke(target, *params.map { it.second }.toTypedArray())
    }
}
