/*
 * Binds the four text views of the dialog_player_subtitle_download layout to final fields under a
 * LinearLayout root. inflate creates the view tree, optionally adds it to a parent, then delegates
 * to bind. bind finds tv_cancel, tv_download, tv_download_all and tv_title in that order and
 * throws on the first one it cannot find. Every field is set once in the private constructor, so a
 * returned binding never holds a null view.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TvTextView;

public final class DialogPlayerSubtitleDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TvTextView tvCancel;

  @NonNull
  public final TvTextView tvDownload;

  @NonNull
  public final TvTextView tvDownloadAll;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after each argument has been found.
   */
  private DialogPlayerSubtitleDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull TvTextView tvCancel, @NonNull TvTextView tvDownload,
      @NonNull TvTextView tvDownloadAll, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDownload = tvDownload;
    this.tvDownloadAll = tvDownloadAll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayerSubtitleDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is built standalone and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerSubtitleDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams; attaching is done by addView below, so the root,
    // not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.dialog_player_subtitle_download, parent, false);
    // When this flag is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerSubtitleDownloadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookup order decides which ID is reported: with only tv_title missing, the first three
      // finds succeed and the message names tv_title.
      id = R.id.tv_cancel;
      TvTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TvTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_download_all;
      TvTextView tvDownloadAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadAll == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the given root is not a LinearLayout.
      return new DialogPlayerSubtitleDownloadBinding((LinearLayout) rootView, tvCancel, tvDownload,
          tvDownloadAll, tvTitle);
    }
    // getResourceName gives the package-qualified name, for example "com.lorviro.tv:id/tv_download"
    // when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returning a partial binding, so callers never see null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
