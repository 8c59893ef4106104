/*
 * Exposes a Chip to accessibility services as two virtual views: id 0 for the chip body and id 1
 * for its close icon. Hit tests, the list of ids, node filling, click actions and state changes
 * are all answered from the chip's own fields. Id 1 is listed only while the chip reports d(), its
 * drawable has V set and a click listener sits in r.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.R;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class ChipAccessibilityHelper extends TouchExplorationHelper {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip hostChip) {
        super(hostChip);
        this.chip = chip;
    }

    @Override
    public final int n(float f10, float f11) {
        Chip chip = this.chip;
        // Points inside the rectangle from Chip.a map to id 1 while d() holds; every other point
        // maps to id 0.
        return (chip.d() && Chip.a(chip).contains(f10, f11)) ? 1 : 0;
    }

    @Override
    public final void o(ArrayList arrayList) {
        arrayList.add(Integer.valueOf(0));
        Chip chip = this.chip;
        if (chip.d()) {
            ChipDrawable chipDrawable = chip.o;
            if (chipDrawable != null && chipDrawable.V && chip.r != null) {
                arrayList.add(Integer.valueOf(1));
            }
        }
    }

    @Override
    public final boolean s(int i10, int i11, Bundle bundle) {
        boolean handled = false;
        // Only action 16, the standard click action, is handled. Id 0 delegates to performClick.
        // Id 1 runs r directly and returns true only when r was set.
        if (i11 == 16) {
            Chip chip = this.chip;
            if (i10 == 0) {
                return chip.performClick();
            }
            if (i10 == 1) {
                chip.playSoundEffect(0);
                View.OnClickListener onClickListener = chip.r;
                if (onClickListener != null) {
                    onClickListener.onClick(chip);
                    handled = true;
                }
                if (chip.D) {
                    chip.C.x(1, 1);
                }
            }
        }
        return handled;
    }

    @Override
    public final void t(NodeInfoCompat nodeInfoCompat) {
        Chip chip = this.chip;
        ChipDrawable chipDrawable = chip.o;
        boolean checkable = false;
        // The node is checkable only when the drawable exists and its b0 flag is set.
        if (chipDrawable != null && chipDrawable.b0) {
            checkable = true;
        }
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoCompat.a;
        accessibilityNodeInfo.setCheckable(checkable);
        accessibilityNodeInfo.setClickable(chip.isClickable());
        nodeInfoCompat.i(chip.getAccessibilityClassName());
        CharSequence text = chip.getText();
        if (Build.VERSION.SDK_INT >= 23) {
            nodeInfoCompat.o(text);
        } else {
            nodeInfoCompat.l(text);
        }
    }

    @Override
    public final void u(int i10, NodeInfoCompat nodeInfoCompat) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoCompat.a;
        // Any id other than 1 gets an empty description and the fixed Chip.I bounds.
        if (i10 != 1) {
            nodeInfoCompat.l("");
            accessibilityNodeInfo.setBoundsInParent(Chip.I);
            return;
        }
        Chip chip = this.chip;
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            nodeInfoCompat.l(closeIconContentDescription);
        } else {
            CharSequence text = chip.getText();
            Context context = chip.getContext();
            int i11 = R.string.mtrl_chip_close_icon_content_description;
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            nodeInfoCompat.l(context.getString(i11, text).trim());
        }
        accessibilityNodeInfo.setBoundsInParent(Chip.b(chip));
        nodeInfoCompat.b(NodeAction.g);
        accessibilityNodeInfo.setEnabled(chip.isEnabled());
    }

    @Override
    public final void v(int i10, boolean z10) {
        // Only id 1 updates chip.x; the drawable state is then refreshed so the change shows.
        if (i10 == 1) {
            Chip chip = this.chip;
            chip.x = z10;
            chip.refreshDrawableState();
        }
    }
}
