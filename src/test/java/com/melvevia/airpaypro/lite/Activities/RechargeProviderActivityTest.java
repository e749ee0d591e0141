/*
 * Tests the recharge-provider screen that the home dashboard tiles open, using the stub server's
 * data. Each test logs in through the launcher, clicks a tile, and builds the provider screen from
 * the intent the dashboard started. It then reads the shown rows back as one semicolon-joined
 * string. Electricity fills the header list, where state headers have providers under them, and
 * search can narrow that list. Prepaid fills the plain grid, and Gas shows the coming-soon panel
 * instead of a grid.
 */
package com.melvevia.airpaypro.lite.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.melvevia.airpaypro.lite.FintechTestBase;
import com.melvevia.airpaypro.lite.R;
import com.melvevia.airpaypro.lite.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeProviderActivityTest extends FintechTestBase {

    /**
     * Clicking the tile only records an intent in Robolectric, so the provider activity is built
     * from that intent here. The final idle lets its first server answers fill the lists before
     * the caller reads them.
     */
    private RechargeProviderActivity openTile(HomeDashActivity home, String tile) {
        clickItem(home.findViewById(R.id.rechargeRecyclerView), tile);
        Intent intent = shadowOf(home).getNextStartedActivity();
        RechargeProviderActivity providers = Robolectric.buildActivity(RechargeProviderActivity.class, intent).setup().get();
        StubServer.idleUntil(() -> true);
        return providers;
    }

    /**
     * Returns an empty string for an empty list, so a comparison also shows when nothing loaded.
     */
    private static String rows(ViewGroup list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Header rows are bare TextViews, and provider rows hold a providerName view, so both
            // kinds appear in order. For example, "Local Provider;Jaipur Vidyut;" is a header
            // followed by one provider.
            b.append(row instanceof TextView ? ((TextView) row).getText()
                    : ((TextView) row.findViewById(R.id.providerName)).getText()).append(';');
        }
        return b.toString();
    }

    @Test
    public void providersUnderStateHeadersFilterAndOpenTheRechargeScreen() {
        HomeDashActivity home = login("1001", "retail@123");
        RechargeProviderActivity providers = openTile(home, "Electricity");
        ViewGroup list = providers.findViewById(R.id.recycler_header_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Two headers, each followed by two providers, in the order the server lists them.
        assertEquals("Local Provider;Jaipur Vidyut;Ajmer Vidyut;Other Provider;BSES Rajdhani;MSEDCL;", rows(list));

        MenuItem search = ((Toolbar) providers.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // The search view exists only once the toolbar action is expanded, so it is expanded
        // before the query is set.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("bses", false);
        // The filter redraws the list after the query, so the test waits for exactly two children:
        // the matching provider and the header it belongs under.
        StubServer.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("Other Provider;BSES Rajdhani;", rows(list));

        clickItem(list, "BSES Rajdhani");
        Intent recharge = shadowOf(providers).getNextStartedActivity();
        assertEquals(SecondRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("BSES Rajdhani", recharge.getStringExtra("selected"));
        // Both ids are the server's seeded values for this provider and this tile, passed on
        // unchanged.
        assertEquals(33, recharge.getIntExtra("selectedId", 0));
        assertEquals("Electricity", recharge.getStringExtra("from"));
        assertEquals(5, recharge.getIntExtra("fromId", 0));
        assertTrue(recharge.getBooleanExtra("BBPS", false));
    }

    @Test
    public void operatorsWithoutLocalOnesUseThePlainGridAndNoneShowComingSoon() {
        HomeDashActivity home = login("1001", "retail@123");
        RechargeProviderActivity prepaid = openTile(home, "Prepaid");
        assertEquals("Airtel;Jio;Vi;BSNL;", rows(prepaid.findViewById(R.id.rc_select_provider)));
        // Prepaid has no state sections, so the header list stays hidden while the grid holds the
        // operators.
        assertEquals(View.GONE, prepaid.findViewById(R.id.recycler_header_view).getVisibility());
        clickItem(prepaid.findViewById(R.id.rc_select_provider), "Jio");
        assertStarted(prepaid, RechargeActivity.class);

        RechargeProviderActivity gas = openTile(home, "Gas");
        // For Gas the grid is hidden and the coming-soon panel takes its place.
        assertEquals(View.VISIBLE, gas.findViewById(R.id.ll_coming_soon).getVisibility());
        assertEquals(View.GONE, gas.findViewById(R.id.rc_select_provider).getVisibility());
    }
}
