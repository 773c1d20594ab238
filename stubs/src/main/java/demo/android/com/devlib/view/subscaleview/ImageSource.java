// Stand-in for the devlib view library (demo.android.com.devlib): where SubsamplingScaleImageView
// takes its picture from, a uri/file path or a Bitmap already in memory.
package demo.android.com.devlib.view.subscaleview;

import android.graphics.Bitmap;
import android.net.Uri;

public final class ImageSource {
    final Uri uri;
    final Bitmap bitmap;

    private ImageSource(Uri uri, Bitmap bitmap) {
        this.uri = uri;
        this.bitmap = bitmap;
    }

    /** A uri string; a plain path (no scheme) is taken as a file. */
    public static ImageSource uri(String uri) {
        if (uri == null) {
            throw new NullPointerException("Uri must not be null");
        }
        Uri parsed = Uri.parse(uri);
        if (parsed.getScheme() == null) {
            parsed = Uri.fromFile(new java.io.File(uri));
        }
        return new ImageSource(parsed, null);
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        }
        return new ImageSource(null, bitmap);
    }

    public Uri getUri() {
        return uri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
