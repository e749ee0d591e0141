/*
 * The fail and pass helpers are shared by every check, so each check leaves the field in one of
 * two states. A caller that runs all the checks sees focus end on the last failing field, because
 * every failure requests focus. Each earlier successful check has already cleared its field's
 * error.
 */
package com.melvevia.roundpay.shopping.Usefull;

import android.content.Context;
import android.widget.EditText;

import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.R;

/**
 * Form checks: each one sets the field's error, focuses it and returns false when the field is
 * bad, or clears the error and returns true. Mobile and email rules are ApiUtilMethods'.
 */
public class UtilsEditTextValidate {

    /**
     * Returns false so that a check can end with "return fail(...)".
     */
    private boolean fail(Context context, EditText editText, int msg) {
        editText.setError(context.getString(msg));
        editText.requestFocus();
        return false;
    }

    /**
     * Clears any error left on the field by an earlier failed attempt.
     */
    private boolean pass(EditText editText) {
        editText.setError(null);
        return true;
    }

    /** Digits (with an optional leading +) are checked as a mobile number, the rest as an email. */
    public boolean validateEmailMobile(Context context, EditText editText) {
        // Trimming makes a field of only spaces count as empty.
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) return fail(context, editText, R.string.fieldEmpty);
        boolean valid = text.matches("\\+?\\d+") ? ApiUtilMethods.INSTANCE.isValidMobile(text) : ApiUtilMethods.INSTANCE.isValidEmail(text);
        return valid ? pass(editText) : fail(context, editText, R.string.err_msg_email_mobile);
    }

    public boolean validateMobile(Context context, EditText editText) {
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) return fail(context, editText, R.string.fieldEmpty);
        return ApiUtilMethods.INSTANCE.isValidMobile(text) ? pass(editText) : fail(context, editText, R.string.err_msg_mobile);
    }

    public boolean validateEmail(Context context, EditText editText) {
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) return fail(context, editText, R.string.fieldEmpty);
        return ApiUtilMethods.INSTANCE.isValidEmail(text) ? pass(editText) : fail(context, editText, R.string.err_msg_email);
    }

    public boolean validateName(Context context, EditText editText) {
        return editText.getText().toString().trim().isEmpty() ? fail(context, editText, R.string.fieldEmpty) : pass(editText);
    }

    public boolean validatePassword(Context context, EditText editText) {
        // This text is not trimmed, so a password of spaces passes, and leading or trailing spaces
        // stay part of it.
        return editText.getText().toString().isEmpty() ? fail(context, editText, R.string.fieldEmpty) : pass(editText);
    }

    public boolean validatePincode(Context context, EditText editText) {
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) return fail(context, editText, R.string.fieldEmpty);
        // Exactly six digits are required: "560001" passes, while "56001" and "560 001" fail.
        return text.matches("\\d{6}") ? pass(editText) : fail(context, editText, R.string.err_msg_pincode);
    }

    public boolean validateConfiormPassword(Context context, EditText password, EditText confirmPassword) {
        // Neither field is trimmed, so " abc" and "abc" do not match. Only the confirm field gets
        // the error. An empty password field is not checked here.
        String text = confirmPassword.getText().toString();
        if (text.isEmpty()) return fail(context, confirmPassword, R.string.fieldEmpty);
        return text.equals(password.getText().toString()) ? pass(confirmPassword) : fail(context, confirmPassword, R.string.err_msg_password_match);
    }
}
