/*
 * Tests Setting acting on the live button. Each test first launches through LaunchTest, then sets
 * up Setting, and checks both the static fields of ButonView and the saved preferences. Under hdpi
 * the density is 1.5, so dp values become pixels by multiplying by 1.5 and rounding. The expected
 * numbers pin the floors that Setting applies to size and transparency.
 */
package tr.TalraVan.HomeButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tr.TalraVan.services.ButonAdapter;
import tr.TalraVan.views.ButonView;

/** Setting opened over the button that the launch put up; density 1.5, so dp are rounded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class SettingTest {
	private Application app;
	private ButonAdapter service;
	private Setting setting;

	@Before
	public void open() {
		app = RuntimeEnvironment.getApplication();
		service = LaunchTest.launch();
		setting = Robolectric.buildActivity(Setting.class).setup().get();
	}

	private SharedPreferences pref() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	@Test
	public void windowIs150By142DpCentred() {
		WindowManager.LayoutParams params =
				(WindowManager.LayoutParams) setting.getWindow().getDecorView().getLayoutParams();
		assertEquals(Gravity.CENTER, params.gravity);
		// 150 dp and 142 dp times 1.5 give 225 px and 213 px.
		assertEquals(225, params.width);
		assertEquals(213, params.height);
	}

	@Test
	public void pickedIconSwapsTheLiveIconAndIsSaved() {
		setting.findViewById(R.id.image2).performClick();
		assertEquals(R.drawable.home2, shadowOf(ButonView.talravan.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.home2, pref().getInt("HomeImage", 0));

		setting.findViewById(R.id.image7).performClick();
		assertEquals(R.drawable.home7, shadowOf(ButonView.talravan.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.home7, pref().getInt("HomeImage", 0));
	}

	@Test
	public void closeRemovesAndStopsThenRestartStartsButonAdapter() {
		View close = setting.findViewById(R.id.btnclose);
		// The first click detaches the view and stops the service. The second click, made with the
		// button gone, must start ButonAdapter again.
		close.performClick();
		assertFalse(LaunchTest.onScreen());
		assertTrue(shadowOf(service).isStoppedBySelf());

		close.performClick();
		Intent restart = shadowOf(app).getNextStartedService();
		assertEquals(ButonAdapter.class.getName(), restart.getComponent().getClassName());
	}

	@Test
	public void backToggleShowsAndHidesTheBackIcon() {
		View toggle = setting.findViewById(R.id.backbtn);
		toggle.performClick();
		assertEquals(View.VISIBLE, ButonView.backbtn.getVisibility());
		toggle.performClick();
		assertEquals(View.GONE, ButonView.backbtn.getVisibility());
	}

	@Test
	public void sizeResizesBothIconsWithAFloorOf40() {
		SeekBar boyut = setting.findViewById(R.id.boyut);
		// Progress 20 is under the floor, so 40 dp is used and saved, and 40 × 1.5 = 60 px.
		boyut.setProgress(20);
		assertEquals(60, ButonView.talravanLayoutParams.width);
		assertEquals(60, ButonView.backbtnLayoutParams.height);
		assertEquals(40, pref().getInt("boyut", 0));

		// 71 is above the floor and kept: 71 × 1.5 = 106.5, which rounds to 107 px, and the view
		// must still be attached after the resize.
		boyut.setProgress(71);
		assertEquals(107, ButonView.talravanLayoutParams.height);
		assertEquals(107, ButonView.backbtnLayoutParams.width);
		assertEquals(71, pref().getInt("boyut", 0));
		assertTrue(LaunchTest.onScreen());
	}

	@Test
	public void transparencySetsTheAlphaWithAFloorOf5() {
		SeekBar saydam = setting.findViewById(R.id.saydam);
		// Progress 2 is raised to the floor of 5, which becomes both the alpha and the saved
		// value.
		saydam.setProgress(2);
		assertEquals(5f, ButonView.params.alpha, 0f);
		assertEquals(5, pref().getInt("saydam", 0));

		saydam.setProgress(50);
		assertEquals(50f, ButonView.params.alpha, 0f);
		assertEquals(50, pref().getInt("saydam", 0));
		// Setting reattaches the view after changing alpha, so the view must still be on screen.
		assertTrue(LaunchTest.onScreen());
	}
}
