/*
 * Lists the device's music files and lets the user pick one as a file value. initView builds the
 * layout and the list, then checks read access to audio. With access, the MediaStore query fills
 * mAudioFiles, and the list goes to SingleSelectAdapter on the main thread; when nothing is found,
 * an empty layout is shown instead. Without access, the host is told through PermissionCallback
 * and resumes the scan by calling onPermissionResult. onConfirm reads the adapter's selection, so
 * it relies on setDataToAdapter having created the adapter.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.util.ImmersiveListHelper
import com.alnovia.sceneengine.databinding.ComponentSinglePickerBinding
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.FileValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.IValueParam
import flyme.support.v7.widget.MzRecyclerView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.libpag.PAGView

/**
 * 自定义音频资源选择
 */
class CustomAudioPickerComponent : BaseAbilityParamComponent<IConfParam, IValueParam> {
    private val tag = "CustomAudioPickerComponent"
    /**
     * Inflated in initView; every other method that touches views runs after that.
     */
    private lateinit var mViewBinding: ComponentSinglePickerBinding
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * Assigned only in setDataToAdapter, and only when at least one audio file was found.
     */
    private lateinit var mSingleSelectAdapter: SingleSelectAdapter
    private var mContext: Context
    /**
     * Stays null until setPermissionCallback is called; with no callback a missing permission is
     * not reported anywhere.
     */
    private var permissionCallback: PermissionCallback? = null

