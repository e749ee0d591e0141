/*
 * Lists payment gateways in a RecyclerView and runs a wallet OTP flow inside the tapped row.
 * Tapping a row whose gateway type is "Wallet" requests an OTP through
 * ApiUtilMethods.WalletLinkGetOTP, keeps the returned reference id and expands that row's OTP
 * panel. Tapping any other type collapses the last expanded row and, for Paytm, hands the gateway
 * to the sheet callback. Submitting the OTP either goes straight to submitBtnClick when the wallet
 * is already linked, or first confirms the link through WalletLinkMatchOTP, saves the linked flag
 * and requests a second OTP for the transaction.
 */
package com.melvevia.roundpay.shopping.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Api.Object.PaymentGatewayData;
import com.melvevia.roundpay.shopping.Api.Response.BasicApiResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.Interfaces.PaymentSheetButtonCallBack;
import com.melvevia.roundpay.shopping.Usefull.PinEntryEditText;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import java.util.ArrayList;

public class PaymentGatwayListAdapter extends RecyclerView.Adapter<PaymentGatwayListAdapter.MyViewHolder> {

    /**
     * Row count and order come straight from this list.
     */
    private ArrayList<PaymentGatewayData> gatewayList;
    Activity mContext;
    Preferences pref;
    PaymentSheetButtonCallBack mButtonCallBack;
    /**
     * These three fields hold the views of the last row expanded for a wallet OTP, so that a later
     * non-wallet tap can collapse it; they are set to null after that reset.
     */
    RelativeLayout clickGatewayView;
    LinearLayout visibleLoginView;
    View clickItemView;
    /**
     * Reference id from the latest successful WalletLinkGetOTP response, sent back with the
     * entered OTP; it is one value for the whole adapter, so the latest request from any row wins.
     */
    private String otpReffId;
    /**
     * Read once at construction and set true after a successful link match, so later submits skip
     * the linking step.
     */
    boolean isWalletLinked;

    public PaymentGatwayListAdapter(Activity mContext, ArrayList<PaymentGatewayData> gatewayList, PaymentSheetButtonCallBack mButtonCallBack) {
        this.gatewayList = gatewayList;
        this.mContext = mContext;
        this.mButtonCallBack = mButtonCallBack;
        pref = new Preferences(mContext);
        // The same resource key is written on link success, so the flag outlives this adapter.
        isWalletLinked = pref.getBoolean(mContext.getResources().getString(R.string.fintech_wallet_linked));
    }

