/*
 * Handles the positive button of the info dialogs, with one preset instance per dialog carrying an
 * option code. onClick returns in every case, so pressing the button only lets the dialog close
 * through its default button handling.
 */
package app.wallpaper.callbacks;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int option;
    public static final DialogClickListener DISMISS = new DialogClickListener(0);
    public static final DialogClickListener PRIVACY = new DialogClickListener(1);
    public static final DialogClickListener HELP = new DialogClickListener(2);
    public static final DialogClickListener AGREEMENT = new DialogClickListener(3);
    public static final DialogClickListener PUBLISH_INFO = new DialogClickListener(4);

    public DialogClickListener(int i) {
        this.option = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // PUBLISH_INFO's code 4 and any unlisted value fall through to default.
        switch (this.option) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            default:
                return;
        }
    }
}
