/*
 * RecyclerView adapter that shows each test sample's input_data prompt. Tapping a row passes its
 * position and pre_output_json_data to the registered listener, or shows a short toast when that
 * value is null. setData replaces the whole list and redraws every row.
 */
package com.alnovia.sceneengine.llm

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.ToastUtil

class VoiceLlmTestAdapter : RecyclerView.Adapter<VoiceLlmTestAdapter.VoiceLlmTestHolder>() {
    private val mDataList = ArrayList<LLMGenerateTestData>()
    /**
     * Defaults to a no-op, so taps before setItemSelectedListener is called do nothing.
     */
    private var mItemSelectedListener: ((Int, VoiceGenerateValue) -> Unit) =
        { _: Int, _: VoiceGenerateValue -> }

    class VoiceLlmTestHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPrompt: TextView = itemView.findViewById(R.id.tv_prompt)
    }

    override fun onBindViewHolder(holder: VoiceLlmTestHolder, position: Int) {
        val data = mDataList[position]
        holder.tvPrompt.text = data.input_data
        // The click handler captures the sample and position from this bind. setData's full
        // refresh rebinds rows, so they stay current.
        holder.itemView.setOnClickListener {
            val preOutputJsonData = data.pre_output_json_data
            if (preOutputJsonData != null) {
                mItemSelectedListener.invoke(position, preOutputJsonData)
            } else {
                ToastUtil.showShortToast(BaseApplication.appContext,"json数据为空")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceLlmTestHolder {
        return VoiceLlmTestHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_voice_llm_test, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list have no
     * effect until the next call.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(dataList: List<LLMGenerateTestData>) {
        mDataList.clear()
        mDataList.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * Keeps only one listener, and each call replaces the previous one.
     */
    fun setItemSelectedListener(listener: ((Int, VoiceGenerateValue) -> Unit)) {
        mItemSelectedListener = listener
    }
}
