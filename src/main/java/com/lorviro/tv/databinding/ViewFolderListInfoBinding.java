/*
 * Binds the view_folder_list_info layout into a parent the caller supplies. inflate adds the
 * layout's views directly to parent, then bind uses that same parent as the root and looks up five
 * children under it. There is no overload without a parent and no attach flag, and getRoot returns
 * the parent, typed only as View. The five ids and field types match those read for the folder
 * header layout.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.modules.detail.operate.OperateView;
import com.lorviro.tv.widgets.IconView;

public final class ViewFolderListInfoBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; when the binding is built through inflate, this is the
   * parent, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llPlayRecord;

  @NonNull
  public final OperateView operateView;

  @NonNull
  public final ProgressBar pbView;

  @NonNull
  public final TextView tvPlayRecord;

  @NonNull
  public final IconView tvSource;

  private ViewFolderListInfoBinding(@NonNull View rootView, @NonNull LinearLayout llPlayRecord,
      @NonNull OperateView operateView, @NonNull ProgressBar pbView,
      @NonNull TextView tvPlayRecord, @NonNull IconView tvSource) {
    this.rootView = rootView;
    this.llPlayRecord = llPlayRecord;
    this.operateView = operateView;
    this.pbView = pbView;
    this.tvPlayRecord = tvPlayRecord;
    this.tvSource = tvSource;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFolderListInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required here because the layout is inflated into it; a null parent throws
    // before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. Its return value is ignored
    // because the lookups below start from parent.
    inflater.inflate(R.layout.view_folder_list_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFolderListInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_play_record;
      LinearLayout llPlayRecord = ViewBindings.findChildViewById(rootView, id);
      if (llPlayRecord == null) {
        break missingId;
      }

      id = R.id.operate_view;
      OperateView operateView = ViewBindings.findChildViewById(rootView, id);
      if (operateView == null) {
        break missingId;
      }

      id = R.id.pb_view;
      ProgressBar pbView = ViewBindings.findChildViewById(rootView, id);
      if (pbView == null) {
        break missingId;
      }

      id = R.id.tv_play_record;
      TextView tvPlayRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayRecord == null) {
        break missingId;
      }

      id = R.id.tv_source;
      IconView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      return new ViewFolderListInfoBinding(rootView, llPlayRecord, operateView, pbView,
          tvPlayRecord, tvSource);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
