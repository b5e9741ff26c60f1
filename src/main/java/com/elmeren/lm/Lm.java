/*
 * Scores two typed names when the heart image is tapped and shows the result as a percentage in
 * tv_resultat. The heart runs a zoom animation in a loop, and each time the animation starts it
 * restarts the heartbeat sound from the SoundPool while runSound is true. onPause and the sound
 * icon clear that flag, and the icon can set it again. A banner ad always loads, and a full-screen
 * ad loads only while the flag in global is false; onInterstitialShown sets that flag, so later
 * creations in the same process skip it. onStart begins an update check on a worker thread when
 * the device is online.
 */
package com.elmeren.lm;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmeren.lib.Network;
import com.elmeren.lib.Update;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

public class Lm extends Activity implements View.OnClickListener, MoPubInterstitial.InterstitialAdListener{
	private static final String TAG = "LoveMachine";
	private static final boolean D = true;
	
	
	SoundPool sp;
	int sound1;
	int stream1;
	boolean runSound = true;
	private boolean isFullScreenShow = false;
	private MoPubInterstitial mMoPubInterstitial;
	private MoPubView mAdView;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // The flag lives in the global Application object, so it survives activity recreation but
        // starts false in each new process.
        isFullScreenShow = ((global) getApplicationContext()).getFirstTime();
        if(D) Log.d(TAG,"isFullScreenShow:"+isFullScreenShow);
        if (!isFullScreenShow){
        	mMoPubInterstitial = new MoPubInterstitial(this, "YOUR_INTERSTITIAL_AD_UNIT_ID");
            mMoPubInterstitial.setInterstitialAdListener(this);
            // onInterstitialLoaded shows the ad as soon as it reports ready.
            mMoPubInterstitial.load();
        }
        
        mAdView = (MoPubView) findViewById(R.id.adview);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        mAdView.loadAd();
        
        // The pool allows up to 16 streams on the music stream. sound1 holds the id returned by
        // load, stream1 the one that play returns and stop takes.
        sp = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
   	 	sound1 = sp.load(this, R.raw.hb, 1);   	 	
   	 	runSound = true;

   	 	ImageView imgCoeur = (ImageView) findViewById(R.id.imgCoeur);
   	 	imgCoeur.setOnClickListener(this);
   	 	
   	 	ImageView imgSound = (ImageView) findViewById(R.id.imgSound);
   	 	imgSound.setOnClickListener(this);
   	 	
