// Stand-in for the dimension ids of the phone maker's design-token library (q2's R.dimen under short names, not
// served anywhere): f is the margin between a page's cards.
package q2;

public final class f_2 {
    public static final int f = com.alnovia.sceneengine.R.dimen.margin_16;
}
