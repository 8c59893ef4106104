/*
 * Binds the profile dialog layout, whose root is a BgCoverView, to typed fields: the root itself
 * under the name bgCover, one RoundImageView and three TextViews. inflate creates the tree and
 * passes its root to bind, which can also take a root built elsewhere. bind casts the root first
 * and then resolves each child by id, stopping at the first one that is missing.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.modules.detail.views.BgCoverView;
import com.lorviro.tv.widgets.RoundImageView;

public final class DialogProfileBinding implements ViewBinding {
  @NonNull
  private final BgCoverView rootView;

  /**
   * Holds the same object as the private rootView, since bind fills both from one root view.
   */
  @NonNull
  public final BgCoverView bgCover;

  @NonNull
  public final RoundImageView rivLogo;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private DialogProfileBinding(@NonNull BgCoverView rootView, @NonNull BgCoverView bgCover,
      @NonNull RoundImageView rivLogo, @NonNull TextView tvContent, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgCover = bgCover;
    this.rivLogo = rivLogo;
    this.tvContent = tvContent;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BgCoverView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_profile, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The root is bound by cast, not lookup, because findChildViewById searches only below the
      // root; a root of any other class throws ClassCastException before any id is checked.
      BgCoverView bgCover = (BgCoverView) rootView;

      id = R.id.riv_logo;
      RoundImageView rivLogo = ViewBindings.findChildViewById(rootView, id);
      if (rivLogo == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and bgCover receive the same view, so getRoot() and bgCover refer to one object.
      return new DialogProfileBinding((BgCoverView) rootView, bgCover, rivLogo, tvContent,
          tvSubtitle, tvTitle);
    }
    // Reached only after a break, so id holds the first missing child's id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
