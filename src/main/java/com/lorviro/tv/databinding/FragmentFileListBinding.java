package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.framework.ui.MultipleStatusView;
import com.lorviro.trbox.widget.TrBoxListRecyclerView;
import com.lorviro.tv.R;

/**
 * Binds the file-list fragment layout, rooted in a LinearLayout, to its status view, its file list
 * and a third view kept only as a plain View. Both inflate overloads defer to bind. bind looks up
 * the three children in turn and throws naming the first one that is absent.
 */
public final class FragmentFileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultipleStatusView multiView;

  @NonNull
  public final TrBoxListRecyclerView rlFiles;

  /**
   * Typed as View, so any widget class carrying the temp_view ID satisfies the lookup.
   */
  @NonNull
  public final View tempView;

  private FragmentFileListBinding(@NonNull LinearLayout rootView,
      @NonNull MultipleStatusView multiView, @NonNull TrBoxListRecyclerView rlFiles,
      @NonNull View tempView) {
    this.rootView = rootView;
    this.multiView = multiView;
    this.rlFiles = rlFiles;
    this.tempView = tempView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent guides layout params only. When attachToParent is true, the parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileListBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. On a null result the break skips the constructor and falls
    // through to the error.
    missingId: {
      id = R.id.multi_view;
      MultipleStatusView multiView = ViewBindings.findChildViewById(rootView, id);
      if (multiView == null) {
        break missingId;
      }

      id = R.id.rl_files;
      TrBoxListRecyclerView rlFiles = ViewBindings.findChildViewById(rootView, id);
      if (rlFiles == null) {
        break missingId;
      }

      id = R.id.temp_view;
      View tempView = ViewBindings.findChildViewById(rootView, id);
      if (tempView == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root that is not a LinearLayout fails here with
      // ClassCastException rather than with the missing-view error.
      return new FragmentFileListBinding((LinearLayout) rootView, multiView, rlFiles, tempView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
