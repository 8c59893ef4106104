/*
 * Binds the two icon views of the view_type_switcher layout, either by inflating that layout into
 * a parent or by finding the views under an existing root. bind checks ic_button before ic_card
 * and throws with the name of the first id it cannot find.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;

public final class ViewTypeSwitcherBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final IconView icButton;

    @NonNull
    public final IconView icCard;

    private ViewTypeSwitcherBinding(@NonNull View rootView, @NonNull IconView icButton,
            @NonNull IconView icCard) {
        this.rootView = rootView;
        this.icButton = icButton;
        this.icCard = icCard;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTypeSwitcherBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The views are attached to parent, and parent itself is passed to bind as the root.
        inflater.inflate(R.layout.view_type_switcher, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewTypeSwitcherBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.ic_button;
            IconView icButton = ViewBindings.findChildViewById(rootView, id);
            if (icButton == null) {
                break missingId;
            }

            id = R.id.ic_card;
            IconView icCard = ViewBindings.findChildViewById(rootView, id);
            if (icCard == null) {
                break missingId;
            }

            return new ViewTypeSwitcherBinding(rootView, icButton, icCard);
        }
        // If ic_button is missing, ic_card is never searched, and the message names ic_button even
        // when both are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
