package com.ixneren.subs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;

import com.ixneren.common.android.AndroidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric as Android would (Application.onCreate, then MainActivity), lets
 * its start-up work run past the ads loader's 30 s delay, prints what it stored and writes a
 * screenshot of the main screen to target/screenshot-main.png. Not part of the test run: the
 * README's start command runs it on its own, with the app's log on standard output.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
  @Test
  public void start() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Forty 1 s steps move the main looper clock past the 30 s delay; the sleeps give background
    // threads real time to progress.
    for (int i = 0; i < 40; i++) {
      ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
      Thread.sleep(100);
    }
    // Runs whatever became due after the last step.
    ShadowLooper.idleMainLooper();
    for (Map.Entry<String, ?> entry : PreferenceManager.getDefaultSharedPreferences(activity).getAll().entrySet()) {
      System.out.println("stored pref: " + entry.getKey() + " = " + entry.getValue());
    }
    File cache = new File(AndroidUtils.getCacheDirectory(activity), "sav5");
    System.out.println("ads cache: " + cache.getAbsolutePath() + " (" + cache.length() + " bytes)");

    View root = activity.getWindow().getDecorView();
    // With no real window to size it, the view tree must be measured and laid out by hand before
    // drawing.
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 480, 800);
    Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File file = new File("target/screenshot-main.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      // PNG is lossless, so the quality argument is ignored.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot: " + file.getAbsolutePath());
  }
}
