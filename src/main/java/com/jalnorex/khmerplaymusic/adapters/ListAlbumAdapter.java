/*
 * Shows albums as rows with a title and a thumbnail. Tapping a row looks up that album's songs in
 * the Realm database by album id and opens a songs dialog through DialogHelper, passing on the
 * UIControlInterface given to the constructor. The adapter keeps the caller's list by reference
 * and counts its rows from that list.
 */
package com.jalnorex.khmerplaymusic.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnorex.khmerplaymusic.ApplicationKt;
import com.jalnorex.khmerplaymusic.R;
import com.jalnorex.khmerplaymusic.database.RealmDatabaseAll;
import com.jalnorex.khmerplaymusic.helpers.DialogHelper;
import com.jalnorex.khmerplaymusic.models.AllAlbumsRM;
import com.jalnorex.khmerplaymusic.models.AllMusicRM;
import com.jalnorex.khmerplaymusic.ui.UIControlInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public final class ListAlbumAdapter extends RecyclerView.Adapter<ListAlbumAdapter.AlbumHolder> {

    /**
     * The same list object the caller passed in, so a change the caller makes shows only after the
     * adapter is notified.
     */
    private final ArrayList<AllAlbumsRM> albums;
    private final UIControlInterface uiControlInterface;


    public ListAlbumAdapter(@NonNull ArrayList<AllAlbumsRM> albums, @NonNull UIControlInterface uiControlInterface) {
        this.albums = albums;
        this.uiControlInterface = uiControlInterface;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumHolder holder, int position) {
        holder.bindItems(position);
    }

    @Override
    public AlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.singer_item, parent, false);
        return new AlbumHolder(view);
    }

    public final class AlbumHolder extends RecyclerView.ViewHolder {
        public AlbumHolder(@NonNull View view) {
            super(view);
        }

        public final void bindItems(int position) {
            // The position must be inside albums, or ArrayList.get throws.
            final AllAlbumsRM album = albums.get(position);
            TextView title = itemView.findViewById(R.id.title);
            title.setText(album.getTitle_album());
            ImageView imageView = itemView.findViewById(R.id.thumbnail);
            // A remote image is loaded only when the album has an image name and thumbnail mode is
            // on in the app preferences; otherwise the fixed icon is set, which also clears an
            // image left on a recycled row.
            if (!TextUtils.isEmpty(album.getImages_album()) && ApplicationKt.getAPP_PREFERENCES().isThumbnailModeValue()) {
                // The album's image name is appended to a remote path, the original data is cached
                // on disk, the result is cut to a circle, and the music icon shows while it loads.
                Glide.with(itemView.getContext()).load("http://media.example/web/assets/images/music/" + album.getImages_album()).centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA).apply(new RequestOptions().circleCrop()).placeholder(itemView.getContext().getDrawable(R.drawable.ic_library_music)).into(imageView);
            } else {
                imageView.setImageDrawable(itemView.getContext().getDrawable(R.drawable.ic_library_music));
            }
            // The listener is set again on every bind so that a recycled row opens the album it
            // now shows, captured in the final album local.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = itemView.getContext();
                    ArrayList<AllMusicRM> songs = null;
                    String albumId = album.getId();
                    // Without an album id, or when the lookup gives null, the tap does nothing.
                    if (albumId != null) {
                        songs = RealmDatabaseAll.Companion.getInstance(context).getSongByAlbumID(albumId);
                    }
                    if (songs != null) {
                        DialogHelper.showSongsDialog(context, uiControlInterface, songs);
                    }
                }
            });
        }
    }
}
