/*
 * Keeps call-state tracking for the whole process and offers helpers for the contacts provider.
 * Listeners added through addStateChangeListener share one broadcast receiver, registered when the
 * first listener arrives and unregistered when the last one leaves. Each phone-state broadcast is
 * turned into a CallState by comparing its telephony state with the previous one kept in
 * mReceiveState, and only listeners whose getListenState matches are called. The contact functions
 * work on ContactsContract through the application context; they catch exceptions and report
 * failure as false or as a shorter list. readContact then fills in starred flags and first
 * letters.
 */
package com.alnovia.sceneengine.abilityimpl.ability.call

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.ContactsContract
import android.telephony.TelephonyManager
import android.util.Log
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.common.FirstLetterUtil
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.ContactItem

object CallHelper {
    /**
     * The constructor arguments are not stored as properties, so only the constants themselves can
     * be used.
     */
    enum class CallState(state: Int, desc: String) {
        CALL_INIT(0, "初始状态"),
        CALL_IN(1, "来电"),
        CALL_IN_ANSWER(2, "来电接听"),
        CALL_IN_FINISH(3, "来电结束"),
        CALL_UP(4, "去电"),
        CALL_UP_FINISH(5, "去电结束")
    }

    /**
     * getListenState is asked again on every dispatch, so an implementation can change the state
     * it listens for between calls.
     */
    interface CallStateChangeListener {
        fun getListenState(): CallState

        fun onStateChanged(state: CallState, inComingNumber: String?)
    }

    private const val TAG = "CallHelper"
    /**
     * Its emptiness decides whether the receiver is registered. Adding the same listener twice
     * makes it get each matching state twice, and remove takes out one copy.
     */
    private val mStateChangeListenerList = mutableListOf<CallStateChangeListener>()
    /**
     * Starts at IDLE, so the first OFFHOOK that follows no RINGING is read as an outgoing call.
     */
    private var mReceiveState = TelephonyManager.EXTRA_STATE_IDLE

    /**
     * 区分去电、来电状态
     */
    private var mIsCallIn = false

