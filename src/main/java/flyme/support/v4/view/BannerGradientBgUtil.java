/*
 * Positions and fades a gradient layer inside a banner, driven by layout and scroll events from
 * the caller. setGradientBgPosition waits for the banner's next layout, records the banner's
 * starting screen Y in static state and pads the container so the layer sits centred in the
 * banner's content area. dealBannerScrollY later compares the banner's current screen Y with that
 * start to fade the layer out and an optional top background in, and does nothing until the start
 * has been recorded. dealBannerScrollX fades the layer's background with horizontal paging, and
 * the colour methods tint it by linear interpolation. All state is static, so every banner using
 * this class shares one start position and one maximum scroll distance.
 */
package flyme.support.v4.view;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alnovia.sceneengine.R;

public class BannerGradientBgUtil {

    /**
     * 默认渐变色，约10%透明度的黑色
     * #1A000000
     */
    public static final int DEFAULT_BG_COLOR = 0x1a000000;

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    /**
     * Default distance; replaced from a dimension resource on each setGradientBgPosition call.
     */
    private static int mMaxScrollY = 150;
    /**
     * -1 means no banner layout has been measured yet, which keeps dealBannerScrollY from doing
     * anything.
     */
    private static int mBannerViewStartY = -1;
    private static float mMaxScrollXOffset = 0.5f;

