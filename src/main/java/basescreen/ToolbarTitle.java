/*
 * Draws one line of text as a Drawable so a toolbar can show it as its logo. It has a fixed width
 * of 240 dp, the height of one text line, and the text is centred vertically in its bounds.
 */
package basescreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** The toolbar's title, drawn as the toolbar's logo. */
public final class ToolbarTitle {
    private ToolbarTitle() {
    }

    public static class TitleDrawable extends Drawable {
        public String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int width;

        public TitleDrawable(Context context, int color) {
            paint.setColor(color);
            // The size is in sp, so it follows the user's font scale.
            paint.setTextSize(20 * context.getResources().getDisplayMetrics().scaledDensity);
            width = (int) (240 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public void draw(Canvas canvas) {
            if (text != null) {
                // The baseline is the centre minus half of (ascent + descent). For example, ascent
                // -15 and descent 5 put it 5 px below the centre, which centres the glyphs.
                canvas.drawText(text, getBounds().left, getBounds().exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            // For example, ascent -15.2 and descent 4.5 give ceil(19.7) = 20 px.
            return (int) Math.ceil(paint.descent() - paint.ascent());
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