    @Override
    public int getItemCount() {
        return gatewayList.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_gatway_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PaymentGatewayData paymentGatewayData = gatewayList.get(position);
        // Shown with a prefix, e.g. a gateway named Paytm reads "From Paytm".
        holder.gatewayName.setText("From " + paymentGatewayData.getGatewayName());

        // Icon is picked by a case-insensitive substring test: a name containing "paytm" gets
        // ic_paytm, "moneyfy" gets app_logo, any other name gets app_icon.
        if (paymentGatewayData.getGatewayName().toLowerCase().contains("paytm")) {
            holder.gatewayIcon.setImageResource(R.drawable.ic_paytm);
        } else if (paymentGatewayData.getGatewayName().toLowerCase().contains("moneyfy")) {
            holder.gatewayIcon.setImageResource(R.drawable.app_logo);
        } else {
            holder.gatewayIcon.setImageResource(R.drawable.app_icon);
        }

        holder.gatewayView.setOnClickListener(view -> {

            // Only a gateway type equal to "Wallet", ignoring case, starts the OTP flow.
            if (paymentGatewayData.getGatewayType().equalsIgnoreCase("Wallet")) {
                holder.gatewayView.setBackgroundResource(R.drawable.rounded_green_fill_border);
                // The spinner is shown and the error and OTP panel hidden before the request, so
                // state from an earlier attempt does not linger while waiting.
                holder.loader.setVisibility(View.VISIBLE);
                holder.errroTv.setVisibility(View.GONE);
                holder.otpErrorTv.setVisibility(View.GONE);
                holder.otpView.setVisibility(View.GONE);
                holder.itemView.setBackgroundResource(0);
                // Kept so that a tap on another gateway resets this row.
                clickGatewayView = holder.gatewayView;
                visibleLoginView = holder.otpView;
                clickItemView = holder.itemView;
                // isWalletLinked is passed as isDirect, so an already linked wallet gets the plain
                // transaction prompt.
                getOtpApi(holder, "" + paymentGatewayData.getPaymentGatewayId(), isWalletLinked);
            } else {

                // Collapses whichever row was expanded last, even when it is a different row than
                // the one tapped, and then forgets it.
                if (visibleLoginView != null) {
                    visibleLoginView.setVisibility(View.GONE);
                }

                if (clickGatewayView != null) {
                    clickGatewayView.setBackgroundResource(R.drawable.rounded_unfocused);
                }

                if (clickItemView != null) {
                    clickItemView.setBackgroundResource(0);
                }
                clickItemView = null;
                clickGatewayView = null;
                visibleLoginView = null;

                holder.gatewayView.setBackgroundResource(R.drawable.rounded_unfocused);
                holder.itemView.setBackgroundResource(0);
                holder.otpView.setVisibility(View.GONE);
                holder.loader.setVisibility(View.GONE);
                holder.errroTv.setVisibility(View.GONE);

                // The callback needs the whole name to equal "Paytm" ignoring case, while the icon
                // test above only needs a substring.
                if (paymentGatewayData.getGatewayName().equalsIgnoreCase("Paytm")) {
                    if (mButtonCallBack != null) {
                        mButtonCallBack.paytmBtnClick(paymentGatewayData);
                    }
                }

            }

        });


        holder.submit.setOnClickListener(view -> {

            // An entry shorter than six characters is marked "Wrong OTP" and nothing is sent.
            if ((holder.txtPinEntry != null && holder.txtPinEntry.getText().length() == 0) || holder.txtPinEntry.getText().length() < 6) {
                holder.txtPinEntry.setError("Wrong OTP");
            } else if (holder.txtPinEntry != null && holder.txtPinEntry.getText().length() > 0) {

                // Hiding submit and showing the OTP spinner stops a second submit while the
                // request runs.
                holder.submit.setVisibility(View.GONE);
                holder.loaderOtp.setVisibility(View.VISIBLE);
                holder.otpErrorTv.setVisibility(View.GONE);

                // This branch hands the OTP and otpReffId to the callback and does not itself hide
                // loaderOtp or show submit again.
                if (isWalletLinked) {
                    if (mButtonCallBack != null) {
                        mButtonCallBack.submitBtnClick(paymentGatewayData, holder.txtPinEntry.getText().toString(), otpReffId);
                    }
                } else {
                    // The OTP from the unlinked state confirms the wallet link, not a transaction.
                    ApiUtilMethods.INSTANCE.WalletLinkMatchOTP(mContext, holder.txtPinEntry.getText().toString(), otpReffId, pref, new ApiUtilMethods.ApiHitCallBack() {
                        @Override
                        public void onSucess(Object data) {
                            holder.loaderOtp.setVisibility(View.GONE);
                            holder.loader.setVisibility(View.VISIBLE);
                            holder.errroTv.setVisibility(View.GONE);
                            holder.otpErrorTv.setVisibility(View.GONE);
                            holder.otpView.setVisibility(View.GONE);
                            holder.itemView.setBackgroundResource(0);
                            // The flag is saved and the field updated before getOtpApi runs, so
                            // its success branch sees isWalletLinked true with isDirect false and
                            // shows the green "successfully authenticate" prompt.
                            pref.setBoolean(mContext.getResources().getString(R.string.fintech_wallet_linked), true);
                            isWalletLinked = true;
                            getOtpApi(holder, "" + paymentGatewayData.getPaymentGatewayId(), false);
                        }

                        @Override
                        public void onError(int status, String error) {
                            // A failed match shows the error under the OTP field and hides its
                            // spinner, leaving the OTP panel open.
                            holder.otpErrorTv.setVisibility(View.VISIBLE);
                            holder.otpErrorTv.setText("" + error);
                            holder.loaderOtp.setVisibility(View.GONE);
                        }
                    });

                }
            }

        });

    }

