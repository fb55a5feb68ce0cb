/*
 * Shows a picker of the device's contacts, pre-checks those in the default value and, on confirm,
 * writes the chosen contacts into the value parameter. initView inflates the layout and reads
 * contacts on the IO dispatcher. It then fills the fast-scroll list or shows an empty view. It
 * also finds an enclosing MzScrollView so dispatchTouchEvent can stop it from taking gestures
 * meant for the list. onConfirm and onDetachedFromWindow read mViewBinding, so they need initView
 * to have run first.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.widget.ScrollView
import com.alnovia.sceneengine.abilityimpl.ability.call.CallHelper
import com.alnovia.sceneengine.assistant.ui.abilityui.adapter.FastScrollLetterData
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.databinding.ComponentFastScrollerBinding
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.ContactsConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.ContactItem
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.ContactValueParam
import com.meizu.common.scrollview.MzScrollView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "ContactsPickerComponent"

class ContactsPickerComponent : BaseAbilityParamComponent<ContactsConfParam, ContactValueParam> {

    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    companion object {
        const val TYPE = "ContactsPickerComponent"
    }

    /**
     * Lateinit: reading it before initView assigns it throws, which onConfirm and
     * onDetachedFromWindow rely on not happening.
     */
    lateinit var mViewBinding: ComponentFastScrollerBinding
    /**
     * Stays null when no ScrollView ancestor is found, and touch handling then passes through
     * unchanged.
     */
    private var mScrollParent: ScrollView? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            // Blocking interception from the first touch lets drags scroll the inner list instead
            // of the page. Releasing it on up or cancel lets the page scroll again.
            MotionEvent.ACTION_DOWN -> mScrollParent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> mScrollParent?.requestDisallowInterceptTouchEvent(
                false
            )
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initView() {
        mViewBinding =
            ComponentFastScrollerBinding.inflate(LayoutInflater.from(context), this, false)
        mViewBinding.tvTitle.text = mParam.name
        mViewBinding.fastscrolleLayout.setTypeComponent(TYPE)

        // Adds the root only while empty, so a repeated initView does not stack a second copy of
        // the layout.
        if (childCount == 0) {
            addView(mViewBinding.root)
        }

        // Contacts are read off the main thread, while everything after withContext runs back on
        // the main dispatcher where views may be touched.
        MainScope().launch {
            val contactItems = withContext(Dispatchers.IO) {
                CallHelper.readContact()
            }
            if (contactItems.isNotEmpty()) {
                val fastScrollDataList = contactItems.mapTo(ArrayList()) {
                    FastScrollLetterData().apply {
                        // Only a non-empty first letter is copied; otherwise the item keeps its
                        // own default.
                        it.firstLetter?.takeIf { it.isNotEmpty() }?.let {
                            this.firstLetter = it
                        }
                        title = it.name
                        tel = it.phoneNumber
                        isHead = false
                        originalData = it
                    }
                }
                // A contact is pre-checked only when both name and phone number equal an entry in
                // the default value. The same name with a different number stays unchecked, and a
                // null default checks nothing.
                val checkedList = fastScrollDataList.filter { fastScrollLetterData ->
                    mDefaultValueParam?.contactList?.firstOrNull { contact ->
                        contact.name == fastScrollLetterData.title && contact.phoneNumber == fastScrollLetterData.tel
                    } != null
                }
                checkedList.forEach {
                    it.isChecked = true
                }
                // selectNum is handed to the list as its selection setting. The callback reports
                // the value as valid whenever at least one item is selected.
                mViewBinding.fastscrolleLayout.setAllLetterAndData(
                    fastScrollDataList, mConfParam.selectNum
                ) {
                    dispatchSelectedValueValid(!mViewBinding.fastscrolleLayout.getSelectedData().isEmpty())
                }
            } else {
                // With no contacts, the list and title are hidden in favour of the empty layout.
                mViewBinding.fastscrolleLayout.visibility = View.GONE
                mViewBinding.tvTitle.visibility = View.GONE
                mViewBinding.emptyLayout.visibility = View.VISIBLE
                mViewBinding.emptyLayout.show()
            }
        }

        // Walk up to the enclosing MzScrollView so it can be kept from intercepting touches
        var scrollParent: ViewParent? = parent
        // Climbs ancestors until an MzScrollView, or stops at the top of the hierarchy when there
        // is none.
        while (scrollParent !is MzScrollView) {
            scrollParent = scrollParent!!.parent ?: break
        }

        // The safe cast leaves null when the ancestor reached is not a ScrollView.
        mScrollParent = scrollParent as? ScrollView
    }

    override fun onConfirm() {
        super.onConfirm()
        val selectValues = mViewBinding.fastscrolleLayout.getSelectedData()
        Log.d(TAG, "onConfirm: selectValues size = ${selectValues.size}")
        mValueParam.apply {
            // Maps selected items back to their ContactItem objects and strips spaces from each
            // number in place, so "12 34" becomes "1234".
            contactList = selectValues.mapTo(ArrayList()) {
                (it.originalData as ContactItem).apply {
                    phoneNumber = phoneNumber.replace(" ", "")
                    logD(TAG, "onConfirm: contactId = $contactId phone = $phoneNumber name = $name")
                }
            }
        }
        // Dispatched only after contactList is replaced, so listeners see the new selection.
        dispatchSelectedValue()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the show() call made when no contacts were found.
        mViewBinding.emptyLayout.hide()
    }

}
