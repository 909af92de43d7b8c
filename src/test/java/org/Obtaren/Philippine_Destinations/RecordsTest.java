/*
 * Tests the records path after a game. GameOver's button opens Records, which asks GetName for a
 * name when the score beats the best kept in the Records preferences. Records then starts
 * HttpInsert to send the best and fetch the table, and shows the reply once it is resumed. The
 * helpers set PreGame's static game state directly instead of playing, and fetchStartedBy is
 * shared with the GetTrivias tests.
 */
package org.Obtaren.Philippine_Destinations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.Obtaren.Philippine_Destinations.MenuTest.startedClass;
import static org.Obtaren.Philippine_Destinations.MenuTest.text;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends WithRecordsServer {

	Context context = RuntimeEnvironment.getApplication();

	/** A lost game with the score, then GameOver's button: the Records screen that it opens. */
	static ActivityController<Records> recordsAfterAGameOf(int score) throws Exception {
		// One question still left, with three strikes, makes GameOver treat the game as lost.
		PreGame.QuestPointers = new int[] {1, 0, 0, 0};
		PreGame.strikes = 3;
		PreGame.puStatScore = score;
		GameOver over = Robolectric.buildActivity(GameOver.class).setup().get();
		over.findViewById(R.id.game_over_exit).performClick();
		assertTrue(over.isFinishing());
		// Built with the intent GameOver started, the same one a real press delivers.
		return Robolectric.buildActivity(Records.class, shadowOf(over).getNextStartedActivity()).setup();
	}

	/** The HttpInsert that the activity started, created and left to fetch until it closes. */
	static HttpInsert fetchStartedBy(Activity activity) throws Exception {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(HttpInsert.class.getName(), intent.getComponent().getClassName());
		HttpInsert fetch = Robolectric.buildActivity(HttpInsert.class, intent).setup().get();
		// The fetch runs off the main thread. Each round sleeps 10 ms of real time for it, then
		// idles the looper two seconds to run what it posted back. The loop gives up after 500
		// rounds, about five seconds.
		for (int wait = 0; wait < 500 && !fetch.isFinishing(); wait++) {
			Thread.sleep(10);
			GameTest.idle(Duration.ofSeconds(2));
		}
		assertTrue(fetch.isFinishing());
		return fetch;
	}

	void keepBest(String name, String country, int score) {
		// Sets the best that a new score is measured against. commit writes before returning.
		context.getSharedPreferences("Records", Context.MODE_PRIVATE).edit().putString("bestname", name)
				.putString("bestcountry", country).putInt("bestmov", score).commit();
	}

	void addLocalRecord(String name, String country, int score) {
		ContentValues record = new ContentValues();
		record.put("name", name);
		record.put("country", country);
		record.put("score", score);
		RecordsData data = new RecordsData(context);
		// Puts a row in the saved table before Records opens, as an earlier fetch would have.
		data.getWritableDatabase().insert("records", null, record);
		data.close();
	}

	void assertRow(Activity records, int[] ids, String... texts) {
		for (int i = 0; i < ids.length; i++)
			assertEquals(texts[i], text(records, ids[i]));
	}

	static final int[] FIRST = {R.id.records_pos1, R.id.records_name1, R.id.records_country1, R.id.records_score1};
	/**
	 * OWN lists the player's row with the position last, unlike FIRST, so texts passed with it
	 * follow that order.
	 */
	static final int[] OWN = {R.id.records_name11, R.id.records_country11, R.id.records_score11, R.id.records_pos11};

	/** A new best of the score, named in GetName: the Records screen once the reply is in. */
	static ActivityController<Records> newBest(int score, String name) throws Exception {
		ActivityController<Records> records = recordsAfterAGameOf(score);
		assertEquals(GetName.class, startedClass(records.get()));
		GetName getName = Robolectric.buildActivity(GetName.class).setup().get();
		((EditText) getName.findViewById(R.id.EditText01)).setText(name);
		getName.findViewById(R.id.getname_ok).performClick();
		assertTrue(getName.isFinishing());
		// The first resume makes Records act on the name GetName saved and start the fetch. The
		// second one shows the reply.
		records.pause().resume();
		fetchStartedBy(records.get());
		records.pause().resume();
		return records;
	}

	@Test
	public void aNewBestAsksTheNameSendsTheBestAndReplacesTheLocalTableWithTheReply() throws Exception {
		addLocalRecord("Old", "XX", 50);
		ActivityController<Records> records = newBest(700, "Ana");

		// The server holds only Ana's record, so she ranks first with country "---" and the second
		// row stays blank.
		assertRow(records.get(), FIRST, "1", "Ana", "---", "700");
		assertRow(records.get(), OWN, "Ana", "---", "700", "1");
		assertEquals("", text(records.get(), R.id.records_name2));
		assertEquals("", text(records.get(), R.id.records_pos2));
		RecordsData data = new RecordsData(context);
		Cursor local = data.getReadableDatabase().rawQuery("SELECT name, country, score FROM records", null);
		// The old row is gone, and the table holds just the reply.
		assertEquals(1, local.getCount());
		local.moveToFirst();
		assertEquals("Ana --- 700", local.getString(0) + " " + local.getString(1) + " " + local.getInt(2));
		data.close();
	}

	@Test
	public void aNameWithASpaceIsSentWholeAndTheReplyShows() throws Exception {
		ActivityController<Records> records = newBest(700, "Ana Cruz");
		// The space does not split the name, either in the request or in the reply.
		assertRow(records.get(), OWN, "Ana Cruz", "---", "700", "1");
	}

	@Test
	public void aScoreUnderTheBestAsksNoNameAndOkOpensOurpage() throws Exception {
		keepBest("Ben", "PH", 1000);
		ActivityController<Records> records = recordsAfterAGameOf(300);
		// A score under the kept best skips GetName, so HttpInsert is the next start.
		fetchStartedBy(records.get());
		records.pause().resume();
		assertRow(records.get(), FIRST, "1", "Ben", "PH", "1000");
		// The own row shows the kept best, Ben's 1000, ranked first, not this game's 300.
		assertRow(records.get(), OWN, "Ben", "PH", "1000", "1");

		records.get().findViewById(R.id.srec_ok).performClick();
		assertEquals(Ourpage.class, startedClass(records.get()));
		assertTrue(records.get().isFinishing());
	}

	@Test
	public void withNoConnectionNothingIsFetchedAndTheSavedTableShows() throws Exception {
		addLocalRecord("Old", "XX", 50);
		keepBest("Ben", "PH", 1000);
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports the mobile network as disconnected.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		ActivityController<Records> records = recordsAfterAGameOf(300);
		fetchStartedBy(records.get());
		// No dialog was shown.
		assertNull(ShadowDialog.getLatestDialog());
		records.pause().resume();
		// The saved row shows with a space after the name and the country. The own row has no
		// position, since no reply came.
		assertRow(records.get(), FIRST, "1", "Old ", "XX ", "50");
		assertRow(records.get(), OWN, "Ben", "PH", "1000", "");
	}
}
