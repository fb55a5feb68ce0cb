// Stand-in for the app-update SDK's DialogUtils (shortened name u3.DialogUtils): a one-button message dialog.
package u3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {
    public static AlertDialog showDialog(Context context, String message, DialogInterface.OnClickListener onClick,
                                         DialogInterface.OnCancelListener onCancel) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, onClick).setOnCancelListener(onCancel).create();
        dialog.show();
        return dialog;
    }
}
