/*
 * Builds the fintech screens' dialogs: a logout confirmation and three AlertDialogs that hand the
 * user's choice or text back through small callback interfaces. Each callback fires once per tap,
 * and the list dialogs map the tapped index back into the same list the labels were built from.
 * The logout path hands control to UtilMethods.Logout and moves to the login screen only from its
 * callback.
 */
package com.melvevia.airpaypro.lite.Util;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.melvevia.airpaypro.lite.Api.Object.AssignedOpType;
import com.melvevia.airpaypro.lite.Authentication.LoginActivity;
import com.melvevia.airpaypro.lite.Authentication.dto.LoginResponse;
import com.melvevia.airpaypro.lite.Fragments.dto.OperatorList;
import com.melvevia.airpaypro.lite.usefull.CustomLoader;

import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class CustomAlertDialog {
    /**
     * Context for the AlertDialog builders; Successfullogout uses its own activity argument
     * instead.
     */
    Activity mActivity;
    /**
     * Applied only by the three AlertDialog methods; the logout SweetAlertDialog does not read it.
     */
    boolean isCancelable;

    public CustomAlertDialog(Activity mActivity, boolean isCancelable) {
        this.mActivity = mActivity;
        this.isCancelable = isCancelable;
    }

    /**
     * Receives the tapped entry's getServiceID() from serviceListDialog.
     */
    public interface ServiceCallBack {
        void onServiceClick(int opType);
    }

    /**
     * Receives the tapped OperatorList object itself, not its index.
     */
    public interface OperatorCallBack {
        void onOperatorClick(OperatorList operator);
    }

    /**
     * Receives the typed text and the request type turned into a String.
     */
    public interface DialogSingleCallBack {
        void onPositiveClick(String message, String type);
    }

    /**
     * Asks, then ends the session, clears the stored login and returns to the login screen.
     */
    public void Successfullogout(String message, Activity activity, CustomLoader loader, LoginResponse login) {
        new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Logout")
                .setContentText(message)
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setConfirmClickListener(dialog -> {
                    // The confirm dialog closes before the logout request is sent, leaving only
                    // the loader on screen.
                    dialog.dismiss();
                    // Logout calls this back whether the server answers or the request fails, so
                    // the user reaches the login screen in both cases.
                    UtilMethods.INSTANCE.Logout(activity, loader, login, result -> {
                        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the login
                        // screen cannot return to a signed-in screen.
                        activity.startActivity(new Intent(activity, LoginActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    });
                })
                .show();
    }

    /**
     * Lists the user's active services of a tile; a tap hands over the chosen service's op type.
     */
    public void serviceListDialog(int opId, String opName, List<AssignedOpType> opList, ServiceCallBack callBack) {
        // Inactive entries are dropped first so that labels and tap index refer to the same list;
        // with [A active, B inactive, C active] the labels are A, C and tapping index 1 hands over
        // C's service ID.
        List<AssignedOpType> active = new ArrayList<>();
        for (AssignedOpType op : opList) {
            if (op.isActive())
                active.add(op);
        }
        String[] names = new String[active.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = active.get(i).getService();
        }
        // An empty active list still shows the dialog, with only its title.
        new AlertDialog.Builder(mActivity)
                .setTitle(opName)
                .setCancelable(isCancelable)
                .setItems(names, (dialog, which) -> callBack.onServiceClick(active.get(which).getServiceID()))
                .show();
    }

    /**
     * Shows one label per operator name in the given order; tapping index i hands back
     * operators.get(i).
     */
    public void dmtListDialog(String title, ArrayList<OperatorList> operators, OperatorCallBack callBack) {
        String[] names = new String[operators.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = operators.get(i).getName();
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setCancelable(isCancelable)
                .setItems(names, (dialog, which) -> callBack.onOperatorClick(operators.get(which)))
                .show();
    }

    /**
     * Asks for a message, pre-filled with the mobile number, and hands it over with the type.
     */
    public void sendReportDialog(int type, String mobileNo, DialogSingleCallBack callBack) {
        // The field starts with the mobile number, which the user may change or clear; the text is
        // handed over untrimmed and may be empty.
        EditText message = new EditText(mActivity);
        message.setText(mobileNo);
        // Cancel has no listener, so it only closes the dialog; Send closes it and hands over the
        // text with the type as a decimal string, for example type 3 becomes "3".
        new AlertDialog.Builder(mActivity)
                .setTitle("Call Me Request")
                .setView(message)
                .setCancelable(isCancelable)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Send", (dialog, which) ->
                        callBack.onPositiveClick(message.getText().toString(), "" + type))
                .show();
    }
}
