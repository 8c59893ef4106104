/*
 * Binds the activity_main1 layout, whose root is a MainRootLayout holding a MultipleStatusView, a
 * TrBoxGarbleListView and a MenuInfoView. bind looks these up in turn by ID and casts the root for
 * rlRoot. If an ID cannot be found, it throws, naming the first such ID. The inflate overloads
 * only create the view tree and delegate to bind.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.framework.ui.MultipleStatusView;
import com.lorviro.trbox.widget.TrBoxGarbleListView;
import com.lorviro.tv.R;
import com.lorviro.tv.ui.main.view.MainRootLayout;
import com.lorviro.tv.widgets.MenuInfoView;

public final class ActivityMain1Binding implements ViewBinding {
    @NonNull
    private final MainRootLayout rootView;

    @NonNull
    public final MultipleStatusView multiView;

    /**
     * Same object as rootView and getRoot(), assigned by casting the root.
     */
    @NonNull
    public final MainRootLayout rlRoot;

    @NonNull
    public final TrBoxGarbleListView tbgListView;

    @NonNull
    public final MenuInfoView viewMenuInfo;

    private ActivityMain1Binding(@NonNull MainRootLayout rootView,
            @NonNull MultipleStatusView multiView, @NonNull MainRootLayout rlRoot,
            @NonNull TrBoxGarbleListView tbgListView, @NonNull MenuInfoView viewMenuInfo) {
        this.rootView = rootView;
        this.multiView = multiView;
        this.rlRoot = rlRoot;
        this.tbgListView = tbgListView;
        this.viewMenuInfo = viewMenuInfo;
    }

    @Override
    @NonNull
    public MainRootLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMain1Binding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached; the caller places getRoot() where it belongs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMain1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_main1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMain1Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.multi_view;
            // Here multiView is a child searched under the root, not the root itself as in the
            // list bindings.
            MultipleStatusView multiView = ViewBindings.findChildViewById(rootView, id);
            if (multiView == null) {
                break missingId;
            }

            // Reached only after multi_view is found. A root of another class throws
            // ClassCastException here, not the missing-view exception.
            MainRootLayout rlRoot = (MainRootLayout) rootView;

            id = R.id.tbg_list_view;
            TrBoxGarbleListView tbgListView = ViewBindings.findChildViewById(rootView, id);
            if (tbgListView == null) {
                break missingId;
            }

            id = R.id.view_menu_info;
            MenuInfoView viewMenuInfo = ViewBindings.findChildViewById(rootView, id);
            if (viewMenuInfo == null) {
                break missingId;
            }

            return new ActivityMain1Binding((MainRootLayout) rootView, multiView, rlRoot,
                    tbgListView, viewMenuInfo);
        }
        // id holds the last ID tried, so the message names the first of the three lookups that
        // came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
