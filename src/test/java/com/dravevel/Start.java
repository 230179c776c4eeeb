/*
 * Runs the app once, outside the test run, to look at its first screen. A StubServer is started
 * from the seed file and the JVM's HTTP proxy properties are pointed at it. Then the activity
 * named by the package's launch intent is built under Robolectric, and its window is drawn into a
 * PNG. The proxy is set before the activity is built, so requests made while it starts already
 * reach the server.
 */
package com.dravevel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The README's start: the server replacement with its seed data, the launcher activity under
 * Robolectric with the proxy set to it, and a picture of the screen in target/start.png. Not part
 * of the test run (surefire leaves it out); run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // -Dport=N fixes the port; by default 0 is passed, and the port in use is read back
        // through server.port().
        StubServer server = StubServer.start(Integer.getInteger("port", 0), "stubs/seed.json");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class is looked up by name from the launch intent, so this follows
        // whichever activity the manifest marks as launcher; setup() takes it through create,
        // start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what makes this draw put real pixels into the
        // bitmap.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start.png; server replacement on port " + server.port());
        server.stop();
    }
}
