// Stand-in for the phone maker's voice assistant SDK (com.meizu.voiceassistant.support, not served by any
// registry): the binder callback through which the assistant's speech service reports, with the members
// that VoiceServiceManager implements. Stub is local; there is no cross-process transport.
package com.meizu.voiceassistant.support;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IVoiceAssistantCallback extends IInterface {
    void onCancel();

    void onFailure(Intent rlt);

    void onFloatViewStartBtnClick();

    void onPermisionDialogClick(boolean allowPermision);

    void onRecordStart();

    void onSpeakBegan(String ttsType);

    void onSpeakCompleted(int error);

    void onSpeakInterrupted();

    void onSpeakPause();

    void onSuccess(Intent rlt);

    void onVoiceMsgProc(Intent rlt);

    abstract class Stub extends Binder implements IVoiceAssistantCallback {
        public static final String DESCRIPTOR = "com.meizu.voiceassistant.support.IVoiceAssistantCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
