/*
 * Robolectric tests of the launch path. launch() creates Buton, checks that it finishes at once
 * and that it started ButonAdapter, then drives that service through create and startCommand so
 * that ButonView is built and attached. onScreen() looks up the static ButonView.Home in the
 * shadow window manager's view list. The tests check that saved choices reach the view and that
 * the home tap and the notification work, and SettingTest reuses both helpers.
 */
package tr.TalraVan.HomeButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import tr.TalraVan.services.ButonAdapter;
import tr.TalraVan.views.ButonView;

/** Starts the app as the launcher does: Buton, then the service it starts. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Launches Buton and creates the service it asked for, as the system would. */
	static ButonAdapter launch() {
		Activity buton = Robolectric.buildActivity(Buton.class).create().get();
		assertTrue(buton.isFinishing());
		// Under Robolectric a started service is only recorded, so the service is created by hand
		// below.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ButonAdapter.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildService(ButonAdapter.class, started).create().startCommand(0, 1).get();
	}

	/** Whether the floating button is in the window manager. */
	static boolean onScreen() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(ButonView.Home);
	}

	@Test
	public void launchShowsTheButtonWithTheSavedChoices() {
		Context app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putInt("HomeImage", R.drawable.home3).putInt("boyut", 60).putInt("saydam", 70).commit();

		ButonAdapter service = launch();

		assertTrue(onScreen());
		assertEquals(service, ButonView.baseContext);
		assertEquals(R.drawable.home3, shadowOf(ButonView.talravan.getDrawable()).getCreatedFromResId());
		// Recomputes the view's dp rounding from the emulated density instead of using a fixed
		// number, because this class sets no density qualifier.
		assertEquals((int)(60 * ButonView.metrics.density + 0.5f), ButonView.talravanLayoutParams.width);
		// The stored 70 reaches alpha unscaled, as in the view's constructor.
		assertEquals(70f, ButonView.params.alpha, 0f);
	}

	@Test
	public void homeTapStartsTheHomeScreen() {
		launch();
		ButonView.talravan.performClick();

		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void notificationTapOpensSetting() throws Exception {
		Notification notif = shadowOf(launch()).getLastForegroundNotification();
		// These strings are the English values of the notification resources that ButonService
		// uses.
		assertEquals("Home Button is on", notif.tickerText.toString());
		assertEquals("Home Button is working", notif.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Tap to change the button", notif.extras.getString(Notification.EXTRA_TEXT));

		// Firing the PendingIntent records the start of the Setting activity in the shadow
		// application.
		notif.contentIntent.send();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Setting.class.getName(), opened.getComponent().getClassName());
	}
}
