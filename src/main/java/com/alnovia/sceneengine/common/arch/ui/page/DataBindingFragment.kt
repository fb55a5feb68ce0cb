/*
 * Builds a fragment's view through data binding and ties that binding to the view's lifecycle. The
 * host activity is stored on attach, and initViewModel runs in onCreate before any view exists.
 * The binding lives only from onCreateView to onDestroyView, where it is unbound and dropped.
 */
package com.alnovia.sceneengine.common.arch.ui.page

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A fragment whose view is the layout of [getDataBindingConfig], inflated through data binding
 * with the config's variables set and the view's lifecycle as the binding's owner.
 */
abstract class DataBindingFragment : Fragment() {

    protected lateinit var mActivity: FragmentActivity

    private var mBinding: ViewDataBinding? = null

    protected abstract fun getDataBindingConfig(): DataBindingConfig

    protected open fun initViewModel() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast assumes the host is a FragmentActivity; any other host throws
        // ClassCastException.
        mActivity = context as FragmentActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val config = getDataBindingConfig()
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, config.layout, container, false)
        // Uses the view's lifecycle, not the fragment's, so bound observers stop when the view
        // goes while the fragment stays.
        binding.lifecycleOwner = viewLifecycleOwner
        config.bind(binding)
        mBinding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding?.unbind()
        mBinding = null
    }
}
