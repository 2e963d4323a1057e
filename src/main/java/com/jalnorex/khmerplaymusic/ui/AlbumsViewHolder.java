package com.jalnorex.khmerplaymusic.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnorex.khmerplaymusic.R;

/**
 * Holder for an album row. The checkbox and the edit control are both ImageButtons, not CheckBox
 * widgets.
 */
public final class AlbumsViewHolder extends RecyclerView.ViewHolder {
  private final TextView album;
  private final TextView year;
  private final TextView totalDuration;
  private final ImageButton checkbox;
  private final ImageButton editButton;

  /**
   * The layout must supply all five ids with these types. A wrong type throws ClassCastException
   * when the holder is built.
   */
  public AlbumsViewHolder(View itemView) {
    super(itemView);
    View findViewById = itemView.findViewById(R.id.album);
    this.album = (TextView)findViewById;
    View findViewById2 = itemView.findViewById(R.id.year);
    this.year = (TextView)findViewById2;
    View findViewById3 = itemView.findViewById(R.id.total_duration);
    this.totalDuration = (TextView)findViewById3;
    View findViewById4 = itemView.findViewById(R.id.checkbox);
    this.checkbox = (ImageButton)findViewById4;
    View findViewById5 = itemView.findViewById(R.id.edit_button);
    this.editButton = (ImageButton)findViewById5;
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
