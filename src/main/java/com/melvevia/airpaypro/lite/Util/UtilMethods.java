/*
 * Runs the fintech app's session: Login clears the preference file, then stores the login JSON and
 * state ID, and later calls build their BasicRequest from a LoginResponse the caller passes in.
 * List answers (operators, number series, circles, company profile, wallet types, active services)
 * are kept as JSON text in one private preference file and read back by the getters, while Logout
 * wipes that file and the two in-memory copies whatever the server says. Loaders, when given, are
 * shown before a request and hidden in its callback, and failures end in an error dialog or
 * silently, depending on the call.
 */
package com.melvevia.airpaypro.lite.Util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvevia.airpaypro.lite.Aeps.dto.OnboardingResponse;
import com.melvevia.airpaypro.lite.Api.Request.BasicRequest;
import com.melvevia.airpaypro.lite.Api.Response.AppUserListResponse;
import com.melvevia.airpaypro.lite.Api.Response.BalanceResponse;
import com.melvevia.airpaypro.lite.Api.Response.OperatorListResponse;
import com.melvevia.airpaypro.lite.Authentication.dto.LoginRequest;
import com.melvevia.airpaypro.lite.Authentication.dto.LoginResponse;
import com.melvevia.airpaypro.lite.Fragments.dto.OperatorList;
import com.melvevia.airpaypro.lite.R;
import com.melvevia.airpaypro.lite.usefull.CustomLoader;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;

import java.util.ArrayList;

import cn.pedant.SweetAlert.SweetAlertDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fintech side's stored data, dialogs and server calls. Every call enqueues and returns at once;
 * the lists it fetches are stored, and its answer goes to the ApiCallBack (when given) on the main
 * thread.
 */
public enum UtilMethods {
    /**
     * Enum singleton: the two public fields below are shared by every caller in the process.
     */
    INSTANCE;

    /**
     * Set by a successful Login and cleared by Logout; it is not rebuilt from the stored login
     * text here.
     */
    public LoginResponse loginDataResponse;
    /**
     * Set by a successful OperatorList call and cleared by Logout; getDMTOperatorList reads the
     * stored copy instead.
     */
    public OperatorListResponse operatorDataListResponse;

    /**
     * Keys in the single preference file PREF; since Login and Logout clear the whole file, none
     * of these values survives either call.
     */
    private static final String PREF = "fintechPref", LOGIN = "login", STATE_ID = "stateId",
            ACTIVE_SERVICE = "activeService", DMT_WITH_PIPE = "isDMTWithPipe", OPERATORS = "operators",
            NUMBER_SERIES = "numberSeries", CIRCLES = "circles", BANNERS = "banners",
            COMPANY_PROFILE = "companyProfile", WALLET_TYPES = "walletTypes";

    /**
     * The object type depends on the call: LoginResponse, OpTypeResponse, BalanceResponse,
     * AppUserListResponse, an Integer, a notification list, a JsonObject, an OnboardingResponse or
     * one BcResponse, and null after Logout.
     */
    public interface ApiCallBack {
        void onSucess(Object object);
    }

    //--------------------------------stored data--------------------------------

