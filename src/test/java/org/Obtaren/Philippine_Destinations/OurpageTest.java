/*
 * Tests the screens reached from Ourpage: its invitation mail and its link to GetTrivias, the
 * GetTrivias list fetched from the records server through HttpInsert, the built-in MoreAps list,
 * and the analytics start and stop reports. Tests put their trivias on the server before building
 * GetTrivias, since the list is fetched once when the screen is set up.
 */
package org.Obtaren.Philippine_Destinations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.Obtaren.Philippine_Destinations.MenuTest.startedClass;
import static org.Obtaren.Philippine_Destinations.MenuTest.text;
import static org.Obtaren.Philippine_Destinations.RecordsTest.fetchStartedBy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OurpageTest extends WithRecordsServer {

	/** GetTrivias, with the list that it fetched from the server shown. */
	static GetTrivias triviasFetched() throws Exception {
		ActivityController<GetTrivias> trivias = Robolectric.buildActivity(GetTrivias.class).setup();
		fetchStartedBy(trivias.get());
		// Pausing and resuming lets GetTrivias show the list that arrived while HttpInsert ran.
		return trivias.pause().resume().get();
	}

	static String openedUrl(Activity activity, int button) {
		activity.findViewById(button).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		// A button that starts anything other than a view intent fails here.
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		return view.getDataString();
	}

	@Test
	public void ourpageInvitesByEmailAndOpensOtherTrivias() throws Exception {
		Ourpage page = Robolectric.buildActivity(Ourpage.class).setup().get();
		assertEquals(page.getString(R.string.Invite), text(page, R.id.go_score));
		page.findViewById(R.id.ourpage_invite).performClick();
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent it offers.
		Intent invitation = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, invitation.getAction());
		assertEquals("message/rfc822", invitation.getType());
		// The body is checked only for one phrase.
		assertTrue(invitation.getStringExtra(Intent.EXTRA_TEXT).contains("We would like to invite you"));
		// Both buttons also close Ourpage.
		assertTrue(page.isFinishing());

		page = Robolectric.buildActivity(Ourpage.class).setup().get();
		page.findViewById(R.id.ourpage_more).performClick();
		assertEquals(GetTrivias.class, startedClass(page));
		assertTrue(page.isFinishing());
	}

	@Test
	public void otherTriviasListTheFetchedOnesAndOpenTheMarketOrTheWebPage() throws Exception {
		// Adds one trivia in the market and one not, to get both kinds of link.
		server.addTrivia("Capital cities", "dev01", true);
		server.addTrivia("Cats", "dev03", false);
		GetTrivias trivias = triviasFetched();
		assertEquals("1.   Capital cities", text(trivias, R.id.game1));
		assertEquals("2.   Cats", text(trivias, R.id.game2));
		assertEquals(View.GONE, trivias.findViewById(R.id.game3).getVisibility());
		// A market trivia opens its store page, whose id is made of the user name and the trivia
		// name with its space turned into an underscore. The other trivia opens a web page with
		// both names as parameters.
		assertEquals("market://details?id=org.dev01.Capital_cities", openedUrl(trivias, R.id.game1));
		assertEquals("http://www.trivia-site.example/GetTrivia.php?triviaName=Cats&userName=dev03", openedUrl(trivias, R.id.game2));
	}

	@Test
	public void moreTurnsThePagesOfFiftyAndWraps() throws Exception {
		// Adds 51 trivias, one more than a page of 50.
		for (int i = 1; i <= 51; i++)
			server.addTrivia("Trivia " + i, "dev", true);
		GetTrivias trivias = triviasFetched();
		assertEquals("50.   Trivia 50", text(trivias, R.id.game50));
		trivias.findViewById(R.id.other_more).performClick();
		assertEquals("51.   Trivia 51", text(trivias, R.id.game1));
		assertEquals(View.GONE, trivias.findViewById(R.id.game2).getVisibility());
		// Past the last page, more goes back to the first.
		trivias.findViewById(R.id.other_more).performClick();
		assertEquals("1.   Trivia 1", text(trivias, R.id.game1));
		assertEquals(View.VISIBLE, trivias.findViewById(R.id.game2).getVisibility());
	}

	@Test
	public void anEmptyReplySaysNoConnectionAndCloses() throws Exception {
		// No trivias were added, so the reply is empty.
		GetTrivias trivias = triviasFetched();
		assertEquals("No Connection...", ShadowToast.getTextOfLatestToast());
		assertTrue(trivias.isFinishing());
	}

	@Test
	public void moreAppsShowFiveOfTheListAndMoveOn() {
		MoreAps apps = Robolectric.buildActivity(MoreAps.class).setup().get();
		List<String> names = new ArrayList<>();
		for (String[] trivia : GenTrivia.TriviaListInMarket)
			names.add(trivia[0]);
		// MoreAps may start anywhere in the list, so the test finds where and counts on from
		// there, wrapping at the end.
		int first = names.indexOf(text(apps, R.id.game1));
		int[] buttons = {R.id.game1, R.id.game2, R.id.game3, R.id.game4, R.id.game5};
		for (int i = 0; i < 5; i++)
			assertEquals(names.get((first + i) % names.size()), text(apps, buttons[i]));
		// game3 opens the market id, the second column, of the entry two after the first one
		// shown.
		assertEquals("market://details?id=" + GenTrivia.TriviaListInMarket[(first + 2) % names.size()][1], openedUrl(apps, R.id.game3));

		apps.findViewById(R.id.other_more).performClick();
		// More moves on by five, the number of buttons.
		assertEquals(names.get((first + 5) % names.size()), text(apps, R.id.game1));
		apps.findViewById(R.id.other_exit).performClick();
		assertTrue(apps.isFinishing());
	}

	@Test
	public void pregameOurpageAndMoreApsReportStartAndStopToAnalytics() {
		PreGame.newGame = true;
		for (Class<? extends Activity> screen : List.of(PreGame.class, Ourpage.class, MoreAps.class)) {
			// The log is cleared for each screen, so each list holds only that screen's reports.
			ShadowLog.clear();
			Robolectric.buildActivity(screen).setup().stop();
			List<String> reports = new ArrayList<>();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker"))
				reports.add(item.msg);
			// Expects exactly one start and one stop, in that order.
			assertEquals(List.of("start " + screen.getSimpleName(), "stop " + screen.getSimpleName()), reports);
		}
	}
}