    /**
     * Each accepted broadcast goes to one of three handlers according to its EXTRA_STATE. The
     * handler updates mReceiveState and mIsCallIn before notifying listeners.
     */
    private val mCallStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            Log.d(TAG, "onReceive: $action")
            // With READ_CALL_LOG each state comes twice, once without the number, so only the copy
            // that carries it is taken. Without that permission no copy carries it: the number is
            // passed on as null. Broadcasts without the state extra are dropped whole.
            if (intent == null || action != TelephonyManager.ACTION_PHONE_STATE_CHANGED ||
                (!intent.hasExtra(TelephonyManager.EXTRA_INCOMING_NUMBER) && BaseApplication.appContext
                    .checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED)
                || !intent.hasExtra(TelephonyManager.EXTRA_STATE)
            ) {
                return
            }
            val incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
            val state = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
            Log.d(TAG, "onReceive: action = $action; incomingNumber = $incomingNumber； state = $state")
            // A state string other than the three known ones is logged and ignored, and
            // mReceiveState stays as it was.
            when (state) {
                TelephonyManager.EXTRA_STATE_RINGING -> {
                    onReceiveRing(incomingNumber)
                }
                TelephonyManager.EXTRA_STATE_OFFHOOK -> {
                    onReceiveOffHook(incomingNumber)
                }
                TelephonyManager.EXTRA_STATE_IDLE -> {
                    onReceiveIdle(incomingNumber)
                }
                else -> {
                    Log.w(TAG, "onReceive: else state, no need to handle")
                }
            }
        }

        // Every RINGING is reported as CALL_IN, even when the previous state was already RINGING,
        // so a repeated RINGING broadcast reaches CALL_IN listeners again.
        private fun onReceiveRing(incomingNumber: String?) {
            mIsCallIn = true
            mReceiveState = TelephonyManager.EXTRA_STATE_RINGING
            callbackCallState(CallState.CALL_IN, incomingNumber)
        }


        // The call direction comes from the state before OFFHOOK. IDLE then OFFHOOK gives CALL_UP,
        // and RINGING then OFFHOOK gives CALL_IN_ANSWER. A second OFFHOOK while already OFFHOOK
        // falls to else and is dropped, so one OFFHOOK phase yields at most one of these events.
        private fun onReceiveOffHook(incomingNumber: String?) {
            when (mReceiveState) {
                TelephonyManager.EXTRA_STATE_IDLE -> {
                    //拨出电话
                    mIsCallIn = false
                    mReceiveState = TelephonyManager.EXTRA_STATE_OFFHOOK
                    callbackCallState(CallState.CALL_UP, incomingNumber)
                }
                TelephonyManager.EXTRA_STATE_RINGING -> {
                    //接听来电
                    mIsCallIn = true
                    mReceiveState = TelephonyManager.EXTRA_STATE_OFFHOOK
                    callbackCallState(CallState.CALL_IN_ANSWER, incomingNumber)
                }
                else -> {
                    //no need handle
                    Log.w(TAG, "onReceive: No need to handle")
                }
            }
        }


        // Every IDLE is reported as CALL_IN_FINISH, whatever the direction of the call and even
        // right after another IDLE. Resetting to IDLE lets the next OFFHOOK be read as outgoing
        // again.
        private fun onReceiveIdle(incomingNumber: String?) {
            mIsCallIn = false
            mReceiveState = TelephonyManager.EXTRA_STATE_IDLE
            callbackCallState(CallState.CALL_IN_FINISH, incomingNumber)
        }

        // Only listeners whose getListenState equals callState are called, in the order they were
        // added.
        private fun callbackCallState(callState: CallState, incomingNumber: String?) {
            mStateChangeListenerList.forEach {
                if (it.getListenState() == callState) {
                    it.onStateChanged(callState, incomingNumber)
                }
            }
        }
    }

    /**
     * The check comes before the add, so the receiver is registered once for each change from no
     * listeners to one.
     */
    fun addStateChangeListener(listener: CallStateChangeListener) {
        if (mStateChangeListenerList.isEmpty()) {
            val context = BaseApplication.appContext
            val filter = IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            context.registerReceiver(mCallStateReceiver, filter)
        }

        mStateChangeListenerList.add(listener)

    }

    /**
     * The receiver stays registered while any listener remains. The last removal unregisters it,
     * and a later add registers it again.
     */
    fun removeStateChangeListener(listener: CallStateChangeListener) {
        mStateChangeListenerList.remove(listener)
        if (mStateChangeListenerList.isEmpty()) {
            val context = BaseApplication.appContext
            context.unregisterReceiver(mCallStateReceiver)
        }
    }


    //联系人读取（增删改查）
    /**
     * 增加联系人
     */
    fun insertContact(name: String, number: String): Boolean {
        // Inserts an empty raw contact to get its id, then two Data rows linked to it: a
        // StructuredName row with the given name and a Phone row of TYPE_MOBILE. Returns false if
        // the first insert gives no URI or any step throws.
        try {
            val context = BaseApplication.appContext
            //创建一个空的ContentValues
            val values = ContentValues()
            //向RawContacts.CONTENT_URI空值插入，
            //先获取Android系统返回的rawContactId
            val rawContactUri = context.contentResolver.insert(ContactsContract.RawContacts.CONTENT_URI, values)
            // The return inside the if-expression leaves the function, so rawContactId only ever
            // holds the parsed id.
            val rawContactId = if (rawContactUri == null) {
                return false
            } else {
                ContentUris.parseId(rawContactUri)
            }
            // The same ContentValues is reused, so it is cleared between rows to keep one row's
            // columns out of the next.
            values.clear()
            values.put(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactId)
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
            //内容
            values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name)
            //向联系人URI添加联系人名字
            context.contentResolver.insert(ContactsContract.Data.CONTENT_URI, values)
            values.clear()
            //电话
            values.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactId)
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
            //联系人的电话号码
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
            //手机
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
            //向联系人电话号码URI添加电话号码
            context.contentResolver.insert(ContactsContract.Data.CONTENT_URI, values)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }


    /**
     * 修改联系人
     */
    fun updateContact(name: String, newName: String?, newNumber: String): Boolean {
        // Looks up a raw contact by name, then rewrites its given-name row (only when newName is
        // non-null) and its phone rows. Returns false when the lookup throws, no row matches or an
        // update throws.
        val context = BaseApplication.appContext
        val values = ContentValues()
        values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name)
        // -1 means not found, and the check below returns false for it.
        var rawContactId = -1L
        /*
         * 生成Uri
         */
        val uri = ContactsContract.Data.CONTENT_URI
        /*
         * 根据联系人的名字，得到联系人的Id
         */
        try {
            // Matches on the generic data2 column, which holds GIVEN_NAME in StructuredName rows.
            // Only the first matching row's RAW_CONTACT_ID is used, so with duplicate names cursor
            // order picks the raw contact.
            context.contentResolver.query(uri, null, "data2=?", arrayOf(name), null).use { cursor ->
                if (cursor != null && cursor.moveToNext()) {
                    rawContactId = cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.Data.RAW_CONTACT_ID))
                }
                cursor?.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        try {
            //未找到联系人，不做修改
            if (rawContactId < 0) {
                return false
            }
            /*
             * 修改姓名交给uri
             */
            if (newName != null) {
                values.clear()
                values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, newName)
                /*
                 * 更新姓名
                 */
                context.contentResolver.update(uri, values,
                        "${ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID}=? and " +
                                "${ContactsContract.Data.MIMETYPE}=?", arrayOf(rawContactId.toString(), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE))
            }
            /*
             * 手机
             */
            values.clear()
            // The selection covers every Phone row of the raw contact, so a contact with several
            // numbers has all of them set to newNumber.
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, newNumber)
            context.contentResolver.update(uri, values,
                    "${ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID}=? and " +
                            "${ContactsContract.Data.MIMETYPE}=?", arrayOf(rawContactId.toString(), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE))
            // Returns true without reading the row counts from update, so zero changed rows still
            // counts as success.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }


    /**
     * 查看联系人，读取所有联系人
     * 获取名称、电话号码、contactID，并补充星标与首字母
     */
    fun readContact(): ArrayList<ContactItem> {
        // Builds one ContactItem per Phone row, sorted by display name, so a contact with two
        // numbers appears twice with the same contactId. If the query fails partway, the items
        // read so far are kept.
        val contactItemList = arrayListOf<ContactItem>()
        var phoneCursor: Cursor? = null

        try {
            /*
             * 联系人内容提供者联系人ContentProvider的URI
             */
            phoneCursor = BaseApplication.appContext.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            // A null cursor leaves the list empty.
            phoneCursor?.let { cursor ->
                while (cursor.moveToNext()) {
                    val contactItem = ContactItem()
                    contactItem.apply {
                        name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                        phoneNumber = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                    }
                    Log.d(TAG, "readContact: name = ${contactItem.name}, phoneNumber = ${contactItem.phoneNumber}, contactId = ${contactItem.contactId}")
                    contactItemList.add(contactItem)
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, "readContact failed: $e")
        } finally {
            phoneCursor?.close()
        }

        // Runs after the phone cursor is closed and makes one more query for each item.
        getContactOtherData(contactItemList)
        return contactItemList
    }

    /**
     * 读取联系人头像
     */
    fun getContactPhoto(item: ContactItem): Bitmap? {
        // Builds the contact URI from contactId. Returns null when the provider has no photo
        // stream; otherwise returns the decoded result, and use closes the stream.
        val context = BaseApplication.appContext
        val uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, item.contactId)
        return ContactsContract.Contacts.openContactPhotoInputStream(context.contentResolver, uri)?.use {
            BitmapFactory.decodeStream(it)
        }
    }

    /**
     * 获取联系人是否被星标，并补充首字母
     */
    private fun getContactOtherData(contactItemList: List<ContactItem>) {
        if (contactItemList.isEmpty()) {
            return
        }

        // The outer try means one failing query stops the starred pass for the remaining items and
        // skips the first-letter pass entirely.
        try {
            contactItemList.forEach { contactItem ->
                val contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactItem.contactId)
                val cursor = BaseApplication.appContext.contentResolver.query(contactUri, arrayOf(ContactsContract.Contacts.STARRED),
                        null, null, null)
                try {
                    cursor?.apply {
                        while (moveToNext()) {
                            contactItem.starred = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.STARRED)) == 1
                        }
                        cursor.close()
                    }
                } finally {
                    cursor?.close()
                }
            }

            // Starred items get ★ as their first letter, replacing any earlier value. Other items
            // get one from FirstLetterUtil only when none is set yet.
            contactItemList.forEach { contactItem ->
                when {
                    contactItem.starred -> contactItem.firstLetter = "★"
                    contactItem.firstLetter.isNullOrEmpty() -> contactItem.firstLetter = FirstLetterUtil.getFirstLetter(contactItem.name)
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, "getContactOtherData failed: $e")
        }
    }
}