    private SharedPreferences pref(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    private void setPref(Context context, String key, String value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this sees the new value.
        pref(context).edit().putString(key, value).apply();
    }

    public String getLoginPref(Context context) {
        // Empty string when no login is stored, for example before the first Login or after
        // Logout.
        return pref(context).getString(LOGIN, "");
    }

    public int getStateIdPref(Context context) {
        // 0 when no login has stored a state ID.
        return pref(context).getInt(STATE_ID, 0);
    }

    public String getActiveService(Context context) {
        return pref(context).getString(ACTIVE_SERVICE, "");
    }

    public boolean getIsDMTWithPipe(Context context) {
        // false until GetActiveService has stored the flag.
        return pref(context).getBoolean(DMT_WITH_PIPE, false);
    }

    public String getOperatorList(Context context) {
        return pref(context).getString(OPERATORS, "");
    }

    public void setBannerData(Context context, String data) {
        setPref(context, BANNERS, data);
    }

    /**
     * The stored operators of the money transfer type (14).
     */
    public ArrayList<OperatorList> getDMTOperatorList(Context context) {
        ArrayList<OperatorList> list = new ArrayList<>();
        // Gson returns null for the empty string stored when no list exists, so that case gives an
        // empty list rather than an exception.
        OperatorListResponse response = new Gson().fromJson(getOperatorList(context), OperatorListResponse.class);
        if (response != null && response.getOperators() != null) {
            for (OperatorList operator : response.getOperators()) {
                // The stored order is kept; an operator of any other type is skipped.
                if (operator.getOpType() == 14) {
                    list.add(operator);
                }
            }
        }
        return list;
    }

    public boolean isOperatorList(Context context) {
        // These checks only test that some text is stored, not its content or age.
        return !getOperatorList(context).isEmpty();
    }

    public boolean isNumberSeriesList(Context context) {
        return !pref(context).getString(NUMBER_SERIES, "").isEmpty();
    }

    public boolean isCircleZoneList(Context context) {
        return !pref(context).getString(CIRCLES, "").isEmpty();
    }

    public boolean isNetworkAvialable(Context context) {
        return ApiUtilMethods.INSTANCE.isNetworkAvialable(context);
    }

    public String getIMEI(Context context) {
        // Returns Settings.Secure.ANDROID_ID, which is sent as the IMEI field of every request.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getSerialNo(Context context) {
        return Build.SERIAL;
    }

    /**
     * The device's total memory in whole gigabytes.
     */
    public long getRam(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // Integer division rounds down to whole GiB: 3,973,000,000 bytes / 1,073,741,824 gives 3.
        return memoryInfo.totalMem / (1024L * 1024L * 1024L);
    }

    //--------------------------------dialogs--------------------------------

    public void Error(Context context, String message) {
        ApiUtilMethods.INSTANCE.Error(context, message);
    }

    public void NetworkError(Context context, String title, String message) {
        // Shown with the custom error image and the given title, unlike Error, which goes to the
        // shop's dialog.
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        dialog.setTitleText(title).setContentText(message);
        dialog.setCustomImage(R.drawable.ic_error_new);
        dialog.show();
    }

    //--------------------------------server calls--------------------------------

    private EndPointInterface api() {
        // A fresh proxy per call from ApiClient's shared Retrofit, so a base URL change applies to
        // the next request.
        return ApiClient.getClient().create(EndPointInterface.class);
    }

    private BasicRequest basicRequest(Context context, LoginResponse login) {
        // login and login.getData() must be non-null, or this throws before any request is sent;
        // user, login type and session values come from the login data and the device fields from
        // this class.
        return new BasicRequest(login.getData().getUserID(), login.getData().getLoginTypeID(),
                ApplicationConstant.INSTANCE.APP_ID, getIMEI(context), "", "5.3", getSerialNo(context),
                login.getData().getSessionID(), login.getData().getSession());
    }

    private void show(CustomLoader loader) {
        // Both helpers accept a null loader and skip a show or dismiss that would not change its
        // state.
        if (loader != null && !loader.isShowing())
            loader.show();
    }

    private void dismiss(CustomLoader loader) {
        if (loader != null && loader.isShowing())
            loader.dismiss();
    }

    private static int status(JsonObject body) {
        // A missing body or statuscode counts as 0, so only an explicit 1 is success;
        // {"statuscode":2} is not stored.
        return body != null && body.has("statuscode") ? body.get("statuscode").getAsInt() : 0;
    }

    private static String msg(JsonObject body) {
        // null when the body or its msg key is missing; that null is passed on to the dialogs as
        // is.
        return body != null && body.has("msg") ? body.get("msg").getAsString() : null;
    }

    /**
     * Stores the answer of a list call when its status is 1; a refresh icon, when given, stops.
     */
    private Callback<JsonObject> storeCallback(Context context, String key, ImageView refresh, ApiCallBack callBack) {
        return new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The icon's animation stops on every outcome, before the status is checked.
                if (refresh != null)
                    refresh.clearAnimation();
                if (status(response.body()) == 1) {
                    // The previous stored value is replaced only on success and stays as it was on
                    // a failure.
                    setPref(context, key, response.body().toString());
                    if (callBack != null)
                        callBack.onSucess(response.body());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (refresh != null)
                    refresh.clearAnimation();
            }
        };
    }

