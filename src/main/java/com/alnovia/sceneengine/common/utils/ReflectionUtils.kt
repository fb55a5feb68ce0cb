package com.alnovia.sceneengine.common.utils

/**
 * Reads fields and calls methods that the public SDK hides. Each call throws what reflection
 * throws (no such class, field or method); callers catch it. A parameter is given as its type and
 * its value.
 */
object ReflectionUtils {

    /** The field [name] declared by [clazz], read from [target] (null for a static field). */
    fun getField(clazz: Class<*>, name: String, target: Any? = null): Any? {
        val field = clazz.getDeclaredField(name)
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
