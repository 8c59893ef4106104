/*
 * Binds the fragment_home2 layout: a FrameLayout root containing a MultipleStatusView and a
 * TrBoxGarbleListView. Unlike the favorite type bindings, multiView here is a child found by ID,
 * not the root. inflate builds the tree and hands it to bind. bind looks up multi_view and then
 * tbg_list_view, and throws naming the first one that is missing.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.framework.ui.MultipleStatusView;
import com.lorviro.trbox.widget.TrBoxGarbleListView;
import com.lorviro.tv.R;

public final class FragmentHome2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MultipleStatusView multiView;

  @NonNull
  public final TrBoxGarbleListView tbgListView;

  private FragmentHome2Binding(@NonNull FrameLayout rootView, @NonNull MultipleStatusView multiView,
      @NonNull TrBoxGarbleListView tbgListView) {
    this.rootView = rootView;
    this.multiView = multiView;
    this.tbgListView = tbgListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the FrameLayout root as what bind receives, whatever parent is
    // given.
    View root = inflater.inflate(R.layout.fragment_home2, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHome2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Uses the same R.id.multi_view as FragmentHomeBinding; if it is missing, tbg_list_view is
      // never checked.
      id = R.id.multi_view;
      MultipleStatusView multiView = ViewBindings.findChildViewById(rootView, id);
      if (multiView == null) {
        break missingId;
      }

      id = R.id.tbg_list_view;
      TrBoxGarbleListView tbgListView = ViewBindings.findChildViewById(rootView, id);
      if (tbgListView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentHome2Binding((FrameLayout) rootView, multiView, tbgListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
