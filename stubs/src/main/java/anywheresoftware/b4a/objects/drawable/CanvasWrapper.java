// Stand-in for the B4A runtime's Canvas type: draws on a bitmap, or on a view's background. The
// Android canvas is the public field "canvas".
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class CanvasWrapper {
	public Canvas canvas;
	private Bitmap bitmap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** Draws on a new bitmap the size of the view, which becomes the view's background. */
	public void Initialize(View view) {
		int w = Math.max(1, view.getLayoutParams() != null ? view.getLayoutParams().width : view.getWidth());
		int h = Math.max(1, view.getLayoutParams() != null ? view.getLayoutParams().height : view.getHeight());
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
	}

	public void Initialize2(Bitmap bitmap) {
		this.bitmap = bitmap;
		canvas = new Canvas(bitmap);
	}

	private void font(Typeface typeface, float textSize) {
		paint.setTypeface(typeface);
		paint.setTextSize(textSize * anywheresoftware.b4a.keywords.Common.Density);
	}

	public float MeasureStringWidth(String text, Typeface typeface, float textSize) {
		font(typeface, textSize);
		return paint.measureText(text);
	}

	public float MeasureStringHeight(String text, Typeface typeface, float textSize) {
		font(typeface, textSize);
		Rect r = new Rect();
		paint.getTextBounds(text, 0, text.length(), r);
		return r.height();
	}

	public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color,
			Paint.Align align) {
		font(typeface, textSize);
		paint.setColor(color);
		paint.setTextAlign(align);
		canvas.drawText(text, x, y, paint);
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void InitializeMutable(int width, int height) {
			setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}
	}
}
