// Stand-in for the phone ROM's flyme.app.RemoteConnectionCallback: watches a remote binder object and tells
// its listener when that object's process dies (an IBinder.DeathRecipient).
package flyme.app;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public class RemoteConnectionCallback implements IBinder.DeathRecipient {
    public interface RemoteObjectListener {
        void onRemoteObjectDied(Object object);
    }

    private final IInterface mRemote;
    private RemoteObjectListener mListener;

    public RemoteConnectionCallback(IInterface remote) {
        mRemote = remote;
        try {
            remote.asBinder().linkToDeath(this, 0);
        } catch (RemoteException e) {
            binderDied();
        }
    }

    public void setListener(RemoteObjectListener listener) {
        mListener = listener;
    }

    public void release() {
        mRemote.asBinder().unlinkToDeath(this, 0);
    }

    @Override
    public void binderDied() {
        RemoteObjectListener listener = mListener;
        if (listener != null) {
            listener.onRemoteObjectDied(mRemote);
        }
    }
}
