package com.jalnorex.khmerplaymusic.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import kotlin.jvm.internal.Intrinsics;

/**
 * Lists the songs of the album the player holds and highlights the selected song with the accent
 * colour and a visualizer.
 */
public final class ListPlayAdapter extends RecyclerView.Adapter<ListPlayAdapter.ListPlayHolder> {

    private final Context context;
    final MediaPlayerHolder mediaPlayerHolder;
    final UIControlInterface uiControlInterface;
    List<? extends AllMusicRM> mListSongs;
    private Pair<? extends AllMusicRM, Boolean> mSelectedSong;
    private final int mDefaultTextColor;

    public ListPlayAdapter(Context context, MediaPlayerHolder mediaPlayerHolder, UIControlInterface uiControlInterface) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mediaPlayerHolder, "mediaPlayerHolder");
        Intrinsics.checkNotNullParameter(uiControlInterface, "uiControlInterface");
        this.context = context;
        this.mediaPlayerHolder = mediaPlayerHolder;
        this.uiControlInterface = uiControlInterface;
        // The song list and selected song are read once here. Later changes in the player holder
        // show only if mListSongs is reassigned or swapSelectedSong is called.
        mListSongs = mediaPlayerHolder.getPlayingAlbumSongs();
        mSelectedSong = mediaPlayerHolder.getCurrentSong();
        // Resolved once and reapplied on every bind so a recycled row drops an earlier accent
        // colour.
        mDefaultTextColor = ThemeHelper.resolveColorAttr(context, android.R.attr.textColorPrimary);
    }

    @Override
    public int getItemCount() {
        List<? extends AllMusicRM> list = mListSongs;
        // A null list means zero rows.
        return list == null ? 0 : list.size();
    }

    // Refreshes the rows of the previously and the newly selected song.
    public final void swapSelectedSong(AllMusicRM allMusicRM) {
        Pair<? extends AllMusicRM, Boolean> selected = mSelectedSong;
        AllMusicRM first = selected == null ? null : selected.getFirst();
        if (first != null) {
            List<? extends AllMusicRM> list = mListSongs;
            if (list != null) {
                notifyItemChanged(list.indexOf(first));
            }
        }
        // The new selection is always marked true, even when allMusicRM is null. Both notified
        // rows rebind against this new value.
        mSelectedSong = new Pair<AllMusicRM, Boolean>(
            allMusicRM,
            true);
        if (allMusicRM != null) {
            List<? extends AllMusicRM> list2 = mListSongs;
            if (list2 != null) {
                notifyItemChanged(list2.indexOf(allMusicRM));
            }
        }
    }

    @Override
    public void onBindViewHolder(ListPlayHolder listPlayHolder, int position) {
        Intrinsics.checkNotNullParameter(listPlayHolder, "holder");
        listPlayHolder.bindItems(position);
    }

    @Override
    public ListPlayHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.music_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare\u2026      false\n            )");
        return new ListPlayHolder(inflate);
    }

    public final class ListPlayHolder extends RecyclerView.ViewHolder {
        public ListPlayHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }

        /**
         * Both lookups are dereferenced, so the album and the singer must exist. A singer A with
         * album B gives "A /  B", with two spaces. With no singer name it gives " B". An empty
         * album title gives "" even when a singer is known.
         */
        private final String getArtistSong(AllMusicRM allMusicRM) {
            AllAlbumsRM albumsByAlbumID = RealmDatabaseAll.Companion.getInstance(context).getAlbumsByAlbumID(allMusicRM.getMetadata_id());
            AllSingerRM singerBySingerID = RealmDatabaseAll.Companion.getInstance(context).getSingerBySingerID(allMusicRM.getSinger_id());
            String str = "";
            String title_album = albumsByAlbumID.getTitle_album() == null ? "" : albumsByAlbumID.getTitle_album();
            String singer_name = singerBySingerID.getSinger_name() == null ? "" : singerBySingerID.getSinger_name() + " / ";
            if (!TextUtils.isEmpty(title_album)) {
                str = singer_name + ' ' + title_album;
            }
            return str;
        }

        /**
         * Tries the album thumbnail first, then the singer avatar, then the note icon. Both image
         * branches need the thumbnail preference on.
         */
        private final void getThumbnail(AllMusicRM allMusicRM, ImageView imageView) {
            DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DATA;
            AllSingerRM singerBySingerID = RealmDatabaseAll.Companion.getInstance(context).getSingerBySingerID(allMusicRM.getSinger_id());
            if (!TextUtils.isEmpty(allMusicRM.getImage_album()) && ApplicationKt.getAPP_PREFERENCES().isThumbnailModeValue()) {
                StringBuilder sb = new StringBuilder();
                sb.append("http://media.example/web/assets/images/music/thumbs/");
                sb.append(allMusicRM.getImage_album());

                Glide.with(context).load(sb.toString()).centerCrop().diskCacheStrategy(diskCacheStrategy).apply(new RequestOptions().circleCrop()).placeholder(context.getDrawable(R.drawable.ic_music_note)).into(imageView);
            } else if (!TextUtils.isEmpty(singerBySingerID.getImageAvatar()) && ApplicationKt.getAPP_PREFERENCES().isThumbnailModeValue()) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("http://media.example/web/assets/images/singer/thumbs/");
                sb2.append(singerBySingerID.getImageAvatar());

                Glide.with(context).load(sb2.toString()).centerCrop().diskCacheStrategy(diskCacheStrategy).apply(new RequestOptions().circleCrop()).placeholder(context.getDrawable(R.drawable.ic_music_note)).into(imageView);
            } else {
                imageView.setImageDrawable(context.getDrawable(R.drawable.ic_music_note));
            }
        }

        public final void bindItems(int position) {
            View view = itemView;
            TextView textView = (TextView) view.findViewById(R.id.title);
            TextView textView2 = (TextView) view.findViewById(R.id.duration);
            TextView textView3 = (TextView) view.findViewById(R.id.subtitle);
            TextView textView4 = (TextView) view.findViewById(R.id.songSize);
            TextView textView5 = (TextView) view.findViewById(R.id.songCount);
            final ImageView imageView = (ImageView) view.findViewById(R.id.thumbnail);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.more_view);
            MusicVisualizer musicVisualizer = (MusicVisualizer) view.findViewById(R.id.visualizer);
            musicVisualizer.setColor(ThemeHelper.resolveColorAttr(context, R.attr.colorPrimary));
            List<? extends AllMusicRM> list = mListSongs;
            final AllMusicRM allMusicRM = list == null ? null : list.get(position);
            textView.setText(allMusicRM == null ? null : allMusicRM.getMusic_title());
            textView.setTextColor(mDefaultTextColor);
            Pair<? extends AllMusicRM, Boolean> selected = mSelectedSong;
            if (selected != null) {
                List<? extends AllMusicRM> songs = mListSongs;
                // Highlighted rows swap the thumbnail for the visualizer (8 is GONE, 0 is
                // VISIBLE). The else branch undoes this for recycled rows.
                if (songs != null && songs.indexOf(selected.getFirst()) == position && selected.getSecond().booleanValue()) {
                    Context context = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    int resolveThemeAccent = ThemeHelper.resolveThemeAccent(context);
                    textView.setTextColor(resolveThemeAccent);
                    musicVisualizer.setColor(resolveThemeAccent);
                    imageView.setVisibility(8);
                    musicVisualizer.setVisibility(0);
                } else {
                    imageView.setVisibility(0);
                    musicVisualizer.setVisibility(8);
                    textView.setTextColor(mDefaultTextColor);
                }
            }

            textView2.setText(allMusicRM == null ? null : allMusicRM.getMusic_duration());
            textView3.setText(allMusicRM == null ? null : getArtistSong(allMusicRM));
            textView4.setText(allMusicRM == null ? null : allMusicRM.getMusic_size());
            String musicView = allMusicRM == null ? null : allMusicRM.getMusic_view();
            // A non-empty view count must be a decimal integer, or Long.parseLong throws. An empty
            // or missing count hides the field.
            if (musicView != null && musicView.length() != 0) {
                textView5.setVisibility(0);
                textView5.setText(MusicUtil.Companion.getInstance().withSuffix(Long.parseLong(musicView)));
            } else {
                textView5.setVisibility(8);
            }
            if (allMusicRM != null) {
                // An IllegalArgumentException while loading the thumbnail leaves the row's image
                // as it was and does not stop the bind.
                try {
                    getThumbnail(allMusicRM, imageView);
                } catch (IllegalArgumentException ignored) {
                }
            }
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (allMusicRM != null) {
                        Context context2 = view.getContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "context");
                        DialogHelper.showDoSomethingPopup(context2, itemView, allMusicRM, uiControlInterface);
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Both flags are set before the callback, so it sees playback as requested and
                    // not restored. The callback gets the whole list, and the song may be null.
                    if (mediaPlayerHolder.isSongRestoredFromPrefs()) {
                        mediaPlayerHolder.setSongRestoredFromPrefs(false);
                    }
                    if (!mediaPlayerHolder.isPlay()) {
                        mediaPlayerHolder.setPlay(true);
                    }
                    uiControlInterface.onSongSelected(allMusicRM, mListSongs);
                }
            });
            // Returning true consumes the long press so the normal click does not also fire.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (allMusicRM != null) {
                        Context context2 = view.getContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "context");
                        DialogHelper.showDoSomethingPopup(context2, itemView, allMusicRM, uiControlInterface);
                    }
                    return true;
                }
            });
        }
    }
}
