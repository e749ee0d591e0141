/*
 * Shows the user's saved delivery addresses as RecyclerView rows, each with set-default, edit and
 * delete actions. Every action calls back into the hosting activity, which is cast to
 * SelectAddressActivity, so the adapter only works inside that activity. onBindViewHolder builds
 * one address line from the item's fields, fills in the optional phone and email lines, and wires
 * listeners that carry the bound position. When isFromProductDetail is true, setting a default
 * first goes through CheckDeliveryApi. That method shows a loader and asks the server about the
 * pincode, and only if delivery is available does it ask the activity to update the default;
 * otherwise it shows the row's no-delivery message.
 */
package com.melvevia.roundpay.shopping.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Activity.AddAddressActivity;
import com.melvevia.roundpay.shopping.Activity.SelectAddressActivity;
import com.melvevia.roundpay.shopping.Api.Object.AddressData;
import com.melvevia.roundpay.shopping.Api.Response.CheckDeliveryResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;

import java.util.ArrayList;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.MyViewHolder> {
    /**
     * One loader per adapter, shown while a delivery check is running and dismissed by either
     * callback.
     */
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    int resourceId=0;
    RecyclerView visibleRecyclerView;
    ImageView arrowImage;
    private ArrayList<AddressData> addressList;
    private Activity mContext;
    /**
     * Chooses whether set-default first checks delivery to the pincode or updates the default
     * directly.
     */
    boolean isFromProductDetail;
    /**
     * The list is held by reference, so changes the activity makes to the same list show up in
     * getItemCount and binding after a notify call.
     */
    public AddressListAdapter(Activity mContext, ArrayList<AddressData> addressList,boolean isFromProductDetail) {
        this.addressList = addressList;
        this.mContext = mContext;
        mCustomAlertDialog=new CustomAlertDialog(mContext);
        loader=new CustomLoader(mContext,R.style.TransparentTheme);
        this.isFromProductDetail=isFromProductDetail;
    }

    @Override
    public AddressListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.address_list_item, parent, false);
        return new AddressListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AddressListAdapter.MyViewHolder holder, final int position) {
        // The click listeners below capture this bind-time position, which the activity receives
        // as the address's index.
        final AddressData item = addressList.get(position);
        holder.addressType.setText(item.getType()+"");
        // A recycled row drops the no-delivery message of the address it showed before.
        holder.noDeliveryAddress.setVisibility(View.GONE);
        holder.userName.setText(item.getName()+"");
        // The pieces are joined with ", " and the pincode with "- ". Empty fields are skipped, as
        // is any field whose text already appears in the string built so far. For example, address
        // "12 Main St", area "Main", city "Pune" and pin "411001" give "12 Main St, Pune- 411001".
        // Each getter's value must be non-null, since isEmpty is called on it.
        String address="";
        if(!item.getAddress().isEmpty())
            address=item.getAddress();
        if(!item.getArea().isEmpty())
            if(!address.contains(item.getArea()+""))
              address+=(!address.isEmpty()?", ":"")+item.getArea();
        if(!item.getLandmark().isEmpty())
            if(!address.contains(item.getLandmark()+""))
                address+=(!address.isEmpty()?", ":"")+item.getLandmark();
        if(!item.getCity().isEmpty())
            if(!address.contains(item.getCity()+""))
                address+=(!address.isEmpty()?", ":"")+item.getCity();
        if(!item.getState().isEmpty())
            if(!address.contains(item.getState()+""))
                address+=(!address.isEmpty()?", ":"")+item.getState();
        if(!item.getPinCode().isEmpty())
            if(!address.contains(item.getPinCode()+""))
                address+=(!address.isEmpty()?"- ":"")+item.getPinCode();
        holder.address.setText(address);
        // The alternate number is appended after a comma, and the whole line is hidden only when
        // both numbers are empty.
        String phoneNumber="";
        if(!item.getMobileNo().isEmpty())
            phoneNumber=item.getMobileNo();
        if(!item.getAlternateMobileNo().isEmpty())
            phoneNumber+=", "+item.getAlternateMobileNo();
        if(!phoneNumber.isEmpty()) {
            holder.phoneNumber.setVisibility(View.VISIBLE);
            holder.phoneNumber.setText("Phone No- "+phoneNumber);
        }
        else holder.phoneNumber.setVisibility(View.GONE);
        // Visibility is set in both branches because a recycled row may still show the previous
        // address's email.
        if(!item.getEmailId().isEmpty()) {
            holder.emailId.setVisibility(View.VISIBLE);
            holder.emailId.setText("Email Id- "+item.getEmailId());
        }
        else  holder.emailId.setVisibility(View.GONE);
        holder.setDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // A delivery check runs only when opened from product detail and the address has a
              // non-empty pincode. Otherwise the activity updates the default at once.
              if(isFromProductDetail&&item.getPinCode()!=null&&!item.getPinCode().isEmpty())
                  CheckDeliveryApi(item.getPinCode(),position,holder.noDeliveryAddress);
                else ((SelectAddressActivity) mContext).updateDefault(position);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity deletes the address only after the user confirms; the negative
                // choice leaves everything as it was.
                mCustomAlertDialog.WarningRemoveTwoBtnWithCallBack("Are you sure you want to delete Address?", new CustomAlertDialog.DialogCallBack() {
                    @Override
                    public void onPositiveClick() {
                        ((SelectAddressActivity) mContext).deleteAddress(position);
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });

            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor for a result, passing the button label, the id as a string and
                // the whole AddressData. The request code comes from the activity, so the reply
                // reaches its onActivityResult.
                mContext.startActivityForResult(new Intent(mContext, AddAddressActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .putExtra("Button","Update Address")
                                .putExtra("ADDRESS_ID",item.getAddressId()+"")
                                .putExtra("ADDRESS_DATA",item),
                        ((SelectAddressActivity) mContext).ADDRESS_REQUEST);
            }
        });
        // The default row is drawn green with white text and made unclickable, so it cannot be
        // selected again. The else branch restores the normal look for recycled rows.
        if(item.isDefault()){holder.setDefault.setBackgroundColor(mContext.getResources().getColor(R.color.darkgreen));
            holder.setDefault.setTextColor(Color.WHITE);
            holder.setDefault.setClickable(false);
        }
        else  {
            holder.setDefault.setTextColor(Color.BLACK);
            holder.setDefault.setClickable(true);
            holder.setDefault.setBackgroundResource(R.drawable.bg_grey_bodered);}
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    /**
     * Looks up each child view once, so binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
            private AppCompatTextView noDeliveryAddress;
            private AppCompatTextView userName;
            private AppCompatTextView addressType;
            private AppCompatTextView address;
            private AppCompatTextView phoneNumber;
            private AppCompatTextView emailId;
        TextView setDefault;
        TextView edit;
        TextView delete;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            noDeliveryAddress=itemView.findViewById(R.id.noDeliveryAddress);
            userName=itemView.findViewById(R.id.userName);
            addressType=itemView.findViewById(R.id.addressType);
            address=itemView.findViewById(R.id.address);
            phoneNumber=itemView.findViewById(R.id.phoneNumber);
            emailId=itemView.findViewById(R.id.emailId);
            setDefault=itemView.findViewById(R.id.setDefault);
            edit=itemView.findViewById(R.id.edit);
            delete=itemView.findViewById(R.id.delete);
        }
    }
    // Makes the address default only if delivery is available to its pincode
    void CheckDeliveryApi(String pin ,int pos,TextView errorTv){
        // Without a network connection, the error dialog is shown and no request is made.
        if(ApiUtilMethods.INSTANCE.isNetworkAvialable(mContext)){
            // Shown before the call; both onSucess and onError dismiss it if it is still showing.
            loader.show();
            ApiUtilMethods.INSTANCE.CheckDeliveryApi(pin, new ApiUtilMethods.ApiHitCallBack() {
                @Override
                public void onSucess(Object response) {
                    if (loader != null && loader.isShowing())
                        loader.dismiss();
                    // Delivery counts as available only when the status is true and data is
                    // present. errorTv is the message view of the row that was clicked.
                    CheckDeliveryResponse deliveryResponse = (CheckDeliveryResponse) response;
                    if(deliveryResponse.isStatus()&&deliveryResponse.getData()!=null){
                        ((SelectAddressActivity) mContext).updateDefault(pos);
                        errorTv.setVisibility(View.GONE);
                    }
                    else {errorTv.setVisibility(View.VISIBLE);
                        errorTv.setText("Sorry, Delivery not available on Pincode - "+pin);
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    if (loader != null && loader.isShowing())
                        loader.dismiss();
                    // A network error code gets the network message; any other failure gets a
                    // generic one.
                    if (errorCode == ApiUtilMethods.INSTANCE.ERRORR_NETWORK)
                        mCustomAlertDialog.Error(true, mContext.getResources().getString(R.string.err_msg_network));
                    else
                        mCustomAlertDialog.Error(true, mContext.getResources().getString(R.string.something_error));

                }
            });

        } else mCustomAlertDialog.Error(true, mContext.getResources().getString(R.string.err_msg_network));

    }

}
