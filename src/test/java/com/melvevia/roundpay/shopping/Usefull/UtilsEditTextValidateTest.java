package com.melvevia.roundpay.shopping.Usefull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.melvevia.roundpay.shopping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsEditTextValidateTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final UtilsEditTextValidate validate = new UtilsEditTextValidate();

    private EditText field(String text) {
        EditText editText = new EditText(activity);
        editText.setText(text);
        return editText;
    }

    private void assertRefused(boolean result, EditText editText, int msg) {
        assertFalse(result);
        assertEquals(activity.getString(msg), editText.getError().toString());
    }

    @Test
    public void badInputSetsTheFieldErrorAndIsRefused() {
        EditText mobile = field("5123456789");
        assertRefused(validate.validateMobile(activity, mobile), mobile, R.string.err_msg_mobile);
        EditText email = field("ravi@mail");
        assertRefused(validate.validateEmail(activity, email), email, R.string.err_msg_email);
        EditText login = field("98765");
        assertRefused(validate.validateEmailMobile(activity, login), login, R.string.err_msg_email_mobile);
        EditText password = field("");
        assertRefused(validate.validatePassword(activity, password), password, R.string.fieldEmpty);
        EditText confirm = field("Secret@2");
        assertRefused(validate.validateConfiormPassword(activity, field("Secret@1"), confirm), confirm, R.string.err_msg_password_match);
    }

    @Test
    public void goodInputPassesAndClearsAnEarlierError() {
        EditText login = field("98765");
        validate.validateEmailMobile(activity, login);
        login.setText("+919876543210");
        assertTrue(validate.validateEmailMobile(activity, login));
        assertNull(login.getError());
        assertTrue(validate.validateEmailMobile(activity, field("ravi@mail.test")));
        assertTrue(validate.validatePincode(activity, field("110001")));
    }
}
