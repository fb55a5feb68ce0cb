/*
 * Shows installed apps as a letter-indexed fast-scroll list for one ability parameter and writes
 * the user's picks back into the value param. initView inflates the layout, then loads the list on
 * the IO dispatcher through getAppList. It marks previously saved apps as checked and hands the
 * rows and the selection limit to the fast-scroll layout, or shows an empty-state hint when no
 * apps come back. An enclosing MzScrollView found in initView lets dispatchTouchEvent stop it from
 * taking gestures mid-touch, and onConfirm copies the selected AppInfo objects into mValueParam.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewParent
import android.widget.ScrollView

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.abilityui.adapter.FastScrollLetterData
import com.alnovia.sceneengine.databinding.ComponentFastScrollerBinding
import com.alnovia.sceneengine.engine.AbilitySign
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.AppConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AppInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AppValueParam
import com.meizu.common.scrollview.MzScrollView

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "AppPickerComponent"

class AppPickerComponent : BaseAbilityParamComponent<AppConfParam, AppValueParam> {

    private lateinit var mViewBinding: ComponentFastScrollerBinding
    /**
     * Set at the end of initView; it stays null when the ancestor found is not a ScrollView, and
     * then touch events are only forwarded.
     */
    private var mScrollParent: ScrollView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Uses the take-order app source when the ability's sign equals TakeOrderAction's type,
     * otherwise the general list, and maps each AppInfo to a non-head row that keeps the AppInfo
     * as originalData.
     */
    @SuppressLint("NewApi")
    suspend fun getAppList(): ArrayList<FastScrollLetterData> {
        val appInfoListSync = if (mAbility.abilitySign == AbilitySign.TakeOrderAction.type) {
            AppListCacheManager.getAppInfoListSyncAboutTakeOrder()
        } else {
            AppListCacheManager.getAppInfoListSync()
        }
        if (appInfoListSync.isEmpty()) {
            return ArrayList()
        }
        return ArrayList<FastScrollLetterData>().apply {
            appInfoListSync.forEach {
                val data = FastScrollLetterData().apply {
                    // A null or empty first letter is skipped, so the row keeps its own default
                    // letter.
                    it.firstLetter?.takeIf { firstLetter -> firstLetter.isNotEmpty() }?.let { firstLetter ->
                        this.firstLetter = firstLetter
                    }
                    this.title = it.name ?: ""
                    this.isHead = false
                    this.originalData = it
                }
                this.add(data)
            }
        }
    }

    /**
     * On press the scroll parent is told not to intercept, so drags reach the inner list; up or
     * cancel hands interception back.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                mScrollParent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                mScrollParent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initView() {
        // The root is added only when there is no child yet, so a second initView call does not
        // add another copy.
        mViewBinding = ComponentFastScrollerBinding.inflate(LayoutInflater.from(context), this, false)
        mViewBinding.tvTitle.text = mParam.name
        if (childCount == 0) {
            addView(mViewBinding.root)
        }

        // MainScope dispatches on the main thread, so the ancestor search below runs before this
        // coroutine starts, and view updates after withContext happen on the main thread.
        MainScope().launch {
            mViewBinding.fastscrolleLayout.setAbility(mAbility)
            // getAppList runs on the Dispatchers.IO context; the result is applied to views back in the
            // launched coroutine.
            val data = withContext(Dispatchers.IO) {
                return@withContext getAppList()
            }
            if (data.isNotEmpty()) {
                //此处处理保存过用户选择的值，选择结果设置为true
                data.filter { item ->
                    mDefaultValueParam?.appList?.firstOrNull {
                        // Apps whose uid starts with "999" are spare (cloned) apps
                        val isSpare = (item.originalData as AppInfo).applicationInfo?.uid?.toString()?.startsWith("999")
                        it.name == item.title && it.isSpare == isSpare
                    } != null
                }.forEach {
                    it.isChecked = true
                }

                // The callback marks the component valid only while at least one item is selected.
                mViewBinding.fastscrolleLayout.setAllLetterAndData(data,
                    mConfParam.getSelectNum()) {
                    dispatchSelectedValueValid(mViewBinding.fastscrolleLayout.getSelectedData().isNotEmpty())
                }
            } else {
                // With no apps, the list and title are hidden and a hint formatted with the
                // parameter name is shown.
                mViewBinding.fastscrolleLayout.visibility = GONE
                mViewBinding.tvTitle.visibility = GONE
                mViewBinding.emptyLayout.visibility = VISIBLE
                mViewBinding.emptyLayout.hintView.text = getContext()?.getString(R.string.empty_data, mParam.name)
                mViewBinding.emptyLayout.show()
            }
        }
        //监听滑动事件 --start
        var parent: ViewParent? = parent
        // Climbs ancestors until an MzScrollView is found; at the top, break leaves parent at the
        // last ViewParent reached.
        while (parent !is MzScrollView) {
            parent = parent!!.parent ?: break
        }
        mScrollParent = if (parent is ScrollView) parent else null
        //--end
    }

    override fun onConfirm() {
        super.onConfirm()
        val selectValues = mViewBinding.fastscrolleLayout.getSelectedData()
        Log.d(TAG, "onConfirm: selectValues size = " + selectValues.size)
        var appInfoList = ArrayList<AppInfo>()
        // Each row's stored AppInfo object itself is collected, not a copy.
        for (data in selectValues) {
            val info = data.originalData as AppInfo
            info.applicationInfo = (data.originalData as AppInfo).applicationInfo
            appInfoList.add(info)
        }
        mValueParam.appList = appInfoList
        dispatchSelectedValue()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Relies on initView having set the lateinit binding.
        mViewBinding.emptyLayout.hide()
    }
}
