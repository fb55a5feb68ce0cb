/*
 * Stores a numeric parameter as text with a type tag, shows it and compares it. isMatch picks a
 * helper by the runtime type of the result. Each helper parses the stored text, with null becoming
 * zero, and then applies the operator with the incoming result on the left. An unsupported result
 * type or operator returns false. greaterThan and lessThan compare two NumberValues as floats.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import com.alnovia.sceneengine.engine.NumberType
import com.alnovia.sceneengine.engine.OPerSymbol
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam
import kotlinx.serialization.Serializable

@Serializable
class NumberValue : IValueParam {

    /**
     * Kept as text and parsed again on each comparison.
     */
    var value: String? = null

    /**
     * Only matchString reads this, and only for equality.
     */
    var valueType = NumberType.INTEGER.type

    override fun getShowValue(confParam: IConfParam): String {
        // A null value is shown as the text "null" by the string template.
        return ("$value").trim()
    }

    fun greaterThan(other: NumberValue): Boolean {
        // Two nulls count as true. A null on this side only gives false. A null on the other side
        // counts as 0, so "5" against null is 5 > 0, which is true.
        if (value == null && other.value == null)
            return true
        if (value == null)
            return false
        // Stored text that does not parse is treated as 0.
        val thisValue = value?.toFloatOrNull() ?: 0F
        val otherValue = other.value?.toFloat() ?: 0F
        return thisValue > otherValue
    }

    override fun isMatch(oper: String?, result: Any): Boolean {
        return when (result) {
            is String -> {
                matchString(oper, result)
            }
            is Int -> {
                matchInt(oper, result)
            }
            is Long -> {
                matchLong(oper, result)
            }
            is Double -> {
                matchDouble(oper, result)
            }
            is Float -> {
                matchFloat(oper, result)
            }
            else -> {
                false
            }
        }
    }

    /**
     * Same null rules as greaterThan: two nulls give true.
     */
    fun lessThan(other: NumberValue): Boolean {
        if (value == null && other.value == null)
            return true
        if (value == null)
            return false
        val thisValue = value?.toFloat() ?: 0F
        val otherValue = other.value?.toFloat() ?: 0F
        return thisValue < otherValue
    }

    private fun matchFloat(oper: String?, result: Float): Boolean {
        val tempValue = value?.toFloat() ?: 0F
        if (oper == OPerSymbol.EQUAL.oper) {
            return tempValue == result
        } else if (oper == OPerSymbol.GREATER_THAN.oper) {
           // The stored value is the threshold. With stored "10" and result 12F, GREATER_THAN
           // gives 12 > 10, which is true.
           return result > tempValue
        } else if (oper == OPerSymbol.LESS_THAN.oper) {
            return result < tempValue
        }
        return false
    }

    private fun matchDouble(oper: String?, result: Double): Boolean {
        val tempValue = value?.toDouble() ?: 0.0
        if (oper == OPerSymbol.EQUAL.oper) {
            return tempValue == result
        } else if (oper == OPerSymbol.GREATER_THAN.oper) {
            return result > tempValue
        } else if (oper == OPerSymbol.LESS_THAN.oper) {
            return result < tempValue
        }
        return false
    }

    private fun matchLong(oper: String?, result: Long): Boolean {
        val tempValue = value?.toLong() ?: 0L
        if (oper == OPerSymbol.EQUAL.oper) {
            return tempValue.compareTo(result) == 0
        } else if (oper == OPerSymbol.GREATER_THAN.oper) {
            return result > tempValue
        } else if (oper == OPerSymbol.LESS_THAN.oper) {
            return result < tempValue
        }
        return false
    }

    private fun matchInt(oper: String?, result: Int): Boolean {
        // The stored text is parsed as Double, so stored "3.0" equals result 3 and "2.5" lies
        // between Int results 2 and 3.
        val tempValue = value?.toDouble() ?: 0.0
        if (oper == OPerSymbol.EQUAL.oper) {
            return tempValue.compareTo(result) == 0
        } else if (oper == OPerSymbol.GREATER_THAN.oper) {
            return result > tempValue
        } else if (oper == OPerSymbol.LESS_THAN.oper) {
            return result < tempValue
        }
        return false
    }

    private fun matchString(oper: String?, result: String): Boolean {
        if (oper == OPerSymbol.EQUAL.oper) {
            // For the integer type, the result must parse as Int and its canonical text must equal
            // the stored text: "007" matches stored "7" but not stored "007". Other types compare
            // raw text, so "1.0" does not equal "1".
            return if(valueType == NumberType.INTEGER.type) {
                result.toIntOrNull()?.let { value == it.toString() } ?: false
            } else {
                value == result
            }
        } else if (oper == OPerSymbol.GREATER_THAN.oper) {
            // Ordering parses the result as Float; stored text that does not parse counts as 0.
            return result.toFloat() > (value?.toFloatOrNull() ?: 0F)
        } else if (oper == OPerSymbol.LESS_THAN.oper) {
            return result.toFloat() < (value?.toFloatOrNull() ?: 0F)
        }
        return false
    }
}
