/*
 * Settings screen for the floating home button, where the user picks one of eight button images,
 * resizes the button, sets its alpha and turns it off or back on. Each change is written straight
 * into static fields and views of ButonView, which must already exist because the listeners use
 * them directly. Each change is also committed to the default SharedPreferences under HomeImage,
 * boyut or saydam. Size and alpha changes take effect by detaching and re-attaching
 * ButonView.Home. The back-button toggle is offered only when an su file is found in a fixed list
 * of directories.
 */
package tr.TalraVan.HomeButton;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;

import tr.TalraVan.services.ButonService;
import tr.TalraVan.views.ButonView;

import unnamed.LogCatBroadcaster;

public class Setting extends Activity {
	/**
	 * Created in onCreate; every listener writes through this one shared editor and commits right
	 * away.
	 */
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView image4;
    private ImageView image5;
    private ImageView image6;
    private ImageView image7;
    private ImageView image8;
    private ImageView btnback;
    private ImageView btnclose;
    private SeekBar boyut;
    private SeekBar saydam;
    /**
     * Close-button toggle: true means the next click hides the button and stops its service, and
     * false means the next click starts it again. It starts as true for each new activity
     * instance.
     */
    private boolean cls = true;
    private DisplayMetrics metrics;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	LogCatBroadcaster.start(this);
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.ayarlar);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();
        metrics = getResources().getDisplayMetrics();
        
        image1 = findViewById(R.id.image1);
        image1.setOnClickListener(new Home1ClickListener());
        image2 = findViewById(R.id.image2);
        image2.setOnClickListener(new Home2ClickListener());
        image3 = findViewById(R.id.image3);
        image3.setOnClickListener(new Home3ClickListener());
        image4 = findViewById(R.id.image4);
        image4.setOnClickListener(new Home4ClickListener());
        image5 = findViewById(R.id.image5);
        image5.setOnClickListener(new Home5ClickListener());
        image6 = findViewById(R.id.image6);
        image6.setOnClickListener(new Home6ClickListener());
        image7 = findViewById(R.id.image7);
        image7.setOnClickListener(new Home7ClickListener());
        image8 = findViewById(R.id.image8);
        image8.setOnClickListener(new Home8ClickListener()); 
        
        btnclose = findViewById(R.id.btnclose);
        btnclose.setOnClickListener(new CloseClickListener());
        btnback = findViewById(R.id.backbtn);
        
        // If findBinary finds no su file, the back-button option is set to GONE and takes no space
        // in the layout.
        if(isRooted()){
            btnback.setVisibility(View.VISIBLE);
        } else {
        	btnback.setVisibility(View.GONE);
        }
        
        btnback.setOnClickListener(new BackClickListener());
        boyut = findViewById(R.id.boyut);
        // Saved positions default to 40 for size and 5 for alpha. Progress is set before the
        // listener is attached, so restoring it fires no callback, rewrites no preference and does
        // not re-attach the button.
        boyut.setProgress(pref.getInt("boyut", 40));
        boyut.setOnSeekBarChangeListener(new BoyutSeekBarListener());
        saydam = findViewById(R.id.saydam);
        saydam.setProgress(pref.getInt("saydam", 5));
        saydam.setOnSeekBarChangeListener(new SaydamSeekBarListener());
    }
    
    /**
     * Resizes this activity's window to a centred 150 by 142 dp box, using ButonView.metrics
     * density rounded to the nearest pixel. At density 1.5 the width is (int)(225 + 0.5) = 225 px
     * and the height is 213 px.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View layout = this.getWindow().getDecorView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams)layout.getLayoutParams();
        params.gravity = Gravity.CENTER;
        params.width = (int)(150 * ButonView.metrics.density + 0.5f);
        params.height = (int)(142 * ButonView.metrics.density + 0.5f);
        getWindowManager().updateViewLayout(layout, params);
    };
    
    /**
     * True when an su file exists in any directory that findBinary checks.
     */
    private static boolean isRooted() {
        return findBinary("su");
    }

       /**
        * Appends binaryName to each directory in order, so every entry ends in a slash. It returns
        * true at the first path that exists and false if none does.
        */
       public static boolean findBinary(String binaryName) {
       boolean found = false;
       if (!found) {
           String[] places = { "/sbin/", "/system/bin/", "/system/xbin/",
                   "/data/local/xbin/", "/data/local/bin/",
                   "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/" };
           for (String where : places) {
               if ( new File( where + binaryName ).exists() ) {
                   found = true;
                   break;
               }
           }
       }
       return found;
   }
    
    /**
     * Each of the eight image listeners sets its drawable on ButonView.talravan at once and stores
     * that drawable's resource id, not an index, under HomeImage.
     */
    class Home1ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v){
        	ButonView.talravan.setImageResource(R.drawable.home1);
        	editor.putInt("HomeImage", R.drawable.home1);
   	        editor.commit();
        }
    }
    
    class Home2ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v){
        	ButonView.talravan.setImageResource(R.drawable.home2);
        	editor.putInt("HomeImage", R.drawable.home2);
   	        editor.commit();
        }
    }
    
    class Home3ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v){
        	ButonView.talravan.setImageResource(R.drawable.home3);
        	editor.putInt("HomeImage", R.drawable.home3);
   	       	editor.commit();
        }
    }

    class Home4ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v){
        	ButonView.talravan.setImageResource(R.drawable.home4);
        	editor.putInt("HomeImage", R.drawable.home4);
   	        editor.commit();
        }
    }

    class Home5ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v){
        	ButonView.talravan.setImageResource(R.drawable.home5);
        	editor.putInt("HomeImage", R.drawable.home5);
   	        editor.commit();
        }
    }

    class Home6ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v){
        	ButonView.talravan.setImageResource(R.drawable.home6);
        	editor.putInt("HomeImage", R.drawable.home6);
   	        editor.commit();
        }
    }

    class Home7ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v){
        	ButonView.talravan.setImageResource(R.drawable.home7);
        	editor.putInt("HomeImage", R.drawable.home7);
   	        editor.commit();
        }
    }
    
    class Home8ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v){
        	ButonView.talravan.setImageResource(R.drawable.home8);
        	editor.putInt("HomeImage", R.drawable.home8);
   	        editor.commit();
        }
    }
    
    /**
     * Alternates on each click, using cls to decide between removing the button with its service
     * and starting the service again.
     */
    class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v){
        	if (cls) {
            	// Removes the floating view first, then stops the service through
            	// ButonView.baseContext, which must be a ButonService or the cast throws
            	// ClassCastException.
            	ButonView.Home.detachFromScreen();
            	cls = false;
            	((ButonService)ButonView.baseContext).stopSelf();
        	} else {
        		cls = true;
                
        		Class klass;
        		try{
        			// Same name-based lookup and service start as the launcher activity.
        			klass = Class.forName("tr.TalraVan.services.ButonAdapter");
        		}catch(ClassNotFoundException ce){
               		throw new NoClassDefFoundError(ce.getMessage());
        		}
        		Intent intent = new Intent(Setting.this, klass);
        		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        		startService(intent);
        	}  	
        }
    }
    
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v){
        	// Flips the on-screen back button between VISIBLE and GONE; any other state, such as
        	// INVISIBLE, becomes VISIBLE.
        	if(ButonView.backbtn.getVisibility() == View.GONE)
        		ButonView.backbtn.setVisibility(View.VISIBLE);
        	else
        		ButonView.backbtn.setVisibility(View.GONE);
        }
    }
    
    /**
     * Applies one square size in dp to both the main button and the back button, with a floor of
     * 40. At density 2.0, progress 30 gives (int)(80 + 0.5) = 80 px and is saved as 40, while
     * progress 60 gives 120 px and is saved as 60.
     */
    class BoyutSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    	@Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
        	if (progress <= 40) {
            	ButonView.talravanLayoutParams.width = (int)(40 * metrics.density + 0.5f);
            	ButonView.talravanLayoutParams.height = (int)(40 * metrics.density + 0.5f);
            	ButonView.backbtnLayoutParams.width = (int)(40 * metrics.density + 0.5f);
            	ButonView.backbtnLayoutParams.height = (int)(40 * metrics.density + 0.5f);
            	editor.putInt("boyut", 40);
            	editor.commit();
        	} else {
        		ButonView.talravanLayoutParams.width = (int)(progress * metrics.density + 0.5f);
            	ButonView.talravanLayoutParams.height = (int)(progress * metrics.density + 0.5f);
            	ButonView.backbtnLayoutParams.width = (int)(progress * metrics.density + 0.5f);
            	ButonView.backbtnLayoutParams.height = (int)(progress * metrics.density + 0.5f);
            	editor.putInt("boyut", progress);
            	editor.commit();
        	}
        	// Re-attaching applies the edited layout params. This runs on every progress step,
        	// including each step while dragging.
        	ButonView.Home.detachFromScreen();
        	ButonView.Home.attachToScreen();
        }

		/**
		 * Touch-tracking callbacks are left empty; all the work happens in onProgressChanged.
		 */
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
				
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
				
		}
    }
    
    /**
     * Copies the progress value straight into ButonView.params.alpha with a floor of 5. Progress 0
     * through 5 all give 5, and progress 50 gives 50, and the same value is saved under saydam.
     */
    class SaydamSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    	@Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
        	if (progress <= 5) {
        		ButonView.params.alpha = 5;
            	editor.putInt("saydam", 5);
            	editor.commit();
        	} else {
        		ButonView.params.alpha = progress;
            	editor.putInt("saydam", progress);
            	editor.commit();
        	}
        	// Re-attaching is what makes the new alpha visible, and it happens on every progress
        	// step.
        	ButonView.Home.detachFromScreen();
        	ButonView.Home.attachToScreen();
        }

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
				
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
				
		}
    }

}
