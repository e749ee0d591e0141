/*
 * Opens the reports menu from the home dashboard for two kinds of login and checks which report
 * entries it lists and which screen a click starts. The retail login and the employee login get
 * different lists. Each list is read back as one semicolon-joined string of option names, so order
 * and count are checked together.
 */
package com.melvevia.airpaypro.lite.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvevia.airpaypro.lite.FintechTestBase;
import com.melvevia.airpaypro.lite.R;
import com.melvevia.airpaypro.lite.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest extends FintechTestBase {

    /**
     * The report button only records an intent, so the activity is built from it by hand. The idle
     * lets the menu fill before it is read.
     */
    private ReportActivity openReports(String userId, String password) {
        HomeDashActivity home = login(userId, password);
        home.findViewById(R.id.reportButton).performClick();
        ReportActivity reports = Robolectric.buildActivity(ReportActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        StubServer.idleUntil(() -> true);
        return reports;
    }

    private static String rows(ViewGroup list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row must hold an optionName view, or this line fails with a null pointer.
            b.append(((TextView) list.getChildAt(i).findViewById(R.id.optionName)).getText()).append(';');
        }
        return b.toString();
    }

    @Test
    public void reportServicesOpenTheirReportScreens() {
        ReportActivity reports = openReports("1001", "retail@123");
        ViewGroup list = reports.findViewById(R.id.rechargeRecyclerView);
        assertEquals("Recharge Report;Ledger;Fund Request Report;DMT Report;Day Book;", rows(list));
        clickItem(list, "Ledger");
        assertStarted(reports, LedgerReport.class);
    }

    @Test
    public void employeeLoginGetsTheEmployeeReports() {
        ReportActivity reports = openReports("1005", "emp@123");
        ViewGroup list = reports.findViewById(R.id.rechargeRecyclerView);
        // The employee list leaves out Ledger and Fund Request Report and adds DMT Day Book.
        assertEquals("Recharge Report;DMT Report;Day Book;DMT Day Book;", rows(list));
        clickItem(list, "Day Book");
        Intent dayBook = shadowOf(reports).getNextStartedActivity();
        assertEquals(UserDayBookActivity.class.getName(), dayBook.getComponent().getClassName());
        // The day-book screen learns which kind of book to show from the Type extra.
        assertEquals("UserDayBook", dayBook.getStringExtra("Type"));
    }
}
