/*
 * Runs a video player screen with a list of four bundled videos plus a play-all row, a title line,
 * four banner ads, an interstitial ad and a share button that changes color on a timer. onCreate
 * binds the views and starts the play-all chain through playSong, which plays the next track
 * number each time one finishes. onItemClick sends each pick to selectSong and may show the
 * interstitial. userSelected is set by the pick and Back paths and decides whether closing the ad
 * opens the exit-or-share dialog. Two runnables share colorQueue: one adds colors and the other
 * takes them.
 */
package com.almenia.saxindo4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.langlangbuana.broery.mirantika.R;

import java.util.ArrayList;

public class MainActivity_Saxindo4 extends Activity implements AdapterView.OnItemClickListener {
	
	private static int lastTrack=-1;
	private MediaController mediaController;
	private VideoView videoView;
	/**
	 * Playback position in ms that the prepared listeners seek to; 0 starts playback, and any
	 * other value leaves the video paused at that point.
	 */
	private int seekPosition = 0;
	/**
	 * Last chosen list position, where 0 is the play-all row and 1 to 4 are single songs.
	 */
	private int currentTrack;
	/**
	 * Track number that playSong's completion listener plays next, set to one more than the track
	 * playSong last loaded.
	 */
	private int nextTrack;
	// Ad view
	private AdView adView1;
	private AdView adView2;
	private AdView adView3;
	private AdView adView4;
	private Handler uiHandler = new Handler();
	
	// Set when a song was picked from the list; suppresses the exit dialog after the interstitial closes
	private boolean userSelected;

	ListView songList;
	/**
	 * Full-screen ad that is requested again in onAdClosed, so a new load starts after each
	 * showing.
	 */
	private InterstitialAd interstitialAd;

	float alpha = 0;

	private Drawable[] drawables = new Drawable[3];
	
	private TextView titleView;
	/**
	 * Row labels in list order; index 0 is the play-all row, and indexes 1 to 4 match the pos
	 * values that selectSong and playSong switch on.
	 */
	String[] songTitles = new String[] {	"Play All", "1. Aku Jatuh Cinta", "2. Angin Malam",
			"3. Hati Yang Terluka", "4. Layu Sebelum Berkembang" };

	/**
	 * Delay in ms between color ticks, shared by both runnables.
	 */
	int intervalMs = 2000;
	
	/**
	 * FIFO of [r, g, b] lists; colorChanger adds one at the end and buttonColorUpdater takes the
	 * head, one each per tick, so the queue stays short.
	 */
	ArrayList<ArrayList<Integer>> colorQueue = new ArrayList<ArrayList<Integer>>();
	ArrayList<Integer> currentColor = new ArrayList<Integer>();
	
	private Button shareButton;
	
	Handler colorHandler = new Handler();
	/**
	 * Adds one random color, then reposts itself on colorHandler every intervalMs until onDestroy
	 * removes it.
	 */
	Runnable colorChanger = new Runnable() {
		@Override
		public void run() {
			RandomColors.addRandomColor(colorQueue);
			colorHandler.postDelayed(this, intervalMs);
		}
	};

	Handler buttonHandler = new Handler();
	Runnable buttonColorUpdater = new Runnable() {
		@Override
		public void run() {
			// Relies on colorChanger having added a color first, because pollColor throws on an
			// empty queue; onCreate posts colorChanger before this one, with the same zero delay.
			currentColor = RandomColors.pollColor(colorQueue);
			shareButton.setBackgroundColor(Color.rgb(currentColor.get(0),
					currentColor.get(1), currentColor.get(2)));
			// Reposts on colorHandler, not buttonHandler, so after its first run both runnables
			// tick on colorHandler.
			colorHandler.postDelayed(this, intervalMs);
		}
	};
	
    /**
     * Starts an asynchronous load; isLoaded stays false until it finishes, so the show calls
     * elsewhere are skipped until then.
     */
    private void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

