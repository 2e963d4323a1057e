/*
 * Lists the songs that MediaPlayerHolder reports as the playing album and marks the current song
 * with the accent colour and a visualizer. The constructor reads the song list and the current
 * selection once. swapSelectedSong replaces the selection and asks for the old and new rows to
 * rebind, and bindItems compares each row's index with that selection. For each bound row, the
 * singer and album are looked up in the Realm database to build the subtitle and pick a thumbnail.
 * A row tap updates the player flags and passes the song and the whole list to
 * UIControlInterface.onSongSelected.
 */
package com.jalnorex.khmerplaymusic.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnorex.khmerplaymusic.ApplicationKt;
import com.jalnorex.khmerplaymusic.R;
import com.jalnorex.khmerplaymusic.database.RealmDatabaseAll;
import com.jalnorex.khmerplaymusic.helpers.DialogHelper;
import com.jalnorex.khmerplaymusic.helpers.ThemeHelper;
import com.jalnorex.khmerplaymusic.models.AllAlbumsRM;
import com.jalnorex.khmerplaymusic.models.AllMusicRM;
import com.jalnorex.khmerplaymusic.models.AllSingerRM;
import com.jalnorex.khmerplaymusic.player.MediaPlayerHolder;
import com.jalnorex.khmerplaymusic.ui.UIControlInterface;
import com.jalnorex.khmerplaymusic.util.MusicUtil;
import com.jalnorex.khmerplaymusic.util.MusicVisualizer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import kotlin.Pair;

public final class ListPlayAdapter extends RecyclerView.Adapter<ListPlayAdapter.ListPlayHolder> {

    /**
     * Used for the Realm lookups, Glide loads, drawables and colour resolution in every bind.
     */
    private final Context context;
    private final MediaPlayerHolder mediaPlayerHolder;
    private final UIControlInterface uiControlInterface;
    /**
     * Set only in the constructor; when it is null the adapter shows zero rows and bindItems
     * clears every field.
     */
    private List<? extends AllMusicRM> mListSongs;
    /**
     * first is the selected song and second says whether it is highlighted. While the pair is
     * null, bindItems leaves the highlight views untouched.
     */
    private Pair<? extends AllMusicRM, Boolean> mSelectedSong;
    /**
     * Resolved once and written back to every title, so a recycled row loses the accent colour.
     */
    private final int mDefaultTextColor;

    public ListPlayAdapter(Context context, MediaPlayerHolder mediaPlayerHolder, UIControlInterface uiControlInterface) {
        this.context = context;
        this.mediaPlayerHolder = mediaPlayerHolder;
        this.uiControlInterface = uiControlInterface;
        mListSongs = mediaPlayerHolder.getPlayingAlbumSongs();
        mSelectedSong = mediaPlayerHolder.getCurrentSong();
        mDefaultTextColor = ThemeHelper.resolveColorAttr(context, android.R.attr.textColorPrimary);
    }

    @Override
    public int getItemCount() {
        return mListSongs == null ? 0 : mListSongs.size();
    }

    // Refreshes the rows of the previously and the newly selected song.
    public final void swapSelectedSong(AllMusicRM song) {
        // For example, moving from the song at index 2 to the one at index 5 rebinds row 2, which
        // no longer matches the selection and is reset, and row 5, which is highlighted.
        AllMusicRM previousSong = mSelectedSong == null ? null : mSelectedSong.getFirst();
        if (previousSong != null) {
            if (mListSongs != null) {
                notifyItemChanged(mListSongs.indexOf(previousSong));
            }
        }
        // The new selection is always marked true, even when song is null. Both notified
        // rows rebind against this new value.
        mSelectedSong = new Pair<AllMusicRM, Boolean>(
            song,
            true);
        if (song != null) {
            if (mListSongs != null) {
                notifyItemChanged(mListSongs.indexOf(song));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ListPlayHolder holder, int position) {
        holder.bindItems(position);
    }

    @Override
    public ListPlayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item, parent, false);
        return new ListPlayHolder(view);
    }

    public final class ListPlayHolder extends RecyclerView.ViewHolder {
        public ListPlayHolder(@NonNull View view) {
            super(view);
        }

        /**
         * Builds "singer / " followed by a space and the album title, so singer A and album B give
         * "A /  B". With no album title the result is empty even when a singer exists. With no
         * singer name the result is a space and the title.
         */
        private final String getArtistSong(AllMusicRM allMusicRM) {
            AllAlbumsRM album = RealmDatabaseAll.Companion.getInstance(context).getAlbumsByAlbumID(allMusicRM.getMetadata_id());
            AllSingerRM singer = RealmDatabaseAll.Companion.getInstance(context).getSingerBySingerID(allMusicRM.getSinger_id());
            String artistSong = "";
            String albumTitle = album.getTitle_album() == null ? "" : album.getTitle_album();
            String singerPrefix = singer.getSinger_name() == null ? "" : singer.getSinger_name() + " / ";
            if (!TextUtils.isEmpty(albumTitle)) {
                artistSong = singerPrefix + ' ' + albumTitle;
            }
            return artistSong;
        }

