// Stands in for the Android Design Support Library (com.android.support:design), which no registry here serves.
package android.support.design.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * A dialog fragment whose dialog is a BottomSheetDialog.
 */
public class BottomSheetDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getActivity());
    }
}
