/*
 * Builds a horizontal row of two image views, sized in dp from saved preferences, and shows it as
 * a non-focusable overlay window at the top-left corner. The constructor publishes itself and its
 * parts through static fields, so Setting and the tests reach the live instance, and the last
 * instance built wins. attachToScreen and detachFromScreen must alternate, because the window
 * manager rejects adding a view twice or removing one it does not hold. Home taps start the home
 * screen through baseContext, and back taps run a root shell command.
 */
package tr.TalraVan.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;

import tr.TalraVan.HomeButton.R;

/**
 * The floating button: the home icon (talravan) and the back icon (backbtn, hidden at first) in a
 * window over other apps. Setting changes the statics below and then detaches and reattaches Home.
 */
public class ButonView extends LinearLayout {
	public static ButonView Home;
	public static Context baseContext;
	public static ImageView talravan;
	public static ImageView backbtn;
	public static LinearLayout.LayoutParams talravanLayoutParams;
	public static LinearLayout.LayoutParams backbtnLayoutParams;
	public static WindowManager.LayoutParams params;
	public static DisplayMetrics metrics;
	private WindowManager windowManager;

	/** Opens with the choices Setting saved, applied as Setting applies them. */
	@SuppressWarnings("deprecation")
	public ButonView(Context context) {
		super(context);
		Home = this;
		baseContext = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		metrics = context.getResources().getDisplayMetrics();
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// Converts dp to pixels with rounding: the default 40 dp at density 1.5 gives (int)(60 +
		// 0.5) = 60 px, and both icons share this size.
		int boyut = (int)(pref.getInt("boyut", 40) * metrics.density + 0.5f);

		talravan = new ImageView(context);
		talravan.setImageResource(pref.getInt("HomeImage", R.drawable.home1));
		talravan.setOnClickListener(new HomeClickListener());
		talravanLayoutParams = new LinearLayout.LayoutParams(boyut, boyut);
		addView(talravan, talravanLayoutParams);

		backbtn = new ImageView(context);
		backbtn.setImageResource(R.drawable.back1);
		// Each construction starts with the back icon hidden, because no saved choice for it is
		// read here.
		backbtn.setVisibility(View.GONE);
		backbtn.setOnClickListener(new BackClickListener());
		backbtnLayoutParams = new LinearLayout.LayoutParams(boyut, boyut);
		addView(backbtn, backbtnLayoutParams);

		// Over other apps, without taking their focus.
		params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.alpha = pref.getInt("saydam", 5);
	}

	public void attachToScreen() {
		windowManager.addView(this, params);
	}

	public void detachFromScreen() {
		windowManager.removeView(this);
	}

	class HomeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			// This flag is needed because baseContext is a service, not an activity, and starting
			// an activity from a non-activity context requires a new task.
			home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			baseContext.startActivity(home);
		}
	}

	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The back key can be sent to other apps only from a root shell; without su, nothing.
			try {
				// KEYCODE_BACK is joined in as its int value, so the shell runs "input keyevent
				// 4". exec returns without waiting for the command to finish.
				Runtime.getRuntime().exec(new String[] { "su", "-c", "input keyevent " + KeyEvent.KEYCODE_BACK });
			} catch (IOException e) {
			}
		}
	}
}
