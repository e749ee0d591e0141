/*
 * Tests the address book. open builds SelectAddressActivity from a given intent and waits until
 * its list holds the expected number of addresses. saveForm runs the AddAddressActivity that the
 * list started, lets a callback fill it, saves it and passes RESULT_OK back to the list by hand,
 * which makes the list reload. The same picker is also started from the cart and from the item
 * details, where a set-default click finishes it with a result the caller then receives. Each test
 * logs in first so the stub serves the user's three addresses.
 */
package com.melvevia.roundpay.shopping.Activity;

import static com.melvevia.airpaypro.lite.StubServer.idleUntil;
import static com.melvevia.roundpay.shopping.Activity.Checkout.confirm;
import static com.melvevia.roundpay.shopping.Activity.Checkout.count;
import static com.melvevia.roundpay.shopping.Activity.Checkout.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvevia.roundpay.shopping.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J23: the address list, add and edit (AddAddressActivity), set default (delivery check), delete. */
@RunWith(RobolectricTestRunner.class)
public class SelectAddressActivityTest {

    @Before
    public void setUp() {
        Checkout.login();
    }

    private static SelectAddressActivity open(Intent intent, int expected) {
        SelectAddressActivity s = Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();
        // Addresses load asynchronously, so the wait is on the adapter count. The expected value
        // must match the server's current count, which changes across add and delete.
        idleUntil(() -> count(s.findViewById(R.id.recyclerView)) == expected);
        return s;
    }

