/*
 * A ViewPager that shifts registered child views sideways by a fraction of the page scroll, so
 * content inside each page moves at its own rate while pages slide. Callers first call
 * setEnableLayerAni(true), which creates the item manager, the holder set and the page-change
 * listener; addAnimateView then pairs a view with its page container, whose tag must be an Integer
 * page index. On each onPageScrolled the listener records page width and position, then
 * ScrollItemManager moves every item by its page's distance from that position. recycleScrollItem
 * restores translations and moves items into a reuse cache.
 */
package flyme.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class LayerAniViewPager extends ViewPager{

    /**
     * Sentinel meaning no base translation has been captured yet; ScrollItem.translateItemX reads
     * the view's current translationX whenever it sees this value.
     */
    private static float INVALUE_VALUE = Float.MAX_VALUE;
    /**
     * -1 means no bound, and setScrollOffset skips clamping for it; the one-time layout listener
     * replaces any negative value with the view width.
     */
    private float mMaxLeftOffset = -1;
    private float mMaxRightOffset = -1;
    /**
     * Defaults used by the two-argument addAnimateView and restored by ScrollItem.reset.
     */
    private float mDefaultLeftOffset = -100f;
    private float mDefaultRightOffset  = 100f;
    private ScrollItemManager mScrollItemManager;
    /**
     * Holders registered through addAnimateView; seeing a holder again makes addAnimateView
     * restore the view before re-registering it.
     */
    private HashSet<View> mViewHolderHashSet;
    private boolean mEnableLayerAni = false;
    private LayerAniOnPageChangeListener mLayerAniOnPageChangeListener = null;
    /**
     * Multiplies both offsets inside setScrollOffset, so it only affects items added after it is
     * set.
     */
    private float mSensitivity = 1f;
    /**
     * Content width and leftmost visible page index, written on every onPageScrolled just before
     * translateItemX reads them.
     */
    private int mItemWidth = 0;
    private int mItemPosition = 0;
    private int mCurItemPosition = 0;

    public LayerAniViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener removes itself on the first layout, so only the first measured width fills
        // the bounds, and only bounds still negative are replaced.
        this.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LayerAniViewPager.this.removeOnLayoutChangeListener(this);
                if(mMaxLeftOffset < 0) {
                    mMaxLeftOffset = -v.getWidth();
                }
                if(mMaxRightOffset < 0) {
                    mMaxRightOffset =  v.getWidth();
                }
            }
        });
    }

    /**
     * This constructor adds no layout listener, so both bounds stay -1 and offsets are not clamped
     * unless set explicitly.
     */
    public LayerAniViewPager(Context context) {
        super(context);
    }

    public void addAnimateView(View view, View viewHolder) {
        addAnimateView(view,viewHolder,mDefaultLeftOffset,mDefaultRightOffset);
    }

    /**
     * Returns silently until setEnableLayerAni(true) has created the manager. The map is keyed by
     * view, so adding the same view again replaces its entry; translating the old item to 0 first
     * puts the view back at its base, so the new item captures the base rather than a shifted
     * position.
     */
    public void addAnimateView(View view, View viewHolder,float leftOffset,float rightOffset) {
        if(null == view || mScrollItemManager == null) {
            return;
        }
        if(!mViewHolderHashSet.contains(viewHolder)) {
            mViewHolderHashSet.add(viewHolder);
        }else{
            ScrollItem scrollItem = mScrollItemManager.getScrollItem(view);
            if(scrollItem != null) {
                scrollItem.translateItemX(0);
            }
        }
        mScrollItemManager.addScrollItem(view, viewHolder, leftOffset, rightOffset);
    }

    /**
     * Releases each item whose holder equals the given one. translateItemX(0) must run before
     * reset, because reset drops the view reference; removal goes through the iterator to avoid
     * ConcurrentModificationException.
     */
    public void recycleScrollItem(View viewHolder) {
        if(!mEnableLayerAni||mScrollItemManager == null) {
            return;
        }
        mViewHolderHashSet.remove(viewHolder);
        Iterator<ScrollItem> iterator =  mScrollItemManager.getScrollItemHashMap().values().iterator();
        while(iterator.hasNext()){
            ScrollItem scrollItem = iterator.next();
            if(viewHolder.equals(scrollItem.getViewHolder())){
                scrollItem.translateItemX(0);
                scrollItem.setOriginalTransilationX(INVALUE_VALUE);
                scrollItem.reset();
                mScrollItemManager.addScrollItemToCache(scrollItem);
                iterator.remove();
            }
        }
    }

    /**
     * Same release as above for every item; does nothing while layer animation is disabled, even
     * if items were added earlier.
     */
    public void recycleScrollItem() {
        if(!mEnableLayerAni||mScrollItemManager == null) {
            return;
        }
        mViewHolderHashSet.clear();
        Iterator<ScrollItem> iterator =  mScrollItemManager.getScrollItemHashMap().values().iterator();
        while(iterator.hasNext()){
            ScrollItem scrollItem = iterator.next();
            scrollItem.translateItemX(0);
            scrollItem.setOriginalTransilationX(INVALUE_VALUE);
            scrollItem.reset();
            mScrollItemManager.addScrollItemToCache(scrollItem);
            iterator.remove();
        }
    }

    /**
     * Runs once at the start of each scroll. For items on the selected page resting within one
     * pixel of their base, it clears the captured base so the next move re-reads translationX,
     * picking up changes made while idle. Each holder's tag must be an Integer; this cast and the
     * one in translateItemX depend on it.
     */
    private void resetOriginalTransilationX(){
        if(!mEnableLayerAni) {
            return;
        }
        Iterator<ScrollItem> iterator =  mScrollItemManager.getScrollItemHashMap().values().iterator();
        while (iterator.hasNext()){
            ScrollItem scrollItem = iterator.next();
            if(((Integer)scrollItem.getViewHolder().getTag()).intValue() != mCurItemPosition)
                continue;
            if(scrollItem.getCurrentOffset()>-1&&scrollItem.getCurrentOffset()<1)
                scrollItem.setOriginalTransilationX(INVALUE_VALUE);
        }
    }

    public HashSet getViewHoldSet() {
        return mViewHolderHashSet;
    }

    /**
     * Enabling builds state only once; disabling just clears the flag, leaving the listener
     * attached but returning early.
     */
    public void setEnableLayerAni(boolean enable) {
        if(enable) {
            if(mScrollItemManager == null) {
                mScrollItemManager = new ScrollItemManager();
            }
            if(mViewHolderHashSet == null) {
                mViewHolderHashSet = new HashSet<>();
            }
            if(mLayerAniOnPageChangeListener == null) {
                mLayerAniOnPageChangeListener = new LayerAniOnPageChangeListener();
                addOnPageChangeListener(mLayerAniOnPageChangeListener);
            }
        }
        mEnableLayerAni = enable;
    }

    /**
     * Clamping happens only when offsets are stored, so set the bounds before adding views; -1
     * turns clamping off.
     */
    public void setMaxLeftOffset(float offset) {
         mMaxLeftOffset = offset;
    }

    public void setMaxRightOffset(float offset) {
         mMaxRightOffset = offset;
    }

    public void setScrollSensitivity(float sensitivity) {
        mSensitivity = sensitivity;
    }

    /**
     * Maps each animated view to its ScrollItem and keeps released items for reuse.
     */
    public class ScrollItemManager {

        private HashMap<View,ScrollItem> mScrollItemHashMap = new HashMap<>();
        private ArrayList<ScrollItem> mScrollItemCache = new ArrayList<>();

        /**
         * Both branches configure the item the same way; the cached branch only avoids allocating.
         */
        public void addScrollItem(View translateView,View viewHolder,float leftOffset,float rightOffset) {
            if(mScrollItemCache.size() > 0) {
                ScrollItem scrollItem =  getScrollItemFromCache();
                scrollItem.setTranslateView(translateView);
                scrollItem.setScrollOffset(leftOffset,rightOffset);
                scrollItem.setViewHolder(viewHolder);
                scrollItem.setOriginalTransilationX(INVALUE_VALUE);
                mScrollItemHashMap.put(translateView,scrollItem);
            }else {
                ScrollItem scrollItem = new ScrollItem();
                scrollItem.setTranslateView(translateView);
                scrollItem.setScrollOffset(leftOffset,rightOffset);
                scrollItem.setViewHolder(viewHolder);
                scrollItem.setOriginalTransilationX(INVALUE_VALUE);
                mScrollItemHashMap.put(translateView,scrollItem);
            }
        }

        /**
         * Unlike the outer addAnimateView, this overload defaults both offsets to 1.0f before
         * sensitivity and clamping.
         */
        public void addScrollItem(View translateView,View viewHolder) {
            addScrollItem(translateView,viewHolder,1.0f,1.0f);
        }

        public void addScrollItemToCache(ScrollItem scrollItem) {
            mScrollItemCache.add(scrollItem);
        }

        public ScrollItem getScrollItem(View view) {
            return mScrollItemHashMap.get(view);
        }

        /**
         * Takes the last cached item, so reuse is last-in first-out; returns null when the cache
         * is empty.
         */
        public ScrollItem getScrollItemFromCache() {
            if(mScrollItemCache.size() > 0){
                ScrollItem scrollItem = mScrollItemCache.get(mScrollItemCache.size()-1);
                mScrollItemCache.remove(scrollItem);
                return scrollItem;
            }
            return null;
        }

        public HashMap<View,ScrollItem> getScrollItemHashMap(){
            return mScrollItemHashMap;
        }

        /**
         * currentOffset is positionOffsetPixels. With width 1000, left -100, right 100 and 250 px
         * scrolled, the current page gets scrollOffset -250 and moves -250*100/1000 = -25, while
         * the next page gets 750 and moves 75. As the scroll reaches 1000 these become -100 and 0.
         */
        public void translateItemX(float currentOffset) {
            Iterator<ScrollItem> iterator =  mScrollItemHashMap.values().iterator();
            while (iterator.hasNext()) {
                ScrollItem scrollItem = iterator.next();
                View view = scrollItem.getViewHolder();
                if(view == null) {
                    continue;
                }
                int index = (Integer)view.getTag();
                float scrollOffset;
                if( index >= mItemPosition+2 )
                    scrollOffset = currentOffset;
                else if(index== mItemPosition+1)
                    scrollOffset = mItemWidth-currentOffset;
                else if(index == mItemPosition)
                    scrollOffset = -currentOffset;
                else
                    scrollOffset = -(mItemWidth-currentOffset);
                float tranlOffset = 0f;
                if(scrollOffset < 0f) {
                    tranlOffset = scrollOffset * -scrollItem.getLeftOffset() / mItemWidth;
                }else {
                    tranlOffset = scrollOffset *scrollItem.getRightOffset() / mItemWidth;
                }
                // only pages adjacent to the current one are moved
                if(index <  mItemPosition-1||index > mItemPosition+2){
                    continue;
                }
                // The int cast truncates toward zero, so views move in whole pixels; items outside
                // the checked range keep their last translation.
                scrollItem.translateItemX((int) tranlOffset);
            }
        }

    }
    public class LayerAniOnPageChangeListener implements ViewPager.OnPageChangeListener {

        private boolean mIsScrolled = false;

        private LayerAniOnPageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if(!mEnableLayerAni)
                return;
            // mIsScrolled is cleared only when the state returns to idle, so the reset runs once
            // per gesture.
            if(!mIsScrolled) {
                mIsScrolled = true;
                resetOriginalTransilationX();
            }
            // Padding is excluded because this value is used as one page's width when scaling
            // offsets.
            mItemWidth = getWidth() - getPaddingLeft() - getPaddingRight() ;
            mItemPosition = position;
            mScrollItemManager.translateItemX(positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            mCurItemPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == SCROLL_STATE_IDLE) {
                mIsScrolled = false;
            }
        }

    }

    public class ScrollItem {

        private View mTranslateView;
        private View mViewHolder;
        private float mLeftOffset;
        private float mRightOffset;
        private float mCurrentOffset;
        /**
         * Base translation that offsets are added to, captured lazily from the view.
         */
        private float mOriginalTransilationX = INVALUE_VALUE;

        public ScrollItem(View view,float leftOffset,float rightOffset) {
            mTranslateView = view;
            setScrollOffset(leftOffset,rightOffset);
        }

        public ScrollItem() {

        }

        public void setTranslateView(View view) {
            mTranslateView = view;
        }

        public float getCurrentOffset() {
            return mCurrentOffset;
        }

        public float getLeftOffset() {
            return mLeftOffset;
        }

        public float getRightOffset() {
            return mRightOffset;
        }

        public View getTranslateView() {
            return mTranslateView;
        }

        public View getViewHolder() {
            return mViewHolder;
        }

        /**
         * Assigns the defaults directly, bypassing sensitivity and clamping; addScrollItem sets
         * fresh offsets when the item is reused anyway.
         */
        public void reset() {
            mTranslateView = null;
            mViewHolder = null;
            mCurrentOffset = 0f;
            mLeftOffset = mDefaultLeftOffset;
            mRightOffset = mDefaultRightOffset;
            mOriginalTransilationX = INVALUE_VALUE;
        }

        public void setOriginalTransilationX(float offset) {
            mOriginalTransilationX = offset;
        }

        /**
         * Example: sensitivity 0.5 turns -100 into -50, kept under a bound of -1080. An input of
         * 2000 with a bound of 1080 becomes exactly 1080, taking the bound's own value and sign.
         */
        public void setScrollOffset(float leftOffset,float rightOffset) {
            leftOffset *= mSensitivity;
            rightOffset *= mSensitivity;
            if(mMaxLeftOffset != -1 && Math.abs(leftOffset) > Math.abs(mMaxLeftOffset)) {
                leftOffset = mMaxLeftOffset;
            }
            if(mMaxRightOffset != -1 && Math.abs(rightOffset) > Math.abs(mMaxRightOffset)) {
                rightOffset = mMaxRightOffset;
            }
            mLeftOffset = leftOffset;
            mRightOffset = rightOffset;
        }

        public void setViewHolder(View view) {
            mViewHolder = view;
        }

        /**
         * The view ends at base plus offset, so offsets are relative to the captured base, never
         * accumulated.
         */
        public void translateItemX(float offset) {
            if(mTranslateView == null) {
                return;
            }
            if(mOriginalTransilationX == INVALUE_VALUE) {
                mOriginalTransilationX = mTranslateView.getTranslationX();
            }
            mCurrentOffset = offset;
            mTranslateView.setTranslationX(mOriginalTransilationX+offset);
        }
    }
}
