/*
 * Binds ThemeHelper.accents to rows. Each row tints its disc with its accent colour and shows the
 * check only beside the saved accent. A tap writes that accent's resource to APP_PREFERENCES.
 */
package com.jalnorex.khmerplaymusic.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.extensions.handleViewVisibility
import com.jalnorex.khmerplaymusic.helpers.ThemeHelper

/**
 * The accent picker: one disc per accent colour, the current one checked. Picking one saves it,
 * which the settings screen hears as a change of the accent preference.
 */
class AccentsAdapter(private val activity: Activity) : RecyclerView.Adapter<AccentsAdapter.AccentsHolder>() {

    override fun getItemCount() = ThemeHelper.accents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AccentsHolder(LayoutInflater.from(parent.context).inflate(R.layout.accent_item, parent, false))

    override fun onBindViewHolder(holder: AccentsHolder, position: Int) {
        // Only the pair's first value, the colour resource, is used here.
        holder.bindItems(ThemeHelper.accents[position].first)
    }

    inner class AccentsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItems(accent: Int) {
            ThemeHelper.updateIconTint(itemView.findViewById<ImageView>(R.id.accent), ContextCompat.getColor(activity, accent))
            // This compares resource ids, not resolved colours, so the saved accent must hold the
            // same resource id for the check to appear.
            itemView.findViewById<ImageView>(R.id.accent_check).handleViewVisibility(accent == APP_PREFERENCES.accent)
            itemView.contentDescription = ThemeHelper.getAccentName(accent, activity)
            // No notify call follows the save, so the check moves only when the rows are bound
            // again.
            itemView.setOnClickListener { APP_PREFERENCES.accent = accent }
        }
    }
}
