// Stand-in for the phone maker's appcompat fork class flyme.support.v7.widget.Toolbar (not served anywhere):
// the bar that flyme.support.v7.app.AppCompatActivity sets as its action bar; AndroidX's Toolbar does the work.
package flyme.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends androidx.appcompat.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
