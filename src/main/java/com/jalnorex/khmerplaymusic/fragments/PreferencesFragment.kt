/*
 * Shows a settings screen built from an XML preference resource and turns preference changes and
 * clicks into UI updates. Between onResume and onPause the fragment listens to the screen's shared
 * preferences and forwards theme, edge, accent and focus changes to the host activity through
 * UIControlInterface. Clicking the accent preference opens a horizontal accent picker, and
 * clicking the language preference opens a bottom sheet offering English or Khmer. Choosing a
 * language stores the locale and relaunches MainActivity. onViewCreated sets the theme icon and
 * the summaries and click listeners, and onPause dismisses any dialog still showing.
 */
package com.jalnorex.khmerplaymusic.fragments

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.list.customListAdapter
import com.afollestad.materialdialogs.list.getRecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog

import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.adapters.AccentsAdapter
import com.jalnorex.khmerplaymusic.helpers.ThemeHelper
import com.jalnorex.khmerplaymusic.ui.MainActivity
import com.jalnorex.khmerplaymusic.ui.UIControlInterface
import com.jalnorex.khmerplaymusic.util.LocaleManager

class PreferencesFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener,
    Preference.OnPreferenceClickListener {

    /**
     * Assigned in onAttach by casting the host activity; if that cast fails the exception is only
     * printed and the property stays unassigned.
     */
    private lateinit var mUIControlInterface: UIControlInterface
    /**
     * Keeps the last accent picker shown so onPause and the accent change handler can close it.
     */
    private lateinit var mAccentsDialog: MaterialDialog
    private lateinit var mActiveFragmentsDialog: MaterialDialog
    private lateinit var mFiltersDialog: MaterialDialog
    /**
     * Kept so the theme icon can be refreshed when the theme key changes.
     */
    private var mThemePreference: Preference? = null

    /**
     * Matches the chosen label against the localized English and Khmer strings to pick "en" or
     * "km". A label matching neither leaves the locale as it was, but MainActivity is still
     * relaunched.
     */
    private fun onChangeLanguage(language: String) {
        when (language) {
            resources.getString(R.string.english) -> {
                context?.let { LocaleManager.setNewLocale(it, "en") }
            }
            resources.getString(R.string.khmer) -> {
                context?.let { LocaleManager.setNewLocale(it, "km") }
            }
        }

        val intent = Intent(
            activity,
            MainActivity::class.java
        )
        // With CLEAR_TOP, activities above an existing MainActivity are finished, and that
        // activity is recreated so the new locale's resources load.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        activity?.startActivity(intent)
    }

    /**
     * The current locale code decides the highlight: "en" colors the English row, and any other
     * code colors the Khmer row.
     */
    private fun onHandleLanguageOptionBottomSheetDialog(view: View) {
        val languageCode = LocaleManager.getLocaleCode(view.context)
        // Inflated without a parent because the bottom sheet supplies the container when
        // setContentView is called.
        val bottomSheetLayout = LayoutInflater.from(view.context).inflate(R.layout.language_bottom_sheet_dialog, null, false)
        val bottomSheetDialog = BottomSheetDialog(view.context)
        bottomSheetDialog.setContentView(bottomSheetLayout)
        when(languageCode) {
            "en" -> {
                bottomSheetDialog.findViewById<TextView>(R.id.txtEnglishId)?.setTextColor(Color.parseColor("#1989FA"))
            }
            else -> {
                bottomSheetDialog.findViewById<TextView>(R.id.txtKhmerId)?.setTextColor(Color.parseColor("#1989FA"))
            }

        }

        // Each row passes its localized label, which onChangeLanguage maps back to a locale code
        // before the sheet closes.
        bottomSheetLayout.findViewById<TextView>(R.id.txtEnglishId).setOnClickListener {
            val language = resources.getString(R.string.english)
            onChangeLanguage(language)
            bottomSheetDialog.dismiss()
        }

        bottomSheetLayout.findViewById<TextView>(R.id.txtKhmerId).setOnClickListener {
            val language = resources.getString(R.string.khmer)
            onChangeLanguage(language)
            bottomSheetDialog.dismiss()
        }

        bottomSheetLayout.findViewById<TextView>(R.id.txtCancel).setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()

    }


    /**
     * Shows accents in a horizontal list scrolled to the current accent, then stores the dialog so
     * it can be closed later.
     */
    private fun showAccentsDialog() {
        val dialog = MaterialDialog(
            requireActivity(),
            ModalDialog
        )
            .title(R.string.accent_pref_title)
            .customListAdapter(
                AccentsAdapter(
                    requireActivity()
                )
            )
        dialog.getRecyclerView().layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL, false
        )
        // The second value of ThemeHelper.getAccentedTheme() is used as the adapter position of
        // the current accent.
        dialog.getRecyclerView().scrollToPosition(ThemeHelper.getAccentedTheme().second)
        dialog.show()
        mAccentsDialog = dialog
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mUIControlInterface = activity as UIControlInterface
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
    }

    /**
     * Mirrors the registration in onResume, so the listener is only active while the fragment is
     * resumed.
     */
    override fun onPause() {
        super.onPause()
        preferenceScreen.getSharedPreferences()?.unregisterOnSharedPreferenceChangeListener(this)
        if (::mAccentsDialog.isInitialized && mAccentsDialog.isShowing) mAccentsDialog.dismiss()
        if (::mActiveFragmentsDialog.isInitialized && mActiveFragmentsDialog.isShowing) mActiveFragmentsDialog.dismiss()
        if (::mFiltersDialog.isInitialized && mFiltersDialog.isShowing) mFiltersDialog.dismiss()
    }

    /**
     * Returning false leaves the click unconsumed, so the preference's default click handling
     * still runs.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val prefKey = preference.getKey()
        if (prefKey == getString(R.string.accent_pref)) showAccentsDialog()
        else if(prefKey == getString(R.string.language)) {
            // The bottom sheet needs the fragment view's context, so a click arriving after the
            // view is gone does nothing.
            view?.let { onHandleLanguageOptionBottomSheetDialog(it) }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        preferenceScreen.getSharedPreferences()?.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Forwards each recognised key to the host activity; keys not listed here are ignored.
     */
    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        when (key) {
            getString(R.string.theme_pref) -> {
                mThemePreference?.icon =
                    AppCompatResources.getDrawable(
                        requireContext(),
                        ThemeHelper.resolveThemeIcon(requireContext())
                    )
                mUIControlInterface.onThemeChanged()
            }
            getString(R.string.edge_pref) -> {
                mUIControlInterface.onAppearanceChanged(false, true)
            }
            getString(R.string.accent_pref) -> {
                // A saved accent means a choice was made in the picker, so the picker closes
                // before the UI applies the new appearance.
                mAccentsDialog.dismiss()
                mUIControlInterface.onAppearanceChanged(true, true)
            }
            // Nothing to do here, because onChangeLanguage already applies a language change by
            // relaunching MainActivity.
            getString(R.string.language) -> {
            }
            getString(R.string.focus_pref) -> {
                mUIControlInterface.onHandleFocusPref()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the theme icon once the view exists; onSharedPreferenceChanged refreshes it after
        // later theme changes.
        mThemePreference = findPreference(getString(R.string.theme_pref))
        if (mThemePreference != null) mThemePreference?.icon =
            AppCompatResources.getDrawable(
                requireContext(),
                ThemeHelper.resolveThemeIcon(requireContext())
            )
        val accentPref = findPreference<Preference>(getString(R.string.accent_pref))
        if (accentPref != null) {
            // The summary shows the name of the accent stored in APP_PREFERENCES.
            accentPref.summary =
                ThemeHelper.getAccentName(
                    APP_PREFERENCES.accent
                ,
                    requireContext()
                )
            accentPref.onPreferenceClickListener = this
        }
        // The summary shows English for the "en" locale code and Khmer for every other code.
        val languageCode = LocaleManager.getLocaleCode(view.context)
        val languagePreference = findPreference<Preference>(getString(R.string.language))
        languagePreference?.let { pref ->
            when(languageCode) {
                "en" -> pref.summary = getString(R.string.english)
                else -> pref.summary = getString(R.string.khmer)
            }
            pref.onPreferenceClickListener = this}
    }

    /**
     * Ignores the drawable it is given and always uses a color from ThemeHelper.getAlphaAccent
     * with 85; while detached, when the context is null, no divider is set.
     */
    override fun setDivider(divider: Drawable?) {
        if (context != null) super.setDivider(
            ColorDrawable(
                ThemeHelper.getAlphaAccent(
                    context!!, 85
                )
            )
        )
    }

    companion object {
        /**
         * Lets Java callers use newInstance as a static method.
         */
        @JvmStatic
        fun newInstance() = PreferencesFragment()
    }
}
