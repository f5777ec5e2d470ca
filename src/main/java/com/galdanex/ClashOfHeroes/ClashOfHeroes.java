/*
 * Hosts the Cocos2d-x game and lets native code ask for an exit prompt or an interstitial ad
 * through static methods. Those methods reach the activity through a static reference set in
 * onCreate, so they must not be called before it. They post messages to a handler, which runs the
 * dialog and ad work on the thread that built the activity. Ad attempts reschedule themselves
 * every four minutes, with at most one load per minute.
 */
package com.galdanex.ClashOfHeroes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class ClashOfHeroes extends Cocos2dxActivity{

	
	public static final int MSG_EXIT = 0;	
	public static final int MSG_ADWALL = 1;
	
	private long mLasttime;
	private InterstitialAd mInterstitialAd;


	
	/**
	 * The handler binds to the looper of the thread that constructs the activity, so messages sent
	 * from other threads are handled there.
	 */
	private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
                switch(msg.what)
                {
                case MSG_EXIT :
                	makeExitDialog();
                break;
                case MSG_ADWALL :
                	showFull();
                break;
                }                        
        }
	};
	
	 static {
         System.loadLibrary("cocos2dcpp");
     }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_oMainActivity = this;
        
        // First ad attempt comes 10 seconds after creation, and showFull keeps rescheduling from
        // then on until onDestroy.
        m_handler.sendEmptyMessageDelayed(MSG_ADWALL, 10000);
    }

	@Override
    protected void onDestroy() {
        m_handler.removeMessages(MSG_ADWALL);
        super.onDestroy();
    }

	
	/**
	 * Replacing any pending MSG_ADWALL with a fresh four-minute one happens before the try, so the
	 * cycle continues even if the ad code throws.
	 */
	private void showFull() {
		
		 m_handler.removeMessages(MSG_ADWALL);
		 m_handler.sendEmptyMessageDelayed(MSG_ADWALL,1000*60*4);
		 
		try {
			// mLasttime starts at 0, so the first call passes; a showAdWall call 30 seconds after
			// a load only reschedules. The absolute value also lets a backward clock change pass
			// once the gap reaches a minute.
			if (Math.abs(mLasttime - System.currentTimeMillis()) >= (1000*60*1) ) {
				mLasttime = System.currentTimeMillis();
				
				
				
			    // One interstitial object is created lazily and reused on every later cycle.
			    if (mInterstitialAd == null) {
		            mInterstitialAd = new InterstitialAd(this);
		            mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
		        }		

			    AdRequest adRequest = new AdRequest.Builder().build();
				mInterstitialAd.loadAd(adRequest);

			    // The ad is shown only from this callback, once loading finishes.
			    mInterstitialAd.setAdListener(new AdListener() {
			        @Override
			        public void onAdLoaded() {
			            super.onAdLoaded();
			            if (mInterstitialAd != null) {
				            if (mInterstitialAd.isLoaded()) {
				                mInterstitialAd.show();
				            }
			            }
			        }
			    });				
			    
			    
			    Log.i("fu", "show");
			}
		}catch(Exception e) {}		
	}
	
	
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // ClashOfHeroes should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);	
        return glSurfaceView;		
	}	
	
	

    private void makeExitDialog()
    {

         AlertDialog.Builder builder=new AlertDialog.Builder(ClashOfHeroes.this).setTitle("EXIT");
          builder.setMessage("Are you sure to exit?");
          
          builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int whichButton) {
                           dialog.dismiss();
                           nativecloseApp();
                   }
            });
            // This button both cancels the close on the native side and opens the store page.
            builder.setNegativeButton("RATE", new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int whichButton) {
                             dialog.dismiss();
                             nativecancleCloseApp();
                             rateApp();
                     }
             });
          builder.create().show();
    }
    
    
    public static native void nativecloseApp();
    public static native void nativecancleCloseApp();
    
    /**
     * Written once in onCreate; sendCloseAppMessage and showAdWall dereference it without a null
     * check.
     */
    private static ClashOfHeroes m_oMainActivity = null;
    
	public static void rateApp()
	{
	     try {

		     Intent rateIntent = new Intent(Intent.ACTION_VIEW,
		    Uri.parse("market://details?id=" + m_oMainActivity.getPackageName()));
		    m_oMainActivity.startActivity(rateIntent);

	     } catch (Exception e) {

	     }
	}	
	
	public static void sendCloseAppMessage()
	{
		Message msg = Message.obtain();
		msg.what = MSG_EXIT;
		m_oMainActivity.m_handler.sendMessage(msg);            
	}
	
	/**
	 * Both sendTrackEvent overloads only write a log line; their arguments are ignored.
	 */
	public static void sendTrackEvent(String category, String action)
	{
  	   Log.i("fu", "sendTrackEvent2");
	}

	public static void sendTrackEvent(String start)
	{
  	   Log.i("fu", "sendTrackEvent1");
	}

	public static void showAdWall()
	{
		Message msg = Message.obtain();
		msg.what = MSG_ADWALL;
		m_oMainActivity.m_handler.sendMessage(msg);		
	}	
}
