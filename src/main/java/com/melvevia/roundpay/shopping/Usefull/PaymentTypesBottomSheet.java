/*
 * Shows a bottom sheet that lists payment gateways for adding wallet funds and reports the user's
 * pick through a callback. Callers pass the title, gateway response and button callback through
 * setters before the sheet is shown, and onCreateView reads them into the layout and the gateway
 * adapter. getMoneyfyLinkList fetches a tag's links with Retrofit, showing the loader while the
 * call runs. It then swaps between a link list and a login prompt, or reports errors in an alert
 * dialog.
 */
package com.melvevia.roundpay.shopping.Usefull;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melvevia.roundpay.shopping.Adapter.MoneyfyLinkListAdapter;
import com.melvevia.roundpay.shopping.Adapter.PaymentGatwayListAdapter;
import com.melvevia.roundpay.shopping.Api.Object.MoneyfyLinkList;
import com.melvevia.roundpay.shopping.Api.Response.MoneyfyLinkedListResponse;
import com.melvevia.roundpay.shopping.Api.Response.PaymentGatewayResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.ApiHit.EndPointInterface;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.Interfaces.PaymentSheetButtonCallBack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentTypesBottomSheet extends BottomSheetDialogFragment{


    CustomLoader mCustomLoader;
    CustomAlertDialog mCustomAlertDialog;
    /**
     * Must be set with setGatewayList before the view is created, because onCreateView calls
     * getData on it with no null check.
     */
    PaymentGatewayResponse mPaymentGatwayResponse;
    private String monefyEnterUserId , monefyEnterPassword;


    Preferences pref;

    MoneyfyLinkListAdapter moneyfyLinkListAdapter;

    /**
     * Passed to the gateway adapter in onCreateView, so it must be set with setCallBack before the
     * sheet is shown for taps to reach the caller.
     */
    PaymentSheetButtonCallBack mButtonCallBack;

    /**
     * Refilled in place on each successful fetch (cleared, then all new links added), so the list
     * reference never changes.
     */
    List<MoneyfyLinkList> moneyfyLinkLists = new ArrayList<>();

   public void setCallBack(PaymentSheetButtonCallBack callBack){
       mButtonCallBack = callBack;
   }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_wallet_add_fund, container, false);

        mCustomLoader = new CustomLoader(getActivity());
        mCustomAlertDialog = new CustomAlertDialog(getActivity());
        pref = new Preferences(getActivity());


        getTag();
        pref.get(getActivity().getResources().getString(R.string.user_id));



        TextView titleTextView = view.findViewById(R.id.titleTv);
        // A null or empty title keeps whatever text the layout defines.
        if(titleTxt != null && !titleTxt.isEmpty()){
            titleTextView.setText(titleTxt);
        }


        RecyclerView gatewayRecyclerView = view.findViewById(R.id.gateWayRecyclerView);
        gatewayRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adapter rows come straight from the gateway response and clicks are forwarded to
        // mButtonCallBack.
        gatewayRecyclerView.setAdapter(new PaymentGatwayListAdapter(getActivity(), mPaymentGatwayResponse.getData(),mButtonCallBack));




        return view;
    }

    String titleTxt;
    /**
     * Only stored; it takes effect when onCreateView next runs, so it must be called before the
     * sheet is shown.
     */
    public void setTitle(String title){
        titleTxt = title;
    }

    public void setGatewayList(PaymentGatewayResponse paymentGatway){
        mPaymentGatwayResponse = paymentGatway;
    }

    private void hideKeyBoard(View view) {
        // A null view is ignored; otherwise the keyboard is hidden for the window the view belongs
        // to.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Fetches the links for tag and toggles the two layouts: linearLayout is shown with the links
     * when at least one comes back, and ll_moneyfy_login_first is shown when the list is null or
     * empty.
     */
    void getMoneyfyLinkList(String tag, LinearLayout linearLayout, LinearLayout ll_moneyfy_login_first) {

            // Without a network the request is never made and only the network error message is
            // shown.
            if (ApiUtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                try {
                    // The loader stays visible until a callback or the catch below dismisses it.
                    mCustomLoader.show();
                    Call<MoneyfyLinkedListResponse> call = ApiClient.getClient().create(EndPointInterface.class)
                            .GetMoneyfyLinks(tag);
                    call.enqueue(new Callback<MoneyfyLinkedListResponse>() {
                        @Override
                        public void onResponse(Call<MoneyfyLinkedListResponse> call, Response<MoneyfyLinkedListResponse> res) {
                            if (res != null) {
                                try {
                                    mCustomLoader.dismiss();
                                    // A sheet dismissed meanwhile has no context for messages.
                                    if (!isAdded()) return;
                                    MoneyfyLinkedListResponse moneyfyLinkListResponse = res.body();
                                    if (moneyfyLinkListResponse != null) {

                                        // The server signals success with status "1"; any other
                                        // status shows the server's own message.
                                        if(moneyfyLinkListResponse.getStatus().equalsIgnoreCase("1")){
                                            if(moneyfyLinkListResponse.getLinkList() != null && moneyfyLinkListResponse.getLinkList().size()>0){
                                                ll_moneyfy_login_first.setVisibility(View.GONE);
                                                linearLayout.setVisibility(View.VISIBLE);
                                                // Clearing before adding keeps earlier results from
                                                // piling up; for example, a fetch returning 3 links
                                                // after one returning 5 leaves 3 rows.
                                                moneyfyLinkLists.clear();
                                                moneyfyLinkLists.addAll(moneyfyLinkListResponse.getLinkList());
                                                moneyfyLinkListAdapter.notifyDataSetChanged();
                                            }
                                            else{
                                                // A success with no links is not an error; the user
                                                // is sent to the login prompt instead.
                                                ll_moneyfy_login_first.setVisibility(View.VISIBLE);
                                                linearLayout.setVisibility(View.GONE);
                                            }
                                        }

                                        else{
                                            mCustomAlertDialog.Error(true, moneyfyLinkListResponse.getMessage());
                                        }
                                    } else {
                                        // A response with no parsable body, such as an HTTP error,
                                        // lands here with a generic message.
                                        mCustomAlertDialog.Error(true, getString(R.string.something_error));
                                    }
                                } catch (Exception e) {
                                    // Any exception while reading the body, for example a null
                                    // status, is turned into the generic error.
                                    mCustomAlertDialog.Error(true, getString(R.string.something_error));
                                }
                            } else {
                                mCustomLoader.dismiss();
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<MoneyfyLinkedListResponse> call, Throwable t) {
                            try {
                                mCustomLoader.dismiss();
                                if (!isAdded()) return;
                                if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                    // A DNS lookup failure carries this text, so it is shown as
                                    // the localized network error instead of the raw exception
                                    // message.
                                    if (t.getMessage().contains("No address associated with hostname")) {
                                        mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
                                    } else {
                                        mCustomAlertDialog.Error(true, t.getMessage());
                                    }
                                } else {
                                    mCustomAlertDialog.Error(true, getString(R.string.something_error));
                                }
                            } catch (IllegalStateException e) {
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            }
                        }
                    });
                } catch (Exception e) {
                    // Catches failures raised while building or queuing the call, so the loader is
                    // not left showing.
                    mCustomLoader.dismiss();
                    mCustomAlertDialog.Error(true, getString(R.string.something_error));
                }
            } else {
                // Shown without the loader, since no request was started.
                mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
            }
    }

}
