package com.ixneren.reader.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calnera.book.R;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not a test: starts the app as its host does, from the manifest's launcher
 * through the first-start guide to the main frame's first tab, and writes a PNG of each screen to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { FrameTesting.RealTabActivity.class, FrameTesting.RealTabHost.class, FrameTesting.RealTabSpec.class,
		FrameTesting.NoSandbox.class })
public class StartApp {
	@Test
	public void start() throws Exception {
		FrameTesting.prepare();
		Activity flash = FrameTesting.launch();
		shot(flash, "1-splash");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ViewPager guide = (ViewPager) flash.findViewById(R.id.vPager);
		for (int page = 0; page < 3; page++) {
			guide.setCurrentItem(page);
			shadowOf(Looper.getMainLooper()).idle();
			shot(flash, "2-guide" + page);
		}
		flash.findViewById(R.id.btn_goaoyou).performClick();
		FrameActivity frame = FrameTesting.next(FrameActivity.class);
		FrameTesting.waitFor("the shelf", () -> FrameTesting.currentTab(frame) instanceof BookShelfActivity);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		shot(frame, "3-frame-shelf");
	}

	private static void shot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/" + name + ".png");
	}
}
