/*
 * Drives MainActivity_Saxindo4 under Robolectric and checks its playlist, its video playback, the
 * exit dialog, the share and store intents, and the share button's colour ticks. start() builds a
 * fresh activity for every test, and the helpers then read its shadowed VideoView, its list rows
 * and the main looper. Clicks, key events and dialog buttons post work to the main looper, so each
 * helper idles it before the test asserts anything. Track numbers start at 1: list row 0 is
 * play-all and rows 1 to 4 are the songs.
 */
package com.almenia.saxindo4;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.langlangbuana.broery.mirantika.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The 720dp-tall screen gives the list room to lay out all five rows, because getChildAt in pick
 * and rowColor returns null for rows that are not laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp")
public class MainActivity_Saxindo4Test {
	/**
	 * Index n-1 holds track n, so the order must match the song rows.
	 */
	private static final int[] VIDEOS = { R.raw.video1_aku_jatuh_cinta, R.raw.video2_angin_malam,
			R.raw.video3_hati_yang_terluka, R.raw.video4_layu_sebelum_berkembang };

	private ActivityController<MainActivity_Saxindo4> controller;
	private MainActivity_Saxindo4 activity;
	private TextView title;
	private ShadowVideoView video;
	private View share;

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume; the controller is kept so a
		// test can destroy the activity later.
		controller = Robolectric.buildActivity(MainActivity_Saxindo4.class).setup();
		activity = controller.get();
		title = activity.findViewById(R.id.tv_message);
		video = shadowOf((VideoView) activity.findViewById(R.id.video_view1));
		share = activity.findViewById(R.id.tv_share);
	}

	private String videoUri(int track) {
		return "android.resource://" + activity.getPackageName() + "/" + VIDEOS[track - 1];
	}

	private void assertTrack(int track) {
		assertEquals(videoUri(track), video.getVideoURIString());
		// songTitles is indexed by the track number itself, and its first three characters are
		// dropped before it is compared with the shown title.
		assertEquals("Title : " + activity.songTitles[track].substring(3), title.getText().toString());
	}

	/**
	 * Handing a fresh player to the activity's prepared listener lets the test read the looping
	 * flag that the listener sets.
	 */
	private MediaPlayer prepare() {
		MediaPlayer player = new MediaPlayer();
		video.getOnPreparedListener().onPrepared(player);
		return player;
	}

	private void pick(int row) {
		// The row is passed as both the position and the id.
		activity.songList.performItemClick(activity.songList.getChildAt(row), row, row);
		shadowOf(getMainLooper()).idle();
	}

	private Integer rowColor(int row) {
		ColorDrawable background = (ColorDrawable) activity.songList.getChildAt(row).getBackground();
		// A null result means the row has no background, which is how an unchecked row looks.
		return background == null ? null : background.getColor();
	}

	private int shareColor() {
		return ((ColorDrawable) share.getBackground()).getColor();
	}

	/**
	 * Back is sent as a full press, a down event followed by an up event.
	 */
	private void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(getMainLooper()).idle();
	}

	private void clickDialogButton(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each share can be checked only
	 * once.
	 */
	private void assertShareChooser() {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));
	}

	@Test
	public void startShowsArtistPlaysTrackOneAndChecksPlayAll() {
		assertEquals("Title : Broery Mirantika", title.getText().toString());
		assertEquals(videoUri(1), video.getVideoURIString());
		assertEquals(5, activity.songList.getCount());
		assertEquals(Integer.valueOf(Color.LTGRAY), rowColor(0));
		assertNull(rowColor(1));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void pickedSongsRepeatMoveTheCheckAndOpenNoExitDialog() {
		pick(2);
		assertTrack(2);
		assertTrue(prepare().isLooping());
		pick(4);
		assertTrack(4);
		assertTrue(prepare().isLooping());
		assertEquals(Integer.valueOf(Color.LTGRAY), rowColor(4));
		assertNull(rowColor(2));
		assertNull(rowColor(0));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void playAllStartsTrackOneWithoutLooping() {
		pick(3);
		pick(0);
		assertTrack(1);
		assertFalse(prepare().isLooping());
	}

	@Test
	public void playAllPlaysEachTrackInTurnAndStopsAfterTheLast() {
		for (int track = 1; track <= 4; track++) {
			shadowOf(prepare()).invokeCompletionListener();
			assertTrack(Math.min(track + 1, 4));
		}
	}

	@Test
	public void selectSongOutsideTheListKeepsThePreviousVideoAndTitle() {
		pick(3);
		activity.selectSong(5);
		assertTrack(3);
	}

	@Test
	public void backOpensTheExitDialogWhoseShareSharesAndExitFinishes() {
		pressBack();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("BROERY MIRANTIKA", shadowOf(dialog).getTitle());
		assertEquals("Do you want to EXIT or SHARE ?", shadowOf(dialog).getMessage());
		assertFalse(activity.isFinishing());
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertShareChooser();
		assertFalse(activity.isFinishing());
		pressBack();
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareButtonOpensTheShareChooser() {
		share.performClick();
		assertShareChooser();
	}

	@Test
	public void otherAppsButtonSearchesTheStoreForTheArtist() {
		ViewGroup buttons = (ViewGroup) share.getParent();
		buttons.getChildAt(buttons.indexOfChild(share) + 1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=Broery Mirantika", intent.getDataString());
	}

	@Test
	public void shareButtonTakesTheOldestQueuedColorEveryInterval() {
		for (int tick = 0; tick < 3; tick++) {
			int before = shareColor();
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(activity.intervalMs));
			assertTrue(activity.colorQueue.isEmpty());
			assertNotEquals(before, shareColor());
			assertEquals(Color.rgb(activity.currentColor.get(0), activity.currentColor.get(1),
					activity.currentColor.get(2)), shareColor());
		}
	}

	@Test
	public void colorTicksStopWhenTheActivityIsDestroyed() {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(activity.intervalMs));
		controller.pause().stop().destroy();
		int last = shareColor();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(activity.intervalMs * 3));
		assertEquals(last, shareColor());
	}

	@Test
	public void pollColorTakesTheOldestColorFirst() {
		ArrayList<ArrayList<Integer>> queue = new ArrayList<ArrayList<Integer>>();
		ArrayList<Integer> oldest = new ArrayList<Integer>(Arrays.asList(1, 2, 3));
		ArrayList<Integer> newest = new ArrayList<Integer>(Arrays.asList(4, 5, 6));
		queue.add(oldest);
		queue.add(newest);
		assertEquals(oldest, RandomColors.pollColor(queue));
		assertEquals(Arrays.asList(newest), queue);
	}
}