        /**
         * Tries the song's own album image, then the singer's avatar, then the fixed note icon.
         * Both remote loads need thumbnail mode to be on.
         */
        private final void getThumbnail(AllMusicRM allMusicRM, ImageView imageView) {
            DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DATA;
            AllSingerRM singer = RealmDatabaseAll.Companion.getInstance(context).getSingerBySingerID(allMusicRM.getSinger_id());
            if (!TextUtils.isEmpty(allMusicRM.getImage_album()) && ApplicationKt.getAPP_PREFERENCES().isThumbnailModeValue()) {
                Glide.with(context).load("http://media.example/web/assets/images/music/thumbs/" + allMusicRM.getImage_album()).centerCrop().diskCacheStrategy(diskCacheStrategy).apply(new RequestOptions().circleCrop()).placeholder(context.getDrawable(R.drawable.ic_music_note)).into(imageView);
            } else if (!TextUtils.isEmpty(singer.getImageAvatar()) && ApplicationKt.getAPP_PREFERENCES().isThumbnailModeValue()) {
                Glide.with(context).load("http://media.example/web/assets/images/singer/thumbs/" + singer.getImageAvatar()).centerCrop().diskCacheStrategy(diskCacheStrategy).apply(new RequestOptions().circleCrop()).placeholder(context.getDrawable(R.drawable.ic_music_note)).into(imageView);
            } else {
                imageView.setImageDrawable(context.getDrawable(R.drawable.ic_music_note));
            }
        }

        public final void bindItems(int position) {
            View view = itemView;
            TextView title = view.findViewById(R.id.title);
            TextView duration = view.findViewById(R.id.duration);
            TextView subtitle = view.findViewById(R.id.subtitle);
            TextView songSize = view.findViewById(R.id.songSize);
            TextView songCount = view.findViewById(R.id.songCount);
            final ImageView thumbnail = view.findViewById(R.id.thumbnail);
            LinearLayout moreView = view.findViewById(R.id.more_view);
            MusicVisualizer visualizer = view.findViewById(R.id.visualizer);
            // The visualizer is reset to the primary colour on each bind, before a highlighted row
            // overrides it with the accent.
            visualizer.setColor(ThemeHelper.resolveColorAttr(context, R.attr.colorPrimary));
            final AllMusicRM allMusicRM = mListSongs == null ? null : mListSongs.get(position);
            title.setText(allMusicRM == null ? null : allMusicRM.getMusic_title());
            title.setTextColor(mDefaultTextColor);
            if (mSelectedSong != null) {
                // Highlighted rows swap the thumbnail for the visualizer. The else branch undoes
                // this for recycled rows.
                if (mListSongs != null && mListSongs.indexOf(mSelectedSong.getFirst()) == position && mSelectedSong.getSecond().booleanValue()) {
                    int accent = ThemeHelper.resolveThemeAccent(view.getContext());
                    title.setTextColor(accent);
                    visualizer.setColor(accent);
                    thumbnail.setVisibility(View.GONE);
                    visualizer.setVisibility(View.VISIBLE);
                } else {
                    thumbnail.setVisibility(View.VISIBLE);
                    visualizer.setVisibility(View.GONE);
                    title.setTextColor(mDefaultTextColor);
                }
            }

            duration.setText(allMusicRM == null ? null : allMusicRM.getMusic_duration());
            subtitle.setText(allMusicRM == null ? null : getArtistSong(allMusicRM));
            songSize.setText(allMusicRM == null ? null : allMusicRM.getMusic_size());
            // A non-empty view count must be a decimal whole number, or Long.parseLong throws.
            // MusicUtil then formats it with a size suffix.
            String viewCount = allMusicRM == null ? null : allMusicRM.getMusic_view();
            if (viewCount != null && viewCount.length() != 0) {
                songCount.setVisibility(View.VISIBLE);
                songCount.setText(MusicUtil.getInstance().withSuffix(Long.parseLong(viewCount)));
            } else {
                songCount.setVisibility(View.GONE);
            }
            if (allMusicRM != null) {
                // An IllegalArgumentException from the thumbnail load is dropped, so the row keeps
                // whatever image it had and the rest of the binding still finishes.
                try {
                    getThumbnail(allMusicRM, thumbnail);
                } catch (IllegalArgumentException ignored) {
                }
            }
            // The more button and a long press open the same popup for this song.
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (allMusicRM != null) {
                        DialogHelper.showDoSomethingPopup(view.getContext(), itemView, allMusicRM, uiControlInterface);
                    }
                }
            });
            // Clears the restored-from-preferences flag and sets the play flag before handing the
            // song and the full list to the UI. This happens even when the row has no song.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayerHolder.isSongRestoredFromPrefs()) {
                        mediaPlayerHolder.setSongRestoredFromPrefs(false);
                    }
                    if (!mediaPlayerHolder.isPlay()) {
                        mediaPlayerHolder.setPlay(true);
                    }
                    uiControlInterface.onSongSelected(allMusicRM, mListSongs);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (allMusicRM != null) {
                        DialogHelper.showDoSomethingPopup(view.getContext(), itemView, allMusicRM, uiControlInterface);
                    }
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }
}
