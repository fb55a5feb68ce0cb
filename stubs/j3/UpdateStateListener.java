// Stand-in for the app-update SDK's state listener (package j3, a shortened name): told of each
// update state (0 idle ... 11 paused) and of download progress.
package j3;

public interface UpdateStateListener {
    void onStateChanged(int state, boolean success);

    void onPorgressChanged(int percentage);
}
