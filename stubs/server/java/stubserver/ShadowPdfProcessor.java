/*
 * Unlike the platform engine, which parses the PDF and gives each page its own size, this counts
 * page objects by text match and sizes every page 200 by 300.
 */
package stubserver;

import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the PDF engine (PDFium, native) of the platform's PdfRenderer, which Robolectric
 * lacks (a Robolectric shadow, listed in robolectric.properties for the start command and the
 * tests): counts the file's page objects; pages render blank.
 */
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
public class ShadowPdfProcessor {
    private int pages;

    @Implementation
    protected void create(ParcelFileDescriptor input, @ClassName("android.graphics.pdf.LoadParams") Object params) throws Exception {
        byte[] bytes = new byte[(int) input.getStatSize()];
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            int read = 0;
            while (read < bytes.length) read += in.read(bytes, read, bytes.length - read);
        }
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        pages = text.split("/Type /Page\\b(?!s)", -1).length - 1;
    }

    @Implementation
    protected int getNumPages() {
        return pages;
    }

    @Implementation
    protected int getPageWidth(int page) {
        return 200;
    }

    @Implementation
    protected int getPageHeight(int page) {
        return 300;
    }

    @Implementation
    protected void renderPage(int page, android.graphics.Bitmap bitmap, android.graphics.Rect clip,
                              android.graphics.Matrix transform, @ClassName("android.graphics.pdf.RenderParams") Object params,
                              boolean renderFormFields) {
    }

    @Implementation
    protected void retainPage(int page) {
    }

    @Implementation
    protected void releasePage(int page) {
    }

    @Implementation
    protected void ensurePdfDestroyed() {
    }
}