   	 	// This needs sp and sound1 set above, because the first animation start plays the sound.
   	 	startAnimation();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        if(D) Log.d(TAG, "onStart()");          
        // The update check is skipped entirely when offline, and it runs off the main thread.
        if (new Network().isOnline(getApplicationContext())){
        	final String idApp = "LoveMachine";
        	new Thread(new Runnable() {
        		public void run() {
        			// Looper.prepare gives this worker thread a message queue. No loop runs on it,
        			// so the thread ends after startCheck.
        			Looper.prepare();
        			new Update().startCheck(Lm.this, idApp, "apk", "LoveMachine", "jdownloads/Applications");
        		}
        	}).start();
        }
    }
    
    @Override
    public void onPause(){
    	super.onPause();
    	// This clears runSound, so the heartbeat stays silent after resuming until the sound icon
    	// is tapped.
    	stopSound();
    }
    
    @Override
    public void onDestroy(){
    	// Release what onCreate made: the interstitial (when one was made), the banner and the pool.
    	if (mMoPubInterstitial != null) mMoPubInterstitial.destroy();
    	mAdView.destroy();
    	sp.release();
    	super.onDestroy();
    }
        
    /**
     * Each letter of edit_elle adds 2 for L, V or E, 3 for Y or U, and 3 for O (2 plus 1).
     * edit_lui has its own table, where one letter can match several lines; E adds 5 and O adds 4.
     * The total picks a band worth 10 more for every 2 points above 0, up to 110 above 22, and
     * half the summed name length (integer division) is subtracted from it. For example, ZOE gives
     * 5 and LEO gives 11; the total of 16 falls in the >14 band, so the result is 70 - 6/2 = 67.
     */
    private int calculLove() {
    	EditText edit_elle = (EditText) findViewById(R.id.edit_elle);
    	// Upper-casing makes the letter matches case-insensitive.
    	String elle = edit_elle.getText().toString().toUpperCase();
    	EditText edit_lui = (EditText) findViewById(R.id.edit_lui);
    	String lui = edit_lui.getText().toString().toUpperCase();
    	int LoveCount = 0;
    	for (int Count = 0; Count < elle.length(); Count++) {
    		String letter1 = elle.substring(Count,Count + 1);
    		if(D) Log.d(TAG,"letter1:"+letter1);
    		if (letter1.equals("L")) LoveCount = LoveCount + 2;
			if (letter1.equals("O")) LoveCount = LoveCount + 2;
			if (letter1.equals("V")) LoveCount = LoveCount + 2;
			if (letter1.equals("E")) LoveCount = LoveCount + 2;
			if (letter1.equals("Y")) LoveCount = LoveCount + 3;
			if (letter1.equals("O")) LoveCount = LoveCount + 1;
			if (letter1.equals("U")) LoveCount = LoveCount + 3;
			if(D) Log.d(TAG,"LoveCount:"+LoveCount);
    	}
		for (int Count = 0; Count  < lui.length (); Count++) {		
			String letter2 = lui.substring (Count, Count + 1);
			if(D) Log.d(TAG,"letter2:"+letter2);
			if (letter2.equals ("I")) LoveCount = LoveCount + 2;
			if (letter2.equals ("L")) LoveCount = LoveCount + 2;
			if (letter2.equals ("O")) LoveCount = LoveCount + 2;
			if (letter2.equals ("V")) LoveCount = LoveCount + 3;
			if (letter2.equals ("E")) LoveCount = LoveCount + 2;
			if (letter2.equals ("Y")) LoveCount = LoveCount + 3;
			if (letter2.equals ("O")) LoveCount = LoveCount + 1;
			if (letter2.equals ("U")) LoveCount = LoveCount + 3;
			if (letter2.equals ("F")) LoveCount = LoveCount + 2;
			if (letter2.equals ("O")) LoveCount = LoveCount + 1;
			if (letter2.equals ("R")) LoveCount = LoveCount + 2;
			if (letter2.equals ("E")) LoveCount = LoveCount + 2;
			if (letter2.equals ("V")) LoveCount = LoveCount + 2;
			if (letter2.equals ("E")) LoveCount = LoveCount + 1;
			if (letter2.equals ("R")) LoveCount = LoveCount + 1;
			if(D) Log.d(TAG,"LoveCount:"+LoveCount);
		}
		// Each later check overwrites the earlier ones, so the highest band passed wins, and a
		// LoveCount of 0 leaves the result at 0.
		int amount = 0;
		if (LoveCount > 0) {
			amount = 5 - ((elle.length () + lui.length ()) / 2);
		}
		if (LoveCount > 2)  {
			amount = 10 - (elle.length () + lui.length ()) / 2;
		}
		if (LoveCount > 4)  {
			amount = 20 - (elle.length () + lui.length ()) / 2;
		}
		if (LoveCount > 6)  {
			amount = 30 - (elle.length () + lui.length ()) / 2;
		}
		if (LoveCount > 8)  {
			amount = 40 - (elle.length () + lui.length ()) / 2;
		}
		if (LoveCount > 10) {
			amount = 50 - (elle.length () + lui.length ()) / 2;
		}
		if (LoveCount > 12) {
			amount = 60 - (elle.length () + lui.length ()) / 2;
		}
		if (LoveCount > 14) {
			amount = 70 - (elle.length () + lui.length ()) / 2;
		}
		if (LoveCount > 16) {
			amount = 80 - (elle.length () + lui.length ()) / 2;
		}
		if (LoveCount > 18) {
			amount = 90 - (elle.length () + lui.length ()) / 2;
		}
		if (LoveCount > 20) {
			amount = 100 - (elle.length () + lui.length ()) / 2;
		}
		if (LoveCount > 22) {
			amount = 110 - (elle.length () + lui.length ()) / 2;
		}
		// An empty name forces the result to 0, whatever the other name scored.
		if ((elle.length () == 0) || (lui.length () == 0)) {
			amount = 0;
		}
		// Long names can push a band value below 0, and the 110 band exceeds 99, so the result is
		// clamped to the range 0 to 99.
		if (amount < 0) {
			amount = 0;
		}
		if (amount > 99) {
			amount = 99;
		}
		return amount;
	}
    
    public void onClick(View v) {  
    	switch(v.getId()){
    		case R.id.imgSound:
    			if(D) Log.d(TAG,"onClick sound");
        		ImageView imgSound = (ImageView) findViewById(R.id.imgSound);
        		// runSound gives the current state: if it is on, the stream stops and the mute
        		// icon shows; if it is off, the sound plays once and the animation loop is allowed
        		// to replay it.
        		if (runSound){
        			if(D) Log.d(TAG,"sound on donc on va le stop");
        			imgSound.setImageResource(R.drawable.mute);
        			stopSound();
        		}
        		else{
        			if(D) Log.d(TAG,"sound off donc on va le start");
        			imgSound.setImageResource(R.drawable.sound);
        			if(sp!=null){
        				stream1 = sp.play(sound1, 1, 1, 1, 0, 1f);
        				runSound = true;
        			}
        		}
    			break;
    		case R.id.imgCoeur:
    			if(D) Log.d(TAG,"onClick resultat");
        		TextView resultat = (TextView) findViewById(R.id.tv_resultat);
        		// The score is recomputed from the current text on every tap.
        		resultat.setText( calculLove()+"%" );
    			break;
    	}
    	
    }
    
    /**
     * This stops the last started stream, and setting runSound to false keeps onAnimationStart
     * from playing it again.
     */
    void stopSound(){
    	if (sp != null){ 
   	 		sp.stop(stream1);
   	 		runSound  = false;
    	}
    }
    
    public void startAnimation() {	
    	final ImageView imgCoeur = (ImageView) findViewById(R.id.imgCoeur);
    	final Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
	    animation.setAnimationListener(new Animation.AnimationListener() {
		
		    public void onAnimationStart(Animation arg0) {
			// Stopping the previous stream first keeps a single heartbeat playing, with a new one
			// started on each beat.
			if (sp != null) sp.stop(stream1);
				if (runSound) stream1 = sp.play(sound1, 1, 1, 1, 0, 1f); 
		    }
		    public void onAnimationRepeat(Animation arg0) {
				
		    }
		    public void onAnimationEnd(Animation arg0) {
			// restart so the heart keeps beating
			imgCoeur.startAnimation(animation);
		    }
		});    
		imgCoeur.startAnimation(animation);
    }

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		Log.d(TAG,"Interstitial loaded successfully.");
		if (interstitial.isReady()) {
            interstitial.show();
        } 
		
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial,MoPubErrorCode errorCode) {
		// A failed load is only logged and not retried; the flag stays false, so the next onCreate
		// tries again.
		Log.d(TAG,"Interstitial failed to load with error: " + errorCode.toString()); 
		
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		// The flag is set on show rather than on load, so an ad that loaded but never appeared is
		// offered again on a later creation.
		Log.d(TAG,"Interstitial shown.");
		((global) getApplicationContext()).setFirstTime(true);
		
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {		
		Log.d(TAG,"Interstitial dismissed.");		
	}
}