    public void Login(Activity context, String userID, String password, CustomLoader loader, ApiCallBack callBack) {
        show(loader);
        api().Login(new LoginRequest(userID, password, ApplicationConstant.INSTANCE.APP_ID, getIMEI(context),
                "5.3", getSerialNo(context))).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                dismiss(loader);
                LoginResponse body = response.body();
                // Success needs status 1 and a data block, because the state ID and every later
                // BasicRequest read from it.
                if (body != null && body.getStatuscode() == 1 && body.getData() != null) {
                    // a new login starts without the data stored for the one before
                    pref(context).edit().clear().putString(LOGIN, new Gson().toJson(body))
                            .putInt(STATE_ID, body.getData().getStateID()).apply();
                    // The in-memory copy and the callback get the same object that was just stored
                    // as JSON.
                    loginDataResponse = body;
                    callBack.onSucess(body);
                } else {
                    // Retrofit gives a null body for a non-2xx answer, so the text from resources
                    // stands in for the server message.
                    Error(context, body != null ? body.getMsg() : context.getString(R.string.some_thing_error));
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                dismiss(loader);
                Error(context, t.getMessage());
            }
        });
    }

    /**
     * Ends the session on the server, then drops the stored login and data whatever the answer.
     */
    public void Logout(Activity context, CustomLoader loader, LoginResponse login, ApiCallBack callBack) {
        show(loader);
        // The same clean-up runs on an answer and on a failure, so the user is signed out locally
        // even when the server is unreachable; the cleared file also drops every stored list.
        Runnable clear = () -> {
            dismiss(loader);
            pref(context).edit().clear().apply();
            loginDataResponse = null;
            operatorDataListResponse = null;
            // The callback gets null, as there is no result to hand over.
            callBack.onSucess(null);
        };
        api().Logout(basicRequest(context, login)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                clear.run();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                clear.run();
            }
        });
    }

    public void GetActiveService(Activity context, CustomLoader loader, LoginResponse login, ApiCallBack callBack) {
        show(loader);
        api().GetActiveService(basicRequest(context, login)).enqueue(new Callback<OpTypeResponse>() {
            @Override
            public void onResponse(Call<OpTypeResponse> call, Response<OpTypeResponse> response) {
                dismiss(loader);
                OpTypeResponse body = response.body();
                if (body != null && body.getStatuscode() == 1) {
                    // The whole answer is stored as JSON and the DMT flag also under its own key,
                    // through two separate edits.
                    setPref(context, ACTIVE_SERVICE, new Gson().toJson(body));
                    pref(context).edit().putBoolean(DMT_WITH_PIPE, body.isDMTWithPipe()).apply();
                    callBack.onSucess(body);
                } else if (body != null) {
                    // A null body ends with only the loader dismissed and no message or callback.
                    Error(context, body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<OpTypeResponse> call, Throwable t) {
                dismiss(loader);
                Error(context, t.getMessage());
            }
        });
    }

    public void BalancecheckNew(Activity context, CustomLoader loader, ChangePassUtils changePassUtils,
                                LoginResponse login, ApiCallBack callBack) {
        // No loader is shown and a failed request is silent; only an answer with a body and a
        // status other than 1 shows an error.
        api().GetBalance(basicRequest(context, login)).enqueue(new Callback<BalanceResponse>() {
            @Override
            public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
                BalanceResponse body = response.body();
                if (body != null && body.getStatuscode() == 1) {
                    callBack.onSucess(body);
                } else if (body != null) {
                    Error(context, body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BalanceResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Shows the news in the ticker, or hides its card when there is none.
     */
    public void NewsApi(Activity context, boolean isLoginNews, TextView newsView, View newsCard,
                        LoginResponse login, ApiCallBack callBack) {
        api().GetNews(basicRequest(context, login)).enqueue(new Callback<AppUserListResponse>() {
            @Override
            public void onResponse(Call<AppUserListResponse> call, Response<AppUserListResponse> response) {
                AppUserListResponse body = response.body();
                // News counts only with status 1 and a non-empty text; an empty string, a null
                // body or a failed status hides the card.
                if (body != null && body.getStatuscode() == 1 && body.getNews() != null && !body.getNews().isEmpty()) {
                    newsView.setText(body.getNews());
                    newsCard.setVisibility(View.VISIBLE);
                } else {
                    newsCard.setVisibility(View.GONE);
                }
                // The callback gets the body even when it is null or reports failure, so the
                // caller has to check it; a failed request calls nothing.
                if (callBack != null)
                    callBack.onSucess(body);
            }

            @Override
            public void onFailure(Call<AppUserListResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Hands the number of unread notifications (an Integer) to the callback.
     */
    public void GetNotifications(Activity context, LoginResponse login, ApiCallBack callBack) {
        api().GetNotifications(basicRequest(context, login)).enqueue(new Callback<AppUserListResponse>() {
            @Override
            public void onResponse(Call<AppUserListResponse> call, Response<AppUserListResponse> response) {
                // Only status 1 reaches the callback; other answers and failures are silent.
                if (response.body() != null && response.body().getStatuscode() == 1)
                    callBack.onSucess(response.body().getUnreadCount());
            }

            @Override
            public void onFailure(Call<AppUserListResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Hands the user's notifications (an ArrayList of NotificationData) to the callback; the server
     * counts the listed ones as seen.
     */
    public void GetNotificationList(Activity context, CustomLoader loader, LoginResponse login, ApiCallBack callBack) {
        show(loader);
        api().GetNotificationList(basicRequest(context, login)).enqueue(new Callback<AppUserListResponse>() {
            @Override
            public void onResponse(Call<AppUserListResponse> call, Response<AppUserListResponse> response) {
                dismiss(loader);
                AppUserListResponse body = response.body();
                // A null notification list counts as failure and shows the server message.
                if (body != null && body.getStatuscode() == 1 && body.getNotifications() != null) {
                    callBack.onSucess(body.getNotifications());
                } else {
                    Error(context, body != null ? body.getMsg() : context.getString(R.string.some_thing_error));
                }
            }

            @Override
            public void onFailure(Call<AppUserListResponse> call, Throwable t) {
                dismiss(loader);
                Error(context, t.getMessage());
            }
        });
    }

    public void NumberSeriesList(Activity context, CustomLoader loader, ImageView refresh) {
        // No loader is shown here; the answer is stored under NUMBER_SERIES and the refresh icon,
        // when given, stops spinning.
        api().GetNumberList().enqueue(storeCallback(context, NUMBER_SERIES, refresh, null));
    }

    /**
     * A null loader doubles as a quiet mode: without it no error dialog is shown for a refused or
     * failed request.
     */
    public void OperatorList(Activity context, CustomLoader loader, ApiCallBack callBack) {
        show(loader);
        api().GetOperators().enqueue(new Callback<OperatorListResponse>() {
            @Override
            public void onResponse(Call<OperatorListResponse> call, Response<OperatorListResponse> response) {
                dismiss(loader);
                OperatorListResponse body = response.body();
                if (body != null && body.getStatuscode() == 1 && body.getOperators() != null) {
                    setPref(context, OPERATORS, new Gson().toJson(body));
                    operatorDataListResponse = body;
                    if (callBack != null)
                        callBack.onSucess(body);
                } else if (loader != null) {
                    Error(context, body != null ? body.getMsg() : context.getString(R.string.some_thing_error));
                }
            }

            @Override
            public void onFailure(Call<OperatorListResponse> call, Throwable t) {
                dismiss(loader);
                if (loader != null)
                    Error(context, t.getMessage());
            }
        });
    }

    public void CircleList(Activity context) {
        // Stored silently under CIRCLES, with no loader, icon or callback.
        api().GetCircles().enqueue(storeCallback(context, CIRCLES, null, null));
    }

    public void GetCompanyProfile(Activity context, LoginResponse login, ApiCallBack callBack) {
        // Company profile and wallet types are stored on status 1, and the raw JsonObject goes to
        // the callback.
        api().GetCompanyProfile(basicRequest(context, login)).enqueue(storeCallback(context, COMPANY_PROFILE, null, callBack));
    }

    public void WalletType(Activity context, LoginResponse login, ApiCallBack callBack) {
        api().GetWalletType(basicRequest(context, login)).enqueue(storeCallback(context, WALLET_TYPES, null, callBack));
    }

    /**
     * Shows the user's MNP status message.
     */
    public void GetMNPStatus(Activity context, CustomLoader loader, LoginResponse login, ApiCallBack callBack) {
        show(loader);
        // The loader is dismissed inside messageCallback.
        api().GetMNPStatus(basicRequest(context, login)).enqueue(messageCallback(context, loader, callBack));
    }

    public void GetCallMeUserReq(Activity context, String message, CustomLoader loader, LoginResponse login) {
        show(loader);
        // No callback is passed, so only the success or error dialog shows the outcome.
        api().CallMeUserRequest(basicRequest(context, login), message).enqueue(messageCallback(context, loader, null));
    }

    /**
     * Shared answer handling for the MNP status and call-me requests: status 1 shows the server's
     * msg as a success dialog, anything else as an error.
     */
    private Callback<JsonObject> messageCallback(Activity context, CustomLoader loader, ApiCallBack callBack) {
        return new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismiss(loader);
                if (status(response.body()) == 1) {
                    ApiUtilMethods.INSTANCE.Successful(context, msg(response.body()));
                    if (callBack != null)
                        callBack.onSucess(response.body());
                } else {
                    // With a body but no msg key the error dialog gets null text.
                    Error(context, response.body() != null ? msg(response.body()) : context.getString(R.string.some_thing_error));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismiss(loader);
                Error(context, t.getMessage());
            }
        };
    }

    /**
     * Hands over the OnboardingResponse for PAN (isPan), otherwise the first BcResponse. A refusal
     * or an outlet without BC details shows the server's message when isShowMsg.
     */
    public void CallOnboarding(Activity context, int opType, String otp, boolean isPan, boolean isShowMsg,
                               CustomLoader loader, LoginResponse login, ApiCallBack callBack) {
        show(loader);
        api().CallOnboarding(basicRequest(context, login), opType, otp).enqueue(new Callback<OnboardingResponse>() {
            @Override
            public void onResponse(Call<OnboardingResponse> call, Response<OnboardingResponse> response) {
                dismiss(loader);
                OnboardingResponse body = response.body();
                // The PAN case is checked first, so a PAN success hands over the whole answer even
                // when it has BC entries.
                if (body != null && body.getStatuscode() == 1 && isPan) {
                    callBack.onSucess(body);
                } else if (body != null && body.getStatuscode() == 1 && body.getBcResponse() != null
                        && body.getBcResponse().size() > 0) {
                    // With status 1, isPan false and two BC entries, only the first is handed
                    // over; status 1 with an empty list goes to the next branch and shows the
                    // server message.
                    callBack.onSucess(body.getBcResponse().get(0));
                } else if (isShowMsg) {
                    Error(context, body != null ? body.getMsg() : context.getString(R.string.some_thing_error));
                }
            }

            @Override
            public void onFailure(Call<OnboardingResponse> call, Throwable t) {
                dismiss(loader);
                // With isShowMsg false a failure only dismisses the loader.
                if (isShowMsg)
                    Error(context, t.getMessage());
            }
        });
    }
}
