/*
 * Holds typed references to the views of the fragment_resoluion layout, so callers use fields
 * instead of repeated ID lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind finds each of the ten required children by ID and passes them, with the root cast
 * to ConstraintLayout, to the private constructor. Instances are made only through bind, and each
 * field is set once and never changes. A layout lacking any required ID makes bind throw rather
 * than return a partial binding.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.EmptyView;
import com.lorviro.tv.widgets.TrimListTile;
import com.lorviro.tv.widgets.play.PlayerSelectListView;

public final class FragmentResoluionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FrameLayout flRoutine;

  /**
   * A ConstraintLayout Group controls the visibility of the views it references rather than
   * containing them, yet bind still requires its ID like any other child.
   */
  @NonNull
  public final Group groupAdvanced;

  @NonNull
  public final Group groupView;

  @NonNull
  public final LinearLayout llCloudTips;

  @NonNull
  public final TrimListTile ltAdvanced;

  @NonNull
  public final TrimListTile ltRoutine;

  @NonNull
  public final PlayerSelectListView viewAdvancedList;

  @NonNull
  public final PlayerSelectListView viewAdvancedListChild;

  @NonNull
  public final PlayerSelectListView viewRoutine;

  private FragmentResoluionBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull FrameLayout flRoutine, @NonNull Group groupAdvanced,
      @NonNull Group groupView, @NonNull LinearLayout llCloudTips, @NonNull TrimListTile ltAdvanced,
      @NonNull TrimListTile ltRoutine, @NonNull PlayerSelectListView viewAdvancedList,
      @NonNull PlayerSelectListView viewAdvancedListChild,
      @NonNull PlayerSelectListView viewRoutine) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.flRoutine = flRoutine;
    this.groupAdvanced = groupAdvanced;
    this.groupView = groupView;
    this.llCloudTips = llCloudTips;
    this.ltAdvanced = ltAdvanced;
    this.ltRoutine = ltRoutine;
    this.viewAdvancedList = viewAdvancedList;
    this.viewAdvancedListChild = viewAdvancedListChild;
    this.viewRoutine = viewRoutine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResoluionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from, so the root's
    // layout_ attributes take effect only once it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResoluionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // always false here and is done separately below, so the view returned is the layout's own
    // root, not the parent.
    View root = inflater.inflate(R.layout.fragment_resoluion, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    // bind runs after any attach, so if a lookup throws, the root has already been added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentResoluionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out and is reported by ID.
    int id;
    // The labeled block lets a failed lookup jump past the return with id still holding the
    // failing ID. Checks run in field order, so if both fl_routine and view_routine are absent,
    // only fl_routine is reported.
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fl_routine;
      FrameLayout flRoutine = ViewBindings.findChildViewById(rootView, id);
      if (flRoutine == null) {
        break missingId;
      }

      id = R.id.group_advanced;
      Group groupAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (groupAdvanced == null) {
        break missingId;
      }

      id = R.id.group_view;
      Group groupView = ViewBindings.findChildViewById(rootView, id);
      if (groupView == null) {
        break missingId;
      }

      id = R.id.ll_cloud_tips;
      LinearLayout llCloudTips = ViewBindings.findChildViewById(rootView, id);
      if (llCloudTips == null) {
        break missingId;
      }

      id = R.id.lt_advanced;
      TrimListTile ltAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (ltAdvanced == null) {
        break missingId;
      }

      id = R.id.lt_routine;
      TrimListTile ltRoutine = ViewBindings.findChildViewById(rootView, id);
      if (ltRoutine == null) {
        break missingId;
      }

      id = R.id.view_advanced_list;
      PlayerSelectListView viewAdvancedList = ViewBindings.findChildViewById(rootView, id);
      if (viewAdvancedList == null) {
        break missingId;
      }

      id = R.id.view_advanced_list_child;
      PlayerSelectListView viewAdvancedListChild = ViewBindings.findChildViewById(rootView, id);
      if (viewAdvancedListChild == null) {
        break missingId;
      }

      id = R.id.view_routine;
      PlayerSelectListView viewRoutine = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutine == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentResoluionBinding((ConstraintLayout) rootView, emptyView, flRoutine,
          groupAdvanced, groupView, llCloudTips, ltAdvanced, ltRoutine, viewAdvancedList,
          viewAdvancedListChild, viewRoutine);
    }
    // getResourceName gives the full package:type/entry name, so an absent lt_routine yields a
    // message ending in id/lt_routine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
