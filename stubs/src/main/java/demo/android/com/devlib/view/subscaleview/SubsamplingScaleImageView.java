// Stand-in for the devlib view library (demo.android.com.devlib): a view for large pictures. Here
// it is an ImageView that decodes the picture down-sampled to at most the screen size and shows
// it whole (fit centre); there is no tiling or pinch zoom.
package demo.android.com.devlib.view.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;

public class SubsamplingScaleImageView extends ImageView {
    public SubsamplingScaleImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Decodes on the calling thread in this stub, unlike the library's view, which decodes in
     * background tasks.
     */
    public void setImage(ImageSource source) {
        if (source.bitmap != null) {
            setImageBitmap(source.bitmap);
            return;
        }
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int maxW = Math.max(1, dm.widthPixels);
            int maxH = Math.max(1, dm.heightPixels);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(source.uri);
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= maxW || bounds.outHeight / (sample * 2) >= maxH) {
                sample *= 2;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            in = getContext().getContentResolver().openInputStream(source.uri);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in, null, opts);
            } finally {
                in.close();
            }
            setImageBitmap(bitmap);
        } catch (Exception e) {
            // A failed load only logs and clears the picture here; the library reports it to its
            // image event listener.
            Log.w("SubsamplingScaleImage", "cannot load " + source.uri, e);
            setImageBitmap(null);
        }
    }
}
