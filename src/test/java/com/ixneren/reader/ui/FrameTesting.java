package com.ixneren.reader.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import bookserver.BookServer;

/**
 * Starts the app as the launcher does and steps from screen to screen. Tests using it run with
 * {@code @Config(shadows = {RealTabActivity, RealTabHost, RealTabSpec, NoSandbox})}: Robolectric's own
 * shadows of TabActivity, TabHost and TabSpec keep tabs in lists of their own (a fresh TabHost, no
 * indicators, no tab screens); these replace them, declaring nothing, so the framework's code runs.
 * FrameActivity is never destroyed here: its onDestroy ends the process.
 */
final class FrameTesting {
	private FrameTesting() {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** The tab screens start through ActivityThread, which asks the (absent) SDK sandbox about each. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The book server with its own data; ActivityThread given the system context the tab screens start with. */
	static void prepare() {
		BookServer.start();
		BookServer.reset();
		ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext", app().getBaseContext());
	}

	/** The launcher's activity of the manifest, started by its launch intent. */
	static Activity launch() throws Exception {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
	}

	/** Starts the activity the app asked for last, as the system would. */
	static <T extends Activity> T next(Class<T> expected) {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		if (!expected.getName().equals(intent.getComponent().getClassName())) {
			fail("started " + intent.getComponent().getClassName());
		}
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** A later start (guide seen): the splash, then, after its time, the main frame. */
	static FrameActivity startToFrame() throws Exception {
		new SystemSettingSharedPreferencesUtils(app()).saveBool(SystemSettingSharedPreferencesUtils.isFirstRunKey, false);
		launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return next(FrameActivity.class);
	}

	static Activity currentTab(FrameActivity frame) {
		shadowOf(Looper.getMainLooper()).idle();
		return frame.getLocalActivityManager().getCurrentActivity();
	}

	/** Runs the main looper until done (background tasks post their results there). */
	static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400; ++i) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(25);
		}
		fail(what);
	}
}
