// Stand-in for the app-update SDK's DisplayBase: the base of its prompts (install, restart...). It holds the
// context, the update and the silent flag, and the texts a caller may set in place of the defaults; a
// subclass builds the prompt's DisplayInfo.
package com.meizu.update.display;

import android.content.Context;

import com.meizu.update.UpdateInfo;

public abstract class DisplayBase {
    protected final Context context;
    protected final UpdateInfo updateInfo;
    protected boolean silent;
    private String customMessage;
    private String releaseNote;

    public DisplayBase(Context context, UpdateInfo updateInfo) {
        this.context = context;
        this.updateInfo = updateInfo;
    }

    public abstract DisplayInfo getDisplayInfo();

    public abstract boolean isNotificationStyle();

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public String getCustomMessage() {
        return customMessage;
    }

    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }
}
