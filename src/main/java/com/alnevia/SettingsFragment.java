/*
 * Builds the preference screen in code, pointing the preference manager at the file the login
 * screen writes. Each field then shows, and saves, the stored value under its key.
 */
package com.alnevia;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.InputType;

/**
 * The account settings: the "username" and "password" that every account call reads.
 */
public class SettingsFragment extends PreferenceFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before the preferences are created and attached, or they would read and
		// write the default shared-preferences file instead.
		getPreferenceManager().setSharedPreferencesName(MoreItemListFragment.MY_PREFS_FILE_NAME);
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
		screen.addPreference(editText("username", "Username", InputType.TYPE_CLASS_TEXT));
		screen.addPreference(editText("password", "Password",
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
		setPreferenceScreen(screen);
	}

	private EditTextPreference editText(String key, String title, int inputType) {
		EditTextPreference preference = new EditTextPreference(getActivity());
		preference.setKey(key);
		preference.setTitle(title);
		// The password variation masks the typed characters.
		preference.getEditText().setInputType(inputType);
		return preference;
	}
}