    // 保存找到的音频文件
    private val mAudioFiles = mutableListOf<FileValueParam>()

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        mContext = context
    }

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        mContext = context
    }

    private fun checkAndRequestPermission() {
        // API 33 and above need READ_MEDIA_AUDIO, older levels READ_EXTERNAL_STORAGE; either way
        // the array has one entry, so all() checks that single permission.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        val hasPermission = permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        // Without permission the scan waits and the host is told it is missing; the host reports
        // the outcome of its request through onPermissionResult.
        if (!hasPermission) {
            permissionCallback?.onPermissionDenied()
        } else {
            getAllAudioFiles()
        }
    }

    /**
     * Runs the query on the calling thread and appends one FileValueParam per row to mAudioFiles,
     * which is not cleared here, so each call adds to what earlier calls found.
     */
    private fun getAllAudioFiles() {
        Log.d(tag, "getAllAudioFiles: start")
        try {
            val projection = arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DATE_ADDED
            )

            Log.d(tag, "getAllAudioFiles: querying external storage")
            // Only rows flagged as music are returned, newest first; a null cursor skips the loop,
            // but setDataToAdapter still runs with whatever the list holds.
            val cursor = context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                "${MediaStore.Audio.Media.IS_MUSIC} != 0",
                null,
                "${MediaStore.Audio.Media.DATE_ADDED} DESC"
            )

            Log.d(tag, "getAllAudioFiles: external cursor count = ${cursor?.count}")

            // use closes the cursor even when reading a row throws.
            cursor?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                // getColumnIndexOrThrow throws if a column is absent; the catch below then ends
                // the scan before the adapter is set.
                val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
                val pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)

                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idColumn)
                    val name = cursor.getString(nameColumn)
                    val data = cursor.getString(pathColumn)

                    Log.d(tag, "getAllAudioFiles: found audio file - name: $name, path: $data")

                    val uri = ContentUris.withAppendedId(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        id
                    )

                    // 直接使用文件名，不显示路径后缀
                    val fileValueParam = FileValueParam().apply {
                        this.name = name
                        // Holds a one-element list: the file path from DATA when present,
                        // otherwise the content URI built from the row id, e.g. id 42 gives
                        // EXTERNAL_CONTENT_URI followed by /42.
                        this.uri = mutableListOf(data ?: uri.toString())
                    }

                    mAudioFiles.add(fileValueParam)
                }
            }

            Log.d(tag, "getAllAudioFiles: total files found = ${mAudioFiles.size}")
            setDataToAdapter()
        } catch (e: Exception) {
            // Any failure, including a permission error at query time, is only logged, so the list
            // is never shown.
            Log.e(tag, "getAllAudioFiles error: ${e.message}")
            e.printStackTrace()
        }
    }

    private fun setDataToAdapter() {
        // MainScope runs on the main thread, so the view changes below are safe even though the
        // query ran on the caller's thread.
        MainScope().launch {
            Log.d(tag, "setDataToAdapter , mAudioFiles.size: ${mAudioFiles.size}")
            if (mAudioFiles.isNotEmpty()) {
                mSingleSelectAdapter = SingleSelectAdapter(mAudioFiles)
                // Preselects the row whose name equals the default value's shown text.
                mSingleSelectAdapter.setDefault(mDefaultValueParam?.getShowValue(mConfParam))
                mViewBinding.rvValue.setAdapter(mSingleSelectAdapter)
            } else {
                // With no files, the list and title are hidden and the empty layout shows its hint
                // and animation instead.
                mViewBinding.rvValue.visibility = View.GONE
                mViewBinding.tvTitle.visibility = View.GONE
                mViewBinding.emptyLayout.visibility = View.VISIBLE
                context?.let {
                    mViewBinding.emptyLayout.getHintView().text =
                        it.getString(R.string.empty_audio)
                }
                mViewBinding.emptyLayout.findViewById<PAGView>(R.id.pag_view)
                    ?.setPath("assets://ic_empty_alarm.pag")
                mViewBinding.emptyLayout.play()
            }
        }
    }

    override fun initView() {
        Log.d(tag, "initView: ")
        mViewBinding =
            ComponentSinglePickerBinding.inflate(LayoutInflater.from(context), this, false)
        mViewBinding.tvTitle.text = mParam.name
        // Prevents a second copy of the root view being added if initView runs again on the same
        // component.
        if (childCount == 0) {
            addView(mViewBinding.root)
        }
        mViewBinding.rvValue.setImmersiveListEnable()
        mViewBinding.rvValue.layoutManager = LinearLayoutManager(context)
        // Overscroll is turned off at both the top and bottom of the list.
        mViewBinding.rvValue.setTopOverScrollEnable(false)
        mViewBinding.rvValue.setBottomOverScrollEnable(false)
        // Called last so the RecyclerView already has its layout manager when the adapter arrives.
        checkAndRequestPermission()
    }

    override fun onConfirm() {
        super.onConfirm()
        val selectedValue = mSingleSelectAdapter.selectValue
        // No row chosen means the dialog is cancelled instead of dispatching a value.
        if (selectedValue == null) {
            cancel()
        } else {
            mValueParam = selectedValue
            dispatchSelectedValue()
        }
    }

    inner class SingleSelectAdapter(private val dataList: List<FileValueParam>) :
        MzRecyclerView.Adapter<SingleSelectAdapter.ItemViewHolder>() {

        @Volatile
        var selPosition = -1

        val selectValue: FileValueParam?
            get() = if (selPosition < 0) null else dataList[selPosition]

        @SuppressLint("NotifyDataSetChanged")
        fun setDefault(value: String?) {
            value?.let {
                // indexOfFirst gives -1 when no name matches, which clears any selection; a null
                // value leaves selPosition unchanged.
                selPosition = dataList.indexOfFirst { model: FileValueParam -> TextUtils.equals(model.name, it) }
            }
            notifyDataSetChanged()
        }

        override fun immersiveItemType(position: Int): Int {
            return ImmersiveListHelper.getItemType(itemCount, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_mutil_select, parent, false)
            // Every row shows the same icon, so it is set once when the holder is created rather
            // than on each bind.
            return ItemViewHolder(view).apply {
                ivIcon.visibility = View.VISIBLE
                ivIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_custom_audio)
                )
            }
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val item = dataList[position]
            holder.tvContent.text = item.name
            // The checkbox is written only when its state differs from the selection.
            val selected = holder.layoutPosition == selPosition
            if (holder.ivSelect.isChecked != selected) {
                holder.ivSelect.isChecked = selected
            }
            // Tapping an unselected row moves the selection, e.g. from row 2 to row 5: row 5 is
            // checked at once, validity is reported, and row 2 is rebound so its box clears.
            // Tapping the selected row does nothing, so a choice cannot be undone by tapping it
            // again.
            holder.itemView.setOnClickListener {
                if (holder.layoutPosition != selPosition) {
                    val last = selPosition
                    selPosition = holder.layoutPosition
                    holder.ivSelect.isChecked = true
                    dispatchSelectedValueValid(selectValue != null)
                    notifyItemChanged(last)
                }
            }
            // Extra vertical padding depends on whether the row is first, middle or last, as
            // reported by immersiveItemType.
            ImmersiveListHelper.setVerticalExtraPadding(
                holder.itemView,
                immersiveItemType(position)
            )
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvContent: TextView = itemView.findViewById(R.id.content_tv)
            var tvSubTitle: TextView = itemView.findViewById(R.id.sub_title_tv)
            var ivSelect: CheckBox = itemView.findViewById(R.id.select_iv)
            var ivIcon: ImageView = itemView.findViewById(R.id.icon)
        }
    }

    /**
     * The host calls this after its own permission request; a grant starts the scan, a denial
     * reports it again through the callback.
     */
    fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            getAllAudioFiles()
        } else {
            permissionCallback?.onPermissionDenied()
        }
    }

    /**
     * Must be set before initView, because initView checks the permission and may report a denial
     * immediately.
     */
    fun setPermissionCallback(callback: PermissionCallback) {
        permissionCallback = callback
    }
}
