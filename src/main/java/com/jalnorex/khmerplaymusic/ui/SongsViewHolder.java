/*
 * Holds the views of one song row in a RecyclerView. The constructor finds seven views once by id,
 * and each getter returns its cached view for binding. The more button is a LinearLayout found
 * under R.id.more_view.
 */
package com.jalnorex.khmerplaymusic.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnorex.khmerplaymusic.R;

public final class SongsViewHolder extends RecyclerView.ViewHolder {
  private final TextView title;
  private final TextView duration;
  private final TextView subtitle;
  private final TextView songSize;
  private final TextView songCount;
  private final ImageView thumbnail;
  private final LinearLayout moreButton;


  /**
   * The lookups run once per holder. A layout that lacks one of these ids leaves that field null,
   * so the matching getter also returns null. For example, a row layout without songSize makes
   * getSongSize return null.
   */
  public SongsViewHolder(View itemView) {
    super(itemView);
    this.title = itemView.findViewById(R.id.title);
    this.duration = itemView.findViewById(R.id.duration);
    this.subtitle = itemView.findViewById(R.id.subtitle);
    this.songSize = itemView.findViewById(R.id.songSize);
    this.songCount = itemView.findViewById(R.id.songCount);
    this.thumbnail = itemView.findViewById(R.id.thumbnail);
    this.moreButton = itemView.findViewById(R.id.more_view);
  }

  public final TextView getDuration() {
    return this.duration;
  }

  public final LinearLayout getMoreButton() {
    return this.moreButton;
  }

  public final TextView getSongCount() {
    return this.songCount;
  }

  public final TextView getSongSize() {
    return this.songSize;
  }

  public final TextView getSubtitle() {
    return this.subtitle;
  }

  public final ImageView getThumbnail() {
    return this.thumbnail;
  }

  public final TextView getTitle() {
    return this.title;
  }
}
