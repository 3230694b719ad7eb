package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.FrameTesting.waitFor;
import static com.ixneren.reader.ui.ReadTesting.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** A .txt file opened from another app (a VIEW intent) reads in ReadActivity and comes back at the page left. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ReadLocalFileTest {
	@Test
	public void localTxtReadsPagesAndKeepsThePlace() throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 1; i <= 40; ++i) {
			text.append("第").append(i).append("行，小镇的清晨总是很安静，街角的面包店刚刚开门。\n");
		}
		File txt = new File(RuntimeEnvironment.getApplication().getCacheDir(), "春风.txt");
		Files.write(txt.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(txt));

		ActivityController<ReadActivity> controller = open(view);
		ReadActivity activity = controller.get();
		waitFor("text shown", () -> app().Model != null && app().BookTextView.getStartCursor().getModel() != null
				&& app().Model.getTextModel().getParagraphsNumber() >= 40);
		String first = pageText(activity);
		assertTrue(first, first.contains("第1行，小镇的清晨总是很安静"));
		tapEdge(activity, false); // no page before the first
		assertEquals(first, pageText(activity));
		tapEdge(activity, true);
		String second = pageText(activity);
		assertFalse(second.contains("第1行"));
		tapEdge(activity, true);
		tapEdge(activity, false);
		assertEquals(second, pageText(activity));

		controller.pause().stop().destroy();
		ReadActivity reopened = open(view).get();
		waitFor("the page left shown", () -> app().Model != null && app().BookTextView.getStartCursor().getModel() != null
				&& second.equals(pageText(reopened)));
	}
}
