/*
 * Copies three R.id view ids into public static fields that callers can read or reassign.
 */
package app.resource;

import com.alnovia.sceneengine.R;

public abstract class ResourceIds {

    public static int resourceIdFirst =  R.id.gab_ability_blurid_first;

    public static int resourceIdSecond = R.id.gab_ability_blurid_second;

    public static int resourceIdThird = R.id.gab_ability_blurid_third;

}
