/*
 * Shows a letter-grouped list in which header rows carry a letter and item rows carry a title,
 * icon and checkbox, with a contact layout that adds a phone number. Set the component type and
 * ability before views are created, then pass rows and a selection cap through setData. Checkbox
 * changes update the shared row objects, enforce the cap with a toast and call the select
 * listener. For the take-order ability on one phone model, rows for apps that are not installed
 * are greyed out and offer recall on tap.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.util.AppRecallUtil
import com.alnovia.sceneengine.assistant.util.GlideUtils
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.ktextension.getAttrColor
import com.alnovia.sceneengine.common.log.logE
import com.alnovia.sceneengine.common.utils.SystemPropertyUtils
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.common.utils.dp2px
import com.alnovia.sceneengine.engine.AbilitySign
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AppInfo

class MyFastScrollLetterRecyclerViewAdapter(val context : Context) :
    RecyclerView.Adapter<MyFastScrollLetterRecyclerViewAdapter.MyViewHolder>() {

    private val TAG = "MyFastScrollLetterRecyclerViewAdapter"
    /**
     * Holds the caller's row objects themselves, not copies, so flags changed here show in the
     * caller's list and the reverse.
     */
    private val mData = arrayListOf<FastScrollLetterData>()
    private var mSelectListener: () -> Unit = {}
    /**
     * Cap on how many rows may be checked at once, replaced on each setData.
     */
    private var mMaxSelectNum = 1
    /**
     * Compared with "ContactsPickerComponent" to pick the contact layout and find the phone view;
     * holders read it when created, so set it before the first layout.
     */
    private var mTypeComponent: String? = null

    private var mAbility: BaseAbility? = null

    /**
     * Only the views of the row's type are looked up; the others stay null, which is why binding
     * uses safe calls.
     */
    inner class MyViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        var head: TextView? = null
        var title: TextView? = null
        var cloneImageView: ImageView? = null
        var checkView: CheckBox? = null
        var headImageView: ImageView?  = null
        var tvTel: TextView? = null

        init {
            if (viewType == HEAD) {
                head = itemView.findViewById(R.id.main_title)
            } else {
                title = itemView.findViewById(R.id.name)
                checkView = itemView.findViewById(R.id.check_box)
                headImageView = itemView.findViewById(R.id.head_image)
                cloneImageView = itemView.findViewById(R.id.iv_clone)
                checkView?.setOnCheckedChangeListener { buttonView, isChecked ->
                    val data = mData[absoluteAdapterPosition]
                    val selectedContacts: List<FastScrollLetterData> =
                        mData.filter { it.isChecked }
                    // The row's flag is not yet updated here, so the count covers the other
                    // checked rows. With a cap of 3 and rows A, B, C checked, ticking D gives 3 >=
                    // 3, so D's box is reverted and the tip formatted with 3 is shown; with only A
                    // and B checked, 2 >= 3 fails and D becomes checked.
                    if (isChecked && selectedContacts.size >= mMaxSelectNum) {
                        if (!data.isChecked) {
                            data.isChecked = false
                            buttonView.isChecked = data.isChecked
                            val string =
                                context.getString(R.string.max_select_tip)
                            val format = String.format(string, mMaxSelectNum)
                            ToastUtil.showShortToast(context, format)
                        }
                    } else {
                        data.isChecked = isChecked
                    }
                    // Runs after every change, including one that was just reverted.
                    mSelectListener()
                }
            }
            if ("ContactsPickerComponent" == mTypeComponent) {
                tvTel = itemView.findViewById(R.id.tv_tel)
            }
        }

        private fun isAppInstalled(pkg: String): Boolean {
            return AppListCacheManager.checkPackageInstalled(pkg)
        }

        private fun showDialogToAppInstall(activity: Activity, packageName: String) {
            AppRecallUtil.recallApp(activity, packageName)
        }

        /**
         * Any failure, such as originalData not being an AppInfo, is caught and logged, leaving
         * the row as last bound.
         */
        fun bindViewHolderWhenEnterTakeOrderPage(holder: MyViewHolder, data: FastScrollLetterData) {
            try{
                val appInfo = (data.originalData as AppInfo)
                appInfo.pkg?.let { pkg ->
                    if(!isAppInstalled(pkg)){
                        holder.checkView?.isEnabled = false
                        holder.title?.setTextColor(holder.itemView.context.getColor(R.color.f_fg_color_tertiary))
                    } else {
                        holder.checkView?.isEnabled = true
                        holder.title?.setTextColor(holder.itemView.context.getAttrColor(flyme.support.v7.appcompat.R.attr.colorOnSurface))
                    }
                    holder.itemView.setOnClickListener {
                        // Install status is checked again on tap, so an app installed since
                        // binding is not recalled; the item's context must be an Activity for the
                        // cast.
                        if(!isAppInstalled(pkg)){
                            showDialogToAppInstall(holder.itemView.context as Activity, pkg)
                        }
                    }
                }
            }catch (e:Exception){
                logE(TAG, e)
            }

        }
    }

    /**
     * Header rows take priority over the component type; other rows are CONTACTS only for the
     * contact picker, else CONTENT.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mData[position].isHead) {
            HEAD
        } else {
            if("ContactsPickerComponent" == mTypeComponent) CONTACTS else CONTENT
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View =
            if (viewType == HEAD) {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_title_single_text, parent, false)
            } else if (viewType == CONTACTS) {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_contacts, parent, false)
            } else {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_icon_with_index, parent, false)

            }
        return MyViewHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = mData[position]
        if (holder.itemViewType == HEAD) {
            holder.head?.text = data.firstLetter
        } else {
            holder.title?.text = data.title
            holder.checkView?.isChecked = data.isChecked
            // Only on the model that SystemPropertyUtils.isPhoneModelM2431 reports, and when the
            // ability set through setAbility has the TakeOrderAction sign.
            if(SystemPropertyUtils.isPhoneModelM2431() && mAbility?.abilitySign == AbilitySign.TakeOrderAction.type){
                holder.bindViewHolderWhenEnterTakeOrderPage(holder, data)
            }

            if (data.icon != null) {
                holder.headImageView?.let {
                    // The dp_6 size in pixels is divided by density and passed back through dp2px;
                    // with density 3 and 18 px, 18 / 3 = 6 goes to dp2px.
                    GlideUtils.loadRoundImage(
                        context,
                        it, data.icon!!,
                        dp2px(
                            BaseApplication.appContext.resources.getDimension(
                                R.dimen.dp_6
                            ) / BaseApplication.appContext.resources.displayMetrics.density
                        )
                    )
                }
            } else {
                // Cleared so a recycled view does not keep the previous row's icon.
                holder.headImageView?.setImageDrawable(null)
            }
        }
        if (holder.itemViewType == CONTACTS) {
            holder.tvTel?.text = data.tel
        }
        when (val originalData = data.originalData) {
            // 主要用于双开应用的展示
            is AppInfo -> {
                val info: AppInfo = originalData
                // Other originalData types leave the clone marker as it was.
                holder.cloneImageView?.visibility = if (info.isSpare) View.VISIBLE else View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun setAbility(ability: BaseAbility){
        mAbility = ability
    }

    /**
     * maxSelectNum 为最多可选中的条目数
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<FastScrollLetterData>?, maxSelectNum: Int) {
        // A null or empty list empties the adapter; the cap is stored either way and every row is
        // redrawn.
        if (!list.isNullOrEmpty()) {
            mData.clear()
            mData.addAll(list)
        } else {
            mData.clear()
        }
        mMaxSelectNum = maxSelectNum
        notifyDataSetChanged()
    }

    fun setOnItemSelectListener(listener: () -> Unit) {
        mSelectListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData() {
        notifyDataSetChanged()
    }

    fun setTypeComponent(typeComponent: String) {
        Log.d(TAG, "setTypeComponent: $typeComponent")
        mTypeComponent = typeComponent
    }

    companion object {
        const val HEAD = 0
        const val CONTENT = 1
        const val CONTACTS = 2
    }
}
