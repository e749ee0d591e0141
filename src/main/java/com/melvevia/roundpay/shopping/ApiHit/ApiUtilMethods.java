/*
 * Serves as the single shared entry point for the shopping app's server requests, along with alert
 * dialogs, input checks and amount and date formatting. Each request method reads ids such as
 * user_id, website_id and the fintech session pair from Preferences, builds a Retrofit service,
 * enqueues the call and returns at once. The result arrives later through ApiHitCallBack, either
 * as the response body or as one of three error codes with a message. LoginThirdPartyAppApi and
 * GetWalletBalance write preferences that the other requests read, so a request sending the user
 * id or session carries whatever those writes last stored. openAffiliateLevelScreen calls
 * GetLevelCommissionChart itself and caches the result on the product.
 */
package com.melvevia.roundpay.shopping.ApiHit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.melvevia.roundpay.shopping.Activity.ShoppingDashboardActivity;
import com.melvevia.roundpay.shopping.Api.Object.DashboardProductListData;
import com.melvevia.roundpay.shopping.Api.Request.AddToCartRequest;
import com.melvevia.roundpay.shopping.Api.Request.AllProductListRequest;
import com.melvevia.roundpay.shopping.Api.Request.FinalOrderPlacementRequest;
import com.melvevia.roundpay.shopping.Api.Request.PaymentProcessRequest;
import com.melvevia.roundpay.shopping.Api.Request.ThirdPartyLoginRequest;
import com.melvevia.roundpay.shopping.Api.Response.AddToCartResponse;
import com.melvevia.roundpay.shopping.Api.Response.AllProductListResponse;
import com.melvevia.roundpay.shopping.Api.Response.BasicApiResponse;
import com.melvevia.roundpay.shopping.Api.Response.BasicResponse;
import com.melvevia.roundpay.shopping.Api.Response.CheckDeliveryResponse;
import com.melvevia.roundpay.shopping.Api.Response.CustomerLoginResponse;
import com.melvevia.roundpay.shopping.Api.Response.DashbaordInfoResponse;
import com.melvevia.roundpay.shopping.Api.Response.FinalSubmitOrderResponse;
import com.melvevia.roundpay.shopping.Api.Response.GetAllFilterResponse;
import com.melvevia.roundpay.shopping.Api.Response.LevelCommissionChartResponse;
import com.melvevia.roundpay.shopping.Api.Response.MainCategoryWiseProductResponse;
import com.melvevia.roundpay.shopping.Api.Response.MoneyFyBalanceResponse;
import com.melvevia.roundpay.shopping.Api.Response.MoneyfyApiResponse;
import com.melvevia.roundpay.shopping.Api.Response.NewArrivalAndSaleDataResponse;
import com.melvevia.roundpay.shopping.Api.Response.OrderPlaceResponse;
import com.melvevia.roundpay.shopping.Api.Response.PaymentGatewayResponse;
import com.melvevia.roundpay.shopping.Api.Response.PaytmGatewayData;
import com.melvevia.roundpay.shopping.Api.Response.PaytmGatewayResponse;
import com.melvevia.roundpay.shopping.Api.Response.ProductInfoDetailsResponse;
import com.melvevia.roundpay.shopping.Api.Response.SaveCartResponse;
import com.melvevia.roundpay.shopping.Api.Response.WalletBalanceResponse;
import com.melvevia.roundpay.shopping.Api.Response.WishListAddRemoveRequest;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An enum with one constant keeps a single instance; every caller, including
 * openAffiliateLevelScreen below, reaches these helpers through ApiUtilMethods.INSTANCE. The
 * fields below live on that one instance, so any change to them is seen by every caller in the
 * process.
 */
public enum ApiUtilMethods {
   INSTANCE;

   /**
    * Error codes are passed as the first argument of ApiHitCallBack.onError. NETWORK (1) is chosen
    * only when a failure message contains the host-lookup text checked in each onFailure. It is
    * public so callers outside the package can compare against it. These are ordinary mutable
    * ints, not final constants, so a write anywhere would change the code that every later call
    * reports.
    */
   public int ERRORR_NETWORK = 1;
   /**
    * NO_DATA (2) marks a reply that arrived but had no body or failed its status or content check.
    * OTHER_ERROR (3) marks exceptions, and transport failures whose message does not point at host
    * resolution. Both are package-private, so classes in other packages can only compare against
    * the bare numbers.
    */
   int ERRORR_NO_DATA = 2, ERRORR_OTHER_ERROR = 3;

   /**
    * Enum constructors are implicitly private; this one does no setup, so INSTANCE carries nothing
    * beyond the three code fields above.
    */
   private ApiUtilMethods() {
   }

   /**
    * Shows a modal error dialog with the fixed title "Status-" and the given message. Nothing is
    * returned and no listener is attached, so the caller learns nothing about when the user closes
    * it.
    */
   public void Failed(Context context, String message) {
      // The SweetAlert custom-image type is why the drawable set below is what
      // gets displayed. The context has to be one a dialog can attach to, normally an Activity.
      SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
      // setContentText returns the dialog itself, which is what lets setTitleText be chained on
      // the same line.
      dialog.setContentText(message).setTitleText("Status-");
      dialog.setCustomImage(R.drawable.ic_error_new);
      dialog.show();
   }

   /**
    * Same layout as Failed but with the success drawable; the title stays "Status-", so success
    * and failure dialogs differ only by image and message.
    */
   public void Successful(Context context, String message) {
      SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
      dialog.setContentText(message).setTitleText("Status-");
      dialog.setCustomImage(R.drawable.ic_success);
      dialog.show();
   }

   /**
    * Unlike Failed and Successful, no title is set, so only the red icon and the message appear.
    * Several onError paths below deliver a null message, and openAffiliateLevelScreen forwards
    * whatever message it receives straight to this method.
    */
   public void Error(Context context, String message) {
      SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
      dialog.setContentText(message);
      dialog.setCustomImage(R.drawable.ic_error_red_24dp);
      dialog.show();
   }

   /**
    * Returns true only when an active network exists and is connected or still connecting. A
    * network in the middle of connecting counts as available, so true does not promise that a
    * request will get through. A null from getActiveNetworkInfo gives false.
    */
   public boolean isNetworkAvialable(Context context) {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      return networkInfo != null && networkInfo.isConnectedOrConnecting();
   }

   /**
    * Accepts ten digits whose first digit is 6 to 9, either bare or after a 0091, +91 or 0 prefix.
    * Traces: ten bare digits led by 7 fail the first pattern but match the second, so true. The
    * same digits after +91 match the first pattern. Ten digits led by 5 fail both. Any space or
    * dash inside the number fails both, since neither pattern allows separators.
    */
   public boolean isValidMobile(String phone) {
      boolean check;
      // Pattern.matches tests the whole input, so the second pattern rejects extra characters in
      // front even without a leading ^. phone must not be null, because Pattern.matches throws on
      // a null input instead of returning false.
      if (!Pattern.matches("^(?:0091|\\+91|0)[6-9][0-9]{9}$", phone) && !Pattern.matches("[6-9][0-9]{9}$", phone)) {
         check = false;
      } else {
         check = true;
      }
      return check;
   }

