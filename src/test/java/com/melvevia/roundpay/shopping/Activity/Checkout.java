package com.melvevia.roundpay.shopping.Activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvevia.airpaypro.lite.StubServer;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import org.robolectric.shadows.ShadowDialog;

/** Test support for the checkout screens: a shop session as the fintech hand-over leaves it, rows, dialogs. */
final class Checkout {
    private Checkout() {
    }

    /** The wallet OTP the stub server issued last (what its printed SMS carried). */
    static String lastWalletOtp() throws Exception {
        return new org.json.JSONObject(StubServer.post("admin/lastWalletOtp")).getString("otp");
    }

    /** Resets the stub server and stores the shop login of fintech user 1001 (customer 501) as the app does. */
    static Preferences login() {
        StubServer.start();
        JsonObject fintech = JsonParser.parseString(StubServer.post("fintech/App/Login?userID=1001&password=retail@123"))
                .getAsJsonObject().getAsJsonObject("data");
        String sessionId = fintech.get("sessionID").getAsString(), session = fintech.get("session").getAsString();
        JsonObject answer = JsonParser.parseString(StubServer.post("shop/app/ThirdPartyAuthentication?userID=1001&sessionID="
                + sessionId + "&session=" + session + "&websiteId=1")).getAsJsonObject();
        JsonObject data = answer.getAsJsonObject("data");
        JsonObject data2 = answer.getAsJsonObject("data2");
        Context c = ApplicationProvider.getApplicationContext();
        Preferences pref = new Preferences(c);
        pref.setPermanent(c.getString(R.string.website_id), "1");
        pref.setPermanent(c.getString(R.string.fintech_session_id), sessionId);
        pref.setPermanent(c.getString(R.string.fintech_session), session);
        pref.set(c.getString(R.string.user_id), data.get("customerId").getAsString());
        pref.set(c.getString(R.string.user_mobile), data.get("mobileNo").getAsString());
        pref.set(c.getString(R.string.session_id), data2.get("id").getAsString());
        pref.set(c.getString(R.string.session), data2.get("sessionId").getAsString());
        pref.set(c.getString(R.string.is_login), 1);
        return pref;
    }

    /** The view of row pos of a list, laid out first. */
    static View row(RecyclerView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static int count(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** Presses the confirm button of the latest alert (SweetAlert). */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** The text of the latest alert (SweetAlert content). */
    static String alertText() {
        Dialog d = ShadowDialog.getLatestDialog();
        android.widget.TextView content = d == null ? null : d.findViewById(cn.pedant.SweetAlert.R.id.content_text);
        return content == null ? null : content.getText().toString();
    }
}
