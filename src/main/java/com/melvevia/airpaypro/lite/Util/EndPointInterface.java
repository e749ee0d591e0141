/*
 * Describes the fintech server's endpoints for Retrofit: each method names a path under the base
 * URL from ApiClient and the type Gson turns the answer into. The POST methods send a
 * BasicRequest, carrying the user, session and device fields, as the JSON body; the GET methods
 * for number series, operators and circles send nothing. Each method returns an unstarted Call,
 * which UtilMethods enqueues.
 */
package com.melvevia.airpaypro.lite.Util;

import com.google.gson.JsonObject;
import com.melvevia.airpaypro.lite.Aeps.dto.OnboardingResponse;
import com.melvevia.airpaypro.lite.Api.Request.BasicRequest;
import com.melvevia.airpaypro.lite.Api.Response.AppUserListResponse;
import com.melvevia.airpaypro.lite.Api.Response.BalanceResponse;
import com.melvevia.airpaypro.lite.Api.Response.OperatorListResponse;
import com.melvevia.airpaypro.lite.Authentication.dto.LoginRequest;
import com.melvevia.airpaypro.lite.Authentication.dto.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EndPointInterface {
    @Headers("Content-Type: application/json")
    @POST("App/Login")
    Call<LoginResponse> Login(@Body LoginRequest request);

    /**
     * The answer is left as a JsonObject; UtilMethods.Logout does not read it.
     */
    @Headers("Content-Type: application/json")
    @POST("App/Logout")
    Call<JsonObject> Logout(@Body BasicRequest request);

    /**
     * Parsed into OpTypeResponse, whose JSON UtilMethods keeps as the stored active-service
     * record.
     */
    @Headers("Content-Type: application/json")
    @POST("App/GetActiveService")
    Call<OpTypeResponse> GetActiveService(@Body BasicRequest request);

    @Headers("Content-Type: application/json")
    @POST("App/GetBalance")
    Call<BalanceResponse> GetBalance(@Body BasicRequest request);

    /**
     * These four calls share AppUserListResponse as their answer type; each caller reads only the
     * part it needs.
     */
    @Headers("Content-Type: application/json")
    @POST("App/GetAppBanner")
    Call<AppUserListResponse> GetAppBanner(@Body BasicRequest request);

    @Headers("Content-Type: application/json")
    @POST("App/GetNews")
    Call<AppUserListResponse> GetNews(@Body BasicRequest request);

    @Headers("Content-Type: application/json")
    @POST("App/GetNotifications")
    Call<AppUserListResponse> GetNotifications(@Body BasicRequest request);

    @Headers("Content-Type: application/json")
    @POST("App/GetNotificationList")
    Call<AppUserListResponse> GetNotificationList(@Body BasicRequest request);

    /**
     * The three GET calls carry no session data; UtilMethods stores their answers as JSON text.
     */
    @GET("App/GetNumberList")
    Call<JsonObject> GetNumberList();

    @GET("App/GetOperators")
    Call<OperatorListResponse> GetOperators();

    @GET("App/GetCircles")
    Call<JsonObject> GetCircles();

    @Headers("Content-Type: application/json")
    @POST("App/GetCompanyProfile")
    Call<JsonObject> GetCompanyProfile(@Body BasicRequest request);

    @Headers("Content-Type: application/json")
    @POST("App/GetWalletType")
    Call<JsonObject> GetWalletType(@Body BasicRequest request);

    @Headers("Content-Type: application/json")
    @POST("App/GetMNPStatus")
    Call<JsonObject> GetMNPStatus(@Body BasicRequest request);

    /**
     * OID and OTP travel as URL query parameters next to the JSON body, and Retrofit URL-encodes
     * the OTP string.
     */
    @Headers("Content-Type: application/json")
    @POST("App/CallOnboarding")
    Call<OnboardingResponse> CallOnboarding(@Body BasicRequest request, @Query("OID") int oid, @Query("OTP") String otp);

    /**
     * The user's message goes in the query string, not the body, so Retrofit URL-encodes it.
     */
    @Headers("Content-Type: application/json")
    @POST("App/CallMeUserRequest")
    Call<JsonObject> CallMeUserRequest(@Body BasicRequest request, @Query("CallMeMessage") String message);
}
