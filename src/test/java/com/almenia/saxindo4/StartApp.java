/*
 * Builds the activity once, draws its decor view into a bitmap and writes it out as a PNG.
 */
package com.almenia.saxindo4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.langlangbuana.broery.mirantika.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric, its host here (mvn test -Dtest=StartApp), saves its window to
 * target/screen.png and prints the title it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		MainActivity_Saxindo4 activity = Robolectric.buildActivity(MainActivity_Saxindo4.class).setup().get();
		View window = activity.getWindow().getDecorView();
		// setup() has already laid out the window, so the decor view's width and height are
		// nonzero.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// The target folder must already exist, or FileOutputStream throws FileNotFoundException;
		// try-with-resources closes the file even when compress fails.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality argument 100 is ignored.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(((TextView) activity.findViewById(R.id.tv_message)).getText());
	}
}
