/*
 * Opens a DatePickerDialog on today's date. When the user sets a day, it formats that day three
 * ways and hands the results to the DateInterface given at construction.
 */
package com.melvevia.roundpay.shopping.Usefull;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.melvevia.roundpay.shopping.Usefull.Interfaces.DateInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker opening on today; the picked day goes to the DateInterface as "dd MMM yyyy", as a
 * yyyyMMdd number and as its weekday name.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public static final String TAG = "DatePickerFragment";

    private Context mContext;
    private DateInterface mDateInterface;

    /**
     * Fragment recreation, for example after a rotation, uses this constructor and leaves context
     * and callback null. onCreateDialog then falls back to the activity, and onDateSet sends
     * nothing.
     */
    public DatePickerFragment() {
    }

    public DatePickerFragment(Context context, DateInterface dateInterface) {
        mContext = context;
        mDateInterface = dateInterface;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        return new DatePickerDialog(mContext != null ? mContext : requireActivity(), this,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (mDateInterface == null)
            return;
        Calendar c = Calendar.getInstance();
        // The month is zero-based both from the picker and in Calendar.set, so it passes through
        // unchanged (2 stands for March).
        c.set(year, month, dayOfMonth);
        String date = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(c.getTime());
        // Locale.ENGLISH keeps the digits ASCII, so parseInt does not meet another script. The
        // eight-digit yyyyMMdd value fits in an int and sorts in the same order as the dates.
        int number = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(c.getTime()));
        mDateInterface.date(date, number, DateFormat.format("EEEE", c.getTime()));
    }
}
