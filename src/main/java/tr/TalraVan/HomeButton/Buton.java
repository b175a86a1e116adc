/*
 * Launch activity with no screen of its own: on creation it looks up the ButonAdapter class by
 * name, starts it as a service, then finishes at once.
 */
package tr.TalraVan.HomeButton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.LogCatBroadcaster;

public class Buton extends Activity {
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogCatBroadcaster.start(this);
		super.onCreate(savedInstanceState);
		Class klass;
		try{
			// The class is resolved by name at runtime, and a missing class is rethrown as
			// NoClassDefFoundError.
			klass = Class.forName("tr.TalraVan.services.ButonAdapter");
		}catch(ClassNotFoundException ce){
       		throw new NoClassDefFoundError(ce.getMessage());
		}
		Intent intent = new Intent(this, klass);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startService(intent);
		finish();
	 }
}
