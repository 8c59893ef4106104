/*
 * Holds typed references to the views of activity_movie_type so callers can reach them without
 * searching. Both inflate overloads build the view tree and pass its root to bind. bind finds each
 * required child by ID, stops at the first missing one, and throws with its resource name. Once
 * every lookup has succeeded, it turns the view found under view_folder into a
 * ViewFolderHeaderBinding and passes that, with the other fifteen views, to the private
 * constructor.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.framework.ui.MultipleStatusView;
import com.lorviro.tv.R;
import com.lorviro.tv.modules.list.type.MovieGridView;
import com.lorviro.tv.widgets.FilterSelectView;
import com.lorviro.tv.widgets.MenuInfoView;

/**
 * Binding for activity_movie_type, with a ConstraintLayout root. It holds sixteen child views, and
 * titleContainer is a separate ConstraintLayout inside the root. tempFocusView and both dividers
 * are typed as plain View, so any view type under those IDs satisfies bind. viewFolder is an
 * included layout held as its own nested binding, not as a view.
 */
public final class ActivityMovieTypeBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it as ConstraintLayout so callers
     * need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FilterSelectView filterView;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final MenuInfoView menuView;

    /**
     * Found as a child by ID, so it is a different view from the root, unlike the list bindings
     * where the status view is the root.
     */
    @NonNull
    public final MultipleStatusView multiView;

    /**
     * Declared as View, so callers needing a more specific type must cast it themselves.
     */
    @NonNull
    public final View tempFocusView;

    @NonNull
    public final ConstraintLayout titleContainer;

    @NonNull
    public final LinearLayout titleFolderContainer;

    @NonNull
    public final TextView tvFolderTitle;

    @NonNull
    public final TextView tvFolderTotal;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final View viewDivider;

    @NonNull
    public final View viewDividerTop;

    /**
     * The raw view found under view_folder is not kept in any field; only this nested binding is
     * stored.
     */
    @NonNull
    public final ViewFolderHeaderBinding viewFolder;

    /** The grid under the filter panel (recycler_view). */
    @NonNull
    public final MovieGridView recyclerView;

    private ActivityMovieTypeBinding(@NonNull ConstraintLayout rootView,
            @NonNull FilterSelectView filterView, @NonNull FrameLayout fragmentContainer,
            @NonNull MenuInfoView menuView, @NonNull MultipleStatusView multiView,
            @NonNull View tempFocusView, @NonNull ConstraintLayout titleContainer,
            @NonNull LinearLayout titleFolderContainer, @NonNull TextView tvFolderTitle,
            @NonNull TextView tvFolderTotal, @NonNull TextView tvSubTitle,
            @NonNull TextView tvTitle, @NonNull TextView tvTotal, @NonNull View viewDivider,
            @NonNull View viewDividerTop, @NonNull ViewFolderHeaderBinding viewFolder,
            @NonNull MovieGridView recyclerView) {
        // Every field is final and assigned only here. Since the constructor is private, bind is
        // the single path that creates an instance.
        this.rootView = rootView;
        this.filterView = filterView;
        this.fragmentContainer = fragmentContainer;
        this.menuView = menuView;
        this.multiView = multiView;
        this.tempFocusView = tempFocusView;
        this.titleContainer = titleContainer;
        this.titleFolderContainer = titleFolderContainer;
        this.tvFolderTitle = tvFolderTitle;
        this.tvFolderTotal = tvFolderTotal;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.tvTotal = tvTotal;
        this.viewDivider = viewDivider;
        this.viewDividerTop = viewDividerTop;
        this.viewFolder = viewFolder;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMovieTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the result has no layout params from a parent and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMovieTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root rather than the parent.
        // When attachToParent is true, the parent must be non-null because addView is called on
        // it.
        View root = inflater.inflate(R.layout.activity_movie_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMovieTypeBinding bind(@NonNull View rootView) {
        int id;
        // Sixteen lookups run in field order, each setting id first. The first null breaks out, so
        // the exception names that view and skips the rest. Adding a view means adding its id
        // assignment before its search.
        missingId: {
            id = R.id.filter_view;
            // The found view is cast to the declared type on assignment, so a view with this ID
            // but a different class throws ClassCastException instead of the missing-view
            // exception.
            FilterSelectView filterView = ViewBindings.findChildViewById(rootView, id);
            if (filterView == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.menu_view;
            MenuInfoView menuView = ViewBindings.findChildViewById(rootView, id);
            if (menuView == null) {
                break missingId;
            }

            id = R.id.multi_view;
            MultipleStatusView multiView = ViewBindings.findChildViewById(rootView, id);
            if (multiView == null) {
                break missingId;
            }

            id = R.id.temp_focus_view;
            View tempFocusView = ViewBindings.findChildViewById(rootView, id);
            if (tempFocusView == null) {
                break missingId;
            }

            id = R.id.title_container;
            ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            id = R.id.title_folder_container;
            LinearLayout titleFolderContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleFolderContainer == null) {
                break missingId;
            }

            id = R.id.tv_folder_title;
            TextView tvFolderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFolderTitle == null) {
                break missingId;
            }

            id = R.id.tv_folder_total;
            TextView tvFolderTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvFolderTotal == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_total;
            TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            id = R.id.view_divider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            id = R.id.view_divider_top;
            View viewDividerTop = ViewBindings.findChildViewById(rootView, id);
            if (viewDividerTop == null) {
                break missingId;
            }

            id = R.id.view_folder;
            // Found as a plain View because only the nested binding built below is stored for it.
            View viewFolder = ViewBindings.findChildViewById(rootView, id);
            if (viewFolder == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            // This last lookup runs before the header binding is built, so every missing-ID
            // failure in this method happens before ViewFolderHeaderBinding.bind is called.
            MovieGridView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // Runs only after all sixteen lookups succeeded. It converts the included view into
            // the nested binding the constructor expects in place of a View.
            ViewFolderHeaderBinding binding_viewFolder = ViewFolderHeaderBinding.bind(viewFolder);

            // The root is cast to ConstraintLayout only here, so a root of another class fails
            // after all the lookups rather than before them.
            return new ActivityMovieTypeBinding((ConstraintLayout) rootView, filterView,
                    fragmentContainer, menuView, multiView, tempFocusView, titleContainer,
                    titleFolderContainer, tvFolderTitle, tvFolderTotal, tvSubTitle, tvTitle,
                    tvTotal, viewDivider, viewDividerTop, binding_viewFolder, recyclerView);
        }
        // id still holds the ID whose lookup returned null, and getResourceName turns it into the
        // readable name appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