	/**
	 * SHARE closes the dialog and opens the share chooser, EXIT finishes the activity, and
	 * cancelling the dialog leaves the screen open.
	 */
	private void showExitDialog() {
		new AlertDialog.Builder(this, R.style.AlertDialogStyle)
				.setTitle("BROERY MIRANTIKA").setMessage("Do you want to EXIT or SHARE ?")
				.setCancelable(true)
				.setPositiveButton("SHARE", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								shareApp();
								}
							})
				.setNegativeButton("EXIT", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						}).create().show();
	}
	
	/**
	 * Sends a plain-text store link through the system chooser; share(View) builds the same
	 * intent.
	 */
	private void shareApp() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.broery.mirantika");
		startActivity(Intent.createChooser(sendIntent, "Share BROERY MIRANTIKA"));
	}
	
    /**
     * Position 0 restarts the play-all chain from track 1 through playSong. Positions 1 to 4 load
     * that one video and loop it, and because a looping player does not report completion,
     * playback does not move on to the next song.
     */
    public void selectSong(final int pos) {
        if (pos == 0){
            currentTrack = 1;
            playSong(currentTrack);
        } else {
    		// Created once and reused by every later pick.
    		if (null == mediaController) {
    			mediaController = new MediaController(MainActivity_Saxindo4.this);
    		}
            // Initialize the videoview
            try {
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                switch (pos){
                    case 1:videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video1_aku_jatuh_cinta));
                        titleView.setText("Title : Aku Jatuh Cinta");
                        break;
                    case 2:videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video2_angin_malam));
                        titleView.setText("Title : Angin Malam");
                        break;
                    case 3:videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video3_hati_yang_terluka));
                        titleView.setText("Title : Hati Yang Terluka");
                        break;
                    case 4:videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video4_layu_sebelum_berkembang));
                        titleView.setText("Title : Layu Sebelum Berkembang");
                        break;
                    default:

                }
            } catch (Exception e) {
            }
            videoView.requestFocus();

            // When the video file ready for playback.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Set before playback starts, so the song repeats instead of ending.
                    mediaPlayer.setLooping(true);
					videoView.seekTo(seekPosition);

					if (seekPosition == 0) {
						videoView.start();
					} else {
						// If we came from a resumed activity, video playback will
						// be paused
						videoView.pause();

					}
                }
            });
        }
    }
	
    /**
     * Loads track pos and arranges for the next number to follow it. Example: playSong(1) sets
     * nextTrack to 2; when video 1 ends, playSong(2) runs and sets nextTrack to 3. This continues
     * until track 4 ends and playSong(5) reaches the default branch, which loads nothing, so the
     * sequence stops.
     */
    public void playSong(final int pos) {
        nextTrack = pos + 1;
		if (null == mediaController) {
			mediaController = new MediaController(MainActivity_Saxindo4.this);
		}
        // Initialize the videoview
        try {
            // Any exception from anchoring or setting the URI is caught silently, and the focus
            // and listener steps below still run.
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
            switch (pos){
                case 1:videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video1_aku_jatuh_cinta));
                       titleView.setText("Title : Aku Jatuh Cinta");
                       break;
                case 2:videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video2_angin_malam));
                    titleView.setText("Title : Angin Malam");
                    break;
                case 3:videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video3_hati_yang_terluka));
                    titleView.setText("Title : Hati Yang Terluka");
                    break;
                case 4:videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video4_layu_sebelum_berkembang));
                    titleView.setText("Title : Layu Sebelum Berkembang");
                    break;
                default:

            }
        } catch (Exception e) {
        }
        videoView.requestFocus();

        // When the video file ready for playback.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            public void onPrepared(MediaPlayer mediaPlayer) {

                // If we have a position on our playback bar, move video to it
                videoView.seekTo(seekPosition);

                if (seekPosition == 0) {
                    videoView.start();
                } else {
                    // If we came from a resumed activity, video playback will
                    // be paused
                    videoView.pause();

                }
                // Attached inside onPrepared to the player that was just prepared, and it reads
                // nextTrack only when playback completes.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        playSong(nextTrack);
                    }
                });
            }
        });
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_saxindo4);
		// Keeps the display from timing out while videos play.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//Initiate Seek Values
		currentTrack=0;
		// Create the interstitial.
		interstitialAd = new InterstitialAd(getApplicationContext());
		// The ad unit id has to be set before the first loadAd in requestAd.
		interstitialAd.setAdUnitId("cca-app-pub-0000000000000000/0000000000");

		// Request ad.
		if (!interstitialAd.isLoaded()) {
			requestAd();
		}
	
		// Set AdListener.
		interstitialAd.setAdListener(new AdListener() {

			// Each close requests a new ad. The exit dialog appears only when Back opened the ad
			// (userSelected false), not when a song pick did.
			@Override
			public void onAdClosed() {

				requestAd();
				if (!userSelected) {
					showExitDialog();

				}

			}
		});
		
		// Banner ad
		adView1 = this.findViewById(R.id.ad_view);

		// Each banner gets its own request, and all four are destroyed, paused and resumed
		// together in the lifecycle methods below.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Start loading the ad
		adView1.loadAd(adRequest);

		// Banner ad
		adView2 = this.findViewById(R.id.ad_view2);

		AdRequest adRequest2 = new AdRequest.Builder().build();
		// Start loading the ad
		adView2.loadAd(adRequest2);
		// Banner ad
		adView3 = this.findViewById(R.id.ad_view3);

		AdRequest adRequest3 = new AdRequest.Builder().build();
		// Start loading the ad
		adView3.loadAd(adRequest3);
		// Banner ad
		adView4 = this.findViewById(R.id.ad_view4);

		AdRequest adRequest4 = new AdRequest.Builder().build();
		// Start loading the ad
		adView4.loadAd(adRequest4);
		
		
        //videoview assign
		titleView = findViewById(R.id.tv_message);
        // titleView and videoView must be bound before playSong runs, because it writes the title
        // and the video URI to them.
        videoView = findViewById(R.id.video_view1);        
        // Set path of the video file from project res/raw directory
        currentTrack=1;
        // Starts the play-all chain at track 1 on launch.
        playSong(currentTrack);
        // Replaces the song title that playSong just set, so the first screen shows a general
        // heading until a song is picked.
        titleView.setText("Title : Broery Mirantika");

		songList = findViewById(R.id.listView1);
		// Each row is inflated from list_row, with its label placed in textView1.
		ArrayAdapter<String> songAdapter = new ArrayAdapter<String>(this,
				R.layout.list_row, R.id.textView1, songTitles);
		songList.setAdapter(songAdapter);
		// Single choice keeps one row marked; row 0, play-all, starts checked to match the
		// playback started above.
		songList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		songList.setItemChecked(0, true);
		songList.setOnItemClickListener(this);
		shareButton = findViewById(R.id.tv_share);
		// Seeds the queue so the button has a color before the first tick; the poll below removes
		// it at once, leaving the queue empty until colorChanger runs.
		RandomColors.addRandomColor(colorQueue);

		currentColor = RandomColors.pollColor(colorQueue);

		shareButton.setBackgroundColor(Color.rgb(currentColor.get(0), currentColor.get(1),
				currentColor.get(2)));

		// Posted before buttonColorUpdater with the same zero delay, so its first add runs ahead
		// of the first poll on the main thread.
		colorHandler.postDelayed(colorChanger, 0);

		buttonHandler.postDelayed(buttonColorUpdater, 0);
	}

	/**
	 * Releases each banner bound in onCreate, then stops the color ticks before the superclass
	 * teardown.
	 */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (null != adView1) {
			adView1.destroy();
		}
		if (null != adView2) {
			adView2.destroy();
		}
		if (null != adView3) {
			adView3.destroy();
		}
		if (null != adView4) {
			adView4.destroy();
		}
		// Stop the color ticks; buttonColorUpdater may still wait on buttonHandler before its first run.
		colorHandler.removeCallbacksAndMessages(null);
		buttonHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Checks the tapped row explicitly so the highlight follows the pick.
		songList.setItemChecked(position, true);
		currentTrack = position ;
		selectSong(currentTrack);
		
		// Set before show, because onAdClosed reads it when this interstitial closes.
		userSelected = true;
		// If no ad has finished loading, the pick just plays with no ad.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} 

	}

	// Exit Button
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Cleared so that onAdClosed opens the exit dialog; Back leads to the dialog either
			// directly or after the ad closes.
			userSelected = false;

			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			} else {
				showExitDialog();

			}
			// Consumed, so the key's release does not finish the activity before EXIT is chosen.
			return true;
		}
		// Other keys keep their default handling.
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Banners pause before the superclass pause, and onResume resumes them after the superclass
	 * resume.
	 */
	@Override
	public void onPause() {
		if (null != adView1) {
			adView1.pause();
		}
		if (null != adView2) {
			adView2.pause();
		}
		if (null != adView3) {
			adView3.pause();
		}
		if (null != adView4) {
			adView4.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	
		
		if (null != adView1) {
			adView1.resume();
		}
		if (null != adView2) {
			adView2.resume();
		}
		if (null != adView3) {
			adView3.resume();
		}
		if (null != adView4) {
			adView4.resume();
		}
	}
	/**
	 * Opens a store search through the market scheme; startActivity throws
	 * ActivityNotFoundException if no app handles that scheme.
	 */
	public void otherApps(View v)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=Broery Mirantika"));
        startActivity(intent);
	}
	
	/**
	 * Takes a View so it can be used as a layout onClick handler, and builds the same chooser
	 * intent as shareApp.
	 */
	public void share(View v)
	{
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.broery.mirantika");
		startActivity(Intent.createChooser(sendIntent, "Share BROERY MIRANTIKA"));
	}

}
