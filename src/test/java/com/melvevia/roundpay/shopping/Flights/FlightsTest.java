package com.melvevia.roundpay.shopping.Flights;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Flights.Activity.SearchFlightPlaceActivity;
import com.melvevia.roundpay.shopping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlightsTest {

    private static View row(Activity a, int recyclerId, int pos) {
        RecyclerView list = a.findViewById(recyclerId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    @Test
    public void placeListsReturnThePickedCity() {
        SearchFlightPlaceActivity a = Robolectric.buildActivity(SearchFlightPlaceActivity.class).setup().get();
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recyclerViewRecent)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) a.findViewById(R.id.recyclerViewPopular)).getAdapter().getItemCount());
        row(a, R.id.recyclerViewPopular, 3).performClick();
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("Hyderabad, India", result.getStringExtra("City"));
        assertEquals("HYD", result.getStringExtra("CityCode"));
    }

    @Test
    public void voiceInputWithoutRecogniserSaysNotSupported() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SearchFlightPlaceActivity a = Robolectric.buildActivity(SearchFlightPlaceActivity.class).setup().get();
        a.findViewById(R.id.voiceBtn).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(a.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());
    }
}
