// Stand-in for the app-update SDK's state listener (shortened name j3.StarryDeviceFilter): told of each
// update state (0 idle ... 11 paused) and of download progress.
package j3;

public interface StarryDeviceFilter {
    void onStateChanged(int state, boolean success);

    void onPorgressChanged(int percentage);
}
