/*
 * Binds the R.layout.fragment_play_speed tree, a LinearLayout root holding one
 * PlayerSelectListView, to typed fields. inflate creates the tree unattached and hands it to bind,
 * which looks up speed_list_view and throws a NullPointerException naming that id if it is absent.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.play.PlayerSelectListView;

public final class FragmentPlaySpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PlayerSelectListView speedListView;

  private FragmentPlaySpeedBinding(@NonNull LinearLayout rootView,
      @NonNull PlayerSelectListView speedListView) {
    this.rootView = rootView;
    this.speedListView = speedListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaySpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaySpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_play_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaySpeedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Even with a single lookup, the labeled block is kept: a missing speed_list_view breaks out
    // with id still set to it, so the message names that view.
    missingId: {
      id = R.id.speed_list_view;
      PlayerSelectListView speedListView = ViewBindings.findChildViewById(rootView, id);
      if (speedListView == null) {
        break missingId;
      }

      // The root is cast only here, after the lookup has succeeded; a root that is not a
      // LinearLayout throws ClassCastException.
      return new FragmentPlaySpeedBinding((LinearLayout) rootView, speedListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
