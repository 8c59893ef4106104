/*
 * Binds the activity_movie_list2 layout: a MultipleStatusView root and one required
 * MoviesListView2 beneath it. It is built like the folder list binding and differs only in the
 * layout it inflates. bind casts the root, finds the list by ID, and throws if the list is absent.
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

public final class ActivityMovieList2Binding implements ViewBinding {
    @NonNull
    private final MultipleStatusView rootView;

    /**
     * Alias of rootView, filled from a cast of the root rather than a search.
     */
    @NonNull
    public final MultipleStatusView multiView;

    @NonNull
    public final MoviesListView2 viewMoviesList;

    private ActivityMovieList2Binding(@NonNull MultipleStatusView rootView,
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
    public static ActivityMovieList2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMovieList2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout root comes back. attachToParent true requires a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_movie_list2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMovieList2Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If the root is not a MultipleStatusView, this cast throws ClassCastException before
            // any ID lookup.
            MultipleStatusView multiView = (MultipleStatusView) rootView;

            id = R.id.view_movies_list;
            MoviesListView2 viewMoviesList = ViewBindings.findChildViewById(rootView, id);
            if (viewMoviesList == null) {
                break missingId;
            }

            return new ActivityMovieList2Binding((MultipleStatusView) rootView, multiView,
                    viewMoviesList);
        }
        // Reached only when view_movies_list is absent, the single lookup that can break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
