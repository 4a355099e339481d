/*
 * Shows a non-cancelable, untitled dialog with the loading layout in a transparent style, and lets
 * callers check and dismiss it. show() must run before hide(), because the dialog is created
 * there. Each show() builds a new Dialog, and isVisible() returns false before the first show().
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import setc.aller.tune.R;

public class LoadingDialog {

    public Context context;
    public Dialog dialog;

    public LoadingDialog(Context context)
    {
        this.context = context;
    }

    public void show()
    {
        dialog = new Dialog(context, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_loading);
        dialog.setCancelable(false);

        dialog.show();
    }

    public boolean isVisible()
    {
        return dialog != null && dialog.isShowing();
    }

    public void hide()
    {
        dialog.dismiss();
    }


}
