// Stand-in for the contacts library's letter-avatar helper, which the code names by the shortened name
// avatar.LetterBitmapUtils (the real name is not in the code): a round avatar of the given size in dp, in the
// palette colour that the key picks, with the letter drawn in the middle.
package avatar;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class LetterBitmapUtils {
    private static final int[] PALETTE = {
            0xFF1E6FE8, 0xFF2BB673, 0xFFF5A623, 0xFFE5533D, 0xFF8E5BD9,
            0xFF17A2B8, 0xFFD6457A, 0xFF6B8E23, 0xFF607D8B, 0xFFB8860B
    };

    private LetterBitmapUtils() {
    }

    /** widthDp and heightDp are in dp; key picks the circle's colour (the same key, the same colour). */
    public static Bitmap createLetterBitmap(Resources res, int widthDp, int heightDp, String letter, String key,
            int textColor) {
        float density = res.getDisplayMetrics().density;
        int width = Math.max(1, Math.round(widthDp * density));
        int height = Math.max(1, Math.round(heightDp * density));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        circle.setColor(PALETTE[Math.floorMod(key == null ? 0 : key.hashCode(), PALETTE.length)]);
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, circle);
        if (letter != null && !letter.isEmpty()) {
            Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setColor(textColor);
            text.setTextAlign(Paint.Align.CENTER);
            text.setTextSize(Math.min(width, height) * 0.5f);
            float baseline = height / 2f - (text.descent() + text.ascent()) / 2f;
            canvas.drawText(letter, width / 2f, baseline, text);
        }
        return bitmap;
    }
}
