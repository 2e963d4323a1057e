package com.jalnorex.khmerplaymusic.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdsManager
import com.jalnorex.khmerplaymusic.APP_PREFERENCES
import com.jalnorex.khmerplaymusic.R
import com.jalnorex.khmerplaymusic.models.AllMusicRM
import com.jalnorex.khmerplaymusic.ui.AdsViewHolder
import com.jalnorex.khmerplaymusic.ui.SongsViewHolder
import com.jalnorex.khmerplaymusic.ui.UIControlInterface

/**
 * The song list of the New, Old, Request, Remix and Wedding pages. While a native ads manager is
 * set, a native ad row follows every APP_PREFERENCES.adsNativeCountValue songs.
 */
class AllMusicAdapter(
    private val context: Context,
    private val uiControlInterface: UIControlInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mSongs: List<AllMusicRM> = emptyList()
    private var mAdsManager: NativeAdsManager? = null
    /** The ad shown in each ad row (0 for the first), so a rebound row keeps its ad. */
    private val mNativeAds = mutableMapOf<Int, NativeAd?>()

    /** Songs between two ad rows; 0 when there are no ad rows. */
    private val mAdsEvery: Int
        get() = if (mAdsManager != null) APP_PREFERENCES.adsNativeCountValue.coerceAtLeast(0) else 0

    /** Shows a copy of [songs], so a caller shuffling its own list leaves these rows as they are. */
    fun setCollection(songs: List<AllMusicRM>) {
        mSongs = songs.toList()
        notifyDataSetChanged()
    }

    /** A loaded manager puts ad rows between the songs; null takes them out. */
    fun setAdsManager(adsManager: NativeAdsManager?) {
        mAdsManager = adsManager
        mNativeAds.clear()
        notifyDataSetChanged()
    }

    private fun isAdRow(position: Int) = mAdsEvery > 0 && (position + 1) % (mAdsEvery + 1) == 0

    private fun songIndex(position: Int) = if (mAdsEvery > 0) position - position / (mAdsEvery + 1) else position

    override fun getItemCount() = mSongs.size + if (mAdsEvery > 0) mSongs.size / mAdsEvery else 0

    override fun getItemViewType(position: Int) = if (isAdRow(position)) AD_ROW else SONG_ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == AD_ROW) {
            AdsViewHolder(inflater.inflate(R.layout.ads_native_item, parent, false))
        } else {
            SongsViewHolder(inflater.inflate(R.layout.music_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AdsViewHolder) {
            bindAd(holder, position / (mAdsEvery + 1))
        } else {
            bindSong(holder as SongsViewHolder, mSongs[songIndex(position)])
        }
    }

    private fun bindSong(holder: SongsViewHolder, song: AllMusicRM) {
        holder.bindSong(context, song)
        holder.bindSongClicks(context, song, mSongs, uiControlInterface)
    }

    private fun bindAd(holder: AdsViewHolder, adRow: Int) {
        val nativeAd = mNativeAds.getOrPut(adRow) { mAdsManager?.nextNativeAd() } ?: return
        with(holder) {
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(AdOptionsView(context, nativeAd, adsNative), 0)
            nativeAdTitle.text = nativeAd.advertiserName
            nativeAdBody.text = nativeAd.adBodyText
            nativeAdSocialContext.text = nativeAd.adSocialContext
            nativeAdSponsoredLabel.text = nativeAd.sponsoredTranslation
            nativeAdCallToAction.text = nativeAd.adCallToAction
            nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            nativeAd.registerViewForInteraction(
                adsNative, nativeAdMedia, nativeAdIcon, listOf<View>(nativeAdTitle, nativeAdCallToAction)
            )
        }
    }

    companion object {
        private const val SONG_ROW = 0
        private const val AD_ROW = 1
    }
}
