/*
 * Runs the app under Robolectric from a test method so that it can be looked at. It starts the
 * application and MainActivity, flushes the main looper, and prints each visible view with its id,
 * bounds and text. It then draws the decor view into a bitmap and writes it as a PNG. The view
 * tree has to be laid out before the dump and the drawing, and this is why the looper is idled
 * first.
 */
package com.dormetix.baobao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * "Starts the program": boots the Application and the launcher Activity under Robolectric, prints the
 * visible view tree and writes a PNG screenshot. Not a test (name doesn't match Surefire's includes);
 * run it as the README says (bash run-app.sh).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /**
     * The Robolectric runner calls this method like any test; its output goes to standard out.
     */
    @Test
    public void run() throws Exception {
        // Prints the runtime application class next to the class of the context that
        // MainApplication hands out.
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName()
                + " (entry: " + MainApplication.getContext().getClass().getName() + ")");
        // setup() drives the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks queued on the main looper so that posted layout and start-up work are
        // done before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Activity:    " + activity.getClass().getName());
        // The decor view is the root of the whole window, title and system areas included.
        View root = activity.getWindow().getDecorView();
        dump(root, 0);

        // The system property "screenshot" can override the output path; a relative path is
        // resolved against the working directory.
        File out = new File(System.getProperty("screenshot", "target/screenshots/main.png")).getAbsoluteFile();
        // Creates any missing directories; the returned flag is not checked, so a failure shows up
        // when the stream is opened.
        out.getParentFile().mkdirs();
        // createBitmap throws IllegalArgumentException if the root has width or height 0, that is,
        // if it was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // try-with-resources closes the stream before the file length is read below.
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot:  " + out + " (" + root.getWidth() + "x" + root.getHeight() + ", "
                + out.length() + " bytes)");
    }

    /**
     * Prints one line per view in pre-order, two spaces of indent per level. A view that is not
     * VISIBLE is skipped together with its whole subtree.
     */
    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        // Views without an id print no "#name" part.
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for ids that are not in the resource table, and then
                // the name is left out.
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                // generated id
            }
        }
        // Left and top are relative to the parent, so each line shows the position inside the line
        // printed above it.
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        // Also matches subclasses such as Button and EditText, so their text is printed as well.
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        // Recurses into every child, one level deeper.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
