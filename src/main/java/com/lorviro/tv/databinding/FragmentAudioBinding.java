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
import com.lorviro.tv.widgets.EmptyView;
import com.lorviro.tv.widgets.play.PlayerSelectListView;

/**
 * Binds the audio fragment layout to typed references for its LinearLayout root, its audio list
 * and its empty-state view. Both inflate overloads end in bind, which can also take a view that is
 * already inflated. bind throws when any required child is absent, so a returned instance holds
 * only non-null views.
 */
public final class FragmentAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PlayerSelectListView audioListView;

  @NonNull
  public final EmptyView emptyView;

  private FragmentAudioBinding(@NonNull LinearLayout rootView,
      @NonNull PlayerSelectListView audioListView, @NonNull EmptyView emptyView) {
    this.rootView = rootView;
    this.audioListView = audioListView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, but attaching is done
    // by hand below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last ID tried, so leaving this block early reports the first child that was not
    // found.
    missingId: {
      id = R.id.audio_list_view;
      PlayerSelectListView audioListView = ViewBindings.findChildViewById(rootView, id);
      if (audioListView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      return new FragmentAudioBinding((LinearLayout) rootView, audioListView, emptyView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
