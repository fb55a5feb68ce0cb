// Stand-in for the phone maker's voice assistant SDK (com.meizu.voiceassistant.support, not served by any
// registry): the binder interface of the assistant app's speech service, with only the members that
// VoiceServiceManager calls. Stub hands out a local service object; there is no cross-process transport.
// The assistant app is another program and is not rebuilt: with it absent, binding finds no service.
package com.meizu.voiceassistant.support;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IVoiceServices extends IInterface {
    void registerCallback(IVoiceAssistantCallback callback) throws RemoteException;

    boolean isSpeaking() throws RemoteException;

    void stopSpeak() throws RemoteException;

    void speak(String text, Intent extras) throws RemoteException;

    abstract class Stub extends Binder implements IVoiceServices {
        public static final String DESCRIPTOR = "com.meizu.voiceassistant.support.IVoiceServices";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVoiceServices asInterface(IBinder binder) {
            return binder == null ? null : (IVoiceServices) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
