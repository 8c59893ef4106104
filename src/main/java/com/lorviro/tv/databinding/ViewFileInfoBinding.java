/*
 * Exposes the ten views of the view_file_info layout as final fields: a title, label and value
 * TextViews for add date, create date, file size and location, and a ConstraintLayout Group. The
 * layout is inflated straight into a caller-supplied parent, so the binding has no root of its own
 * and getRoot returns that parent. bind then finds each id beneath the given view in a fixed
 * order. Either all ten are found and the instance is built, or the first missing id ends the
 * lookup with an exception that names it.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;

public final class ViewFileInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvAddDate;

  @NonNull
  public final TextView tvAddDateKey;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvCreateDateKey;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvFileSizeKey;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvLocation;

  /**
   * A ConstraintLayout Group passes its visibility to the views it references, so setting it here
   * acts on those views rather than on a view of its own.
   */
  @NonNull
  public final Group tvLocationGroup;

  @NonNull
  public final TextView tvLocationKey;

  private ViewFileInfoBinding(@NonNull View rootView, @NonNull TextView tvAddDate,
      @NonNull TextView tvAddDateKey, @NonNull TextView tvCreateDate,
      @NonNull TextView tvCreateDateKey, @NonNull TextView tvFileSize,
      @NonNull TextView tvFileSizeKey, @NonNull TextView tvInfoTitle, @NonNull TextView tvLocation,
      @NonNull Group tvLocationGroup, @NonNull TextView tvLocationKey) {
    this.rootView = rootView;
    this.tvAddDate = tvAddDate;
    this.tvAddDateKey = tvAddDateKey;
    this.tvCreateDate = tvCreateDate;
    this.tvCreateDateKey = tvCreateDateKey;
    this.tvFileSize = tvFileSize;
    this.tvFileSizeKey = tvFileSizeKey;
    this.tvInfoTitle = tvInfoTitle;
    this.tvLocation = tvLocation;
    this.tvLocationGroup = tvLocationGroup;
    this.tvLocationKey = tvLocationKey;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_file_info, parent);
    // Binding parent means lookups search all of parent's children, including any views it already
    // had; inflating twice into one parent adds a second set with the same ids, and each lookup
    // returns whichever match is found first.
    return bind(parent);
  }

  @NonNull
  public static ViewFileInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup so that on break it names the view that was missing; later
    // lookups are skipped.
    missingId: {
      id = R.id.tv_add_date;
      TextView tvAddDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDate == null) {
        break missingId;
      }

      id = R.id.tv_add_date_key;
      TextView tvAddDateKey = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDateKey == null) {
        break missingId;
      }

      id = R.id.tv_create_date;
      TextView tvCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tv_create_date_key;
      TextView tvCreateDateKey = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDateKey == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_file_size_key;
      TextView tvFileSizeKey = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSizeKey == null) {
        break missingId;
      }

      id = R.id.tv_info_title;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_location_group;
      // The lookup casts to the variable's type, so a view of another class with this id throws
      // ClassCastException instead of breaking out.
      Group tvLocationGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationGroup == null) {
        break missingId;
      }

      id = R.id.tv_location_key;
      TextView tvLocationKey = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationKey == null) {
        break missingId;
      }

      return new ViewFileInfoBinding(rootView, tvAddDate, tvAddDateKey, tvCreateDate,
          tvCreateDateKey, tvFileSize, tvFileSizeKey, tvInfoTitle, tvLocation, tvLocationGroup,
          tvLocationKey);
    }
    // For example, if only tv_location_group is absent, id equals R.id.tv_location_group here, the
    // message ends with id/tv_location_group, and tv_location_key is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
