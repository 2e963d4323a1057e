package com.jalnorex.khmerplaymusic.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows albums in singer_item rows. Tapping a row opens a dialog listing that album's songs. The
 * list is stored as given, not copied, so later changes to it need a notify call to show.
 */
public final class ListAlbumAdapter extends RecyclerView.Adapter<ListAlbumAdapter.QueueHolder> {

    private final ArrayList<AllAlbumsRM> listSongs;
    final UIControlInterface uiControlInterface;


    public ListAlbumAdapter(ArrayList<AllAlbumsRM> listSongs, UIControlInterface uiControlInterface) {
        Intrinsics.checkNotNullParameter(listSongs, "listSongs");
        Intrinsics.checkNotNullParameter(uiControlInterface, "uiControlInterface");
        this.listSongs = listSongs;
        this.uiControlInterface = uiControlInterface;
    }

    @Override
    public int getItemCount() {
        return listSongs.size();
    }

    @Override
    public void onBindViewHolder(QueueHolder queueHolder, int position) {
        Intrinsics.checkNotNullParameter(queueHolder, "holder");
        queueHolder.bindItems(position);
    }

    @Override
    public QueueHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.singer_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare\u2026      false\n            )");
        return new QueueHolder(inflate);
    }

    public final class QueueHolder extends RecyclerView.ViewHolder {
        public QueueHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }

        public final void bindItems(int position) {
            // The position must be inside listSongs, or ArrayList.get throws.
            AllAlbumsRM item = listSongs.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "listSongs[position]");
            final AllAlbumsRM albumsRM = item;
            final View view = itemView;
            ((TextView) view.findViewById(R.id.title)).setText(albumsRM.getTitle_album());
            ImageView imageView = (ImageView) view.findViewById(R.id.thumbnail);
            // A remote image is used only when the album has an image name and the thumbnail
            // preference is on.
            if (!TextUtils.isEmpty(albumsRM.getImages_album()) && ApplicationKt.getAPP_PREFERENCES().isThumbnailModeValue()) {
                // The image name is appended to a fixed base path, so a name of cover.jpg yields
                // that path followed by cover.jpg.
                StringBuilder sb = new StringBuilder();
                sb.append("http://media.example/web/assets/images/music/");
                String images_album = albumsRM.getImages_album();
                sb.append(images_album);
                Glide.with(view.getContext()).load(sb.toString()).centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA).apply(new RequestOptions().circleCrop()).placeholder(view.getContext().getDrawable(R.drawable.ic_library_music)).into(imageView);
            } else {
                // The icon is set explicitly because a recycled row could otherwise keep the
                // previous album's image.
                imageView.setImageDrawable(view.getContext().getDrawable(R.drawable.ic_library_music));
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // A null album id skips the lookup, and a null result shows no dialog. An
                    // empty list still opens the dialog.
                    ArrayList<AllMusicRM> arrayList = null;
                    String albumId = albumsRM.getId();
                    if (albumId != null) {
                        RealmDatabaseAll.Companion companion = RealmDatabaseAll.Companion;
                        Context context = view.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "context");
                        arrayList = companion.getInstance(context).getSongByAlbumID(albumId);
                    }
                    if (arrayList != null) {
                        Context context2 = view.getContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "context");
                        DialogHelper.showSongsBySingerDialog(context2, uiControlInterface, arrayList);
                    }
                }
            });
        }
    }
}
