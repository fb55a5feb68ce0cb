// Stand-in for the phone maker's UI library class flyme.support.v4.view.BannerViewPager (not served anywhere):
// a pager of banner pages that the code's adapter creates; AndroidX's ViewPager does the paging, and auto fling
// moves to the next page every few seconds while the pager is shown.
package flyme.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class BannerViewPager extends ViewPager {
    private static final long FLING_INTERVAL_MS = 4000;
    private boolean autoFling;
    private int pageWidth;
    private int pageHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private final Runnable fling = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (autoFling && adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
                postDelayed(this, FLING_INTERVAL_MS);
            }
        }
    };

    /** Gives the number of banners and creates the view of each. */
    public abstract static class BannerViewPagerAdapter {
        public abstract int getCount();

        public abstract View createView(int position);
    }

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerAdapter(final BannerViewPagerAdapter bannerAdapter) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return bannerAdapter.getCount();
            }

            @Override
            public float getPageWidth(int position) {
                return pageWidth > 0 && getWidth() > pageWidth ? pageWidth / (float) getWidth() : 1f;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = bannerAdapter.createView(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        restartFling();
    }

    public void setAutoFling(boolean autoFling) {
        this.autoFling = autoFling;
        restartFling();
    }

    /** Pages narrower than the pager let the neighbouring banners show at its sides. */
    public void setPageWidth(int width) {
        pageWidth = width;
    }

    public void setMultyPageHeight(int height) {
        pageHeight = height;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pageHeight != ViewGroup.LayoutParams.MATCH_PARENT) {
            setMultyPageHeight(pageHeight);
        }
        restartFling();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(fling);
        super.onDetachedFromWindow();
    }

    private void restartFling() {
        removeCallbacks(fling);
        if (autoFling) {
            postDelayed(fling, FLING_INTERVAL_MS);
        }
    }
}
