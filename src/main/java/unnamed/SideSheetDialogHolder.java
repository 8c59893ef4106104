/*
 * Wraps one non-null SideSheetDialog in a final field.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.sidesheet.SideSheetDialog;

public final class SideSheetDialogHolder {

  @NonNull public final SideSheetDialog sheetDialog;


  public SideSheetDialogHolder(@NonNull SideSheetDialog dialog) {
    sheetDialog = dialog;
  }
}
