/*
 * Builds SweetAlert dialogs of the error, success and warning types, plus two AlertDialog-based
 * ones. Every SweetAlert method goes through dialog(), which sets the title, message and
 * cancelability and adds a confirm button that only dismisses. The variants then replace that
 * confirm listener, either to finish the host activity or, through showWithCallBack, to relabel
 * the buttons and report the choice to a DialogCallBack. The context field, set by the
 * constructor, supplies both the dialog's host and the title strings.
 */
package com.melvevia.roundpay.shopping.Usefull.CustomAlert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Adapter.LevelCommissionAdapter;
import com.melvevia.roundpay.shopping.Api.Object.DashboardProductListData;
import com.melvevia.roundpay.shopping.Api.Response.LevelCommissionChartResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The shop's message dialogs. The first boolean of each method makes the dialog cancelable; the
 * third one of the call-back forms shows the Cancel button.
 */
public class CustomAlertDialog {

    /**
     * Needed by dialog() and the title lookups. The no-argument constructor leaves it null, so an
     * instance built that way can only use showSingleChoiceAlert and affiliateLevelDialog, which
     * take their own Activity.
     */
    private Context context;

    public CustomAlertDialog() {
    }

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Both callbacks run after the dialog is dismissed. onNegativeClick can only fire when the
     * Cancel button was set up.
     */
    public interface DialogCallBack {
        void onPositiveClick();

        void onNegativeClick();
    }

    /**
     * Used by showSingleChoiceAlert; the position is -1 when OK is pressed with no row checked.
     */
    public interface SingleChoiceDialogCallBack {
        void onPositiveClick(int position);

        void onNegativeClick();
    }

    /**
     * The shared base: callers either show the result or change it first. The confirm listener set
     * here only dismisses, and each variant's own setConfirmClickListener call takes its place.
     */
    private SweetAlertDialog dialog(int type, boolean cancelable, String title, String msg) {
        SweetAlertDialog alert = new SweetAlertDialog(context, type);
        alert.setTitleText(title);
        alert.setContentText(msg);
        alert.setCancelable(cancelable);
        alert.setConfirmClickListener(SweetAlertDialog::dismiss);
        return alert;
    }

    /**
     * Finishes the host only when the context is an Activity; with any other context the dialog
     * just closes.
     */
    private void finishActivity() {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Each button dismisses first and then calls back, so the callback runs with the dialog
     * already closed. A null callBack makes the buttons only dismiss. With showCancel false, no
     * cancel text or cancel listener is set here.
     */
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

    /**
     * Only the confirm button finishes the activity. With cancelable true, the back key closes the
     * dialog without running this listener, so the activity stays open.
     */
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

    /**
     * As with ErrorWithFinsh, only confirm finishes the activity; a cancel by the back key leaves
     * it open.
     */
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

    /**
     * A shorthand that always shows the No button.
     */
    public void WarningTwoBtnWithCallBack(boolean cancelable, String msg, DialogCallBack callBack) {
        WarningTwoBtnWithCallBack(cancelable, msg, true, callBack);
    }

    public void WarningTwoBtnWithCallBack(boolean cancelable, String msg, boolean showCancel, DialogCallBack callBack) {
        showWithCallBack(dialog(SweetAlertDialog.WARNING_TYPE, cancelable, context.getString(R.string.alert_warning_title), msg),
                "Yes", "No", showCancel, callBack);
    }

    /**
     * Always cancelable and always with a Cancel button; the confirm button reads Remove.
     */
    public void WarningRemoveTwoBtnWithCallBack(String msg, DialogCallBack callBack) {
        showWithCallBack(dialog(SweetAlertDialog.WARNING_TYPE, true, context.getString(R.string.alert_warning_title), msg),
                "Remove", "Cancel", true, callBack);
    }

    /**
     * Uses the logout title string instead of the warning title, and always shows Cancel whatever
     * the caller passes for cancelable.
     */
    public void WarningLogouWithCallBack(boolean cancelable, String msg, DialogCallBack callBack) {
        showWithCallBack(dialog(SweetAlertDialog.WARNING_TYPE, cancelable, context.getString(R.string.alert_logout_title), msg),
                "Logout", "Cancel", true, callBack);
    }

    /**
     * Takes cancelText before confirmText, the reverse of showWithCallBack's order, and uses the
     * caller's title in place of a string resource.
     */
    public void LoginWarning(String cancelText, String confirmText, String title, String msg, DialogCallBack callBack) {
        showWithCallBack(dialog(SweetAlertDialog.WARNING_TYPE, true, title, msg), confirmText, cancelText, true, callBack);
    }

    /**
     * A list with one checked row (none for -1); OK hands back the checked row, or -1 with
     * emptyMsg shown when none is checked.
     */
    public void showSingleChoiceAlert(Activity activity, String[] items, int selected, String title, final String emptyMsg, final SingleChoiceDialogCallBack callBack) {
        // A one-slot array, because the lambdas cannot assign a local variable. It starts at the
        // preselected row, so OK without a new tap returns that row. For example, with selected 2,
        // a tap on row 0 and then OK passes 0.
        final int[] checked = {selected};
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items, selected, (d, which) -> checked[0] = which)
                .setPositiveButton("Ok", (d, which) -> {
                    // With nothing checked, the toast shows and the callback still runs with -1.
                    // callBack must not be null, since both buttons call it directly.
                    if (checked[0] == -1) Toast.makeText(activity, emptyMsg, Toast.LENGTH_SHORT).show();
                    callBack.onPositiveClick(checked[0]);
                })
                .setNegativeButton("Cancel", (d, which) -> callBack.onNegativeClick())
                .show();
    }