    /**
     * 设置渐变色
     *
     * @param gradientBg 渐变层
     * @param color      渐变层颜色
     */
    public static void setBannerGradientBgColor(View gradientBg, int color) {
        if (gradientBg != null) {
            // SRC_IN replaces the background's colours with the given colour while keeping the
            // drawable's own alpha shape.
            gradientBg.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * 设置渐变色
     *
     * @param gradientBg      渐变层
     * @param startColor      开始颜色
     * @param endColor        结束颜色
     * @param scrollOffsetPer 开始滚动百分比
     */
    public static void setBannerGradientBgColor(View gradientBg, int startColor, int endColor, float scrollOffsetPer) {
        if (gradientBg != null) {
            int sr = Color.red(startColor);
            int sg = Color.green(startColor);
            int sb = Color.blue(startColor);
            // Linear blend per channel; for example a red of 0 moving to 200 at 0.5 gives 100.
            // Color.rgb makes the result opaque, so any alpha in the two inputs is dropped.
            int nr = (int) (sr + (Color.red(endColor) - sr) * scrollOffsetPer);
            int ng = (int) (sg + (Color.green(endColor) - sg) * scrollOffsetPer);
            int nb = (int) (sb + (Color.blue(endColor) - sb) * scrollOffsetPer);
            setBannerGradientBgColor(gradientBg, Color.rgb(nr, ng, nb));
        }
    }

    public static void setGradientBgPosition(View banner, View container, View gradientBgContent) {
        setGradientBgPosition(banner, container, gradientBgContent, -1);
    }

    /**
     * 处理渐变层的位置
     * <p>
     * 设置容器的paddingTop，使gradientBgContent显示在banner内容区域的中间
     *
     * @param banner            包含渐变层及渐变层容器的View
     * @param container         渐变层的容器，即渐变层的父级container（包含padding属性）
     * @param gradientBgContent 渐变层内容布局
     * @param bannerViewStartY  banner的起始Y坐标，为-1时取banner在屏幕上的位置
     */
    public static void setGradientBgPosition(final View banner, final View container, final View gradientBgContent, final int bannerViewStartY) {

        if (banner == null || container == null || gradientBgContent == null) {
            return;
        }

        Resources res = banner.getResources();
        // 最大滚动距离
        mMaxScrollY = res.getDimensionPixelOffset(R.dimen.mz_banner_view_gradient_bg_scrolly_max);

        // 布局完成后计算容器的padding
        banner.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 保证计算一次padding后, 保持不变
                banner.removeOnLayoutChangeListener(this);

                // banner的起始Y坐标
                int[] locationTitle = new int[2];
                if (bannerViewStartY == -1) {
                    banner.getLocationOnScreen(locationTitle);
                    mBannerViewStartY = locationTitle[1];
                } else {
                    mBannerViewStartY = bannerViewStartY;
                }
                int headerLinePosition = mBannerViewStartY + banner.getPaddingTop();

                // padding只需要计算一次就可以
                int[] locationContainer = new int[2];
                gradientBgContent.getLocationOnScreen(locationContainer);
                int locationContainerY = locationContainer[1];

                // 内容布局高度
                int contentHeight = gradientBgContent.getHeight();

                // banner内容区域高度
                int titleH = banner.getHeight() - banner.getPaddingTop() - banner.getPaddingBottom();
                if (contentHeight <= 0) {
                    contentHeight = banner.getResources().getDimensionPixelOffset(R.dimen.mz_banner_view_gradient_bg_height);
                }
                int containerTop = (titleH - contentHeight) / 2;

                // Example: start Y 100 and top padding 20 give a header line at 120; a banner 300
                // high with 20 bottom padding has a content height of 260, so a layer 100 high
                // needs a top offset of 80; with the layer at screen Y 150 the padding is 120 + 80
                // - 150 = 50.
                int padding = headerLinePosition + containerTop - locationContainerY;

                // 设置容器的padding
                container.setPadding(0, padding, 0, 0);
            }
        });
    }

    /**
     * @param gradientBgContent 渐变层内容布局
     * @param direction {@link #LEFT}向左;{@link #RIGHT}向右
     */
    public static void dealBannerScrollX(View gradientBgContent, float percentOffset, int direction) {
        if (gradientBgContent != null) {
            if (direction == RIGHT) {
                // Mirrors the offset so paging right fades the layer the same way as paging left.
                percentOffset = 1 - percentOffset;
            }
            if (percentOffset > mMaxScrollXOffset) {
                percentOffset = mMaxScrollXOffset;
            }
            // Maps 0 to 255 and anything at or above the 0.5 cap to 0; for example 0.25 gives 127,
            // and a right-paging offset of 0.9 becomes 0.1 and gives 204.
            gradientBgContent.getBackground().setAlpha((int) ((mMaxScrollXOffset - percentOffset) * 255 / mMaxScrollXOffset));
        }
    }

    /**
     * 处理滚动
     *
     * @param banner            包含渐变层的banner
     * @param gradientBgContent 渐变层内容布局
     */
    public static void dealBannerScrollY(View banner, View gradientBgContent) {
        dealBannerScrollY(banner, gradientBgContent, null);
    }

    /**
     * 处理滚动
     *
     * @param banner                 包含渐变层的banner
     * @param gradientBgContent      渐变层内容布局
     * @param topContainerBackground 顶部容器背景
     */
    public static void dealBannerScrollY(View banner, View gradientBgContent, Drawable topContainerBackground) {
        if (banner != null && gradientBgContent != null && mBannerViewStartY != -1) {
            int[] location = new int[2];
            banner.getLocationOnScreen(location);
            int bannerY = location[1];

            int contentScrollY = Math.abs(bannerY - mBannerViewStartY);
            if (contentScrollY > mMaxScrollY) {
                contentScrollY = mMaxScrollY;
            }

            // The fixed divisor of 100 means fading starts only once the scroll passes mMaxScrollY
            // - 100; with 150, a scroll of 50 gives 1, 100 gives 0.5 and 150 gives 0.
            float alpha = (mMaxScrollY - contentScrollY) / 100.0f;
            if (alpha > 1) {
                alpha = 1;
            }
            if (alpha < 0) {
                alpha = 0;
            }
            gradientBgContent.setAlpha(alpha);
            if (topContainerBackground != null) {
                topContainerBackground.setAlpha((int) (255 * (1 - alpha)));
            }

            // When the banner has not moved above its start, the top background stays fully
            // transparent, overriding the alpha set just above.
            if (bannerY >= mBannerViewStartY) {
                if (topContainerBackground != null) {
                    topContainerBackground.setAlpha(0);
                }
            }
        }
    }
}
