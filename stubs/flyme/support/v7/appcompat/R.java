// Stand-in for the resource ids of the phone maker's appcompat fork (flyme.support.v7.appcompat.R, not served
// anywhere): the ones the app reads are AndroidX/Material resources merged into the app's R, or the app's own.
package flyme.support.v7.appcompat;

public final class R {
    public static final class attr {
        public static final int colorOnSurface = com.alnovia.sceneengine.R.attr.colorOnSurface;
        public static final int colorOnSurfaceVariant = com.alnovia.sceneengine.R.attr.colorOnSurfaceVariant;
        public static final int colorPrimary = com.alnovia.sceneengine.R.attr.colorPrimary;
        public static final int colorStateDisabled = com.alnovia.sceneengine.R.attr.colorStateDisabled;
        public static final int colorSurfaceContainerLowest = com.alnovia.sceneengine.R.attr.colorSurfaceContainerLowest;
    }

    public static final class color {
        public static final int mz_edit_error_frame_stroke = com.alnovia.sceneengine.R.color.mz_edit_error_frame_stroke;
        public static final int transparent = android.R.color.transparent;
    }

    public static final class id {
        /** The bar that flyme.support.v7.app.AppCompatActivity puts above the content. */
        public static final int action_bar_container = com.alnovia.sceneengine.R.id.action_bar_container;
        public static final int content = android.R.id.content;
    }
}
