/*
 * Copies two view ids from R.id into mutable static fields.
 */
package ui;

import com.alnovia.sceneengine.R;

public abstract
class ResourceIds {
    public static int viewIdPrimary = R.id.primary_list_label;
    public static int viewIdSecondary = R.id.second_list_label;
}
