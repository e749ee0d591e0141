/*
 * Declares the app's HTTP API as a Retrofit service interface; Retrofit generates the
 * implementation, and each method maps to one route resolved against the base URL given to the
 * builder. Every method returns a retrofit2.Call that does nothing until execute() or enqueue(),
 * and a Call runs only once, so a retry needs clone(). GET methods send their arguments as URL
 * query keys, the JSON POSTs serialise one request object as the body through the builder's
 * converter, and the @FormUrlEncoded POSTs send name/value form fields. Key names go out exactly
 * as written, so their differing casing is significant.
 */
package com.melvevia.roundpay.shopping.ApiHit;

import com.melvevia.roundpay.shopping.Api.Request.AddToCartRequest;
import com.melvevia.roundpay.shopping.Api.Request.AddressMasterRequest;
import com.melvevia.roundpay.shopping.Api.Request.AllProductListRequest;
import com.melvevia.roundpay.shopping.Api.Request.CustomerLoginRequest;
import com.melvevia.roundpay.shopping.Api.Request.CustomerRegistrationRequest;
import com.melvevia.roundpay.shopping.Api.Request.FbLinkRequest;
import com.melvevia.roundpay.shopping.Api.Request.FinalOrderPlacementRequest;
import com.melvevia.roundpay.shopping.Api.Request.LedgerReportRequest;
import com.melvevia.roundpay.shopping.Api.Request.PaymentProcessRequest;
import com.melvevia.roundpay.shopping.Api.Request.SearchKeywordRequest;
import com.melvevia.roundpay.shopping.Api.Request.ThirdPartyLoginRequest;
import com.melvevia.roundpay.shopping.Api.Request.UpdatePasswordRequest;
import com.melvevia.roundpay.shopping.Api.Request.UpdateProfileRequest;
import com.melvevia.roundpay.shopping.Api.Request.VerifyOtpRequest;
import com.melvevia.roundpay.shopping.Api.Response.AddToCartResponse;
import com.melvevia.roundpay.shopping.Api.Response.AddressMasterResponse;
import com.melvevia.roundpay.shopping.Api.Response.AllProductListResponse;
import com.melvevia.roundpay.shopping.Api.Response.BasicApiResponse;
import com.melvevia.roundpay.shopping.Api.Response.BasicResponse;
import com.melvevia.roundpay.shopping.Api.Response.CartDetailResponse;
import com.melvevia.roundpay.shopping.Api.Response.CheckDeliveryResponse;
import com.melvevia.roundpay.shopping.Api.Response.CustomerLoginResponse;
import com.melvevia.roundpay.shopping.Api.Response.DashbaordInfoResponse;
import com.melvevia.roundpay.shopping.Api.Response.FinalSubmitOrderResponse;
import com.melvevia.roundpay.shopping.Api.Response.GetAllFilterResponse;
import com.melvevia.roundpay.shopping.Api.Response.LedgerReportResponse;
import com.melvevia.roundpay.shopping.Api.Response.LevelCommissionChartResponse;
import com.melvevia.roundpay.shopping.Api.Response.MainCategoryWiseProductResponse;
import com.melvevia.roundpay.shopping.Api.Response.MoneyFyBalanceResponse;
import com.melvevia.roundpay.shopping.Api.Response.MoneyfyApiResponse;
import com.melvevia.roundpay.shopping.Api.Response.MoneyfyLinkedListResponse;
import com.melvevia.roundpay.shopping.Api.Response.MoneyfyUserBalanceResponse;
import com.melvevia.roundpay.shopping.Api.Response.NewArrivalAndSaleDataResponse;
import com.melvevia.roundpay.shopping.Api.Response.OfferListResponse;
import com.melvevia.roundpay.shopping.Api.Response.OrderDetailResponse;
import com.melvevia.roundpay.shopping.Api.Response.OrderListResponse;
import com.melvevia.roundpay.shopping.Api.Response.OrderPlaceResponse;
import com.melvevia.roundpay.shopping.Api.Response.PaymentGatewayResponse;
import com.melvevia.roundpay.shopping.Api.Response.PaytmGatewayResponse;
import com.melvevia.roundpay.shopping.Api.Response.PincodeResponse;
import com.melvevia.roundpay.shopping.Api.Response.PlaceOrderResponse;
import com.melvevia.roundpay.shopping.Api.Response.ProductInfoDetailsResponse;
import com.melvevia.roundpay.shopping.Api.Response.SaveCartResponse;
import com.melvevia.roundpay.shopping.Api.Response.SearchKeywordResponse;
import com.melvevia.roundpay.shopping.Api.Response.SearchProductResponse;
import com.melvevia.roundpay.shopping.Api.Response.TrackOrderResponse;
import com.melvevia.roundpay.shopping.Api.Response.VerifyOtpResponse;
import com.melvevia.roundpay.shopping.Api.Response.WalletBalanceResponse;
import com.melvevia.roundpay.shopping.Api.Response.WalletLedgerResponse;
import com.melvevia.roundpay.shopping.Api.Response.WishListAddRemoveRequest;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EndPointInterface {
    @GET("dashboard/newArrivalOnSaleApi")
    Call<NewArrivalAndSaleDataResponse> getNewArrivalOnSaleApi(@Query("WebSiteId") String websiteId, @Query("LoginId") String loginId);

    /**
     * The static header fixes the Content-Type to application/json; the request object becomes the
     * JSON body, and passing a null body makes Retrofit throw before any network call.
     */
    @Headers("Content-Type: application/json")
    @POST("user/CustomerLoginV2")
    Call<CustomerLoginResponse> CustomerLogin(@Body CustomerLoginRequest request);

    /**
     * Shares CustomerLoginResponse with CustomerLogin, ThirdPartyAuthentication and
     * getProfileInfo, so any change to that class changes how all four responses are parsed.
     */
    @Headers("Content-Type: application/json")
    @POST("user/VerifyOTP")
    Call<CustomerLoginResponse> VerifyOTP(@Body VerifyOtpRequest request);

    @Headers("Content-Type: application/json")
    @POST("app/ThirdPartyAuthentication")
    Call<CustomerLoginResponse> ThirdPartyAuthentication(@Body ThirdPartyLoginRequest request);

    @Headers("Content-Type: application/json")
    @POST("user/FbLinkedApi")
    Call<BasicApiResponse>   FbLinkedApi(@Body FbLinkRequest request);

    @Headers("Content-Type: application/json")
    @POST("user/AddressMaster")
    Call<AddressMasterResponse> AddressMaster(@Body AddressMasterRequest request);

    /**
     * getAllProductsetList and getAllFilterList take the same AllProductListRequest, so one filled
     * request object can be posted to both routes.
     */
    @Headers("Content-Type: application/json")
    @POST("product/getAllProductsetList")
    Call<AllProductListResponse> getAllProductsetList(@Body AllProductListRequest request);

    /**
     * PlaceOrder, AddMoneyApi, AuthenticateWallet and getPaytmCredentials all post a
     * PaymentProcessRequest and differ only in route and response type, so a change to that class
     * alters the body sent to all four.
     */
    @Headers("Content-Type: application/json")
    @POST("checkout/PlaceOrder")
    Call<OrderPlaceResponse> PlaceOrder(@Body PaymentProcessRequest request);

    @Headers("Content-Type: application/json")
    @POST("checkout/AddMoneyApi")
    Call<BasicApiResponse> AddMoneyApi(@Body PaymentProcessRequest request);

    @Headers("Content-Type: application/json")
    @POST("checkout/AuthenticateWallet")
    Call<BasicApiResponse> AuthenticateWallet(@Body PaymentProcessRequest request);

    /**
     * The Java name AddToCartApi maps to the app/AddtoCartApp route, not to a product/ or
     * checkout/ path.
     */
    @Headers("Content-Type: application/json")
    @POST("app/AddtoCartApp")
    Call<AddToCartResponse> AddToCartApi(@Body AddToCartRequest request);

    @Headers("Content-Type: application/json")
    @POST("product/getAllFilterList")
    Call<GetAllFilterResponse> getAllFilterList(@Body AllProductListRequest request);

    /**
     * DeleteWishList and InsertWishList post the same body type and differ only in route; that
     * type is imported from the Response package although it is sent as a request.
     */
    @Headers("Content-Type: application/json")
    @POST("product/DeleteWishList")
    Call<BasicApiResponse> DeleteWishList(@Body WishListAddRemoveRequest request);

    @Headers("Content-Type: application/json")
    @POST("product/InsertWishList")
    Call<BasicApiResponse> InsertWishList(@Body WishListAddRemoveRequest request);

    @Headers("Content-Type: application/json")
    @POST("app/FinalOrderPlacement")
    Call<FinalSubmitOrderResponse> FinalOrderPlacement(@Body FinalOrderPlacementRequest request);

    /**
     * Returns MainCategoryWiseProductResponse, the same class parsed for getMainCategoriesList,
     * getAllWishListItems, getRecentViewItems and getAllSimilarItems, so all five share one
     * response shape.
     */
    @Headers("Content-Type: application/json")
    @POST("product/SearchKeywordApi")
    Call<MainCategoryWiseProductResponse> SearchKeywordApi(@Body SearchKeywordRequest request);

    @Headers("Content-Type: application/json")
    @POST("user/LedgerReport")
    Call<LedgerReportResponse> LedgerReport(@Body LedgerReportRequest request);

    @Headers("Content-Type: application/json")
    @POST("user/UpdatePassword")
    Call<BasicApiResponse> UpdatePassword(@Body UpdatePasswordRequest request);

    @Headers("Content-Type: application/json")
    @POST("user/UpdateProfileInfo")
    Call<BasicApiResponse> UpdateProfileInfo(@Body UpdateProfileRequest request);

    /**
     * Mixes a query and a body in one request: WebSiteId goes in the URL while the registration
     * object is serialised as the JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("user/CustomerRegistration")
    Call<BasicApiResponse> CustomerRegistration(@Query("WebSiteId") String websiteId,@Body CustomerRegistrationRequest request);

    /**
     * The int ids are converted with String.valueOf, so 0 is sent as MainCategoryId=0 rather than
     * omitted; unlike the String keys, these primitives can never be null and left out.
     */
    @GET("dashboard/getMaincategoriesList")
    Call<MainCategoryWiseProductResponse> getMainCategoriesList(@Query("LoginId") String loginId, @Query("WebSiteId") String websiteId,
                                                                @Query("MainCategoryId") int mainCategoryId,
                                                                @Query("CategoryId") int categoryId);

    @GET("checkout/getAllOrderList")
    Call<OrderListResponse> getAllOrderList(@Query("LoginId") String loginId, @Query("WebSiteId") String websiteId);

    /**
     * Sits in the LoginApi route group and sends lower-case waybill and orderno keys.
     */
    @GET("LoginApi/Trackorder")
    Call<TrackOrderResponse> Trackorder(@Query("waybill") String waybill, @Query("orderno") String orderno);

    /**
     * Query keys are case-sensitive in the URL: this route takes OrderNo, while the LoginApi
     * routes take orderno.
     */
    @GET("checkout/getOrderDetails")
    Call<OrderDetailResponse> getOrderDetails(@Query("LoginId") String loginId, @Query("OrderNo") String orderNo, @Query("WebSiteId") String websiteId);

    /**
     * Identifies the customer by CustomerId instead of the LoginId used by the other product and
     * checkout reads.
     */
    @GET("product/getAllWishListItems")
    Call<MainCategoryWiseProductResponse> getAllWishListItems(@Query("CustomerId")String customerId, @Query("WebSiteId") String websiteId);

    /**
     * Sends WebsiteId with a lower-case s, while getWalletBalance below sends WebSiteId; each key
     * is transmitted exactly as spelled.
     */
    @GET("checkout/getWalletLedger")
    Call<WalletLedgerResponse> getWalletLedger(@Query("LoginId") String loginId, @Query("WebsiteId") String websiteId);

    /**
     * Takes six keys; any String argument passed as null is dropped from the URL, so a call may
     * carry MonthId and YearId or leave either out.
     */
    @GET("checkout/getWalletBalance")
    Call<WalletBalanceResponse> getWalletBalance(@Query("LoginId") String loginId, @Query("WebSiteId") String websiteId,
                                                 @Query("MonthId") String monId,
                                                 @Query("YearId") String yearId,
                                                 @Query("sessionId") String sessionID,
                                                 @Query("session") String session);

    /**
     * Uses PosId here, while the product routes below use POSId.
     */
    @GET("user/LevelCommissionChart")
    Call<LevelCommissionChartResponse> LevelCommissionChart(@Query("LoginId") String loginId,
                                                            @Query("PosId") String posId,
                                                            @Query("WebSiteId") String websiteId);

    /**
     * Takes only the website key, spelled WebsiteId as in getWalletLedger.
     */
    @GET("checkout/getPaymentGateway")
    Call<PaymentGatewayResponse> getPaymentGateway( @Query("WebsiteId") String WebsiteId);

    /**
     * Keyed by HostName and LoginId rather than WebSiteId.
     */
    @GET("dashboard/websiteInfo")
    Call<DashbaordInfoResponse> getWebsiteInfo(@Query("HostName") String HostName,
                                               @Query("LoginId") String LoginId);

    @GET("user/getProfileInfo")
    Call<CustomerLoginResponse> getProfileInfo(@Query("LoginId") String LoginId);

    /**
     * A GET, so the mobile number travels in the URL query; the result is only the generic
     * BasicApiResponse.
     */
    @GET("user/ForgotPassword")
    Call<BasicApiResponse> ForgotPassword(@Query("MobileNo") String MobileNo,
                                          @Query("WebSiteId") String WebSiteId);

    /**
     * CheckDeliveryApi and getAddressbyPinCode both take only a PinCode but use different route
     * groups and response types.
     */
    @GET("user/CheckDeliveryApi")
    Call<CheckDeliveryResponse> CheckDeliveryApi(@Query("PinCode") String PinCode);

    @Headers("Content-Type: application/json")
    @POST("app/getPaytmCredentials")
    Call<PaytmGatewayResponse> getPaytmCredentials(@Body PaymentProcessRequest request);

    /**
     * WalletLinkGetOTP and WalletLinkMatchOTP share the WebsiteID, MobileNo and SessionId keys,
     * spelled with a capital ID like the verification routes; the match call adds OTP and ReffId.
     */
    @GET("app/WalletLink_GetOTP")
    Call<BasicApiResponse> WalletLinkGetOTP(@Query("WebsiteID") String WebsiteID,
                                            @Query("MobileNo") String MobileNo,
                                            @Query("SessionId")String SessionId,
                                            @Query("RequestedIP")String RequestedIP,
                                            @Query("PaymentGatewayId")String PaymentGatewayId,
                                            @Query("Token")String Token);

    @GET("app/WalletLink_MatchOTP")
    Call<BasicApiResponse> WalletLinkMatchOTP(@Query("WebsiteID") String WebsiteID,
                                            @Query("MobileNo") String MobileNo,
                                            @Query("SessionId")String SessionId,
                                            @Query("OTP")String OTP,
                                              @Query("ReffId")String ReffId);

    /**
     * Sends POSId with WebSiteId and LoginId, the same three keys getAllSimilarItems takes.
     */
    @GET("app/productInfoApp")
    Call<ProductInfoDetailsResponse> getProductInfo(@Query("WebSiteId") String WebSiteId,
                                                    @Query("POSId") String POSId,
                                                    @Query("LoginId") String LoginId);

    /**
     * Keyed by BrowserId, not LoginId.
     */
    @GET("product/getRecentViewItems")
    Call<MainCategoryWiseProductResponse> getRecentViewItems(@Query("WebSiteId") String WebSiteId,
                                                             @Query("BrowserId") String BrowserId);

    @GET("product/getAllSimilarItems")
    Call<MainCategoryWiseProductResponse> getAllSimilarItems(@Query("LoginId") String LoginId,
                                                             @Query("WebSiteId") String WebSiteId,
                                                             @Query("POSId") String POSId);

    @GET("app/getAddressbyPinCode")
    Call<PincodeResponse> getAddressbyPinCode(@Query("PinCode") String PinCode);

    @GET("product/getCartDetails")
    Call<CartDetailResponse> getCartDetailsApi(@Query("LoginId") String LoginId,
                                               @Query("WebSiteId") String WebSiteId);

    /**
     * The LoginApi routes from here on mostly key the user as lower-case userid and return their
     * own response types, such as BasicResponse, rather than the BasicApiResponse of the user/ and
     * app/ routes.
     */
    @GET("LoginApi/getOtherOfferDetailsNew")
    Call<OfferListResponse> getOtherOfferDetails(@Query("userid") String userid);

    /**
     * AddtoWishlist and RemoveFromWishlist are GET routes taking userid and posid, separate from
     * the JSON wishlist POSTs above, and both return BasicResponse.
     */
    @GET("LoginApi/AddtoWishlist")
    Call<BasicResponse> AddtoWishlist(@Query("userid") String userid,
                                      @Query("posid") String posid);

    @GET("LoginApi/RemoveFromWishlist")
    Call<BasicResponse> RemoveFromWishlist(@Query("userid") String userid,
                                           @Query("posid") String posid);

    /**
     * All three arguments are free-form strings; nothing in this signature restricts the values of
     * id or type.
     */
    @GET("LoginApi/SearchProductDetails")
    Call<SearchProductResponse> SearchProductDetails(@Query("userid") String userid,
                                                     @Query("id") String id,
                                                     @Query("type") String type);

    /**
     * PlaceOrderAgain and CancelOrder take identical arguments and return the same
     * PlaceOrderResponse, differing only in route.
     */
    @GET("LoginApi/PlaceOrderAgain")
    Call<PlaceOrderResponse> PlaceOrderAgain(@Query("userid") String userid,
                                             @Query("orderno") String orderno);


    @GET("LoginApi/CancelOrder")
    Call<PlaceOrderResponse> CancelOrder(@Query("userid") String userid,
                                             @Query("orderno") String orderno);

    /**
     * Declared to return a list, so the converter must map a top-level JSON array straight to
     * ArrayList<SearchKeywordResponse> rather than to a wrapper object.
     */
    @GET("product/getKeywordList")
    Call<ArrayList<SearchKeywordResponse>> getKeywordList(@Query("SearchKeyword") String SearchKeyword,
                                                          @Query("WebSiteId") String WebSiteId);

    /**
     * Takes only orderno, with no userid key.
     */
    @GET("LoginApi/DeleteOrder")
    Call<BasicResponse> DeleteOrder(@Query("orderno") String orderno);

    /**
     * Sends five keys; any passed as null are omitted, and the capitalised WebsiteID and LoginID
     * spelling matches MEVerification and OtpDisableEnableApi.
     */
    @GET("app/Verification")
    Call<BasicApiResponse> Verification(@Query("WebsiteID") String webid,
                                   @Query("LoginID") String userid,
                                   @Query("Value") String value,
                                   @Query("ReferenceId") String ReferenceId,
                                   @Query("Event") String Event);

    @GET("app/MEVerification")
    Call<BasicApiResponse> MEVerification(@Query("WebsiteID") String webid,
                                        @Query("LoginID") String userid,
                                        @Query("Event") String Event);

    /**
     * The version string is sent unchanged under the Version key.
     */
    @GET("app/VersionCheck")
    Call<BasicApiResponse>  VersionCheck(@Query("Version") String version,
                                         @Query("WebsiteId") String webid);

    /**
     * The boolean Mode is converted with String.valueOf, so the URL carries Mode=true or
     * Mode=false.
     */
    @GET("app/OtpDisable_EnableApi")
    Call<BasicApiResponse> OtpDisableEnableApi(@Query("WebsiteID") String webid,
                                               @Query("LoginID") String userid,
                                               @Query("Mode") boolean Mode);



    @FormUrlEncoded
    @POST("LoginApi/ApiRequestMoneyfy")
    Call<MoneyfyApiResponse>   ApiRequestMoneyfy(@Field("userid") String userId,
                                                 @Field("pass") String password,
                                                 @Field("amount") String amount);

    /**
     * Sends the three fields of ApiRequestMoneyfy plus reff, type, otp and azoraid, and returns
     * BasicResponse instead of MoneyfyApiResponse.
     */
    @FormUrlEncoded
    @POST("LoginApi/ApiUpdateMoneyfy")
    Call<BasicResponse> ApiUpdateMoneyfy(@Field("userid") String userId,
                                               @Field("pass") String password,
                                               @Field("amount") String amount,
                                               @Field("reff") String reff,
                                               @Field("type") String type,
                                               @Field("otp") String otp,
                                               @Field("azoraid") String azoraId);

    /**
     * GetMoneyfyBalance is a GET keyed by userid alone, while GetMoneyfyBalanceNew below posts
     * userid and password as form fields and parses a different response type.
     */
    @GET("LoginApi/GetMoneyfyBalance")
    Call<MoneyFyBalanceResponse> GetMoneyfyBalance(@Query("userid") String userId);

    @FormUrlEncoded
    @POST("LoginApi/GetMoneyfyBalanceNew")
    Call<MoneyfyUserBalanceResponse> GetMoneyfyBalanceNew(@Field("userid") String userId,
                                                          @Field("password") String pass);

    /**
     * Keys the user as username rather than userid, and sends the otp and sessionkey as query
     * keys.
     */
    @GET("LoginApi/VerifyLoginOtp")
    Call<VerifyOtpResponse> VerifyLoginOtp(@Query("username") String username,
                                           @Query("otp") String otp,
                                           @Query("sessionkey") String sessionkey);


    /**
     * The Java parameter is named username, but its value is sent under the key userid.
     */
    @GET("LoginApi/VerifyIsOtpEnabledOtp")
    Call<BasicResponse>  VerifyIsOtpEnabledOtp(@Query("userid") String username,
                                             @Query("otp") String otp,
                                             @Query("sessionkey") String sessionkey);

    @GET("LoginApi/GetMoneyfyLinks")
    Call<MoneyfyLinkedListResponse> GetMoneyfyLinks(@Query("userid") String userId);


    /**
     * A count lookup whose reply is parsed as SaveCartResponse.
     */
    @GET("LoginApi/CartCount")
    Call<SaveCartResponse>  CartCount(@Query("userid") String userId);


    /**
     * The Java name UnlinkMoneyfyApi maps to the DelinkMoneyfyUser route; moneyfyuserids is sent
     * as a single string field.
     */
    @FormUrlEncoded
    @POST("LoginApi/DelinkMoneyfyUser")
    Call<BasicResponse>  UnlinkMoneyfyApi(@Field("userid") String userId,
                                              @Field("moneyfyuserids") String moneyfyuserids);


    /**
     * Sends eight form fields with capitalised keys such as UserId, OTP and ReffId, unlike the
     * lower-case userid of the other LoginApi form posts, and shares PlaceOrderResponse with
     * PlaceOrderAgain and CancelOrder.
     */
    @FormUrlEncoded
    @POST("LoginApi/PlaceOrderWithMoneyfy")
    Call<PlaceOrderResponse>  PlaceOrderWithMoneyfy(@Field("UserId") String UserId,
                                                    @Field("MoneyfyAmount") String MoneyfyAmount,
                                                    @Field("MoneyfyUserid") String MoneyfyUserid,
                                                    @Field("MoneyfyPassword") String MoneyfyPassword,
                                                    @Field("OTP") String OTP,
                                                    @Field("Type") String Type,
                                                    @Field("ReffId") String ReffId,
                                                    @Field("TransactionId") String TransactionId);



}
