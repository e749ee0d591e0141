/*
 * Shows contacts in a filterable list, each row with name, number and circular photo, and narrows
 * the list to contacts whose number starts with the typed text. Two copies of the contacts are
 * kept: mContactNumbersAll as the fixed source for matching and mContactNumbersList as what is
 * shown. getCount and getItem read the shown list instead of the storage kept by ArrayAdapter. The
 * filter builds matches from the full list in performFiltering, and publishResults replaces the
 * shown list and notifies the adapter.
 */
package com.melvevia.roundpay.shopping.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvevia.roundpay.shopping.Api.Object.ContactNumber;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends ArrayAdapter<ContactNumber> {
    private final Context mContext;
    private final int mLayoutResourceId;
    private final List<ContactNumber> mContactNumbersList;
    private final List<ContactNumber> mContactNumbersAll;

    public ContactListAdapter(final Context context, final int layoutResourceId, final List<ContactNumber> contactNumbers) {
        super(context, layoutResourceId, contactNumbers);

        this.mContext = context;
        this.mLayoutResourceId = layoutResourceId;
        // Both lists are filled from the caller's list at construction, so later changes to that
        // list do not reach this adapter.
        this.mContactNumbersList = new ArrayList<ContactNumber>(contactNumbers);
        this.mContactNumbersAll = new ArrayList<ContactNumber>(contactNumbers);
    }

    @Override
    public int getCount() {
        return mContactNumbersList.size();
    }

    @Override
    public ContactNumber getItem(final int position) {
        return mContactNumbersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position in the current filtered list, so it changes whenever
        // filtering changes the order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        View view = convertView;
        try {
            if (convertView == null) {
                // The context has to be an Activity, since its layout inflater is used; a recycled
                // convertView is reused without inflating.
                view = ((Activity)mContext).getLayoutInflater().inflate(mLayoutResourceId, parent, false);
            }

            final ContactNumber contactNumber = getItem(position);
            ((TextView)view.findViewById(R.id.name)).setText(contactNumber.getName());
            ((TextView)view.findViewById(R.id.number)).setText(contactNumber.getNumber());
            ImageView icon=view.findViewById(R.id.icon);
            Glide.with(mContext)
                    .load(contactNumber.getImage())
                    .thumbnail(0.4f)
                    .apply(MyApplication.optionsCircleUserImage)
                    .into(icon);
            return view;
        }catch (Exception e){
            e.printStackTrace();
            return view;
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public String convertResultToString(Object resultValue) {
                // A chosen suggestion is turned into its phone number, not its name.
                return ((ContactNumber)resultValue).getNumber();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();

                List<ContactNumber> suggestionList = new ArrayList<>();

                // A null constraint leaves values unset and count at zero, which publishResults
                // treats as no filter and restores the full list.
                if (charSequence != null) {
                    for (ContactNumber contactNumber : mContactNumbersAll) {
                        String number = contactNumber.getNumber();

                        // Matching is a case-insensitive prefix test on the number; typing 98
                        // keeps 98123 but not 89812.
                        if (number.toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                            suggestionList.add(contactNumber);
                        }
                    }

                    filterResults.values = suggestionList;
                    filterResults.count = suggestionList.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The visible list is cleared first. A non-null constraint that matches nothing
                // leaves the visible list empty, and the dropdown is told so.
                mContactNumbersList.clear();

                if (results != null && results.count > 0) {
                    List<?> resultList = (List<?>)results.values;

                    for (Object object : resultList) {
                        if (object instanceof ContactNumber) {
                            mContactNumbersList.add((ContactNumber)object);
                        }
                    }

                    // notifyDataSetChanged is used when there are matches, and
                    // notifyDataSetInvalidated in the other two branches.
                    ContactListAdapter.this.notifyDataSetChanged();
                } else if (constraint == null) {
                    // no filter, add entire original list back in
                    mContactNumbersList.addAll(mContactNumbersAll);

                    ContactListAdapter.this.notifyDataSetInvalidated();
                } else {
                    ContactListAdapter.this.notifyDataSetInvalidated();
                }
            }
        };
    }
}
