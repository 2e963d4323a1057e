package com.jalnorex.khmerplaymusic.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.databinding.FragmentSettingsBinding

/**
 * The settings page of the pager: a toolbar over the preferences screen.
 */
class SettingsFragment : Fragment(R.layout.fragment_settings) {

    private lateinit var mSettingsFragmentBinding: FragmentSettingsBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSettingsFragmentBinding = FragmentSettingsBinding.bind(view)
        mSettingsFragmentBinding.searchToolbar.title = getString(R.string.settings)
        // After a recreate the child fragment manager restores the preferences screen itself.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_layout, PreferencesFragment.newInstance())
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = SettingsFragment()
    }
}
