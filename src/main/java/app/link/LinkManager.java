/*
 * Holds one lazily created LinkManager, guarded by a shared lock, and the LinkApi it builds;
 * getLink returns null until initialize has run.
 */
package app.link;

import flyme.link.starry.StarryLinkBridge;

import android.app.Application;

public class LinkManager {

    public LinkApi link;

    public static LinkManager instance;
    public static Object lock = new Object();

    public static LinkManager getInstance(){
        synchronized (lock) {
            if (instance == null){
                instance = new LinkManager();
            }
            return instance;
        }
    }

    public LinkApi getLink() {
        return link;
    }

    /**
     * Each call replaces link with a newly created and initialized bridge.
     */
    public void initialize(Application application){
        link = new StarryLinkBridge();
        link.initialize(application);
    }

}
