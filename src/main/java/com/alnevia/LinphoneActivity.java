package com.alnevia;

import android.app.Fragment;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alnevia.more.More;

/**
 * The main screen: shows the More menu, or the settings.
 */
public class LinphoneActivity extends AppCompatActivity {

	private static LinphoneActivity instance;

	public static LinphoneActivity instance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout fragmentContainer = new FrameLayout(this);
		fragmentContainer.setId(R.id.fragmentContainer);
		setContentView(fragmentContainer);
		instance = this;
		if (savedInstanceState == null) {
			selectMenu(FragmentsAvailable.MORE);
		}
	}

	/**
	 * May be called while another activity is on top, so the switch does not wait for the state.
	 */
	public void selectMenu(FragmentsAvailable menu) {
		Fragment fragment = menu == FragmentsAvailable.SETTINGS ? new SettingsFragment() : new More();
		getFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