   /**
    * The address must be one or more word characters, dots or hyphens, then @, then one or more
    * labels of word characters or hyphens each followed by a dot, and finally 2 to 4 letters. A
    * final part of five letters fails, and so does a host with no dot, because at least one
    * label-plus-dot group is required. email must not be null, as matcher throws on null.
    */
   public boolean isValidEmail(String email) {
      // Pattern.CASE_INSENSITIVE lets the [A-Z] class also match lower-case
      // letters.
      return Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE).matcher(email).matches();
   }




   /**
    * Fetches the website's dashboard data. The key sent with it is the stored user id when present
    * and non-empty, else the stored browser id, else an empty string. For example, an empty user
    * id with a stored browser id sends the browser id. Unlike the other calls here, it sends the
    * stored web_url instead of website_id.
    */
   public void GetDashboardInfo(Context context, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         // Starts as an empty string, so a device with neither id stored still sends a value
         // rather than null.
         String user_id = "";
         // Each id is read twice, once for the null-and-empty test and once for the assignment.
         // The if/else order gives user_id priority, so a logged-in user's id wins even when a
         // browser id is also stored.
         if (preferences.get(context.getResources().getString(R.string.user_id)) != null && !preferences.get(context.getResources().getString(R.string.user_id)).isEmpty())
            user_id = preferences.get(context.getResources().getString(R.string.user_id));
         else if (preferences.get(context.getResources().getString(R.string.browser_id)) != null && !preferences.get(context.getResources().getString(R.string.browser_id)).isEmpty())
            user_id = preferences.get(context.getResources().getString(R.string.browser_id));

         // The service proxy is created on every call from whatever Retrofit instance
         // ApiClient.getClient() returns; the base URL and converters come from there.
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         Call<DashbaordInfoResponse> mCall = service.getWebsiteInfo(preferences.getPermanent(context.getResources().getString(R.string.web_url)), user_id);
         // enqueue runs the request asynchronously and returns at once, so this method returns
         // before either callback runs, and results reach the caller only through mApiHitCallBack.
         mCall.enqueue(new Callback<DashbaordInfoResponse>() {
            @Override
            public void onResponse(Call<DashbaordInfoResponse> call, Response<DashbaordInfoResponse> response) {
               // A null response is skipped without calling either onSucess or onError.
               if (response != null) {
                  try {
                     DashbaordInfoResponse data = response.body();
                     // Success needs three things: a body, a true status and a non-null dashboard
                     // object. A body with a true status but null data falls to the last branch
                     // and is reported as NO_DATA with the generic resource text, not the server's
                     // message.
                     if (data != null && data.getStatus() && data.getmDashbaordInfoData() != null) {
                        if (mApiHitCallBack != null) mApiHitCallBack.onSucess(data);
                     } else if (data != null && !data.getStatus()) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, "" + data.getMessage());
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, context.getResources().getString(R.string.something_error));
                     }
                  } catch (Exception e) {
                     // The caller's onSucess runs inside this try, so an exception thrown by the
                     // caller's own handler is caught here and reported to the same callback's
                     // onError as OTHER_ERROR.
                     if (mApiHitCallBack != null) mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<DashbaordInfoResponse> call, Throwable t) {
               try {
                  // Failures are sorted by message text. A message containing "No address
                  // associated with hostname", the text of a failed host lookup, becomes NETWORK
                  // with the localized network message. Any other non-empty message is passed
                  // through as OTHER_ERROR. A null or empty message gets the generic
                  // something_error text.
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, context.getResources().getString(R.string.err_msg_network));
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, context.getResources().getString(R.string.something_error));
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Follows the same flow as GetDashboardInfo, with the same user-or-browser key, but it sends
    * website_id and requires a non-null new-arrival-and-sale object for success.
    */
   public void GetNewArrivalOnSale(Context context, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         String user_id = "";
         if (preferences.get(context.getResources().getString(R.string.user_id)) != null && !preferences.get(context.getResources().getString(R.string.user_id)).isEmpty())
            user_id = preferences.get(context.getResources().getString(R.string.user_id));
         else if (preferences.get(context.getResources().getString(R.string.browser_id)) != null && !preferences.get(context.getResources().getString(R.string.browser_id)).isEmpty())
            user_id = preferences.get(context.getResources().getString(R.string.browser_id));

         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         // The website id comes first and the user key second here, the reverse of
         // GetMainCategoryWiseProducts.
         Call<NewArrivalAndSaleDataResponse> mCall = service.getNewArrivalOnSaleApi(preferences.getPermanent(context.getResources().getString(R.string.website_id)), user_id);
         mCall.enqueue(new Callback<NewArrivalAndSaleDataResponse>() {
            @Override
            public void onResponse(Call<NewArrivalAndSaleDataResponse> call, Response<NewArrivalAndSaleDataResponse> response) {
               if (response != null) {
                  try {
                     NewArrivalAndSaleDataResponse data = response.body();
                     // Only the presence of the new-arrival-and-sale object is checked, not
                     // anything inside it, so an object with nothing in it still reaches onSucess.
                     if (data != null && data.getStatus() && data.getNewArrivalAndSaleData() != null) {
                        if (mApiHitCallBack != null) mApiHitCallBack.onSucess(data);
                     } else if (data != null && !data.getStatus()) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, "" + data.getMessage());
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, context.getResources().getString(R.string.something_error));
                     }
                  } catch (Exception e) {
                     // e.getMessage() can be null, so onError may receive a null message from this
                     // catch even though the other branches here always send text.
                     if (mApiHitCallBack != null) mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<NewArrivalAndSaleDataResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, context.getResources().getString(R.string.err_msg_network));
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, context.getResources().getString(R.string.something_error));
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Loads one page of products for a main category. catId and page are sent as ints with the
    * website id and the user-or-browser key. Unlike the two methods above, success also needs a
    * non-empty list. A page past the last one therefore comes back as NO_DATA with the generic
    * message when the server answers with a true status and an empty list.
    */
   public void GetMainCategoryWiseProducts(Context context, int catId, int page, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         String user_id = "";
         if (preferences.get(context.getResources().getString(R.string.user_id)) != null && !preferences.get(context.getResources().getString(R.string.user_id)).isEmpty())
            user_id = preferences.get(context.getResources().getString(R.string.user_id));
         else if (preferences.get(context.getResources().getString(R.string.browser_id)) != null && !preferences.get(context.getResources().getString(R.string.browser_id)).isEmpty())
            user_id = preferences.get(context.getResources().getString(R.string.browser_id));

         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         // The user key comes first for this endpoint, then the website id, catId and page.
         Call<MainCategoryWiseProductResponse> mCall = service.getMainCategoriesList(user_id, preferences.getPermanent(context.getResources().getString(R.string.website_id)), catId, page);
         mCall.enqueue(new Callback<MainCategoryWiseProductResponse>() {
            @Override
            public void onResponse(Call<MainCategoryWiseProductResponse> call, Response<MainCategoryWiseProductResponse> response) {
               if (response != null) {
                  try {
                     MainCategoryWiseProductResponse data = response.body();
                     // Trace for status true with zero items: the size check fails, the status is
                     // true so the second branch is skipped, and the else branch reports NO_DATA
                     // with something_error. An empty page and a missing body look the same to the
                     // caller.
                     if (data != null && data.getStatus() && data.getMainCategoryWiseProductData() != null && data.getMainCategoryWiseProductData().size() > 0) {
                        if (mApiHitCallBack != null) mApiHitCallBack.onSucess(data);
                     } else if (data != null && !data.getStatus()) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, "" + data.getMessage());
                     } else {
                        // This branch also covers a body whose status is true but whose list is
                        // null, not only a missing body.
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, context.getResources().getString(R.string.something_error));
                     }
                  } catch (Exception e) {
                     if (mApiHitCallBack != null) mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<MainCategoryWiseProductResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, context.getResources().getString(R.string.err_msg_network));
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, context.getResources().getString(R.string.something_error));
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Fetches details for one product. product_id is passed as a String and sits between the
    * website id and the user key in the endpoint's arguments. Success requires getProductDetail()
    * to be non-null; the rest of the body is not checked here.
    */
   public void GetProductInfo(Context context, String product_id, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         String user_id = "";
         if (preferences.get(context.getResources().getString(R.string.user_id)) != null && !preferences.get(context.getResources().getString(R.string.user_id)).isEmpty())
            user_id = preferences.get(context.getResources().getString(R.string.user_id));
         else if (preferences.get(context.getResources().getString(R.string.browser_id)) != null && !preferences.get(context.getResources().getString(R.string.browser_id)).isEmpty())
            user_id = preferences.get(context.getResources().getString(R.string.browser_id));

         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         // The same user-or-browser key as the list calls is sent, so product details requested
         // before login carry the browser id when one is stored.
         Call<ProductInfoDetailsResponse> mCall = service.getProductInfo(preferences.getPermanent(context.getResources().getString(R.string.website_id)), product_id, user_id);
         mCall.enqueue(new Callback<ProductInfoDetailsResponse>() {
            @Override
            public void onResponse(Call<ProductInfoDetailsResponse> call, Response<ProductInfoDetailsResponse> response) {
               if (response != null) {
                  try {
                     ProductInfoDetailsResponse data = response.body();
                     if (data != null && data.getStatus() && data.getProductDetail() != null) {
                        if (mApiHitCallBack != null) mApiHitCallBack.onSucess(data);
                     } else if (data != null && !data.getStatus()) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, "" + data.getMessage());
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, context.getResources().getString(R.string.something_error));
                     }
                  } catch (Exception e) {
                     if (mApiHitCallBack != null) mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<ProductInfoDetailsResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, context.getResources().getString(R.string.err_msg_network));
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, context.getResources().getString(R.string.something_error));
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Loads products similar to product_id and reuses MainCategoryWiseProductResponse with the same
    * non-empty list rule. A product with no similar items is reported as NO_DATA with the generic
    * message, not as an empty success.
    */
   public void GetSimilarProductInfo(Context context, String product_id, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         String user_id = "";
         if (preferences.get(context.getResources().getString(R.string.user_id)) != null && !preferences.get(context.getResources().getString(R.string.user_id)).isEmpty())
            user_id = preferences.get(context.getResources().getString(R.string.user_id));
         else if (preferences.get(context.getResources().getString(R.string.browser_id)) != null && !preferences.get(context.getResources().getString(R.string.browser_id)).isEmpty())
            user_id = preferences.get(context.getResources().getString(R.string.browser_id));

         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         // The argument order is user key, website id, product id, which matches
         // GetMainCategoryWiseProducts rather than GetProductInfo, where the website id leads.
         Call<MainCategoryWiseProductResponse> mCall = service.getAllSimilarItems(user_id, preferences.getPermanent(context.getResources().getString(R.string.website_id)), product_id);
         mCall.enqueue(new Callback<MainCategoryWiseProductResponse>() {
            @Override
            public void onResponse(Call<MainCategoryWiseProductResponse> call, Response<MainCategoryWiseProductResponse> response) {
               if (response != null) {
                  try {
                     MainCategoryWiseProductResponse data = response.body();
                     if (data != null && data.getStatus() && data.getMainCategoryWiseProductData() != null && data.getMainCategoryWiseProductData().size() > 0) {
                        if (mApiHitCallBack != null) mApiHitCallBack.onSucess(data);
                     } else if (data != null && !data.getStatus()) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, "" + data.getMessage());
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, context.getResources().getString(R.string.something_error));
                     }
                  } catch (Exception e) {
                     if (mApiHitCallBack != null) mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<MainCategoryWiseProductResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, context.getResources().getString(R.string.err_msg_network));
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, context.getResources().getString(R.string.something_error));
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Loads recently viewed products. Because the user-or-browser key is used, a visitor who never
    * logged in still sends the stored browser id as the key. The non-empty list rule of the other
    * list calls applies.
    */
   public void GetRecentViewProductInfo(Context context, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         String user_id = "";
         if (preferences.get(context.getResources().getString(R.string.user_id)) != null && !preferences.get(context.getResources().getString(R.string.user_id)).isEmpty())
            user_id = preferences.get(context.getResources().getString(R.string.user_id));
         else if (preferences.get(context.getResources().getString(R.string.browser_id)) != null && !preferences.get(context.getResources().getString(R.string.browser_id)).isEmpty())
            user_id = preferences.get(context.getResources().getString(R.string.browser_id));

         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         // The website id comes first and the user key second, as in GetNewArrivalOnSale.
         Call<MainCategoryWiseProductResponse> mCall = service.getRecentViewItems(preferences.getPermanent(context.getResources().getString(R.string.website_id)), user_id);
         mCall.enqueue(new Callback<MainCategoryWiseProductResponse>() {
            @Override
            public void onResponse(Call<MainCategoryWiseProductResponse> call, Response<MainCategoryWiseProductResponse> response) {
               if (response != null) {
                  try {
                     MainCategoryWiseProductResponse data = response.body();
                     if (data != null && data.getStatus() && data.getMainCategoryWiseProductData() != null && data.getMainCategoryWiseProductData().size() > 0) {
                        if (mApiHitCallBack != null) mApiHitCallBack.onSucess(data);
                     } else if (data != null && !data.getStatus()) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, "" + data.getMessage());
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, context.getResources().getString(R.string.something_error));
                     }
                  } catch (Exception e) {
                     if (mApiHitCallBack != null) mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<MainCategoryWiseProductResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, context.getResources().getString(R.string.err_msg_network));
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, context.getResources().getString(R.string.something_error));
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Fetches a page of the product set list for a category, filter id, search text and sort order.
    * Unlike the methods above, the user id is read straight from user_id with no browser-id
    * fallback. filterName is passed through as given, so a null list is sent as null.
    */
   public void getAllPlroductList(Context context, ArrayList<String> filterName, String categoryId,
                                  int filterId, String searchStr, String sortField, String sortType, int pageNo, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         // The 20 is the fixed page size. AllProductListRequest takes, in order: filter names,
         // page number, page size, sort field, sort type, website id, category id, filter id,
         // search text and user id. Swapping two String arguments here would still compile, so the
         // order has to be kept by hand.
         Call<AllProductListResponse> mCall = service.getAllProductsetList(new AllProductListRequest(filterName, pageNo, 20, sortField, sortType, preferences.getPermanent(context.getResources().getString(R.string.website_id)), categoryId, filterId, searchStr, preferences.get(context.getResources().getString(R.string.user_id))));
         mCall.enqueue(new Callback<AllProductListResponse>() {
            @Override
            public void onResponse(Call<AllProductListResponse> call, Response<AllProductListResponse> response) {
               if (response != null) {
                  try {
                     AllProductListResponse data = response.body();
                     // Success needs a body, a true status, a data object and a non-empty product
                     // set list. A search that matches nothing, answered with a true status, is
                     // therefore reported as NO_DATA.
                     if (data != null && data.getStatus() && data.getData() != null && data.getData().getProductSetList() != null && data.getData().getProductSetList().size() > 0) {

                        if (mApiHitCallBack != null) mApiHitCallBack.onSucess(data);

                     } else if (data != null && !data.getStatus()) {

                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, "" + data.getMessage());

                     } else {

                        // Unlike the methods above, this branch sends a null message instead of
                        // the something_error text, so onError handlers used with this method must
                        // accept null.
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, null);
                     }
                  } catch (Exception e) {

                     Log.e("exception", e.getMessage());
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<AllProductListResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, t.getMessage());
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     // A failure without a message reaches the caller as OTHER_ERROR with null,
                     // not with a resource string.
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, null);
                  }
               } catch (IllegalStateException e) {
                  // Here the caught IllegalStateException is reported with a null message, and its
                  // own text is dropped.
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, null);
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Fetches the filters for a category and filter id. It reuses AllProductListRequest with page
    * 0, page size 20, empty sort strings and null filter names and search text, so only the
    * website, category, filter and user ids are filled from real inputs.
    */
   public void getAllFilterList(Context context, String categoryId,
                                int filterId, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         // As in getAllPlroductList, the user id comes from user_id with no browser-id fallback.
         Call<GetAllFilterResponse> mCall = service.getAllFilterList(new AllProductListRequest(null, 0, 20, "", "", preferences.getPermanent(context.getResources().getString(R.string.website_id)), categoryId, filterId, null, preferences.get(context.getResources().getString(R.string.user_id))));
         mCall.enqueue(new Callback<GetAllFilterResponse>() {
            @Override
            public void onResponse(Call<GetAllFilterResponse> call, Response<GetAllFilterResponse> response) {
               if (response != null) {
                  try {
                     GetAllFilterResponse data = response.body();
                     // Success needs a non-empty filter list; a category with no filters and a
                     // true status comes back as NO_DATA with a null message.
                     if (data != null && data.getStatus() && data.getData() != null && data.getData().getFilterLists() != null && data.getData().getFilterLists().size() > 0) {

                        if (mApiHitCallBack != null) mApiHitCallBack.onSucess(data);

                     } else if (data != null && !data.getStatus()) {

                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, "" + data.getMessage());

                     } else {

                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, null);
                     }
                  } catch (Exception e) {

                     Log.e("exception", e.getMessage());
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<GetAllFilterResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, t.getMessage());
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, null);
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, null);
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Adds qty of productId to the stored user's cart for the stored website. qty is passed as a
    * String and the user id has no browser-id fallback.
    */
   public void AddCart(Context context, String productId, String qty, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         // AddToCartRequest takes product id, user id, quantity and website id, in that order.
         Call<AddToCartResponse> mCall = service.AddToCartApi(new AddToCartRequest(productId,
                 preferences.get(context.getResources().getString(R.string.user_id)), qty,
                 preferences.getPermanent(context.getResources().getString(R.string.website_id))));
         mCall.enqueue(new Callback<AddToCartResponse>() {
            @Override
            public void onResponse(Call<AddToCartResponse> call, Response<AddToCartResponse> response) {
               if (response != null) {
                  try {
                     // Any body counts as success because the status is not checked, so a server
                     // refusal that still has a body reaches onSucess, and the caller has to read
                     // the outcome from AddToCartResponse.
                     if (response.body() != null) {

                        if (mApiHitCallBack != null) mApiHitCallBack.onSucess(response.body());

                     } else {

                        // Only a missing body is reported as an error here, with NO_DATA and a
                        // null message.
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, null);
                     }
                  } catch (Exception e) {

                     Log.e("exception", e.getMessage());
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<AddToCartResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, t.getMessage());
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, null);
                  }
               } catch (IllegalStateException e) {
                  // This catch reports t.getMessage(), the failure's own text, not the caught
                  // IllegalStateException's message as GetDashboardInfo does.
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Checks delivery for a pincode. It takes no context and no preferences, so no user or website
    * id is sent. Every error message is either raw throwable text or null, because there are no
    * resources to read.
    */
   public void CheckDeliveryApi(String pincode, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         Call<CheckDeliveryResponse> mCall = service.CheckDeliveryApi(pincode);
         mCall.enqueue(new Callback<CheckDeliveryResponse>() {
            @Override
            public void onResponse(Call<CheckDeliveryResponse> call, Response<CheckDeliveryResponse> response) {
               if (response != null) {
                  try {
                     // As in AddCart, a present body is success whatever its status says; the
                     // delivery answer itself has to be read by the caller from
                     // CheckDeliveryResponse.
                     if (response.body() != null) {

                        if (mApiHitCallBack != null) mApiHitCallBack.onSucess(response.body());

                     } else {

                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, null);
                     }
                  } catch (Exception e) {

                     Log.e("exception", e.getMessage());
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<CheckDeliveryResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, t.getMessage());
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, null);
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Sends a wallet authentication request. The caller's payment mode, amount, address id, user
    * id, password, gateway id, otp, reference id and wallet id are combined with the stored
    * website id, user id, mobile, device id and fintech session pair. The literal "App" is sent in
    * the same position by PlaceOrder and AddMoneyApi.
    */
   public void AutanticateWallet(Context context, String paymentMode, String amount, int addressId, String userId, String password, int paymentGatewayId,
                                 String otp, String reffId, int walletId, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         // The amount travels as text, while addressId, paymentGatewayId and walletId are ints.
         Call<BasicApiResponse> mCall = service.AuthenticateWallet(new PaymentProcessRequest(paymentMode, amount,
                 preferences.getPermanent(context.getResources().getString(R.string.website_id)), addressId, userId,
                 password, paymentGatewayId, otp, reffId, preferences.get(context.getResources().getString(R.string.user_id)),
                 preferences.get(context.getResources().getString(R.string.user_mobile)), walletId, "App",
                 preferences.get(context.getResources().getString(R.string.deviceId)),
                 preferences.getPermanent(context.getResources().getString(R.string.fintech_session_id)),
                 preferences.getPermanent(context.getResources().getString(R.string.fintech_session))));
         mCall.enqueue(new Callback<BasicApiResponse>() {
            @Override
            public void onResponse(Call<BasicApiResponse> call, Response<BasicApiResponse> response) {
               if (response != null) {
                  try {
                     // The status decides the branch. True calls onSucess with the whole
                     // BasicApiResponse. False sends NO_DATA with the server message, turned
                     // non-null by the "" prefix. No body sends NO_DATA with null.
                     if (response.body() != null && response.body().getStatus()) {

                        if (mApiHitCallBack != null) mApiHitCallBack.onSucess(response.body());

                     } else if (response.body() != null && !response.body().getStatus()) {

                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, "" + response.body().getMessage());

                     } else {
                        if (mApiHitCallBack != null) mApiHitCallBack.onError(ERRORR_NO_DATA, null);
                     }
                  } catch (Exception e) {

                     Log.e("exception", e.getMessage());
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<BasicApiResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, t.getMessage());
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, null);
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Requests the gateway credentials needed for a payment. It uses the other
    * PaymentProcessRequest constructor, which takes the extra isFintech flag first and, unlike
    * AutanticateWallet, PlaceOrder and AddMoneyApi, sends no stored mobile number. The reply
    * arrives as a PaytmGatewayResponse body.
    */
   public void getPaytmCredentials(Context context, boolean isFintech, String paymentMode, String amount, int addressId, String userId, String password, int paymentGatewayId,
                                   String otp, String reffId, int walletId, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         // The argument order differs from the other PaymentProcessRequest constructor. Here walletId
         // comes straight after the user id, with no mobile in between.
         Call<PaytmGatewayResponse> mCall = service.getPaytmCredentials(new PaymentProcessRequest(isFintech, paymentMode, amount,
                 preferences.getPermanent(context.getResources().getString(R.string.website_id)), addressId, userId,
                 password, paymentGatewayId, otp, reffId, preferences.get(context.getResources().getString(R.string.user_id)),
                 walletId, "App", preferences.get(context.getResources().getString(R.string.deviceId)),
                 preferences.getPermanent(context.getResources().getString(R.string.fintech_session_id)),
                 preferences.getPermanent(context.getResources().getString(R.string.fintech_session))));

         mCall.enqueue(new Callback<PaytmGatewayResponse>() {
            @Override
            public void onResponse(Call<PaytmGatewayResponse> call, Response<PaytmGatewayResponse> response) {
               if (response != null) {
                  try {
                     // This is the same three-way status split as AutanticateWallet; a false
                     // status reaches the caller as NO_DATA with the server's message.
                     if (response.body() != null && response.body().getStatus()) {

                        if (mApiHitCallBack != null) mApiHitCallBack.onSucess(response.body());

                     } else if (response.body() != null && !response.body().getStatus()) {

                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, "" + response.body().getMessage());

                     } else {
                        if (mApiHitCallBack != null) mApiHitCallBack.onError(ERRORR_NO_DATA, null);
                     }
                  } catch (Exception e) {

                     Log.e("exception", e.getMessage());
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<PaytmGatewayResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, t.getMessage());
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, null);
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Submits the final order after payment. It sends the stored user id, the caller's orderTime,
    * the order id read from data, a fixed "0", the website id, the isWallet flag and the fintech
    * session pair. data must be non-null: getOrdeR_ID() on null throws inside the outer try, so
    * the error is reported as OTHER_ERROR and no request is sent.
    */
   public void FinalOrderPlacement(Context context, boolean isWallet, String orderTime, PaytmGatewayData data, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         // FinalOrderPlacementRequest takes user id, order time, order id, "0", website id,
         // isWallet, session id and session, in that order.
         Call<FinalSubmitOrderResponse> mCall = service.FinalOrderPlacement(new FinalOrderPlacementRequest(preferences.get(context.getResources().getString(R.string.user_id)),
                 orderTime, data.getOrdeR_ID(), "0",
                 preferences.getPermanent(context.getResources().getString(R.string.website_id)), isWallet,
                 preferences.getPermanent(context.getResources().getString(R.string.fintech_session_id)),
                 preferences.getPermanent(context.getResources().getString(R.string.fintech_session))));
         mCall.enqueue(new Callback<FinalSubmitOrderResponse>() {
            @Override
            public void onResponse(Call<FinalSubmitOrderResponse> call, Response<FinalSubmitOrderResponse> response) {
               if (response != null) {
                  try {
                     // A true status passes the whole FinalSubmitOrderResponse to onSucess; a
                     // false status sends the server message as NO_DATA.
                     if (response.body() != null && response.body().getStatus()) {

                        if (mApiHitCallBack != null) mApiHitCallBack.onSucess(response.body());

                     } else if (response.body() != null && !response.body().getStatus()) {

                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, "" + response.body().getMessage());

                     } else {
                        if (mApiHitCallBack != null) mApiHitCallBack.onError(ERRORR_NO_DATA, null);
                     }
                  } catch (Exception e) {

                     Log.e("exception", e.getMessage());
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<FinalSubmitOrderResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, t.getMessage());
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, null);
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Places an order with the same PaymentProcessRequest that AutanticateWallet and AddMoneyApi
    * build; only the endpoint and the OrderPlaceResponse type differ. A change to the shared
    * request fields has to be repeated in all three methods.
    */
   public void PlaceOrder(Context context, String paymentMode, String amount, int addressId, String userId, String password, int paymentGatewayId,
                          String otp, String reffId, int walletId, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         Call<OrderPlaceResponse> mCall = service.PlaceOrder(new PaymentProcessRequest(paymentMode, amount,
                 preferences.getPermanent(context.getResources().getString(R.string.website_id)), addressId, userId,
                 password, paymentGatewayId, otp, reffId, preferences.get(context.getResources().getString(R.string.user_id)),
                 preferences.get(context.getResources().getString(R.string.user_mobile)), walletId, "App",
                 preferences.get(context.getResources().getString(R.string.deviceId)),
                 preferences.getPermanent(context.getResources().getString(R.string.fintech_session_id)),
                 preferences.getPermanent(context.getResources().getString(R.string.fintech_session))));
         mCall.enqueue(new Callback<OrderPlaceResponse>() {
            @Override
            public void onResponse(Call<OrderPlaceResponse> call, Response<OrderPlaceResponse> response) {
               if (response != null) {
                  try {
                     // A false status with a body sends NO_DATA with the server's text, so the
                     // caller can show the reason an order was refused.
                     if (response.body() != null && response.body().getStatus()) {

                        if (mApiHitCallBack != null) mApiHitCallBack.onSucess(response.body());

                     } else if (response.body() != null && !response.body().getStatus()) {

                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, "" + response.body().getMessage());

                     } else {
                        if (mApiHitCallBack != null) mApiHitCallBack.onError(ERRORR_NO_DATA, null);
                     }
                  } catch (Exception e) {

                     Log.e("exception", e.getMessage());
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<OrderPlaceResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, t.getMessage());
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, null);
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Sends an add-money request built exactly like PlaceOrder's and reports through
    * BasicApiResponse with the same status split as AutanticateWallet.
    */
   public void AddMoneyApi(Context context, String paymentMode, String amount, int addressId, String userId, String password, int paymentGatewayId,
                           String otp, String reffId, int walletId, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         Call<BasicApiResponse> mCall = service.AddMoneyApi(new PaymentProcessRequest(paymentMode, amount,
                 preferences.getPermanent(context.getResources().getString(R.string.website_id)), addressId, userId,
                 password, paymentGatewayId, otp, reffId, preferences.get(context.getResources().getString(R.string.user_id)),
                 preferences.get(context.getResources().getString(R.string.user_mobile)), walletId, "App",
                 preferences.get(context.getResources().getString(R.string.deviceId)),
                 preferences.getPermanent(context.getResources().getString(R.string.fintech_session_id)),
                 preferences.getPermanent(context.getResources().getString(R.string.fintech_session))));
         mCall.enqueue(new Callback<BasicApiResponse>() {
            @Override
            public void onResponse(Call<BasicApiResponse> call, Response<BasicApiResponse> response) {
               if (response != null) {
                  try {
                     if (response.body() != null && response.body().getStatus()) {

                        if (mApiHitCallBack != null) mApiHitCallBack.onSucess(response.body());

                     } else if (response.body() != null && !response.body().getStatus()) {

                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, "" + response.body().getMessage());

                     } else {
                        if (mApiHitCallBack != null) mApiHitCallBack.onError(ERRORR_NO_DATA, null);
                     }
                  } catch (Exception e) {

                     Log.e("exception", e.getMessage());
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<BasicApiResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, t.getMessage());
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, null);
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }


   /**
    * Fetches the wallet balance for the stored user and website, sending two fixed "0" values and
    * the stored session id and session. On a true status it writes several preferences before it
    * notifies the caller, so code in onSucess can already read the new values.
    */
   public void GetWalletBalance(Context context, Preferences pref, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         // session_id and session are read with pref.get; LoginThirdPartyAppApi fills them from
         // the login reply, separately from the fintech pair kept with setPermanent.
         Call<WalletBalanceResponse> mCall = service.getWalletBalance(pref.get(context.getResources().getString(R.string.user_id)),
                 pref.getPermanent(context.getResources().getString(R.string.website_id)), "0", "0",
                 pref.get(context.getResources().getString(R.string.session_id)),
                 pref.get(context.getResources().getString(R.string.session)));
         mCall.enqueue(new Callback<WalletBalanceResponse>() {
            @Override
            public void onResponse(Call<WalletBalanceResponse> call, Response<WalletBalanceResponse> response) {
               if (response != null) {
                  try {
                     if (response.body() != null) {
                        if (response.body().getStatus()) {
                           // The four writes run in this order and before onSucess: the
                           // wallet-linked flag, the cart count from getData1(), is_double_wallet
                           // reset to 0, and the balance text. If one write throws, the later
                           // writes and onSucess are skipped and onError receives OTHER_ERROR.
                           pref.setBoolean(context.getResources().getString(R.string.fintech_wallet_linked), response.body().isWalletLinked());
                           pref.set(context.getResources().getString(R.string.cart_count), response.body().getData1());
                           pref.set(context.getResources().getString(R.string.is_double_wallet), 0);
                           // The balance is turned into text and trimmed by formatedAmount. A
                           // value printed as 250.0 is stored as "250", while 250.5 stays "250.5".
                           pref.set(context.getResources().getString(R.string.normal_wallet_balance), formatedAmount("" + response.body().getData()));

                           if (mApiHitCallBack != null) mApiHitCallBack.onSucess(response.body());

                        } else if (mApiHitCallBack != null) {
                           mApiHitCallBack.onError(ERRORR_NO_DATA, "" + response.body().getMessage());
                        }

                     } else {

                        // A missing body also leaves the stored preferences untouched and sends
                        // NO_DATA with null.
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, null);
                     }
                  } catch (Exception e) {

                     Log.e("exception", e.getMessage());
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<WalletBalanceResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, t.getMessage());
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, null);
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Loads the level commission chart for posId, which is sent between the stored user id and the
    * website id. Only a true status is required for success; openAffiliateLevelScreen checks the
    * list and data itself.
    */
   public void GetLevelCommissionChart(Context context, String posId, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         Call<LevelCommissionChartResponse> mCall = service.
                 LevelCommissionChart(preferences.get(context.getResources().getString(R.string.user_id)),
                         posId, preferences.getPermanent(context.getResources().getString(R.string.website_id)));
         mCall.enqueue(new Callback<LevelCommissionChartResponse>() {
            @Override
            public void onResponse(Call<LevelCommissionChartResponse> call, Response<LevelCommissionChartResponse> response) {
               if (response != null) {
                  try {
                     if (response.body() != null && response.body().getStatus()) {

                        if (mApiHitCallBack != null) mApiHitCallBack.onSucess(response.body());

                     } else if (response.body() != null && !response.body().getStatus()) {

                        // Here the server message is passed without the "" prefix, so a null
                        // message reaches the caller as null.
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, response.body().getMessage());

                     } else {
                        if (mApiHitCallBack != null) mApiHitCallBack.onError(ERRORR_NO_DATA, null);
                     }
                  } catch (Exception e) {

                     Log.e("exception", e.getMessage());
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<LevelCommissionChartResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, t.getMessage());
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, null);
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }


   /**
    * Shows the affiliate level dialog for a product. It reuses a chart already cached on the
    * product object and fetches it only when the cache is missing or its list is empty.
    */
   public void openAffiliateLevelScreen(Activity mContext, Preferences preferences, DashboardProductListData product, boolean isRedirect, CustomLoader loader) {
      // Example: a chart cached earlier whose list is empty fails the size check, so a fresh
      // request is made instead of showing an empty dialog.
      if (product.getLevelCommissionData() != null && product.getLevelCommissionData().getData() != null &&
              product.getLevelCommissionData().getListData() != null && product.getLevelCommissionData().getListData().size() > 0) {
         CustomAlertDialog mCustomAlert = new CustomAlertDialog();
         // A new CustomAlertDialog is built for each open, and the product, its chart and
         // isRedirect are passed straight through.
         mCustomAlert.affiliateLevelDialog(mContext, product, product.getLevelCommissionData(), isRedirect);
      } else {
         // The loader is optional; with null the request runs with no progress indicator and the
         // dismiss calls below are skipped.
         if (loader != null) loader.show();

         // posId is turned into a String by concatenation with "", so a number such as 12 is sent
         // as "12".
         ApiUtilMethods.INSTANCE.GetLevelCommissionChart(mContext, product.getPosId() + "", preferences, new ApiUtilMethods.ApiHitCallBack() {
            @Override
            public void onSucess(Object data) {
               // The loader is dismissed before the checks, so it closes even when the reply fails
               // them.
               if (loader != null) loader.dismiss();

               // The cast matches what GetLevelCommissionChart hands to onSucess, its
               // LevelCommissionChartResponse body.
               LevelCommissionChartResponse response = (LevelCommissionChartResponse) data;
               // A reply that passes here but has an empty list is still cached and shown, and the
               // next open fetches again because the cache test above needs a non-empty list. A
               // reply that fails this check closes the loader and shows nothing at all.
               if (response != null && response.getStatus()
                       && response.getListData() != null && response.getData() != null) {

                  // Stores the chart on the product so that later opens for the same item skip
                  // the network.
                  product.setLevelCommissionData(response);

                  CustomAlertDialog mCustomAlert = new CustomAlertDialog();
                  mCustomAlert.affiliateLevelDialog(mContext, product, response, isRedirect);
               }
            }

            @Override
            public void onError(int errorStage, String error_msg) {
               if (loader != null) loader.dismiss();
               // Every chart error goes to the untitled Error dialog, with the message exactly as
               // delivered by GetLevelCommissionChart, which may be null.
               ApiUtilMethods.INSTANCE.Error(mContext, error_msg);
            }
         });
      }
   }

   /**
    * Lists the payment gateways for the stored website. Success needs isStatus() true and a
    * non-empty data list. A false status and an empty list both arrive as NO_DATA with a null
    * message, so the server's own text is not forwarded.
    */
   public void GetPaymentGateways(Context context, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         Call<PaymentGatewayResponse> mCall = service.getPaymentGateway(preferences.getPermanent(context.getResources().getString(R.string.website_id)));
         mCall.enqueue(new Callback<PaymentGatewayResponse>() {
            @Override
            public void onResponse(Call<PaymentGatewayResponse> call, Response<PaymentGatewayResponse> response) {
               if (response != null) {
                  try {
                     // This response exposes its flag as isStatus() rather than getStatus() like
                     // the other response types here.
                     if (response.body() != null && response.body().isStatus() && response.body().getData() != null && response.body().getData().size() > 0) {

                        if (mApiHitCallBack != null) mApiHitCallBack.onSucess(response.body());

                     } else {

                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, null);
                     }
                  } catch (Exception e) {
                     Log.e("exception", e.getMessage());
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<PaymentGatewayResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, t.getMessage());
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, null);
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Adds or removes productId in the wish list, with isRemove choosing the endpoint. Both
    * branches send the same WishListAddRemoveRequest built from the caller's user, product and
    * website ids; nothing is read from preferences.
    */
   public void WishListAddRemove(Context context, boolean isRemove, String productId, String userId, String websiteId, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface mEndPointInterface= ApiClient.getClient().create(EndPointInterface.class);
         // isRemove true calls DeleteWishList and false calls InsertWishList; the request object
         // is identical either way.
         Call<BasicApiResponse> mCall = isRemove?mEndPointInterface.DeleteWishList(new WishListAddRemoveRequest(userId, productId, websiteId)):mEndPointInterface.InsertWishList(new WishListAddRemoveRequest(userId, productId, websiteId));
         mCall.enqueue(new Callback<BasicApiResponse>() {
            @Override
            public void onResponse(Call<BasicApiResponse> call, Response<BasicApiResponse> response) {
               if (response != null) {
                  try {
                     if (response.body() != null) {
                        // Unlike AddCart, the status is checked, and a false status forwards the
                        // server message without the "" prefix, so it may be null.
                        if (response.body().getStatus()) {

                           if (mApiHitCallBack != null) mApiHitCallBack.onSucess(response.body());

                        } else if (mApiHitCallBack != null) {
                           mApiHitCallBack.onError(ERRORR_NO_DATA, response.body().getMessage());
                        }
                     } else {
                        // A missing body sends the something_error text rather than null, matching
                        // the resource-based error style of GetDashboardInfo.
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, context.getResources().getString(R.string.something_error));
                     }
                  } catch (Exception e) {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<BasicApiResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, context.getResources().getString(R.string.err_msg_network));
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, context.getResources().getString(R.string.something_error));
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Starts verification of event ("M" mobile or "E" email) for the stored user and website. The
    * result is a status/message reply.
    */
   public void MEVerification(Context context, String event, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         // The arguments go in the order website id, user id, event; the user id comes from
         // user_id with no browser-id fallback.
         Call<BasicApiResponse> mCall = service.MEVerification(
                 preferences.getPermanent(context.getResources().getString(R.string.website_id)),
                 preferences.get(context.getResources().getString(R.string.user_id)), event);
         mCall.enqueue(new Callback<BasicApiResponse>() {
            @Override
            public void onResponse(Call<BasicApiResponse> call, Response<BasicApiResponse> response) {
               if (response != null) {
                  try {
                     // A true status calls onSucess, a false one sends NO_DATA with the server
                     // message, and a missing body sends the generic resource text. The same split
                     // is used by MEOtpVerification, OtpEnableDisable and both wallet-link calls
                     // below.
                     if (response.body() != null) {
                        if (response.body().getStatus()) {

                           if (mApiHitCallBack != null) mApiHitCallBack.onSucess(response.body());

                        } else if (mApiHitCallBack != null) {
                           mApiHitCallBack.onError(ERRORR_NO_DATA, response.body().getMessage());
                        }
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, context.getResources().getString(R.string.something_error));
                     }
                  } catch (Exception e) {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<BasicApiResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, context.getResources().getString(R.string.err_msg_network));
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, context.getResources().getString(R.string.something_error));
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Completes the verification started by MEVerification. The OTP and reference id are sent
    * before the event, which is the endpoint's parameter order.
    */
   public void MEOtpVerification(Context context, String event, String otp, String referenceId, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         // The arguments go in the order website id, user id, otp, reference id, event; website
         // and user come from preferences as in MEVerification.
         Call<BasicApiResponse> mCall = service.Verification(
                 preferences.getPermanent(context.getResources().getString(R.string.website_id)),
                 preferences.get(context.getResources().getString(R.string.user_id)),
                 otp, referenceId, event);
         mCall.enqueue(new Callback<BasicApiResponse>() {
            @Override
            public void onResponse(Call<BasicApiResponse> call, Response<BasicApiResponse> response) {
               if (response != null) {
                  try {
                     if (response.body() != null) {
                        if (response.body().getStatus()) {

                           if (mApiHitCallBack != null) mApiHitCallBack.onSucess(response.body());

                        } else if (mApiHitCallBack != null) {
                           mApiHitCallBack.onError(ERRORR_NO_DATA, response.body().getMessage());
                        }
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, context.getResources().getString(R.string.something_error));
                     }
                  } catch (Exception e) {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<BasicApiResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, context.getResources().getString(R.string.err_msg_network));
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, context.getResources().getString(R.string.something_error));
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Turns OTP-based double authentication on or off for the stored user, sending isDoubleAuth as
    * a boolean. The user_otp_status preference written at login is not updated by this method.
    */
   public void OtpEnableDisable(Context context, boolean isDoubleAuth, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         Call<BasicApiResponse> mCall = service.OtpDisableEnableApi(
                 preferences.getPermanent(context.getResources().getString(R.string.website_id)),
                 preferences.get(context.getResources().getString(R.string.user_id)), isDoubleAuth);
         mCall.enqueue(new Callback<BasicApiResponse>() {
            @Override
            public void onResponse(Call<BasicApiResponse> call, Response<BasicApiResponse> response) {
               if (response != null) {
                  try {
                     if (response.body() != null) {
                        if (response.body().getStatus()) {

                           if (mApiHitCallBack != null) mApiHitCallBack.onSucess(response.body());

                        } else if (mApiHitCallBack != null) {
                           mApiHitCallBack.onError(ERRORR_NO_DATA, response.body().getMessage());
                        }
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, context.getResources().getString(R.string.something_error));
                     }
                  } catch (Exception e) {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<BasicApiResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, context.getResources().getString(R.string.err_msg_network));
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, context.getResources().getString(R.string.something_error));
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   public void WalletLinkGetOTP(Context context, String paymentGatewayId, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         // Sends the stored website id, mobile number, fintech session id and device id, then
         // paymentGatewayId and an empty string as the last argument. The mobile and device id
         // come from pref.get, which LoginThirdPartyAppApi fills at login.
         Call<BasicApiResponse> mCall = service.WalletLinkGetOTP(
                 preferences.getPermanent(context.getResources().getString(R.string.website_id)),
                 preferences.get(context.getResources().getString(R.string.user_mobile)),
                 preferences.getPermanent(context.getResources().getString(R.string.fintech_session_id)),
                 preferences.get(context.getResources().getString(R.string.deviceId)),
                 paymentGatewayId, "");
         mCall.enqueue(new Callback<BasicApiResponse>() {
            @Override
            public void onResponse(Call<BasicApiResponse> call, Response<BasicApiResponse> response) {
               if (response != null) {
                  try {
                     if (response.body() != null) {
                        // A true status only confirms the OTP request; the BasicApiResponse passed
                        // to onSucess is what the caller has for the next step.
                        if (response.body().getStatus()) {

                           if (mApiHitCallBack != null) mApiHitCallBack.onSucess(response.body());

                        } else if (mApiHitCallBack != null) {
                           mApiHitCallBack.onError(ERRORR_NO_DATA, response.body().getMessage());
                        }
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, context.getResources().getString(R.string.something_error));
                     }
                  } catch (Exception e) {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<BasicApiResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, context.getResources().getString(R.string.err_msg_network));
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, context.getResources().getString(R.string.something_error));
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Submits otp with reffId to match the wallet-link OTP. It uses the same website id,
    * mobile and fintech session id as WalletLinkGetOTP.
    */
   public void WalletLinkMatchOTP(Context context, String otp, String reffId, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         // The website id, mobile and fintech session id are read with the same calls as in
         // WalletLinkGetOTP, so both halves of the link refer to the same stored values.
         Call<BasicApiResponse> mCall = service.WalletLinkMatchOTP(
                 preferences.getPermanent(context.getResources().getString(R.string.website_id)),
                 preferences.get(context.getResources().getString(R.string.user_mobile)),
                 preferences.getPermanent(context.getResources().getString(R.string.fintech_session_id)),
                 otp, reffId);
         mCall.enqueue(new Callback<BasicApiResponse>() {
            @Override
            public void onResponse(Call<BasicApiResponse> call, Response<BasicApiResponse> response) {
               if (response != null) {
                  try {
                     if (response.body() != null) {
                        if (response.body().getStatus()) {

                           if (mApiHitCallBack != null) mApiHitCallBack.onSucess(response.body());

                        } else if (mApiHitCallBack != null) {
                           mApiHitCallBack.onError(ERRORR_NO_DATA, response.body().getMessage());
                        }
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, context.getResources().getString(R.string.something_error));
                     }
                  } catch (Exception e) {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<BasicApiResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, context.getResources().getString(R.string.err_msg_network));
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, context.getResources().getString(R.string.something_error));
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Loads the stored user's wish list through the same response type as the product lists. An
    * empty wish list with a true status is reported as NO_DATA with the generic message, not as an
    * empty success. The user id has no browser-id fallback.
    */
   public void GetWishListProducts(Context context, Preferences preferences, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         Call<MainCategoryWiseProductResponse> mCall = service.getAllWishListItems(preferences.get(context.getResources().getString(R.string.user_id)),
                 preferences.getPermanent(context.getResources().getString(R.string.website_id)));
         mCall.enqueue(new Callback<MainCategoryWiseProductResponse>() {
            @Override
            public void onResponse(Call<MainCategoryWiseProductResponse> call, Response<MainCategoryWiseProductResponse> response) {
               if (response != null) {
                  try {
                     MainCategoryWiseProductResponse data = response.body();
                     if (data != null && data.getStatus() && data.getMainCategoryWiseProductData() != null && data.getMainCategoryWiseProductData().size() > 0) {
                        if (mApiHitCallBack != null) mApiHitCallBack.onSucess(data);
                     } else if (data != null && !data.getStatus()) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, "" + data.getMessage());
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, context.getResources().getString(R.string.something_error));
                     }
                  } catch (Exception e) {
                     if (mApiHitCallBack != null) mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<MainCategoryWiseProductResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, context.getResources().getString(R.string.err_msg_network));
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, context.getResources().getString(R.string.something_error));
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Sends the given user id, password and amount for adding funds. This response carries its
    * status as a string, not a boolean.
    */
   public void MoneyfyAddFundApi(Context context, String userId, String password, String amount, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         // The user id, password and amount are sent exactly as given; nothing is read from
         // preferences.
         Call<MoneyfyApiResponse> mCall = service.ApiRequestMoneyfy(userId, password, amount);
         mCall.enqueue(new Callback<MoneyfyApiResponse>() {
            @Override
            public void onResponse(Call<MoneyfyApiResponse> call, Response<MoneyfyApiResponse> response) {
               if (response != null) {
                  try {
                     MoneyfyApiResponse data = response.body();
                     if (data != null) {
                        // Only the text "1", in any case, counts as success; any other value
                        // forwards the server message as NO_DATA. A null status throws inside this
                        // try and ends in the catch below.
                        if (data.getStatus().equalsIgnoreCase("1")) {
                           if (mApiHitCallBack != null) mApiHitCallBack.onSucess(response.body());
                        } else {
                           if (mApiHitCallBack != null)
                              mApiHitCallBack.onError(ERRORR_NO_DATA, data.getMessage());
                        }
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, context.getResources().getString(R.string.something_error));
                     }
                  } catch (Exception e) {
                     // Exceptions here, including one thrown by the caller's onSucess, are
                     // reported as NO_DATA with something_error rather than as OTHER_ERROR with
                     // the exception text used elsewhere.
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_NO_DATA, context.getResources().getString(R.string.something_error));
                  }
               } else {
                  // Of the methods here, only this one reports a null response, as NO_DATA with
                  // the generic message.
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_NO_DATA, context.getResources().getString(R.string.something_error));
               }
            }

            @Override
            public void onFailure(Call<MoneyfyApiResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, context.getResources().getString(R.string.err_msg_network));
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, context.getResources().getString(R.string.something_error));
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * A second wish-list path: product and user ids go directly to AddtoWishlist or
    * RemoveFromWishlist, no website id is sent, and the reply is a BasicResponse rather than
    * BasicApiResponse.
    */
   public void AddRemoveWishList(Context context, boolean isRemove, String productId, String userId, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface mEndPointInterface= ApiClient.getClient().create(EndPointInterface.class);
         Call<BasicResponse> mCall = isRemove?mEndPointInterface.RemoveFromWishlist(productId,userId):mEndPointInterface.AddtoWishlist(productId, userId);
         mCall.enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
               if (response != null) {
                  try {
                     if (response.body() != null) {
                        // The status is a string here: "1" is success, and "0" or any other value
                        // forwards the server message as NO_DATA. A null status throws and is
                        // reported as OTHER_ERROR.
                        if (response.body().getStatus().equalsIgnoreCase("1")) {

                           if (mApiHitCallBack != null) mApiHitCallBack.onSucess(response.body());

                        } else if (mApiHitCallBack != null) {
                           mApiHitCallBack.onError(ERRORR_NO_DATA, response.body().getMessage());
                        }
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, context.getResources().getString(R.string.something_error));
                     }
                  } catch (Exception e) {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<BasicResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, context.getResources().getString(R.string.err_msg_network));
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, context.getResources().getString(R.string.something_error));
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Fetches the cart count for userId. Any non-null body is success, and the caller reads the
    * count from SaveCartResponse. Unlike GetWalletBalance, this method writes no cart_count
    * preference.
    */
   public void CartCount(Context context, String userId, ApiHitCallBack mApiHitCallBack) {
      Preferences preferences = new Preferences(context);
      try {
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         // userId is the only argument sent; no website id goes with it.
         Call<SaveCartResponse> mCall = service.CartCount(userId);
         mCall.enqueue(new Callback<SaveCartResponse>() {
            @Override
            public void onResponse(Call<SaveCartResponse> call, Response<SaveCartResponse> response) {
               if (response != null) {
                  try {
                     if (response.body() != null) {
                        if (mApiHitCallBack != null) mApiHitCallBack.onSucess(response.body());

                     } else {

                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, null);
                     }
                  } catch (Exception e) {

                     Log.e("exception", e.getMessage());
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<SaveCartResponse> call, Throwable t) {
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, t.getMessage());
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, null);
                  }
               } catch (IllegalStateException e) {
                  if (mApiHitCallBack != null)
                     mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Fetches a balance by user id. Any non-null body counts as success.
    */
   public void MoneyfyBalance(String userId, ApiHitCallBack mApiHitCallBack) {
      try {
         EndPointInterface service = ApiClient.getClient().create(EndPointInterface.class);
         Call<MoneyFyBalanceResponse> mCall = service.GetMoneyfyBalance(userId);
         mCall.enqueue(new Callback<MoneyFyBalanceResponse>() {
            @Override
            public void onResponse(Call<MoneyFyBalanceResponse> call, Response<MoneyFyBalanceResponse> response) {
               // The body is logged as JSON before the checks below; Gson renders a null body as
               // the text null.
               Log.e("productDetail", "is : " + new Gson().toJson(response.body()).toString());
               if (response != null) {
                  try {
                     if (response.body() != null) {
                        if (mApiHitCallBack != null) mApiHitCallBack.onSucess(response.body());

                     } else {

                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NO_DATA, null);
                     }
                  } catch (Exception e) {

                     Log.e("exception", e.getMessage());
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
                  }
               }
            }

            @Override
            public void onFailure(Call<MoneyFyBalanceResponse> call, Throwable t) {
               // In this method an IllegalStateException thrown in the failure handler is caught
               // with no callback at all, so the caller gets no result in that case.
               try {
                  if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                     if (t.getMessage().contains("No address associated with hostname")) {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_NETWORK, t.getMessage());
                     } else {
                        if (mApiHitCallBack != null)
                           mApiHitCallBack.onError(ERRORR_OTHER_ERROR, t.getMessage());
                     }
                  } else {
                     if (mApiHitCallBack != null)
                        mApiHitCallBack.onError(ERRORR_OTHER_ERROR, null);
                  }
               } catch (IllegalStateException e) {
               }
            }
         });
      } catch (Exception e) {
         if (mApiHitCallBack != null)
            mApiHitCallBack.onError(ERRORR_OTHER_ERROR, e.getMessage());
      }
   }

   /**
    * Signs in the user whose ids are handed over in bundle. When is_login is 1 and the stored
    * fintech user id matches the bundle's userID ignoring case, it opens the dashboard at once.
    * Otherwise it stores the handed-over ids, calls ThirdPartyAuthentication, saves the returned
    * profile and session, marks the login and opens the dashboard. Results are shown through
    * CustomAlertDialog and the activity start, not through a callback.
    */
   public void LoginThirdPartyAppApi(Context mContext, String websiteId, String whiteLabelId,String webUrl, Bundle bundle){
      Preferences pref = new Preferences(mContext);

      // Both tests are needed. Example: is_login is 1 but the stored fintech user id differs from
      // the bundle's userID, so the code takes the network path instead of reusing the earlier
      // user's session.
      if(pref.getInt(mContext.getResources().getString(R.string.is_login)) == 1 &&
              pref.getPermanent(mContext.getResources().getString(R.string.fintech_user_id)).equalsIgnoreCase(bundle.getString("userID"))){

         Intent i = new Intent(mContext, ShoppingDashboardActivity.class);
         // FLAG_ACTIVITY_SINGLE_TOP reuses the dashboard when it is already on top, delivering the
         // intent through onNewIntent instead of stacking a second copy. isCallApi true is sent in
         // both paths. mContext should be an Activity, because starting an activity from another
         // kind of context without FLAG_ACTIVITY_NEW_TASK throws.
         i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
         i.putExtra("isCallApi",true);
         mContext.startActivity(i);
      }else{
         // The loader and dialog are created before the try, so both the request callbacks and the
         // outer catch can close or use them.
         CustomLoader mCustomLoader = new CustomLoader(mContext,R.style.TransparentTheme);
         mCustomLoader.show();
         CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(mContext);

         try{
            // These ids are written before the request, so they stay stored even if the login then
            // fails; the shortcut test at the top later compares against the fintech_user_id
            // written here.
            pref.setPermanent(mContext.getResources().getString(R.string.website_id), websiteId);
            pref.setPermanent(mContext.getResources().getString(R.string.fintech_session_id),bundle.getString("sessionID"));
            pref.setPermanent(mContext.getResources().getString(R.string.fintech_session),bundle.getString("session"));
            pref.setPermanent(mContext.getResources().getString(R.string.fintech_user_id),bundle.getString("userID"));
            pref.setPermanent(mContext.getResources().getString(R.string.web_url),webUrl);
            // The device id is stored with pref.set, not setPermanent like the ids above it; the
            // payment and wallet-link calls read it back with pref.get.
            pref.set(mContext.getResources().getString(R.string.deviceId),bundle.getString("imei"));

            EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
            // ThirdPartyLoginRequest takes appid, imei, regKey, version, serialNo, loginTypeID,
            // userID, sessionID and session from the bundle, then whiteLabelId and websiteId from
            // the arguments. A key missing from the bundle gives null from getString.
            ThirdPartyLoginRequest request = new ThirdPartyLoginRequest(bundle.getString("appid"),bundle.getString("imei"),
                    bundle.getString("regKey"), bundle.getString("version"), bundle.getString("serialNo"),
                    bundle.getString("loginTypeID"), bundle.getString("userID"),bundle.getString("sessionID"),
                    bundle.getString("session"),whiteLabelId,websiteId);

            Call<CustomerLoginResponse> call = epi.ThirdPartyAuthentication(request);

            call.enqueue(new Callback<CustomerLoginResponse>() {
               @Override
               public void onResponse(Call<CustomerLoginResponse> call, Response<CustomerLoginResponse> response) {

                  if(response != null){
                     try{
                        if(response.body() != null){

                           CustomerLoginResponse data = response.body();

                           // The loader closes as soon as a body exists, before the status is
                           // read, so it also closes on a refused login.
                           mCustomLoader.dismiss();

                           if (data.getStatus()) {

                              // getData2() supplies the session pair: getSessionId() goes to
                              // session and getId() to session_id, the values GetWalletBalance
                              // sends later. Concatenating with "" stores a null as the text
                              // "null".
                              if(data.getData2() != null){

                                 pref.set(mContext.getResources().getString(R.string.session),
                                         data.getData2().getSessionId()+"");

                                 pref.set(mContext.getResources().getString(R.string.session_id),
                                         data.getData2().getId()+"");

                              }

                              // The profile, the verification flags and is_login are written only
                              // when getData() is non-null. A true status with null data leaves
                              // is_login unchanged and opens no screen, with the loader already
                              // closed and no dialog shown.
                              if(data.getData() != null){

                                 pref.set(mContext.getResources().getString(R.string.user_id), data.getData().getCustomerId()+"");
                                 pref.set(mContext.getResources().getString(R.string.app_whiteLabelId), data.getData().getWhiteLabelId());
                                 pref.set(mContext.getResources().getString(R.string.user_name), data.getData().getCustomerName());
                                 pref.set(mContext.getResources().getString(R.string.user_email), data.getData().getEmailId());
                                 pref.set(mContext.getResources().getString(R.string.user_image), data.getData().getCustomerImage());
                                 pref.set(mContext.getResources().getString(R.string.user_type), data.getData().getCustomerType());
                                 pref.set(mContext.getResources().getString(R.string.user_mobile), data.getData().getMobileNo());

                                 pref.setBoolean(mContext.getResources().getString(R.string.user_email_verified), data.getData().getIsEmailVerified());
                                 pref.setBoolean(mContext.getResources().getString(R.string.user_mobile_verified), data.getData().getIsMobileVerified());
                                 pref.setBoolean(mContext.getResources().getString(R.string.user_fb_link), data.getData().getIsFbLinked());
                                 pref.setBoolean(mContext.getResources().getString(R.string.buisness_volume_enable), data.getData().getIsBusinessVolume());
                                 pref.setBoolean(mContext.getResources().getString(R.string.user_otp_status), data.getData().getIsOTPEnabled());

                                 // is_login is set after every profile write, so the shortcut at
                                 // the top of this method only trusts a login whose profile was
                                 // stored in full.
                                 pref.set(mContext.getResources().getString(R.string.is_login), 1);

                                 Intent i = new Intent(mContext, ShoppingDashboardActivity.class);
                                 i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                 i.putExtra("isCallApi",true);
                                 mContext.startActivity(i);
                              }
                           } else {
                              // A refused login shows the server message; the ids stored before
                              // the request are not removed.
                              mCustomAlertDialog.Error(true,""+data.getMessage());
                           }

                        }else{
                           mCustomLoader.dismiss();
                           mCustomAlertDialog.Error(true,mContext.getResources().getString(R.string.something_error));
                        }
                     }catch (Exception e){
                        Log.e("exception",e.getMessage());
                        mCustomLoader.dismiss();
                        // Exceptions while saving the reply end here, and any preference writes
                        // that already ran stay in place.
                        mCustomAlertDialog.Error(true,""+e.getMessage());
                     }
                  }
               }

               @Override
               public void onFailure(Call<CustomerLoginResponse> call, Throwable t) {
                  try{
                     // The loader is dismissed first, so it closes before any of the error dialogs
                     // below appear.
                     mCustomLoader.dismiss();
                     if(t.getMessage() != null && !t.getMessage().isEmpty()){
                        if(t.getMessage().contains("No address associated with hostname")){
                           mCustomAlertDialog.Error(true,mContext.getResources().getString(R.string.err_msg_network));
                        }else{
                           mCustomAlertDialog.Error(true,""+t.getMessage());
                        }
                     }else{
                        mCustomAlertDialog.Error(true,mContext.getResources().getString(R.string.something_error));
                     }
                  }catch (IllegalStateException e){
                     mCustomAlertDialog.Error(true,""+e.getMessage());
                  }
               }
            });
         }catch (Exception e){
            // Failures while storing the ids or building the request end here, before any network
            // call; preferences written before the failure stay written.
            mCustomLoader.dismiss();
            mCustomAlertDialog.Error(true,e.getMessage());
         }

      }
   }


   /**
    * Stores keyId under the key name from ApplicationConstant in a private preference file whose
    * name also comes from ApplicationConstant. commit() writes synchronously, and its boolean
    * result is ignored.
    */
   public void setKeyId(Context context, String keyId) {
      SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString(ApplicationConstant.INSTANCE.regKeyIdPref,keyId);
      editor.commit();
   }

   /**
    * Result channel for every request method here. onSucess receives the response body as Object,
    * and the caller casts it to the type that method requested. onError receives one of the three
    * codes and a message that, depending on the method and branch, is server text, a resource
    * string, a raw exception message or null.
    */
   public interface ApiHitCallBack {
      void onSucess(Object object);

      void onError(int errorCode, String message);
   }
   /**
    * Turns an amount string into display text by dropping a fraction made of one to four zeros.
    * Traces: "12.00" gives "12", "12.50" is unchanged, "12" has no dot and is unchanged, and null
    * or "" gives "0".
    */
   public String formatedAmount(String amount){
      if(amount == null || amount.isEmpty()){
         return "0";
      }

      String formatted = null;

      if (amount.contains(".")) {

         // The fraction is everything from the first dot; for "1.5.0" it is ".5.0", which matches
         // no case, so the input is returned unchanged.
         String decimal = amount.substring(amount.indexOf("."));

         if (decimal.equalsIgnoreCase(".0")) {

            // String.replace swaps every occurrence, not just the last one; with a single dot only
            // the suffix can match. For "100.0", the only ".0" starts at the dot, so the result is
            // "100".
            formatted = amount.replace(".0", "");

         } else if (decimal.equalsIgnoreCase(".00")) {

            formatted = amount.replace(".00", "");

         }else if (decimal.equalsIgnoreCase(".000")) {

            formatted = amount.replace(".000", "");

         }else if (decimal.equalsIgnoreCase(".0000")) {

            formatted = amount.replace(".0000", "");

         }else {
            // Any other fraction, including five or more zeros such as ".00000", is kept as given.
            formatted = amount;
         }
      }else{
         formatted = amount;
      }
      return formatted;
   }

   /**
    * Converts a server timestamp with a literal T and milliseconds into a display form: two-digit
    * day, short month name, four-digit year, 12-hour time and an AM/PM marker. Null or empty input
    * gives "-". Input that does not parse gives null, because formatted keeps its initial value.
    */
   public String formatedDate(String date) {
      if(date == null || date.isEmpty()){
         return "-" ;
      }
      String formatted = null;
      // Both formats use the device's default locale and time zone, so the month name and marker
      // follow the device language, and no zone conversion happens between parsing and formatting.
      // Input without the .SSS milliseconds part fails to parse.
      SimpleDateFormat simpleDateFormatIn = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
      SimpleDateFormat simpleDateFormatOut = new SimpleDateFormat("dd MMM yyyy hh:mm aa");
      try {
         Date dateIn = simpleDateFormatIn.parse(date);

         formatted = simpleDateFormatOut.format(dateIn);

         // Prints the parsed Date to standard output, which on Android goes to the system log.
         System.out.println(dateIn);

      } catch (ParseException e) {
         // On a parse failure the stack trace is printed and the method returns null.
         e.printStackTrace();
      }


      return formatted ;
   }

}
