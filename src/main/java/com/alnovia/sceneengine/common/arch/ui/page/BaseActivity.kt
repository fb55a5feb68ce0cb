package com.alnovia.sceneengine.common.arch.ui.page

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import flyme.support.v7.app.AppCompatActivity

/**
 * An activity whose content is the layout of [getDataBindingConfig], bound through data binding;
 * [onOutput] then [onInput] run once the content is set.
 */
abstract class BaseActivity : AppCompatActivity() {

    protected abstract fun getDataBindingConfig(): DataBindingConfig

    open fun onInput() {}

    open fun onOutput() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = getDataBindingConfig()
        // Inflated, then set as the content, so the bound root is the layout's own root whatever the
        // activity wraps its content in.
        val binding: ViewDataBinding = DataBindingUtil.inflate(layoutInflater, config.layout, null, false)
        setContentView(binding.root)
        binding.lifecycleOwner = this
        config.bind(binding)
        onOutput()
        onInput()
    }
}
