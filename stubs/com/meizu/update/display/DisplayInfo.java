// Stand-in for the app-update SDK's DisplayInfo: the texts of one prompt (message, release note, buttons) and
// the listener that hears which button was chosen.
package com.meizu.update.display;

public class DisplayInfo {
    public final String title;
    public final String summary;
    public final String message;
    public final String releaseNote;
    public final String positiveText;
    public final String negativeText;
    public final SelectedListener listener;

    public DisplayInfo(String message, String title, String releaseNote, String positiveText, String negativeText,
                       String summary, SelectedListener listener) {
        this.message = message;
        this.title = title;
        this.releaseNote = releaseNote;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.summary = summary;
        this.listener = listener;
    }

    public interface SelectedListener {
        enum SelectedCode { POSITIVE, NEGATIVE, CANCELED }

        void onSelected(SelectedCode which);
    }
}