    /**
     * Requests an OTP for the gateway id and, on success, stores the reference id and opens the
     * row's OTP panel. The prompt depends on both flags: linked and direct gives the black
     * transaction prompt, linked and not direct gives the green post-link prompt, and unlinked
     * gives the black wallet authentication prompt whatever isDirect is.
     */
    void getOtpApi(MyViewHolder holder, String gatewayId, boolean isDirect) {
        ApiUtilMethods.INSTANCE.WalletLinkGetOTP(mContext, gatewayId, pref, new ApiUtilMethods.ApiHitCallBack() {
            @Override
            public void onSucess(Object data) {
                BasicApiResponse walletResponse = (BasicApiResponse) data;
                // A response with status false counts as failure, and its message goes to errroTv.
                if (walletResponse != null && walletResponse.getStatus()) {
                    // Concatenation stores the data as its string form, so a null data becomes
                    // "null".
                    otpReffId = walletResponse.getData() + "";
                    holder.loader.setVisibility(View.GONE);

                    if (isWalletLinked) {
                        if (isDirect) {
                            holder.otpTitleTv.setTextColor(Color.BLACK);
                            holder.otpTitleTv.setText("Enter OTP for Transaction");
                        } else {
                            holder.otpTitleTv.setTextColor(mContext.getResources().getColor(R.color.darkgreen));
                            holder.otpTitleTv.setText("You have successfully authenticate wallet, now enter OTP for transaction");
                        }
                    } else {
                        holder.otpTitleTv.setTextColor(Color.BLACK);
                        holder.otpTitleTv.setText("Enter OTP for Authenticate Wallet");
                    }

                    holder.errroTv.setVisibility(View.GONE);
                    holder.errroTv.setText("");
                    // Clearing the pin and showing submit again undoes the state left by a
                    // previous submit on this row.
                    holder.txtPinEntry.setText("");
                    holder.submit.setVisibility(View.VISIBLE);
                    holder.otpView.setVisibility(View.VISIBLE);
                    // The green border marks the expanded row; collapse code resets it with 0.
                    holder.itemView.setBackgroundResource(R.drawable.rounded_green_white_border);

                } else {
                    holder.errroTv.setVisibility(View.VISIBLE);
                    holder.errroTv.setText("" + walletResponse.getMessage());
                    holder.loader.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int status, String error) {
                // A request error shows its text and stops the spinner, leaving the OTP panel as
                // it was.
                holder.errroTv.setVisibility(View.VISIBLE);
                holder.errroTv.setText("" + error);
                holder.loader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Looks up the row's views from payment_gatway_item once, when the holder is created; its own
     * itemView field hides the superclass field and holds the same view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        View loader, loaderOtp, loginLoader;
        private RelativeLayout gatewayView;
        AppCompatTextView errroTv, otpErrorTv;
        private AppCompatTextView gatewayName;
        private AppCompatImageView gatewayIcon;
        private Button submit;
        private PinEntryEditText txtPinEntry;
        private TextView otpTitleTv;
        LinearLayout otpView;
        View itemView;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            loader = view.findViewById(R.id.loader);
            loaderOtp = view.findViewById(R.id.loaderOtp);

            gatewayView = view.findViewById(R.id.gatewayView);
            errroTv = view.findViewById(R.id.errroTv);
            otpErrorTv = view.findViewById(R.id.otpErrorTv);
            gatewayName = view.findViewById(R.id.gatewayName);
            gatewayIcon = view.findViewById(R.id.gatewayIcon);
            otpView = view.findViewById(R.id.otpView);

            otpTitleTv = view.findViewById(R.id.otpTitleTv);
            txtPinEntry = view.findViewById(R.id.txt_pin_entry);
            submit = view.findViewById(R.id.submit);
        }
    }
}