    /**
     * A product's affiliate dialog: isRedirect true shows its selling price, the affiliate's
     * commission and a share of the affiliate link; false shows the commission of each level.
     */
    public void affiliateLevelDialog(Activity activity, DashboardProductListData product, LevelCommissionChartResponse chart, boolean isRedirect) {
        // The root is null because AlertDialog places the view in its own frame, so layout params
        // on the layout's root element are not applied.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_affiliate_level, null);
        String rupiya = activity.getString(R.string.rupiya);
        ((TextView) view.findViewById(R.id.affiliateTitle)).setText(isRedirect ? product.getTitle() : activity.getString(R.string.affiliate_level_title));
        view.findViewById(R.id.affiliateView).setVisibility(isRedirect ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.levelView).setVisibility(isRedirect ? View.GONE : View.VISIBLE);
        if (isRedirect) {
            ((TextView) view.findViewById(R.id.affiliateSellingPrice)).setText(activity.getString(R.string.affiliate_selling_price, rupiya, ApiUtilMethods.INSTANCE.formatedAmount("" + chart.getData().getSellingPrice())));
            ((TextView) view.findViewById(R.id.affiliateCommission)).setText(activity.getString(R.string.affiliate_your_commission, rupiya, ApiUtilMethods.INSTANCE.formatedAmount("" + chart.getData().getAffiliateCommission())));
            // Prefers the chart's link and falls back to the product's share link only when the
            // chart's link is null. The shared text is the title, a line break, then the link.
            String link = chart.getData().getAffiliateLink() != null ? chart.getData().getAffiliateLink() : product.getAffiliateShareLink();
            view.findViewById(R.id.affiliateShare).setOnClickListener(v -> activity.startActivity(Intent.createChooser(
                    new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, product.getTitle() + "\n" + link), "Share")));
        } else {
            RecyclerView levelList = view.findViewById(R.id.levelList);
            levelList.setLayoutManager(new LinearLayoutManager(activity));
            // Level rows come from chart.getListData(), while the redirect branch reads
            // chart.getData(); each branch touches only its own part of the chart.
            levelList.setAdapter(new LevelCommissionAdapter(activity, chart.getListData()));
        }
        // A null listener on Close still dismisses the dialog, as AlertDialog buttons do by
        // default.
        new AlertDialog.Builder(activity).setView(view).setPositiveButton("Close", null).show();
    }
}
