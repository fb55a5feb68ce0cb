// Stand-in for the view ids of the phone maker's design-token library (q2's R.id under short names, not served
// anywhere): z is the title of a list's letter heading (item_list_title_single_text).
package q2;

public final class h_2 {
    public static final int z = com.alnovia.sceneengine.R.id.main_title;
}
