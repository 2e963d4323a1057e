package com.jalnorex.khmerplaymusic.helpers

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.Constants
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.player.MediaPlayerHolder

object ThemeHelper {

    /** The night mode for the saved theme: light, dark, or the system's. */
    @JvmStatic
    fun getDefaultNightMode(context: Context) = when (APP_PREFERENCES.theme) {
        context.getString(R.string.theme_pref_light) -> AppCompatDelegate.MODE_NIGHT_NO
        context.getString(R.string.theme_pref_dark) -> AppCompatDelegate.MODE_NIGHT_YES
        else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    }

    /** The accent palette: each accent colour with the app theme that uses it, in list order. */
    @JvmStatic
    val accents = listOf(
        R.color.deep_purple to R.style.AppTheme_DeepPurple,
        R.color.indigo to R.style.AppTheme_Indigo,
        R.color.blue to R.style.AppTheme_Blue,
        R.color.teal to R.style.AppTheme_Teal,
        R.color.green to R.style.AppTheme_Green,
        R.color.orange to R.style.AppTheme_Orange,
        R.color.red to R.style.AppTheme_Red,
        R.color.pink to R.style.AppTheme_Pink
    )

    /** The theme of the saved accent and its position in [accents]; an unknown accent gives the first. */
    @JvmStatic
    fun getAccentedTheme(): Pair<Int, Int> {
        val position = accents.indexOfFirst { it.first == APP_PREFERENCES.accent }.coerceAtLeast(0)
        return Pair(accents[position].second, position)
    }

    /** The accent's name from its colour resource name: deep_purple gives "Deep purple". */
    @JvmStatic
    fun getAccentName(@ColorRes accent: Int, context: Context): String =
        context.resources.getResourceEntryName(accent).replace('_', ' ').replaceFirstChar { it.uppercase() }

    /** Alpha of the accent for unselected tab icons. */
    @JvmStatic
    fun getAlphaForAccent() = 150

    @JvmStatic
    @ColorInt
    fun getAlphaAccent(context: Context, alpha: Int) =
        ColorUtils.setAlphaComponent(resolveThemeAccent(context), alpha)

    /** The icon of a pager slot, by the slot ids of the active fragments ("0" to "4"). */
    @JvmStatic
    @DrawableRes
    fun getTabIcon(slot: Int) = when (slot) {
        0 -> R.drawable.ic_music_note
        1 -> R.drawable.ic_music
        2 -> R.drawable.ic_library_music
        3 -> R.drawable.ic_folder
        else -> R.drawable.ic_settings
    }

    @JvmStatic
    @DrawableRes
    fun getPreciseVolumeIcon(volume: Int) = when {
        volume == 0 -> R.drawable.ic_volume_mute
        volume < 50 -> R.drawable.ic_volume_down
        else -> R.drawable.ic_volume_up
    }

    @JvmStatic
    fun isDeviceLand(resources: Resources) =
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** A thin list divider in the faded accent colour. */
    @JvmStatic
    fun getRecyclerViewDivider(context: Context): RecyclerView.ItemDecoration =
        DividerItemDecoration(context, RecyclerView.VERTICAL).apply {
            setDrawable(GradientDrawable().apply {
                setColor(getAlphaAccent(context, 85))
                setSize(1, (context.resources.displayMetrics.density / 2).toInt().coerceAtLeast(1))
            })
        }

    /** Dark system-bar icons on a light theme, so they stay visible on transparent bars. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun handleLightSystemBars(configuration: Configuration, view: View) {
        val isLight = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES
        var flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        if (VersioningHelper.isOreo()) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        view.systemUiVisibility =
            if (isLight) view.systemUiVisibility or flags else view.systemUiVisibility and flags.inv()
    }

    @JvmStatic
    @ColorInt
    fun resolveColorAttr(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    /** The theme's dark primary colour, or null when the theme has none. */
    @JvmStatic
    fun resolvePrimaryDarkColor(context: Context): Int? {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.colorPrimaryDark, value, true))
            resolveColorAttr(context, android.R.attr.colorPrimaryDark) else null
    }

    /** The saved accent colour; read from the preferences so a service context gets it too. */
    @JvmStatic
    @ColorInt
    fun resolveThemeAccent(context: Context) = ContextCompat.getColor(context, APP_PREFERENCES.accent)

    @JvmStatic
    @DrawableRes
    fun resolveSortAlbumSongsIcon(sorting: Int) =
        if (sorting == Constants.TRACK_SORTING_INVERTED) R.drawable.ic_sort_inverted else R.drawable.ic_sort

    /** The theme preference's icon: light, dark or following the system. */
    @JvmStatic
    @DrawableRes
    fun resolveThemeIcon(context: Context) = when (APP_PREFERENCES.theme) {
        context.getString(R.string.theme_pref_light) -> R.drawable.ic_theme_light
        context.getString(R.string.theme_pref_dark) -> R.drawable.ic_theme_dark
        else -> R.drawable.ic_theme_auto
    }

    @JvmStatic
    fun updateIconTint(imageView: ImageView, @ColorInt tint: Int) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(tint))
    }

    /** Repeat once has its own icon; loop and off share one, told apart by its tint. */
    @JvmStatic
    @DrawableRes
    fun getRepeatIcon(mediaPlayerHolder: MediaPlayerHolder) =
        if (mediaPlayerHolder.isRepeat1X) R.drawable.ic_repeat_one else R.drawable.ic_repeat
}
