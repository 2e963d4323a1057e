/*
 * Holds the views of one album row in a RecyclerView. The constructor finds them once by id and
 * final fields keep them for the getters. A recycled holder therefore rebinds without repeating
 * findViewById.
 */
package com.jalnorex.khmerplaymusic.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnorex.khmerplaymusic.R;

public final class AlbumsViewHolder extends RecyclerView.ViewHolder {
  private final TextView album;
  private final TextView year;
  private final TextView totalDuration;
  private final ImageButton checkbox;
  private final ImageButton editButton;

  /**
   * If the row layout lacks an id, the lookup gives null and the matching getter returns null.
   * Checkbox and edit are both ImageButtons.
   */
  public AlbumsViewHolder(View itemView) {
    super(itemView);
    this.album = itemView.findViewById(R.id.album);
    this.year = itemView.findViewById(R.id.year);
    this.totalDuration = itemView.findViewById(R.id.total_duration);
    this.checkbox = itemView.findViewById(R.id.checkbox);
    this.editButton = itemView.findViewById(R.id.edit_button);
  }

  public final TextView getAlbum() {
    return this.album;
  }

  public final ImageButton getCheckbox() {
    return this.checkbox;
  }

  public final ImageButton getEditButton() {
    return this.editButton;
  }

  public final TextView getTotalDuration() {
    return this.totalDuration;
  }

  public final TextView getYear() {
    return this.year;
  }
}