    private static View address(Activity a, int pos) {
        return row(a.findViewById(R.id.recyclerView), pos);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Runs the AddAddressActivity the list started, saves it, and hands its result back. */
    private static void saveForm(SelectAddressActivity s, Intent form, java.util.function.Consumer<AddAddressActivity> fill) {
        AddAddressActivity f = Robolectric.buildActivity(AddAddressActivity.class, form).setup().get();
        fill.accept(f);
        f.findViewById(R.id.saveBtn).performClick();
        idleUntil(f::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        shadowOf(s).receiveResult(form, Activity.RESULT_OK, null);
    }

    @Test
    public void listsAndAddsAnAddress() {
        // A plain intent opens the list screen, and the title carries the address count.
        SelectAddressActivity s = open(new Intent(), 3);
        assertEquals("Address (3)", s.getTitle().toString());
        assertEquals("12 MG Road, Connaught Place, Near Metro Gate 3, New Delhi- 110001", text(address(s, 0), R.id.address));
        assertEquals("Phone No- 9876543210, 9811122233", text(address(s, 1), R.id.phoneNumber));
        s.findViewById(R.id.addAddressBtn).performClick();
        // The Button extra picks the form mode: Add Address here, and Update Address with an
        // ADDRESS_ID when editing.
        Intent form = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals("Add Address", form.getStringExtra("Button"));
        saveForm(s, form, f -> {
            assertEquals("Add Address", f.getTitle().toString());
            type(f, R.id.nameEt, "Anil Kumar");
            type(f, R.id.mobileEt, "9811100011");
            // Typing a pincode starts a lookup that fills city and state. The test waits for the
            // city first, and only then checks the state.
            type(f, R.id.pinCodeEt, "560001");
            idleUntil(() -> "Bengaluru".equals(((EditText) f.findViewById(R.id.cityEt)).getText().toString()));
            assertEquals("Karnataka", ((EditText) f.findViewById(R.id.stateEt)).getText().toString());
            type(f, R.id.addressEt, "22 Residency Road");
        });
        idleUntil(() -> count(s.findViewById(R.id.recyclerView)) == 4);
        // The new address is added at row 3 and formatted as street, city, state- pincode.
        assertEquals("22 Residency Road, Bengaluru, Karnataka- 560001", text(address(s, 3), R.id.address));
        // After a save, the list itself also sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
    }

    @Test
    public void editsAnAddress() {
        SelectAddressActivity s = open(new Intent(), 3);
        address(s, 1).findViewById(R.id.edit).performClick();
        Intent form = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals("Update Address", form.getStringExtra("Button"));
        // Row 1 passes its address id as the string 2.
        assertEquals("2", form.getStringExtra("ADDRESS_ID"));
        saveForm(s, form, f -> {
            // The edit form arrives filled with the stored fields, and only the street line is
            // changed.
            assertEquals("Mumbai", ((EditText) f.findViewById(R.id.cityEt)).getText().toString());
            type(f, R.id.addressEt, "5th Floor, Tower C");
        });
        // Only the start of the line changes; the rest of the address and the count of 3 stay as
        // they were.
        idleUntil(() -> text(address(s, 1), R.id.address).startsWith("5th Floor, Tower C, Bandra Kurla Complex, Mumbai"));
        assertEquals(3, count(s.findViewById(R.id.recyclerView)));
    }

    @Test
    public void setsTheDefaultFromTheCartAndDeletes() {
        // The cart is loaded first, and the test waits until its address shows before it opens the
        // picker.
        CartDetailActivity cart = Robolectric.buildActivity(CartDetailActivity.class).setup().get();
        idleUntil(() -> ((TextView) cart.findViewById(R.id.address)).getText().toString().contains("New Delhi"));
        cart.findViewById(R.id.addressBtn).performClick();
        Intent pick = shadowOf(cart).getNextStartedActivityForResult().intent;
        SelectAddressActivity s = open(pick, 3);
        // Setting row 1 as default from the cart's picker finishes the picker with RESULT_OK.
        // Handing that result back makes the cart reload its address.
        address(s, 1).findViewById(R.id.setDefault).performClick();
        idleUntil(s::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        shadowOf(cart).receiveResult(pick, Activity.RESULT_OK, null);
        idleUntil(() -> ((TextView) cart.findViewById(R.id.address)).getText().toString()
                .equals("4th Floor, Tower B, Bandra Kurla Complex, Mumbai, Maharashtra- 400051"));

        SelectAddressActivity again = open(new Intent(), 3);
        // Reopened, row 1 is now the default, so its set-default control is not clickable.
        assertFalse(address(again, 1).findViewById(R.id.setDefault).isClickable());
        // Delete asks for confirmation, and after confirming the screen finishes.
        address(again, 1).findViewById(R.id.delete).performClick();
        confirm();
        idleUntil(again::isFinishing);
        SelectAddressActivity after = open(new Intent(), 2);
        // With two addresses left, row 0 is now not clickable, just as row 1 was before it was
        // deleted.
        assertFalse(address(after, 0).findViewById(R.id.setDefault).isClickable());
        assertEquals("Address (2)", after.getTitle().toString());
    }

    @Test
    public void defaultFromDetailNeedsDelivery() {
        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class,
                new Intent().putExtra("ProductId", "101")).setup().get();
        TextView delivery = details.findViewById(R.id.deliveryText);
        delivery.performClick();
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        // FromDetail marks a pick started from the item details.
        assertTrue(pick.getBooleanExtra("FromDetail", false));
        SelectAddressActivity s = open(pick, 3);
        View agartala = address(s, 2);
        // Row 2's pincode has no delivery, so set-default shows an inline message under that row
        // and keeps the picker open.
        agartala.findViewById(R.id.setDefault).performClick();
        idleUntil(() -> agartala.findViewById(R.id.noDeliveryAddress).getVisibility() == View.VISIBLE);
        assertEquals("Sorry, Delivery not available on Pincode - 799001", text(agartala, R.id.noDeliveryAddress));
        assertFalse(s.isFinishing());
        address(s, 1).findViewById(R.id.setDefault).performClick();
        idleUntil(s::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // Unlike the cart case, the picker's result intent is passed on, and the details screen
        // builds its delivery line from it.
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        assertEquals("Deliver to Ravi Kumar, Mumbai - 400051", delivery.getText().toString());
    }

    @Test
    public void addressFormRefusesMissingFieldsAndUnknownPincode() {
        // The form is built directly, with only the Button extra and no list behind it.
        AddAddressActivity f = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent().putExtra("Button", "Add Address")).setup().get();
        type(f, R.id.mobileEt, "12345");
        // Saving with an empty name and a five-digit mobile sets an error on each field and keeps
        // the form open.
        f.findViewById(R.id.saveBtn).performClick();
        assertEquals(f.getString(R.string.fieldEmpty), ((EditText) f.findViewById(R.id.nameEt)).getError().toString());
        assertEquals(f.getString(R.string.checkout_invalid_mobile), ((EditText) f.findViewById(R.id.mobileEt)).getError().toString());
        assertFalse(f.isFinishing());
        type(f, R.id.pinCodeEt, "123456");
        // The pincode error is set only after the lookup answers, so the wait checks it is not
        // null before comparing. An unknown pincode also leaves the city empty.
        idleUntil(() -> ((EditText) f.findViewById(R.id.pinCodeEt)).getError() != null
                && "Pincode not found".equals(((EditText) f.findViewById(R.id.pinCodeEt)).getError().toString()));
        assertTrue(((EditText) f.findViewById(R.id.cityEt)).getText().toString().isEmpty());
    }
}
