/*
 * Binds dialog_file_list, whose root is a NasSubtitleFileRootView holding a content layout, a
 * NasFileView, a folder-path IconView and close, left and right text views. bind resolves the
 * children by id, casts the root, and builds a binding in which the private root and the public
 * rootView field hold the same view. Callers can therefore reach the custom root through either
 * getRoot or the field.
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
import com.lorviro.tv.modules.media.nasSubtitle.NasFileView;
import com.lorviro.tv.modules.media.nasSubtitle.NasSubtitleFileRootView;
import com.lorviro.tv.widgets.IconView;

public final class DialogFileListBinding implements ViewBinding {
  /**
   * Same object as rootView; this field backs getRoot.
   */
  @NonNull
  private final NasSubtitleFileRootView root;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final NasFileView nasFileView;

  /**
   * Public handle on the root, typed as NasSubtitleFileRootView. It is the cast root itself, not a
   * child found by id.
   */
  @NonNull
  public final NasSubtitleFileRootView rootView;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final IconView tvFolderPath;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  private DialogFileListBinding(@NonNull NasSubtitleFileRootView root,
      @NonNull LinearLayout llContent, @NonNull NasFileView nasFileView,
      @NonNull NasSubtitleFileRootView rootView, @NonNull TextView tvClose,
      @NonNull IconView tvFolderPath, @NonNull TextView tvLeft, @NonNull TextView tvRight) {
    this.root = root;
    this.llContent = llContent;
    this.nasFileView = nasFileView;
    this.rootView = rootView;
    this.tvClose = tvClose;
    this.tvFolderPath = tvFolderPath;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public NasSubtitleFileRootView getRoot() {
    return root;
  }

  @NonNull
  public static DialogFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.nas_file_view;
      NasFileView nasFileView = ViewBindings.findChildViewById(rootView, id);
      if (nasFileView == null) {
        break missingId;
      }

      // The cast runs between lookups, so a root of another class throws ClassCastException here:
      // ll_content and nas_file_view have been found, but tv_close has not yet been checked.
      NasSubtitleFileRootView rootView_ = (NasSubtitleFileRootView) rootView;

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_folder_path;
      IconView tvFolderPath = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderPath == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // The root is cast again and passed twice, once as root and once as rootView_, both
      // referring to the view that bind received.
      return new DialogFileListBinding((NasSubtitleFileRootView) rootView, llContent, nasFileView,
          rootView_, tvClose, tvFolderPath, tvLeft, tvRight);
    }
    // Only ids from the child lookups can reach this line; a failed root cast ends with
    // ClassCastException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
