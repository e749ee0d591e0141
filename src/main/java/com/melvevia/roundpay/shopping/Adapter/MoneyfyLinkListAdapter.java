/*
 * Lists the user's linked accounts and fetches each row's balance on demand through a Retrofit
 * call. Whether a ProceedBtnClick is supplied decides the mode. With one, the fetched balance is
 * compared with enterAmount to offer Proceed, which opens a password field whose Submit hands the
 * item and password to the callback. Without one, rows offer Unlink, which asks for confirmation
 * through EditProfileActivity and then calls its MoneyfyUnLinkApi. Each item's amount-view flag is
 * set after a successful fetch. It is the state shared between binding and the network callback,
 * so balances come back after holders are recycled.
 */
package com.melvevia.roundpay.shopping.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Activity.EditProfileActivity;
import com.melvevia.roundpay.shopping.Api.Object.MoneyfyLinkList;
import com.melvevia.roundpay.shopping.Api.Response.MoneyfyUserBalanceResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.ApiHit.EndPointInterface;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoneyfyLinkListAdapter extends RecyclerView.Adapter<MoneyfyLinkListAdapter.MyViewHolder> {


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView icon;
        View itemView;
        private LinearLayout userDetailView;
        private View topView;
        private AppCompatTextView nameTv, noteTv;
        private AppCompatTextView mobileNoTv;
        private View balanceView;
        private AppCompatTextView amountTitleTv, amountTv, proceed, unlink;
        private ProgressBar loader;
        private LinearLayout moneyfyPasswordView;
        EditText passwordEt;
        Button submit;

        //all the views of your row layout
        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            userDetailView = itemView.findViewById(R.id.userDetailView);

            topView = itemView.findViewById(R.id.topView);

            nameTv = itemView.findViewById(R.id.nameTv);
            noteTv = itemView.findViewById(R.id.noteTv);
            mobileNoTv = itemView.findViewById(R.id.mobileNoTv);

            balanceView = itemView.findViewById(R.id.balanceView);
            amountTitleTv = itemView.findViewById(R.id.amountTitleTv);
            amountTv = itemView.findViewById(R.id.amountTv);

            proceed = itemView.findViewById(R.id.proceed);

            unlink = itemView.findViewById(R.id.unlink);
            // MyViewHolder is an inner class, so it reads the adapter's callback directly. A null
            // callback means unlink mode, so Unlink is shown from creation.
            if (mProceedBtnClick == null) {
                unlink.setVisibility(View.VISIBLE);
            }

            loader = itemView.findViewById(R.id.loader);

            moneyfyPasswordView = itemView.findViewById(R.id.passwordView);

            passwordEt = itemView.findViewById(R.id.passwordEt);

            submit = itemView.findViewById(R.id.submit);


        }


    }


    ImageView arrowImage;
    int resourceId = 0;
    RecyclerView visibleRecyclerView;
    private List<MoneyfyLinkList> linkList;
    private Activity mContext;
    private PopupWindow popup;
    private Dialog dialog;
    ArrayList<String> quantityArray;
    /**
     * The callback also acts as the mode switch: null gives unlink mode, non-null gives payment
     * mode.
     */
    ProceedBtnClick mProceedBtnClick;
    ChooseQuantityListAdapter mChooseQuantityListAdapter;
    CustomAlertDialog mCustomAlertDialog;
    /**
     * The amount to pay, kept as text and parsed as a float only when a balance arrives in payment
     * mode.
     */
    String enterAmount;


    /**
     * Pass null for mProceedBtnClick to get the unlink-only list.
     */
    public MoneyfyLinkListAdapter(Activity context, List<MoneyfyLinkList> linkList, String enterAmount, ProceedBtnClick mProceedBtnClick) {
        this.linkList = linkList;
        this.mContext = context;
        this.mProceedBtnClick = mProceedBtnClick;
        this.enterAmount = enterAmount;

        mCustomAlertDialog = new CustomAlertDialog(mContext);
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.moneyfy_link_user_list, parent, false);

        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        MoneyfyLinkList item = linkList.get(position);

        holder.mobileNoTv.setText(item.getMobile());

        holder.nameTv.setText(item.getName() + " (" + item.getMoneyfyId() + ")");

        // Holders are recycled, so the balance section follows the item's flag rather than the
        // holder's last state. The flag turns true only after a successful fetch, and the balance
        // is then fetched again for the holder the item is bound to now.
        holder.loader.setVisibility(View.GONE);
        if (item.isAmountViewVisible()) {
            holder.balanceView.setVisibility(View.VISIBLE);
            // The old amount is cleared, so the previous item's balance never shows while the new
            // fetch is running.
            holder.amountTv.setText("");
            getMoneyfyBalance(item, holder);
        } else {
            holder.balanceView.setVisibility(View.GONE);
        }
        holder.topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap fetches only while the balance section is hidden. Once a balance is shown,
                // further taps send no new request.
                if (holder.balanceView.getVisibility() == View.GONE)
                    getMoneyfyBalance(item, holder);
            }
        });

        holder.proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Proceed is swapped for the password section. Nothing is sent until Submit is
                // pressed.
                holder.proceed.setVisibility(View.GONE);
                holder.moneyfyPasswordView.setVisibility(View.VISIBLE);
            }
        });
        holder.unlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlink acts only when hosted in EditProfileActivity. In any other activity, the
                // tap does nothing.
                if (mContext instanceof EditProfileActivity) {
                    ((EditProfileActivity) mContext).mCustomAlertDialog.WarningTwoBtnWithCallBack(true, "Are you sure you want to De-Link?\n" + item.getName() + "(" + item.getMoneyfyId() + ")", true, new CustomAlertDialog.DialogCallBack() {
                        @Override
                        public void onPositiveClick() {
                            ((EditProfileActivity) mContext).MoneyfyUnLinkApi(item.getMoneyfyId(), position);
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
                }

            }


        });
        holder.submit.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // An empty password shows the field-empty error, takes focus and stops, so the
                // callback never receives an empty password.
                if (holder.passwordEt.getText().length() == 0) {
                    holder.passwordEt.setError(mContext.getResources().getString(R.string.fieldEmpty));
                    holder.passwordEt.requestFocus();
                    return;
                }
                // In unlink mode there is no callback, so a valid Submit ends here.
                if (mProceedBtnClick != null) {
                    mProceedBtnClick.proceed(item, holder.passwordEt.getText().toString());
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return linkList.size();
    }

    /**
     * The flow shows the loader, then enqueues an asynchronous request with the item's id and
     * stored password. The reply is handled in the callbacks below, which Retrofit on Android runs
     * on the main thread, so they may touch views. Without a network, only an error is shown and
     * the loader is never turned on.
     */
    void getMoneyfyBalance(MoneyfyLinkList item, MyViewHolder holder) {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(mContext)) {
            try {
                holder.loader.setVisibility(View.VISIBLE);
                ApiClient.getClient().create(EndPointInterface.class).GetMoneyfyBalanceNew(item.getMoneyfyId(), item.getPassword()).enqueue(new Callback<MoneyfyUserBalanceResponse>() {
                    @Override
                    public void onResponse(Call<MoneyfyUserBalanceResponse> call, Response<MoneyfyUserBalanceResponse> response) {
                        // The holder may show another item by now; this item fetches again when
                        // it is bound.
                        if (holder.getAdapterPosition() != linkList.indexOf(item)) return;
                        // A null response gets the same generic error as a null body.
                        if (response != null) {


                            try {
                                holder.loader.setVisibility(View.GONE);
                                MoneyfyUserBalanceResponse balanceResponse = response.body();
                                if (balanceResponse != null) {


                                    // Only a status of "1" counts as success. Any other status
                                    // shows the server's message and leaves the balance section as
                                    // it was.
                                    if (balanceResponse.getStatus().equalsIgnoreCase("1")) {
                                        holder.balanceView.setVisibility(View.VISIBLE);
                                        // Setting the flag makes later binds of this item show the
                                        // section and fetch again.
                                        item.setAmountViewVisible(true);

                                        // The balance is shown prefixed with the rupee sign.
                                        holder.amountTv.setText("\u20B9 " + balanceResponse.getBalance());
                                        //for moneyfy payment
                                        if (mProceedBtnClick != null) {

                                            // The balance text "0" is caught as a string before
                                            // parsing. A form such as "0.00" goes on to the
                                            // numeric comparison, and being below any positive
                                            // amount, lands in the same red branch.
                                            if (!balanceResponse.getBalance().equalsIgnoreCase("0")) {
                                                // The balance and the amount are compared as floats.
                                                // A balance of 150.5 against an amount of 200 turns
                                                // red, hides Proceed and shows the note. A balance
                                                // of 250 turns green and shows Proceed. Text that
                                                // doesn't parse, or a null amount, throws and ends
                                                // in the generic error below.
                                                if (Float.parseFloat(balanceResponse.getBalance()) < Float.parseFloat(enterAmount)) {
                                                    holder.amountTv.setTextColor(mContext.getResources().getColor(R.color.red));
                                                    holder.proceed.setVisibility(View.GONE);
                                                    holder.unlink.setVisibility(View.GONE);
                                                    holder.noteTv.setVisibility(View.VISIBLE);
                                                } else {
                                                    holder.amountTv.setTextColor(mContext.getResources().getColor(R.color.darkgreen));
                                                    holder.proceed.setVisibility(View.VISIBLE);
                                                    holder.unlink.setVisibility(View.GONE);
                                                    holder.noteTv.setVisibility(View.GONE);
                                                }
                                            } else {
                                                holder.amountTv.setTextColor(mContext.getResources().getColor(R.color.red));
                                                holder.proceed.setVisibility(View.GONE);
                                                holder.unlink.setVisibility(View.GONE);
                                                holder.noteTv.setVisibility(View.VISIBLE);
                                            }


                                        } else {
                                            // In unlink mode the balance is shown in blue with
                                            // Unlink, and the payment controls stay hidden.
                                            holder.noteTv.setVisibility(View.GONE);
                                            holder.proceed.setVisibility(View.GONE);
                                            holder.unlink.setVisibility(View.VISIBLE);
                                            holder.amountTv.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
                                        }


                                    } else {
                                        mCustomAlertDialog.Error(true, balanceResponse.getMessage());
                                    }


                                } else {
                                    mCustomAlertDialog.Error(true, mContext.getResources().getString(R.string.something_error));
                                }
                            } catch (Exception ex) {
                                mCustomAlertDialog.Error(true, mContext.getResources().getString(R.string.something_error));
                            }


                        } else {
                            holder.loader.setVisibility(View.GONE);

                            mCustomAlertDialog.Error(true, mContext.getResources().getString(R.string.something_error));
                        }

                    }

                    @Override
                    public void onFailure(Call<MoneyfyUserBalanceResponse> call, Throwable t) {
                        try {
                            holder.loader.setVisibility(View.GONE);
                            // A message containing "No address associated with hostname" is a DNS
                            // lookup failure and gets the network error string. Any other
                            // non-empty message is shown as it is. A null or empty message gets
                            // the generic error.
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {

                                    mCustomAlertDialog.Error(true, mContext.getResources().getString(R.string.err_msg_network));
                                } else {
                                    mCustomAlertDialog.Error(true, t.getMessage());

                                }
                            } else {
                                mCustomAlertDialog.Error(true, mContext.getResources().getString(R.string.something_error));
                            }


                        } catch (IllegalStateException ex) {
                            mCustomAlertDialog.Error(true, mContext.getResources().getString(R.string.something_error));
                        }
                    }
                });
            } catch (Exception ex) {
                holder.loader.setVisibility(View.GONE);

                mCustomAlertDialog.Error(true, mContext.getResources().getString(R.string.something_error));
            }

        } else {

            mCustomAlertDialog.Error(true, mContext.getResources().getString(R.string.err_msg_network));
        }

    }


    /**
     * Implemented by the paying screen. It receives the chosen item and the password typed in that
     * row, and it is called only after the empty-password check passes.
     */
    public interface ProceedBtnClick {
        void proceed(MoneyfyLinkList item, String password);
    }

}
