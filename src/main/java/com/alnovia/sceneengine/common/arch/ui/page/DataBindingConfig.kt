package com.alnovia.sceneengine.common.arch.ui.page

import android.util.SparseArray
import androidx.lifecycle.ViewModel

/** The layout of a page and the values that its binding variables (BR ids) get. */
class DataBindingConfig(val layout: Int, val vmVariableId: Int, val stateViewModel: ViewModel) {

    val bindingParams = SparseArray<Any>()

    fun addBindingParam(variableId: Int, value: Any): DataBindingConfig {
        if (bindingParams.get(variableId) == null) bindingParams.put(variableId, value)
        return this
    }

    /** Sets the state holder and every added value on [binding]. */
    internal fun bind(binding: androidx.databinding.ViewDataBinding) {
        binding.setVariable(vmVariableId, stateViewModel)
        for (i in 0 until bindingParams.size()) {
            binding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i))
        }
    }
}
