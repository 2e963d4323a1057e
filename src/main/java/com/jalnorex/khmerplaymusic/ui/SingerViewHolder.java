/*
 * Caches a title TextView and a thumbnail ImageView for one RecyclerView row. It looks up the same
 * two ids as GenericViewHolder.
 */
package com.jalnorex.khmerplaymusic.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnorex.khmerplaymusic.R;

public final class SingerViewHolder extends RecyclerView.ViewHolder {
  private final TextView title;
  private final ImageView thumbnail;

  public SingerViewHolder(View itemView) {
    super(itemView);
    this.title = itemView.findViewById(R.id.title);
    this.thumbnail = itemView.findViewById(R.id.thumbnail);
  }

  public final ImageView getThumbnail() {
    return this.thumbnail;
  }

  public final TextView getTitle() {
    return this.title;
  }
}
