/*
 * Value wrapper around a DisplayCutout whose equality, hash and text form all come from the
 * wrapped cutout.
 */
package unnamed;

import android.view.DisplayCutout;

import java.util.Objects;

public final class DisplayCutoutCompat {
    public final DisplayCutout cutout;

    public DisplayCutoutCompat(DisplayCutout cutout) {
        this.cutout = cutout;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DisplayCutoutCompat other = (DisplayCutoutCompat) object;
        // Objects.equals makes two wrappers that both hold null compare equal.
        return Objects.equals(cutout, other.cutout);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives zero for a null cutout, matching equals.
        return Objects.hashCode(cutout);
    }

    @Override
    public String toString() {
        return "DisplayCutoutCompat{" + cutout + "}";
    }
}
