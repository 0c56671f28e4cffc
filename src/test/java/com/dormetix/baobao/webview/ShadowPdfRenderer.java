/*
 * A Robolectric shadow lets PdfRenderer open a file in tests without its native library. The
 * constructor decodes the whole descriptor into text and sets a page count and one shared width
 * and height. openPage builds a real Page through its constructor, and ShadowPage intercepts that
 * constructor to link to the renderer's shadow, so a page's size is read from the document's
 * fields. Rendering and both close methods leave all state as it is.
 */
package com.dormetix.baobao.webview;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Robolectric has no PDF engine (PdfRenderer's native library): this stand-in reads the page count
 * and the page size from the file's page objects and draws nothing.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject
    private PdfRenderer real;
    private int pageCount;
    private int width;
    private int height;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        String text;
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            // ISO-8859-1 maps every byte to exactly one char, so binary streams inside the PDF
            // decode without errors and the text keeps the file's byte layout.
            text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        // This throws before any field is set, so a rejected file leaves pageCount at 0.
        if (!text.startsWith("%PDF-")) {
            throw new IOException("not a PDF");
        }
        // The \b stops "/Type /Pages" (the page tree) from matching, because "s" continues the
        // word. Without DOTALL, the lazy .*? cannot cross a line break, so a page counts only if
        // its MediaBox follows on the same line. An example is "/Type /Page /MediaBox [0 0 612
        // 792]".
        Matcher page = Pattern.compile("/Type /Page\\b.*?/MediaBox \\[0 0 (\\d+) (\\d+)\\]").matcher(text);
        while (page.find()) {
            // Each match adds a page, and the size is overwritten each time, so the last page's
            // box wins (612 and 792 in the example above). A number too large for an int makes
            // parseInt throw.
            pageCount++;
            width = Integer.parseInt(page.group(1));
            height = Integer.parseInt(page.group(2));
        }
    }

    @Implementation
    protected int getPageCount() {
        return pageCount;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // The index is not range-checked here and only reaches the Page constructor, which
        // ShadowPage ignores.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    /**
     * Nothing is released, so pages can still be opened and measured after close.
     */
    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        @RealObject
        private PdfRenderer.Page real;
        private ShadowPdfRenderer document;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            // Shadow.extract returns the renderer's ShadowPdfRenderer, so every page of one
            // document reports the same width and height.
            document = org.robolectric.shadow.api.Shadow.extract(renderer);
        }

        @Implementation
        protected int getWidth() {
            return document.width;
        }

        @Implementation
        protected int getHeight() {
            return document.height;
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
