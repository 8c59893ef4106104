/*
 * Binds the activity_folder_list2 layout, whose root is a MultipleStatusView holding one required
 * MoviesListView2. Both inflate overloads end in bind. bind casts the root, searches for the list
 * by ID, and either builds the binding or throws, naming the missing ID.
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
import com.lorviro.tv.R;
import com.lorviro.tv.widgets.moviesList.MoviesListView2;

public final class ActivityFolderList2Binding implements ViewBinding {
    @NonNull
    private final MultipleStatusView rootView;

    /**
     * Same object as rootView; bind fills it from a cast of the root, not from a child search.
     */
    @NonNull
    public final MultipleStatusView multiView;

    @NonNull
    public final MoviesListView2 viewMoviesList;

    private ActivityFolderList2Binding(@NonNull MultipleStatusView rootView,
            @NonNull MultipleStatusView multiView, @NonNull MoviesListView2 viewMoviesList) {
        this.rootView = rootView;
        this.multiView = multiView;
        this.viewMoviesList = viewMoviesList;
    }

    @Override
    @NonNull
    public MultipleStatusView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFolderList2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFolderList2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root. A true attachToParent then
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_folder_list2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFolderList2Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before id is set, so a root of another class throws
            // ClassCastException instead of the missing-ID exception.
            MultipleStatusView multiView = (MultipleStatusView) rootView;

            id = R.id.view_movies_list;
            MoviesListView2 viewMoviesList = ViewBindings.findChildViewById(rootView, id);
            if (viewMoviesList == null) {
                break missingId;
            }

            return new ActivityFolderList2Binding((MultipleStatusView) rootView, multiView,
                    viewMoviesList);
        }
        // Only the view_movies_list lookup can break to here, so the message always names that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
