/*
 * Stand-in for the camera device with the MagicCamera library's live filters (a device and a
 * renderer, not rebuilt): the preview is a placeholder scene drawn with the chosen filter, and
 * capture(path) writes that frame as an image (JPG, or PNG for a .png path) where the caller asks.
 */
package com.seu.magicfilter.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.seu.magicfilter.filter.helper.MagicFilterType;

import java.io.File;
import java.io.FileOutputStream;

public class CameraPreview extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MagicFilterType filter = MagicFilterType.NONE;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilter(MagicFilterType filter) {
        this.filter = filter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawFrame(canvas, getWidth(), getHeight());
    }

    /** Writes the current frame to path (its folder made if missing); true on success. */
    public boolean capture(String path) {
        int width = getWidth() > 0 ? getWidth() : 720;
        int height = getHeight() > 0 ? getHeight() : 960;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawFrame(new Canvas(bitmap), width, height);
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 95, out);
        } catch (Exception e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    /** The placeholder scene: sky, ground and a sun, seen through the filter. */
    private void drawFrame(Canvas canvas, int width, int height) {
        paint.setColorFilter(new ColorMatrixColorFilter(matrix(filter)));
        paint.setColor(Color.rgb(110, 170, 230));
        canvas.drawRect(0, 0, width, height * 0.6f, paint);
        paint.setColor(Color.rgb(90, 160, 70));
        canvas.drawRect(0, height * 0.6f, width, height, paint);
        paint.setColor(Color.rgb(250, 210, 60));
        canvas.drawCircle(width * 0.7f, height * 0.25f, Math.min(width, height) * 0.12f, paint);
    }

    private static ColorMatrix matrix(MagicFilterType filter) {
        ColorMatrix matrix = new ColorMatrix();
        switch (filter) {
            case WARM:
                matrix.setScale(1.2f, 1.0f, 0.8f, 1f);
                break;
            case COOL:
                matrix.setScale(0.8f, 1.0f, 1.2f, 1f);
                break;
            case SEPIA:
                matrix.set(new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0});
                break;
            case GRAY:
                matrix.setSaturation(0);
                break;
            default:
                break;
        }
        return matrix;
    }
}
