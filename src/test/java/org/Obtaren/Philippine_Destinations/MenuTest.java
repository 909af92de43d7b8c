/*
 * Holds the helpers the other game tests share: starting the launcher activity, reading a view's
 * text and naming the activity started next. It also tests the main menu and the About screen, and
 * the records server runs around each test through WithRecordsServer.
 */
package org.Obtaren.Philippine_Destinations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends WithRecordsServer {

	/** Starts the activity that the manifest names as launcher, as the home screen does. */
	static Activity launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// Uses the manifest's launcher entry rather than a fixed class, so the test follows
		// whatever the manifest names. With no such entry the intent is null and the next line
		// throws.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static Class<?> startedClass(Activity activity) throws ClassNotFoundException {
		// getNextStartedActivity removes the intent it returns, so each call sees the following
		// start. With none left it returns null and this line throws.
		return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** The README's start command runs this test: it shows the menu. */
	@Test
	public void launcherShowsTheMenu() throws Exception {
		Activity menu = launch();
		assertEquals(GenTrivia.class, menu.getClass());
		String shown = text(menu, R.id.new_button) + " | " + text(menu, R.id.about_button) + " | " + text(menu, R.id.exit_button);
		System.out.println("Main menu: " + shown);
		assertEquals("New Game | About | Exit", shown);
	}

	@Test
	public void menuButtonsOpenTheGameAndAboutAndExit() throws Exception {
		Activity menu = launch();
		// Each click is checked right after it, since startedClass takes that start off the queue.
		menu.findViewById(R.id.new_button).performClick();
		assertEquals(PreGame.class, startedClass(menu));
		menu.findViewById(R.id.about_button).performClick();
		assertEquals(About.class, startedClass(menu));
		menu.findViewById(R.id.exit_button).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void aboutShowsTheTextAndClosesOnOkOrATapOnIt() {
		// Builds a fresh About for each id, since the first one has finished.
		for (int id : new int[] {R.id.about_ok, R.id.about_content}) {
			Activity about = Robolectric.buildActivity(About.class).setup().get();
			assertEquals(about.getString(R.string.about_text), text(about, R.id.about_content));
			about.findViewById(id).performClick();
			assertTrue(about.isFinishing());
		}
	}
}
