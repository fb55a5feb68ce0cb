/*
 * Hosts one fragment in the frame layout of an inflated view binding. On initView it asks the
 * subclass for a fresh fragment, then either reuses a fragment the fragment manager already holds
 * in that container, giving it the fresh fragment's arguments, or adds the fresh one. A weak
 * reference to whichever fragment was chosen backs getCurrentFragment.
 */
package com.alnovia.sceneengine.assistant.ui.activity

import android.util.Log
import androidx.fragment.app.Fragment
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.databinding.ActivityFrameLayoutBinding
import java.lang.ref.WeakReference

abstract class SingleFragmentActivity : BaseActivity() {

    /**
     * 当前fragment的弱引用, 优先使用manager中已有的fragment并给他赋值, 此处只是提供给其他地方用当前fragment去调用方法用
     */
    private var fragmentRef: WeakReference<Fragment>? = null

    /**
     * 从弱引用中获取当前fragment
     */
    override fun getCurrentFragment(): Fragment? {
        return this.fragmentRef?.get()
    }

    lateinit var mViewBinding: ActivityFrameLayoutBinding

    abstract val TAG: String

    abstract fun initFragment(): Fragment

    override fun initView() {
        super.initView()
        mViewBinding = ActivityFrameLayoutBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        // initFragment is called on every initView, even when its instance is used only to supply
        // arguments to a reused fragment.
        val newFragment = initFragment()
        // Wraps null when the container is still empty, which sends control to the else branch.
        fragmentRef = WeakReference(supportFragmentManager.findFragmentById(R.id.frame_layout))
        if (fragmentRef?.get() != null) {
            Log.d(TAG, "initView: has fragment")
            // Overwrites the reused fragment's arguments, so it sees the current launch's
            // arguments rather than older ones.
            fragmentRef?.get()?.arguments = newFragment.arguments
            val transact = supportFragmentManager.beginTransaction() // 开启一个事务
            transact.replace(
                R.id.frame_layout,
                fragmentRef?.get()!!
            )
            transact.commit() // 提交事务
        } else {
            Log.d(TAG, "initView: new fragment")
            fragmentRef = WeakReference(newFragment)
            val transact = supportFragmentManager.beginTransaction() // 开启一个事务
            transact.add(
                R.id.frame_layout,
                newFragment
            )
            transact.commit() // 提交事务
        }

    }

}
