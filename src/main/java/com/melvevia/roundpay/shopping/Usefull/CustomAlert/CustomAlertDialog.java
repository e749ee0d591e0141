package com.melvevia.roundpay.shopping.Usefull.CustomAlert;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.melvevia.roundpay.shopping.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The shop's message dialogs. The first boolean of each method makes the dialog cancelable; the
 * third one of the call-back forms shows the Cancel button.
 */
public class CustomAlertDialog {

    private Context context;

    public CustomAlertDialog() {
    }

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    public interface DialogCallBack {
        void onPositiveClick();

        void onNegativeClick();
    }

    public interface SingleChoiceDialogCallBack {
        void onPositiveClick(int position);

        void onNegativeClick();
    }

    private SweetAlertDialog dialog(int type, boolean cancelable, String title, String msg) {
        SweetAlertDialog alert = new SweetAlertDialog(context, type);
        alert.setTitleText(title);
        alert.setContentText(msg);
        alert.setCancelable(cancelable);
        alert.setConfirmClickListener(SweetAlertDialog::dismiss);
        return alert;
    }

    private void finishActivity() {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private void showWithCallBack(SweetAlertDialog alert, String confirmText, String cancelText, boolean showCancel, final DialogCallBack callBack) {
        alert.setConfirmText(confirmText);
        alert.setConfirmClickListener(sDialog -> {
            sDialog.dismiss();
            if (callBack != null) callBack.onPositiveClick();
        });
        if (showCancel) {
            alert.setCancelText(cancelText);
            alert.setCancelClickListener(sDialog -> {
                sDialog.dismiss();
                if (callBack != null) callBack.onNegativeClick();
            });
        }
        alert.show();
    }

    public void Error(boolean cancelable, String msg) {
        dialog(SweetAlertDialog.ERROR_TYPE, cancelable, context.getString(R.string.alert_error_title), msg).show();
    }

    public void ErrorWithFinsh(boolean cancelable, String msg) {
        SweetAlertDialog alert = dialog(SweetAlertDialog.ERROR_TYPE, cancelable, context.getString(R.string.alert_error_title), msg);
        alert.setConfirmClickListener(sDialog -> {
            sDialog.dismiss();
            finishActivity();
        });
        alert.show();
    }

    public void Successful(boolean cancelable, String msg) {
        dialog(SweetAlertDialog.SUCCESS_TYPE, cancelable, context.getString(R.string.alert_success_title), msg).show();
    }

    public void SuccessfulWithFinsh(boolean cancelable, String msg) {
        SweetAlertDialog alert = dialog(SweetAlertDialog.SUCCESS_TYPE, cancelable, context.getString(R.string.alert_success_title), msg);
        alert.setConfirmClickListener(sDialog -> {
            sDialog.dismiss();
            finishActivity();
        });
        alert.show();
    }

    public void SuccessfulWithCallBack(boolean cancelable, String msg, boolean showCancel, DialogCallBack callBack) {
        showWithCallBack(dialog(SweetAlertDialog.SUCCESS_TYPE, cancelable, context.getString(R.string.alert_success_title), msg),
                "Ok", "Cancel", showCancel, callBack);
    }

    public void Warning(boolean cancelable, String msg) {
        dialog(SweetAlertDialog.WARNING_TYPE, cancelable, context.getString(R.string.alert_warning_title), msg).show();
    }

    public void WarningTwoBtnWithCallBack(boolean cancelable, String msg, DialogCallBack callBack) {
        WarningTwoBtnWithCallBack(cancelable, msg, true, callBack);
    }

    public void WarningTwoBtnWithCallBack(boolean cancelable, String msg, boolean showCancel, DialogCallBack callBack) {
        showWithCallBack(dialog(SweetAlertDialog.WARNING_TYPE, cancelable, context.getString(R.string.alert_warning_title), msg),
                "Yes", "No", showCancel, callBack);
    }

    public void WarningRemoveTwoBtnWithCallBack(String msg, DialogCallBack callBack) {
        showWithCallBack(dialog(SweetAlertDialog.WARNING_TYPE, true, context.getString(R.string.alert_warning_title), msg),
                "Remove", "Cancel", true, callBack);
    }

    public void WarningLogouWithCallBack(boolean cancelable, String msg, DialogCallBack callBack) {
        showWithCallBack(dialog(SweetAlertDialog.WARNING_TYPE, cancelable, context.getString(R.string.alert_logout_title), msg),
                "Logout", "Cancel", true, callBack);
    }

    public void LoginWarning(String cancelText, String confirmText, String title, String msg, DialogCallBack callBack) {
        showWithCallBack(dialog(SweetAlertDialog.WARNING_TYPE, true, title, msg), confirmText, cancelText, true, callBack);
    }

    /**
     * A list with one checked row (none for -1); OK hands back the checked row, or -1 with
     * emptyMsg shown when none is checked.
     */
    public void showSingleChoiceAlert(Activity activity, String[] items, int selected, String title, final String emptyMsg, final SingleChoiceDialogCallBack callBack) {
        final int[] checked = {selected};
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items, selected, (d, which) -> checked[0] = which)
                .setPositiveButton("Ok", (d, which) -> {
                    if (checked[0] == -1) Toast.makeText(activity, emptyMsg, Toast.LENGTH_SHORT).show();
                    callBack.onPositiveClick(checked[0]);
                })
                .setNegativeButton("Cancel", (d, which) -> callBack.onNegativeClick())
                .show();
    }
}
