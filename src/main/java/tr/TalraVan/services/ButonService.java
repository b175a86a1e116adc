package tr.TalraVan.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import tr.TalraVan.views.ButonView;

/**
 * Puts the floating ButonView on screen, with itself as its baseContext. Setting removes the view
 * itself before it calls stopSelf().
 */
public class ButonService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		new ButonView(this).attachToScreen();
	}
}
