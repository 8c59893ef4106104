package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.framework.ui.MultipleStatusView;
import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TrimVerticalGridView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrimVerticalGridView containerList;

  @NonNull
  public final TextView homeCopyrightsText;

  @NonNull
  public final MultipleStatusView multiView;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrimVerticalGridView containerList, @NonNull TextView homeCopyrightsText,
      @NonNull MultipleStatusView multiView) {
    this.rootView = rootView;
    this.containerList = containerList;
    this.homeCopyrightsText = homeCopyrightsText;
    this.multiView = multiView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; with no parent, the root gets no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the optional attach below is the only one, and bind gets the
    // ConstraintLayout rather than the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Order example: if home_copyrights_text and multi_view are both missing, container_list is
      // found, the next lookup fails, and the message names home_copyrights_text.
      id = R.id.container_list;
      TrimVerticalGridView containerList = ViewBindings.findChildViewById(rootView, id);
      if (containerList == null) {
        break missingId;
      }

      id = R.id.home_copyrights_text;
      TextView homeCopyrightsText = ViewBindings.findChildViewById(rootView, id);
      if (homeCopyrightsText == null) {
        break missingId;
      }

      id = R.id.multi_view;
      MultipleStatusView multiView = ViewBindings.findChildViewById(rootView, id);
      if (multiView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException only after all three
      // children were found.
      return new FragmentHomeBinding((ConstraintLayout) rootView, containerList,
          homeCopyrightsText, multiView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
