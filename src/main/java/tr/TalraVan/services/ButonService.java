/*
 * Runs as a foreground service that, when created, builds the floating ButonView with itself as
 * context and attaches it to the window manager, then posts a notification whose tap opens
 * Setting.
 */
package tr.TalraVan.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import tr.TalraVan.HomeButton.R;
import tr.TalraVan.HomeButton.Setting;
import tr.TalraVan.views.ButonView;

/**
 * Puts the floating ButonView on screen, with itself as its baseContext. Setting removes the view
 * itself before it calls stopSelf(). While it runs, its notification opens Setting.
 */
public class ButonService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Returns no binder, so clients can start this service but cannot bind to it.
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		super.onCreate();
		new ButonView(this).attachToScreen();
		PendingIntent ayarlar = PendingIntent.getActivity(this, 0, new Intent(this, Setting.class), 0);
		Notification notif = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker(getString(R.string.NotifInitial))
				.setContentTitle(getString(R.string.NotifWorking))
				.setContentText(getString(R.string.NotifContent))
				.setContentIntent(ayarlar)
				.build();
		// Foreground status under notification id 1 keeps the service, and so the button, running
		// while other apps are in front.
		startForeground(1, notif);
	}
}
