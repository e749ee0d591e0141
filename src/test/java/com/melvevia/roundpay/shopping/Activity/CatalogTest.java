/*
 * Drives the catalogue screens end to end under Robolectric against the stub server. It covers
 * typed and spoken search suggestions, category listing with a filter sheet, and product details
 * with zoom, similar items and add to cart. It also covers wishlist hearts, the row more-menu, and
 * the messages shown when the server refuses. setUp starts the stub server and stores website id 1
 * before each test; tests that need a signed-in shopper call login to write the session into
 * Preferences first. Most screens are opened from the intent the previous one started, so
 * navigation is asserted on the way, and lists are laid out by hand so their rows can be read.
 */
package com.melvevia.roundpay.shopping.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.like.LikeButton;
import com.melvevia.airpaypro.lite.StubServer;
import com.melvevia.roundpay.shopping.Api.Response.SearchKeywordResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.Authentications.LoginActivity;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import cn.pedant.SweetAlert.SweetAlertDialog;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Catalogue jobs J13-J16 through the screens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    /**
     * Application context the helpers use to resolve preference keys from string resources.
     */
    private Context context;
    /**
     * Preferences that the screens read; setUp and login write into it, and tests poll it for the
     * stored cart count.
     */
    private Preferences pref;

    @Before
    public void setUp() {
        // Started first, so the first request of every screen finds the stub server up.
        StubServer.start();
        context = RuntimeEnvironment.getApplication();
        pref = new Preferences(context);
        // Stored with setPermanent rather than set, as the website id every test needs, logged in
        // or not.
        pref.setPermanent(context.getString(R.string.website_id), "1");
    }

    /**
     * Writes a shopper session straight into Preferences without a server login. cartCount seeds
     * the badge, so passing 3 and adding once lets a test wait for 4. businessVolume decides
     * whether the row menu offers level commission: 3 entries with it, 2 without.
     */
    private void login(String userId, int cartCount, boolean businessVolume) {
        pref.set(context.getString(R.string.user_id), userId);
        pref.set(context.getString(R.string.is_login), 1);
        pref.set(context.getString(R.string.cart_count), cartCount);
        pref.setBoolean(context.getString(R.string.buisness_volume_enable), businessVolume);
    }

    /**
     * measure(0, 0) passes an UNSPECIFIED spec, and the layout to 1080 by 1920 makes the
     * RecyclerView bind child views; without that pass no view holder exists. It is called afresh
     * on every read, so it reflects adapter changes made since the last call.
     */
    private static RecyclerView list(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View row(Activity a, int id, int pos) {
        // A position outside the laid-out rows gives a null holder and so a NullPointerException
        // rather than a failed assertion.
        return list(a, id).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * setup() takes the activity through create, start, post-create, resume and visible before it
     * is returned.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent next(Activity a, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call checks one
        // navigation; if nothing was started, next is null and the following line throws.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static SweetAlertDialog alert() {
        // Throws ClassCastException if the latest dialog is some other kind, which is why callers
        // first wait until it is a SweetAlertDialog.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps an item of the row's more-menu (a popup list). */
    private static void popupItem(View row, int position, int expectedCount) {
        row.findViewById(R.id.moreIcon).performClick();
        // The popup is taken from the application's shadow, which records the latest PopupWindow
        // shown anywhere.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        // The count tells which menu appeared: 3 entries with business volume, 2 without.
        assertEquals(expectedCount, items.getAdapter().getCount());
        // A null view, with the position also used as the id, is enough to reach the list's item
        // click listener.
        items.performItemClick(null, position, position);
    }

    // J13
    @Test
    public void typedKeywordSuggestsAndATapListsItsProducts() {
        ShoppingDashboardActivity dashboard = Robolectric.buildActivity(ShoppingDashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.ll_search_bar).performClick();
        SearchResultActivity search = open(SearchResultActivity.class, next(dashboard, SearchResultActivity.class));
        EditText box = search.findViewById(R.id.search);
        // a reply for text the box no longer holds is dropped
        box.setText("phone");
        // Clearing the box right after typing leaves the reply for "phone" in flight. Waiting
        // until the OkHttp dispatcher has no running calls makes sure that reply has arrived
        // before the empty list is checked.
        box.setText("");
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        StubServer.idleUntil(() -> calls.runningCallsCount() == 0);
        assertEquals(0, list(search, R.id.recyclerView).getAdapter().getItemCount());
        box.setText("phone");
        // Typing the word again fetches four suggestions; row 2 is the one scoped to the Feature
        // Phones sub category.
        StubServer.idleUntil(() -> list(search, R.id.recyclerView).getAdapter().getItemCount() == 4);
        View feature = row(search, R.id.recyclerView, 2);
        assertEquals("phone", text(feature, R.id.keyword));
        assertEquals("in Feature Phones", text(feature, R.id.subCategory));
        feature.performClick();

        // The tapped suggestion leads to the product screen, which lists the single matching
        // product.
        SearchProductActivity products = open(SearchProductActivity.class, next(search, SearchProductActivity.class));
        StubServer.idleUntil(() -> list(products, R.id.recyclerView).getAdapter().getItemCount() > 0);
        assertEquals(1, list(products, R.id.recyclerView).getAdapter().getItemCount());
        assertEquals("Keypad Phone K2", text(row(products, R.id.recyclerView, 0), R.id.titleText));

        // A new search screen, opened without an intent and with an empty box, still lists the
        // tapped suggestion, so it outlives the screen where it was chosen.
        SearchResultActivity again = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
        assertEquals(1, list(again, R.id.recyclerView).getAdapter().getItemCount());
        assertEquals("in Feature Phones", text(row(again, R.id.recyclerView, 0), R.id.subCategory));
    }

    // J14
    @Test
    public void categoryListsItsProductsAndAFilterNarrowsThem() {
        ShoppingDashboardActivity dashboard = Robolectric.buildActivity(ShoppingDashboardActivity.class).setup().get();
        // Five top categories; row 0 opens Men, as the title check below confirms.
        StubServer.idleUntil(() -> list(dashboard, R.id.topCategoryRecyclerView).getAdapter().getItemCount() == 5);
        row(dashboard, R.id.topCategoryRecyclerView, 0).performClick();
        MainCategoryDetailActivity a = open(MainCategoryDetailActivity.class, next(dashboard, MainCategoryDetailActivity.class));
        assertEquals("Men", a.getTitle().toString());
        View filterBtn = a.findViewById(R.id.filterBtn);
        // Both conditions are awaited because the filter button is clicked next and must already
        // be visible once the products are in.
        StubServer.idleUntil(() -> list(a, R.id.recyclerView).getAdapter().getItemCount() == 2 && filterBtn.getVisibility() == View.VISIBLE);
        filterBtn.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        LinearLayout options = sheet.findViewById(R.id.filterContainer);
        // Child 0 of the sheet's container is a heading, and Jeans is child 2.
        assertEquals("Sub Category", ((TextView) options.getChildAt(0)).getText().toString());
        CheckBox jeans = (CheckBox) options.getChildAt(2);
        assertEquals("Jeans", jeans.getText().toString());
        jeans.setChecked(true);
        sheet.findViewById(R.id.applyBtn).performClick();
        // Checking Jeans and applying narrows the two Men products to one.
        StubServer.idleUntil(() -> list(a, R.id.recyclerView).getAdapter().getItemCount() == 1);
        assertEquals("Slim Fit Denim Jeans", text(row(a, R.id.recyclerView, 0), R.id.tv_description));
    }

    // J15
    @Test
    public void productShowsDetailsZoomsLinksRelatedAndSimilarAndAddsToCart() {
        // The category screen is opened directly with the extras it reads: category 11, filter 2,
        // name Men.
        MainCategoryDetailActivity men = open(MainCategoryDetailActivity.class, new Intent(context, MainCategoryDetailActivity.class)
                .putExtra("CategoryId", "11").putExtra("FilterId", 2).putExtra("CategoryName", "Men"));
        StubServer.idleUntil(() -> list(men, R.id.recyclerView).getAdapter().getItemCount() == 2);
        row(men, R.id.recyclerView, 0).performClick();
        ItemDetailsActivity a = open(ItemDetailsActivity.class, next(men, ItemDetailsActivity.class));
        TextView title = a.findViewById(R.id.titleText);
        // The title stays empty until the product details arrive, so its length marks the load.
        StubServer.idleUntil(() -> title.getText().length() > 0);
        assertEquals("Cotton Casual Shirt", title.getText().toString());
        assertEquals("\u20b9 599", ((TextView) a.findViewById(R.id.priceText)).getText().toString());
        // Two thumbnails and three related products come with the details.
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.thumbView)).getChildCount());
        assertEquals(3, list(a, R.id.relatedRecyclerView).getAdapter().getItemCount());

        ((LinearLayout) a.findViewById(R.id.thumbView)).getChildAt(1).performClick();
        // After thumbnail 1 is chosen, the zoom opens on it as "2/2": the zero-based index 1 gives
        // the first number, the thumbnail count the second.
        a.findViewById(R.id.productImage).performClick();
        ZoomImageActivity zoom = open(ZoomImageActivity.class, next(a, ZoomImageActivity.class));
        assertEquals("2/2", ((TextView) zoom.findViewById(R.id.countText)).getText().toString());
        // A tap on the zoomed image hides its top bar.
        zoom.findViewById(R.id.image).performClick();
        assertEquals(View.GONE, zoom.findViewById(R.id.topView).getVisibility());

        a.findViewById(R.id.similarBtn).performClick();
        SimilarProductActivity similar = open(SimilarProductActivity.class, next(a, SimilarProductActivity.class));
        StubServer.idleUntil(() -> list(similar, R.id.recyclerView).getAdapter().getItemCount() > 0);
        assertEquals("Slim Fit Denim Jeans", text(row(similar, R.id.recyclerView, 0), R.id.titleText));

        // Login is written only after the details screen is open, so the add button works from the
        // session present at click time.
        login("501", 3, false);
        TextView add = a.findViewById(R.id.addToCartBtn);
        add.performClick();
        // One add raises the stored cart count from 3 to 4.
        StubServer.idleUntil(() -> pref.getInt(context.getString(R.string.cart_count)) == 4);
        // After adding, the button turns into go-to-cart, and the second press opens the cart
        // instead of adding again.
        assertEquals(a.getString(R.string.catalog_go_to_cart), add.getText().toString());
        add.performClick();
        next(a, CartDetailActivity.class);
    }

    // J14/J15: the related products of the details screen (105, 106, 107; 107 is on 501's wishlist)
    @Test
    public void heartsOfProductRowsShowAndChangeTheWishlist() throws Exception {
        // The login is written before the screen opens, so the hearts are drawn for customer 501.
        login("501", 3, false);
        ItemDetailsActivity a = open(ItemDetailsActivity.class, new Intent(context, ItemDetailsActivity.class).putExtra("ProductId", "108"));
        StubServer.idleUntil(() -> list(a, R.id.relatedRecyclerView).getAdapter().getItemCount() == 3);
        LikeButton first = row(a, R.id.relatedRecyclerView, 0).findViewById(R.id.vector_like);
        LikeButton liked = row(a, R.id.relatedRecyclerView, 2).findViewById(R.id.vector_like);
        // Hearts start from the stored wishlist: 105 off, 107 on.
        assertFalse(first.isLiked());
        assertTrue(liked.isLiked());
        first.performClick();
        StubServer.idleUntil(() -> "Added to wishlist".equals(ShadowToast.getTextOfLatestToast()));
        // The wishlist is read straight from the stub: 107 first, then the newly added 105.
        JSONArray saved = new JSONObject(StubServer.post("shop/product/getAllWishListItems?CustomerId=501")).getJSONArray("data");
        assertEquals(2, saved.length());
        assertEquals(105, saved.getJSONObject(1).getInt("posId"));

        // a refusal (107 already taken off elsewhere) puts the heart back
        StubServer.post("shop/LoginApi/RemoveFromWishlist?userid=501&posid=107");
        // 107 was removed on the server just before, so this removal is refused.
        liked.performClick();
        StubServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Product is not in your wishlist", alert().getContentText());
        // The refusal puts the heart back to liked instead of leaving it off.
        assertTrue(liked.isLiked());

        // Clearing only the login flag turns the session into a guest one.
        pref.set(context.getString(R.string.is_login), 0);
        LikeButton guest = row(a, R.id.relatedRecyclerView, 1).findViewById(R.id.vector_like);
        // No wait follows the click: the guest warning is checked at once, and the heart of 106
        // stays off.
        guest.performClick();
        assertEquals("Login First", alert().getTitleText());
        assertFalse(guest.isLiked());
    }

    // J16
    @Test
    public void cartButtonOfARowAddsAndRaisesTheBadgeThenOpensTheCart() {
        login("501", 3, false);
        MainCategoryDetailActivity a = open(MainCategoryDetailActivity.class, new Intent(context, MainCategoryDetailActivity.class)
                .putExtra("CategoryId", "11").putExtra("FilterId", 2).putExtra("CategoryName", "Men"));
        StubServer.idleUntil(() -> list(a, R.id.recyclerView).getAdapter().getItemCount() == 2);
        TextView badge = a.findViewById(R.id.cart_badge);
        // The badge starts at the stored cart count of 3.
        assertEquals("3", badge.getText().toString());
        // The row's cart icon adds product 0, and the badge follows the stored count to 4.
        row(a, R.id.recyclerView, 0).findViewById(R.id.vector_cart_icon).performClick();
        StubServer.idleUntil(() -> pref.getInt(context.getString(R.string.cart_count)) == 4);
        assertEquals("4", badge.getText().toString());
        // The same icon, pressed again for a product already added, opens the cart.
        row(a, R.id.recyclerView, 0).findViewById(R.id.vector_cart_icon).performClick();
        next(a, CartDetailActivity.class);
    }

    @Test
    public void guestGetsTheLoginWarningAndSharesThePlainLink() {
        // No login is written in this test, and the add below meets the guest warning. Product 101
        // has one similar product, whose link ends in 102.
        SimilarProductActivity a = open(SimilarProductActivity.class, new Intent(context, SimilarProductActivity.class).putExtra("ProductId", "101"));
        StubServer.idleUntil(() -> list(a, R.id.recyclerView).getAdapter().getItemCount() == 1);
        View row = row(a, R.id.recyclerView, 0);
        row.findViewById(R.id.vector_cart_icon).performClick();
        assertEquals("Login First", alert().getTitleText());
        // Confirming the warning leads to the login screen.
        alert().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        next(a, LoginActivity.class);

        row.findViewById(R.id.shareIcon).performClick();
        // The share goes through a chooser, which wraps the actual share intent in EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // A guest shares the title and the plain product link, separated by a newline.
        assertEquals("Slim Fit Denim Jeans\nhttps://www.shop.example/product/102", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void businessVolumeUserSeesTheLevelCommissionChart() {
        login("501", 3, true);
        SearchProductActivity a = open(SearchProductActivity.class, searchFor("tea"));
        StubServer.idleUntil(() -> list(a, R.id.recyclerView).getAdapter().getItemCount() == 1);
        // With business volume on, the row menu has three entries, and entry 2 opens the
        // level-commission chart.
        popupItem(row(a, R.id.recyclerView, 0), 2, 3);
        // Waits for a dialog that holds the level list, not just any dialog.
        StubServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.levelList) != null);
        RecyclerView levels = ShadowDialog.getLatestDialog().findViewById(R.id.levelList);
        // The chart has five levels.
        assertEquals(5, levels.getAdapter().getItemCount());
    }

    private Intent searchFor(String keyword) {
        // The keyword is pasted into the JSON text unescaped, so it must be plain text without
        // quotes or backslashes. keywordId 0 is sent alongside it.
        SearchKeywordResponse data = new Gson().fromJson("{\"keywordId\":0,\"keyword\":\"" + keyword + "\"}", SearchKeywordResponse.class);
        return new Intent(context, SearchProductActivity.class).putExtra("SCREEN_DATA", data);
    }

    // rules and error paths

    @Test
    public void levelCommissionIsRefusedToOthersAndHiddenWithoutBusinessVolume() {
        // Customer 502 has the business-volume flag set locally, but the server refuses the chart
        // for this customer.
        login("502", 0, true);
        SearchProductActivity a = open(SearchProductActivity.class, searchFor("tea"));
        StubServer.idleUntil(() -> list(a, R.id.recyclerView).getAdapter().getItemCount() == 1);
        popupItem(row(a, R.id.recyclerView, 0), 2, 3);
        StubServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Level commission is for business volume members only", alert().getContentText());

        // With the flag off, the menu drops to two entries and entry 0 shares.
        pref.setBoolean(context.getString(R.string.buisness_volume_enable), false);
        popupItem(row(a, R.id.recyclerView, 0), 0, 2);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Assam Tea 500g\n"));
    }

    @Test
    public void serverRefusalsShowTheirMessage() {
        // Product 999 is unknown; the details screen shows the server's message in its no-data
        // view.
        ItemDetailsActivity missing = open(ItemDetailsActivity.class, new Intent(context, ItemDetailsActivity.class).putExtra("ProductId", "999"));
        TextView noData = missing.findViewById(R.id.noDataView);
        StubServer.idleUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("Product not found", noData.getText().toString());

        // Product 117 has no similar products, and the server's message is shown the same way.
        SimilarProductActivity none = open(SimilarProductActivity.class, new Intent(context, SimilarProductActivity.class).putExtra("ProductId", "117"));
        TextView noSimilar = none.findViewById(R.id.noDataView);
        StubServer.idleUntil(() -> noSimilar.getVisibility() == View.VISIBLE);
        assertEquals("No similar product found", noSimilar.getText().toString());

        // an add refused by the server ("status" false) shows its message on the similar list
        login("999", 0, false);
        // Customer 999 is logged in locally, yet the server refuses the add, and its message
        // reaches the alert.
        SimilarProductActivity similar = open(SimilarProductActivity.class, new Intent(context, SimilarProductActivity.class).putExtra("ProductId", "101"));
        StubServer.idleUntil(() -> list(similar, R.id.recyclerView).getAdapter().getItemCount() == 1);
        row(similar, R.id.recyclerView, 0).findViewById(R.id.vector_cart_icon).performClick();
        StubServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Please login first", alert().getContentText());
    }

    @Test
    public void spokenWordsAreSearched() {
        SearchResultActivity a = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
        // The voice button starts speech recognition for a result rather than as a plain activity.
        a.findViewById(R.id.voiceBtn).performClick();
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // The returned result fills the search box and runs the search just as typing does.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("coffee"))));
        assertEquals("coffee", ((EditText) a.findViewById(R.id.search)).getText().toString());
        StubServer.idleUntil(() -> list(a, R.id.recyclerView).getAdapter().getItemCount() == 1);
        // One suggestion comes back for coffee.
        assertEquals("in Coffee", text(row(a, R.id.recyclerView, 0), R.id.subCategory));
    }
}
