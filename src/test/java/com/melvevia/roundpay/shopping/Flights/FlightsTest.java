/*
 * Robolectric tests of the flight screens: the city picker, the booking form and its travellers
 * sheet. Each test builds its activity with setup(), so it is created, started and resumed before
 * any click. The helpers row, text, pick and setDate drive views the way a user would. pick never
 * runs the picker: it checks the intent the form starts and hands a result back through
 * receiveResult. That result uses the same City/CityCode extras the picker test reads at its end.
 */
package com.melvevia.roundpay.shopping.Flights;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Flights.Activity.FlightBookingActivity;
import com.melvevia.roundpay.shopping.Flights.Activity.SearchFlightOneWayActivity;
import com.melvevia.roundpay.shopping.Flights.Activity.SearchFlightPlaceActivity;
import com.melvevia.roundpay.shopping.Flights.Activity.SearchFlightRoundTripActivity;
import com.melvevia.roundpay.shopping.Usefull.DatePickerFragment;
import com.melvevia.roundpay.shopping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlightsTest {

    /**
     * RecyclerView makes view holders only during layout, so without the measure and layout calls
     * findViewHolderForAdapterPosition returns null and the next line throws. The 1080x1920 box
     * must be tall enough for row pos to be laid out.
     */
    private static View row(Activity a, int recyclerId, int pos) {
        RecyclerView list = a.findViewById(recyclerId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    @Test
    public void placeListsReturnThePickedCity() {
        SearchFlightPlaceActivity a = Robolectric.buildActivity(SearchFlightPlaceActivity.class).setup().get();
        // The recent and popular lists are filled by the activity itself, with 2 and 5 entries.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recyclerViewRecent)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) a.findViewById(R.id.recyclerViewPopular)).getAdapter().getItemCount());
        // Position 3 is the fourth popular row, which must answer Hyderabad with code HYD.
        row(a, R.id.recyclerViewPopular, 3).performClick();
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("Hyderabad, India", result.getStringExtra("City"));
        assertEquals("HYD", result.getStringExtra("CityCode"));
    }

    @Test
    public void voiceInputWithoutRecogniserSaysNotSupported() {
        // With checkActivities on, starting an intent that no activity resolves throws, which is
        // the path where no speech recogniser is installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SearchFlightPlaceActivity a = Robolectric.buildActivity(SearchFlightPlaceActivity.class).setup().get();
        a.findViewById(R.id.voiceBtn).performClick();
        // Runs what the click posted to the main looper before the latest toast is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(a.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void pick(FlightBookingActivity a, int viewId, String city, String code) {
        a.findViewById(viewId).performClick();
        // Takes the recorded for-result launch, so the form must start the picker with
        // startActivityForResult.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SearchFlightPlaceActivity.class.getName(), started.getComponent().getClassName());
        // receiveResult matches this intent to its request code and calls the form's
        // onActivityResult as if the picker had finished.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("City", city).putExtra("CityCode", code));
    }

    @Test
    public void bookingFormPicksSwapsAndSearches() {
        FlightBookingActivity a = Robolectric.buildActivity(FlightBookingActivity.class).setup().get();
        pick(a, R.id.fromView, "Delhi, India", "DEL");
        pick(a, R.id.toView, "Kolkata, India", "CCU");
        assertEquals("DEL", text(a, R.id.fromCityCode));
        assertEquals("Kolkata, India", text(a, R.id.toCity));

        a.findViewById(R.id.reverseIcon).performClick();
        // Advances the main looper clock by one second, so any work the swap click posted with a
        // delay has run before the fields are checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("CCU", text(a, R.id.fromCityCode));
        assertEquals("Delhi, India", text(a, R.id.toCity));

        a.findViewById(R.id.searchBtn).performClick();
        // The trip type starts as one way. getNextStartedActivity removes the intent it returns,
        // so the check at 96 sees only the later search.
        assertEquals(SearchFlightOneWayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.roundTripTv).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.returnDateSelectView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.returnNotesView).getVisibility());
        a.findViewById(R.id.searchBtn).performClick();
        assertEquals(SearchFlightRoundTripActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.oneWayTv).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.returnDateSelectView).getVisibility());
    }

    /**
     * The click opens DatePickerFragment. The first idle commits it so findFragmentByTag can find
     * it. onDateSet is called with a null picker, so the fragment must not use its view argument.
     * Calendar.MONTH is zero-based, as DatePickerDialog's month is. Dismissing it and idling again
     * keeps a later lookup by the same tag from returning this fragment.
     */
    private static void setDate(FlightBookingActivity a, int viewId, Calendar c) {
        a.findViewById(viewId).performClick();
        shadowOf(getMainLooper()).idle();
        DatePickerFragment f = (DatePickerFragment) a.getSupportFragmentManager().findFragmentByTag(DatePickerFragment.TAG);
        f.onDateSet(null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        f.dismiss();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void departureBeforeTodayIsIgnoredAndAValidOneResetsTheReturnDate() {
        FlightBookingActivity a = Robolectric.buildActivity(FlightBookingActivity.class).setup().get();
        // The departure shown before any pick, used to prove that a rejected date changes nothing.
        String today = text(a, R.id.departDate) + " " + text(a, R.id.departDatePart);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -3);
        setDate(a, R.id.departureDateView, c);
        assertEquals(today, text(a, R.id.departDate) + " " + text(a, R.id.departDatePart));

        a.findViewById(R.id.roundTripTv).performClick();
        // Trace with today as T: the departure try was T-3 and was rejected. The return is now set
        // to T+10, and at 123 the departure moves to T+5. Although T+5 is before T+10, the return
        // is reset to the new departure: same day number and the same day name.
        c.add(Calendar.DAY_OF_MONTH, 13);
        setDate(a, R.id.returnDateSelectView, c);
        assertEquals(String.format("%02d", c.get(Calendar.DAY_OF_MONTH)), text(a, R.id.returnDate));
        c.add(Calendar.DAY_OF_MONTH, -5);
        setDate(a, R.id.departureDateView, c);
        String departure = String.format("%02d", c.get(Calendar.DAY_OF_MONTH));
        assertEquals(departure, text(a, R.id.departDate));
        assertEquals(departure, text(a, R.id.returnDate));
        assertEquals(text(a, R.id.departDay), text(a, R.id.returnDay));
    }

    @Test
    public void travellersSheetCountsNeverGoBelowZeroAndClassFollows() {
        FlightBookingActivity a = Robolectric.buildActivity(FlightBookingActivity.class).setup().get();
        a.findViewById(R.id.travellersView).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.adultMinus).performClick();
        // Minus on adults shows 0 in the sheet, and the asserts that follow show counts stop at
        // zero. Two pluses give 2, shown zero-padded on the form as "02". One plus and two minuses
        // on children give 0, not -1.
        assertEquals("0", ((TextView) sheet.findViewById(R.id.adultCount)).getText().toString());
        sheet.findViewById(R.id.adultPlus).performClick();
        sheet.findViewById(R.id.adultPlus).performClick();
        sheet.findViewById(R.id.childrenPlus).performClick();
        sheet.findViewById(R.id.childrenMinus).performClick();
        sheet.findViewById(R.id.childrenMinus).performClick();
        assertEquals("02", text(a, R.id.adultCount));
        assertEquals("00", text(a, R.id.childCount));

        // Resolves the accent colour used to mark the chosen cabin class. Only the chosen class's
        // text takes it, and the class chosen before loses it.
        int accent = a.getResources().getColor(R.color.colorAccent);
        sheet.findViewById(R.id.premiumTv).performClick();
        assertEquals(accent, ((TextView) a.findViewById(R.id.premiumTv)).getCurrentTextColor());
        assertNotEquals(accent, ((TextView) a.findViewById(R.id.economyTv)).getCurrentTextColor());
        a.findViewById(R.id.buisnessTv).performClick();
        assertEquals(accent, ((TextView) a.findViewById(R.id.buisnessTv)).getCurrentTextColor());
        assertNotEquals(accent, ((TextView) a.findViewById(R.id.premiumTv)).getCurrentTextColor());
    }
}
