/*
 * Renders the launcher activity with native graphics and writes its decor view to a PNG under
 * target, then prints the screen's class name.
 */
package com.lorlarix.uigtcandnew;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the launcher activity against the API stand-in, follows
 * the screen it opens, prints it and saves a screenshot to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        // Without a saved session this is the screen the launcher opens.
        Activity screen = launch();
        await(() -> true);
        View root = screen.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, and ARGB_8888 keeps full colour for
        // the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG ignores the quality argument; try-with-resources closes the file even if
            // compression fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app started on " + screen.getClass().getSimpleName()
                + "; screenshot: target/start-screen.png");
    }
}
