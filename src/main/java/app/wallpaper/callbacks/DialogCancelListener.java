/*
 * Handles cancellation of the info dialogs, with one constant per dialog holding its option code.
 * Every option returns without doing anything, so cancelling only closes the dialog itself.
 */
package app.wallpaper.callbacks;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int option;
    public static final DialogCancelListener CANCEL_PRIVACY = new DialogCancelListener(0);
    public static final DialogCancelListener CANCEL_HELP = new DialogCancelListener(1);
    public static final DialogCancelListener CANCEL_AGREEMENT = new DialogCancelListener(2);
    public static final DialogCancelListener CANCEL_PUBLISH = new DialogCancelListener(3);

    public DialogCancelListener(int i) {
        this.option = i;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Codes 0 to 2 come from the constants; code 3 (CANCEL_PUBLISH) and any other value reach
        // default, which also just returns.
        switch (this.option) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }
}
