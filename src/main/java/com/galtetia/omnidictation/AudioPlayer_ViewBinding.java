/*
 * Binds an AudioPlayer screen's seven views into its fields by id and clears them on unbind.
 * Lookup runs in a source view, by default the window's decor view. Each view is checked against
 * its field's type, so a missing id or wrong view class fails at bind time. unbind nulls the same
 * fields and may run only once.
 */
package com.galtetia.omnidictation;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AudioPlayer_ViewBinding implements Unbinder {
  private AudioPlayer target;

  public AudioPlayer_ViewBinding(AudioPlayer target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups happen eagerly here, so binding must follow setContentView, as AudioPlayer's
   * onCreate does.
   */
  public AudioPlayer_ViewBinding(AudioPlayer target, View source) {
    this.target = target;

    target.txtAudioScript = Utils.findRequiredViewAsType(source, R.id.txtAudioScript, "field 'txtAudioScript'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
    target.audioProgressbar = Utils.findRequiredViewAsType(source, R.id.audioProgressbar, "field 'audioProgressbar'", ProgressBar.class);
    target.imgBackward = Utils.findRequiredViewAsType(source, R.id.imgBackward, "field 'imgBackward'", ImageView.class);
    target.imgPause = Utils.findRequiredViewAsType(source, R.id.imgPause, "field 'imgPause'", ImageView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    target.imgForward = Utils.findRequiredViewAsType(source, R.id.imgForward, "field 'imgForward'", ImageView.class);
  }

  @Override
  public void unbind() {
    AudioPlayer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAudioScript = null;
    target.imgClose = null;
    target.audioProgressbar = null;
    target.imgBackward = null;
    target.imgPause = null;
    target.imgPlay = null;
    target.imgForward = null;
  }
}
