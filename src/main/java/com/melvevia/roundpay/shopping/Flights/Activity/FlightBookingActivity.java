/*
 * Runs the flight search form: the user picks origin and destination cities, a one-way or round
 * trip, dates, traveller counts and a cabin class, then opens a results screen. onCreate binds the
 * views, attaches every listener and fills both date cards with today, in that order, because the
 * listeners and the date setup read the view fields. City picks come back through
 * onActivityResult, routed by clickSearchPlaceType. Trip type, class flags, traveller counts and
 * the yyyyMMdd integers todayDate, departureDate and returnDate are shared between the listeners,
 * the travellers bottom sheet and selectClass, which restyles whichever three class labels it is
 * given.
 */
package com.melvevia.roundpay.shopping.Flights.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.DatePickerFragment;
import com.melvevia.roundpay.shopping.Usefull.Interfaces.DateInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FlightBookingActivity extends AppCompatActivity {

    private LinearLayout fromView;
    private LinearLayout fromCityView;
    private LinearLayout toCityView;
    private AppCompatTextView fromCityCodeTv;
    private AppCompatTextView fromCityTv;
    private LinearLayout travellersView;
    private LinearLayout toView;
    private AppCompatTextView toCityCodeTv;
    private AppCompatTextView toCityTv;
    private AppCompatTextView oneWayTv;
    private AppCompatTextView roundTripTv;
    private CardView departureDateView;
    private AppCompatTextView departDateTv;
    private AppCompatTextView departDatePartTv;
    private AppCompatTextView departDayTv;
    private AppCompatTextView returnDateTv;
    private AppCompatTextView returnDatePartTv;
    private AppCompatTextView returnDayTv;
    private AppCompatTextView adultCountTv;
    private AppCompatTextView childCountTv;
    private AppCompatTextView economyTv;
    private AppCompatTextView premiumTv;
    private AppCompatTextView buisnessTv;
    private LinearLayout returnDateSelectView;
    private LinearLayout returnNotesView;
    private CardView returnDateView;
    private ImageView reverseIcon;
    private AppCompatTextView searchBtn;


    /**
     * Traveller counts start at zero; the bottom sheet's minus buttons stop at zero and the plus
     * buttons have no upper limit here.
     */
    int selectedAdultCount = 0;
    int selectedChildCount = 0;
    /**
     * Trip type flags. The listeners always set them as a pair, so one is true and the other
     * false; searchBtn reads only isRoundTripSelected.
     */
    boolean isOneWaySelected = true;
    boolean isRoundTripSelected = false;
    /**
     * Cabin class flags. Every setter makes exactly one of the three true, which selectClass
     * relies on to choose a style.
     */
    boolean isEconomySelected = true;
    boolean isPremiumSelected = false;
    boolean isBuisnessSelected = false;

    /**
     * Tells which way the swap icon turns on the next tap. Both branches flip it, so the icon's
     * target angle alternates between +180 and -180.
     */
    boolean isIconReverse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run before clickViews and initialisingDate, since both read the view
        // fields it fills; called earlier, those fields would still be null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_booking);
        initToolBar();
        findViews();
        clickViews();

        // The flags already start this way; setting them again before selectClass makes the first
        // styling show economy as chosen.
        isEconomySelected = true;
        isBuisnessSelected = false;
        isPremiumSelected = false;



        selectClass(economyTv, premiumTv, buisnessTv);

        initialisingDate();
    }

    private void initToolBar() {
        // The shared toolbar layout includes an image that this screen hides. The up arrow closes
        // the activity instead of going to a parent screen.
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView imageView = findViewById(R.id.image);
        imageView.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Search Flight");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void findViews() {

        // Each id must exist in activity_flight_booking. A missing id leaves its field null and
        // fails later, when clickViews or initialisingDate uses it.
        fromView = findViewById(R.id.fromView);
        fromCityView = findViewById(R.id.fromCityView);
        toCityView = findViewById(R.id.toCityView);
        fromCityCodeTv = findViewById(R.id.fromCityCode);
        fromCityTv = findViewById(R.id.fromCity);
        travellersView = findViewById(R.id.travellersView);
        toView = findViewById(R.id.toView);
        toCityCodeTv = findViewById(R.id.toCityCode);
        toCityTv = findViewById(R.id.toCity);
        oneWayTv = findViewById(R.id.oneWayTv);
        roundTripTv = findViewById(R.id.roundTripTv);
        departureDateView = findViewById(R.id.departureDateView);
        departDateTv = findViewById(R.id.departDate);
        departDatePartTv = findViewById(R.id.departDatePart);
        departDayTv = findViewById(R.id.departDay);
        returnDateView = findViewById(R.id.returnDateView);
        returnDateSelectView = findViewById(R.id.returnDateSelectView);
        returnDateTv = findViewById(R.id.returnDate);
        returnDatePartTv = findViewById(R.id.returnDatePart);
        returnDayTv = findViewById(R.id.returnDay);
        returnNotesView = findViewById(R.id.returnNotesView);
        adultCountTv = findViewById(R.id.adultCount);
        childCountTv = findViewById(R.id.childCount);
        economyTv = findViewById(R.id.economyTv);
        premiumTv = findViewById(R.id.premiumTv);
        buisnessTv = findViewById(R.id.buisnessTv);
        reverseIcon = findViewById(R.id.reverseIcon);
        searchBtn = findViewById(R.id.searchBtn);


    }

    private void clickViews() {
        fromView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 marks the origin row. It is stored before the picker starts, so
                // onActivityResult knows which pair of labels the returned city fills.
                clickSearchPlaceType=1;
                startActivityForResult(new Intent(FlightBookingActivity.this,SearchFlightPlaceActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),INTENT_SEARCH_PLACE);

            }
        });

        travellersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectTravellersDialog();
            }
        });

        reverseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current texts are copied into fields first, because the two slide-out end
                // callbacks overwrite the labels. Without the copies, the second callback would
                // read a label the first had already swapped.
                fromCityStr = fromCityTv.getText().toString();
                toCityStr = toCityTv.getText().toString();
                fromCityCodeStr = fromCityCodeTv.getText().toString();
                toCityCodeStr = toCityCodeTv.getText().toString();
                // Both rows slide out at once. Each outTo… listener then writes the other side's
                // copied text and slides its row back in, so the swap happens while the rows are
                // off screen.
                fromCityView.startAnimation(outToRightAnimation(fromCityView));
                toCityView.startAnimation(outToLeftAnimation(toCityView));
                reverseIcon.clearAnimation();
                if (isIconReverse) {
                    isIconReverse = false;
                    // rotation() sets an absolute angle, not an offset. After the first tap (0 to
                    // 180), each later tap turns between +180 and -180, a full turn that ends in
                    // the same visual orientation.
                    reverseIcon.animate().setDuration(250).rotation(-180).start();
                } else {
                    isIconReverse = true;
                    reverseIcon.animate().setDuration(250).rotation(180).start();

                }

            }
        });

        toView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 2 marks the destination. onActivityResult sends any value other than 1 or
                // -1 to the destination labels.
                clickSearchPlaceType = 2;
                startActivityForResult(new Intent(FlightBookingActivity.this,SearchFlightPlaceActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),INTENT_SEARCH_PLACE);

            }
        });

        oneWayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOneWaySelected = true;
                isRoundTripSelected = false;

                // The selected segment gets the filled accent background and white text, and the
                // other is reset to no background and accent text. The round-trip listener mirrors
                // this.
                oneWayTv.setBackgroundResource(R.drawable.rounded_accent_left_fill);
                roundTripTv.setBackgroundResource(0);
                roundTripTv.setTextColor(getResources().getColor(R.color.colorAccent));
                oneWayTv.setTextColor(Color.WHITE);

                // One-way hides the return date picker and shows the prompt row, whose click
                // switches to round trip.
                returnDateSelectView.setVisibility(View.GONE);
                returnNotesView.setVisibility(View.VISIBLE);

            }
        });

        roundTripTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOneWaySelected = false;
                isRoundTripSelected = true;

                roundTripTv.setBackgroundResource(R.drawable.rounded_accent_right_fill);
                oneWayTv.setBackgroundResource(0);
                oneWayTv.setTextColor(getResources().getColor(R.color.colorAccent));
                roundTripTv.setTextColor(Color.WHITE);

                // The return date card keeps whatever date it already shows. It is not reset when
                // the trip type changes.
                returnDateSelectView.setVisibility(View.VISIBLE);
                returnNotesView.setVisibility(View.GONE);

            }
        });

        departureDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerFragment(FlightBookingActivity.this, new DateInterface() {
                    @Override
                    public void date(String date, int selectedDate, CharSequence day, String... params) {
                        // Dates are yyyyMMdd integers. The year, month and day digits go from most
                        // to least significant, so integer order matches calendar order. A pick
                        // earlier than today is ignored and the card keeps its old date.
                        if (selectedDate >= todayDate && departureDate <= returnDate) {
                            departureDate = selectedDate;
                            // Each accepted departure also moves the return date to the same day,
                            // so the rule that return is not before departure still holds after
                            // the departure moves later.
                            returnDate = selectedDate;
                            // The picker's text is split at its first space: the part before it
                            // fills the large day label, and the rest fills the month-year label.
                            // With "dd MMM yyyy" text, the first label gets the two-digit day. If
                            // the text had no space, indexOf would return -1 and substring(0, -1)
                            // would throw.
                            departDateTv.setText(date.substring(0, date.indexOf(" ")));
                            departDatePartTv.setText(date.substring(date.indexOf(" ") + 1));
                            departDayTv.setText(day);
                            returnDateTv.setText(date.substring(0, date.indexOf(" ")));
                            returnDatePartTv.setText(date.substring(date.indexOf(" ") + 1));
                            returnDayTv.setText(day);
                        }
                    }
                }).show(getSupportFragmentManager(), DatePickerFragment.TAG);
            }
        });

        returnDateSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerFragment(FlightBookingActivity.this, new DateInterface() {
                    @Override
                    public void date(String date, int selectedDate, CharSequence day, String... params) {
                        // A return date earlier than the departure is ignored. The same day is
                        // accepted, since the comparison is >=.
                        if (selectedDate >= departureDate ) {
                            returnDate = selectedDate;
                            returnDateTv.setText(date.substring(0, date.indexOf(" ")));
                            returnDatePartTv.setText(date.substring(date.indexOf(" ") + 1));
                            returnDayTv.setText(day);
                        }
                    }
                }).show(getSupportFragmentManager(), DatePickerFragment.TAG);
            }
        });

        returnNotesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order matters: the round-trip click first makes returnDateSelectView visible
                // and sets the round-trip flags, and then its picker opens.
                roundTripTv.performClick();
                returnDateSelectView.performClick();
            }
        });

        economyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each class label sets its own flag and clears the other two before restyling, so
                // selectClass never sees two flags true at once from these listeners.
                isEconomySelected = true;
                isBuisnessSelected = false;
                isPremiumSelected = false;
                selectClass(economyTv, premiumTv, buisnessTv);
            }
        });

        premiumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isEconomySelected = false;
                isBuisnessSelected = false;
                isPremiumSelected = true;
                selectClass(economyTv, premiumTv, buisnessTv);
            }
        });

        buisnessTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isEconomySelected = false;
                isBuisnessSelected = true;
                isPremiumSelected = false;
                selectClass(economyTv, premiumTv, buisnessTv);
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the trip type chooses the target screen. No extras are attached, so the
                // cities, dates, counts and class remain only in this activity's fields.
                if (isRoundTripSelected) {
                    startActivity(new Intent(FlightBookingActivity.this, SearchFlightRoundTripActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                } else {
                    startActivity(new Intent(FlightBookingActivity.this, SearchFlightOneWayActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }

            }
        });

    }

    private Animation inFromRightAnimation(View currentView) {

        // Starts one full parent width to the right and ends at the row's own position. The
        // vertical offset is zero, so the row only moves sideways. It lasts 250 ms, matching the
        // slide-out and the icon turn.
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromRight.setDuration(250);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        inFromRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        return inFromRight;
    }

    private Animation inFromLeftAnimation(View currentView) {

        // The mirror of inFromRightAnimation: it starts one parent width to the left, which
        // matches outToLeftAnimation sending the destination row off to the left.
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromLeft.setDuration(250);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        inFromLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        return inFromLeft;
    }

    /**
     * Takes the three labels as parameters, so the same styling serves both the main screen and
     * the travellers sheet. Economy is checked first, then business, then premium. If several
     * flags were true, the first one wins; if none were, no label changes.
     */
    private void selectClass(AppCompatTextView economyWisetTv, AppCompatTextView premiumWiseTv, AppCompatTextView buisnessWiseTv) {
        if (isEconomySelected) {
            // The outer labels use left and right rounded drawables and the middle label uses a
            // plain border, so the three read as one segmented bar. The selected label gets the
            // accent border and accent text, and the rest turn grey.
            economyWisetTv.setBackgroundResource(R.drawable.rounded_accent_left_border);
            economyWisetTv.setTextColor(getResources().getColor(R.color.colorAccent));
            // The premium label in the middle loses its background when not chosen. The grey outer
            // borders already enclose it, which keeps the bar from showing a doubled border.
            premiumWiseTv.setBackgroundResource(0);
            premiumWiseTv.setTextColor(getResources().getColor(R.color.grey));
            buisnessWiseTv.setBackgroundResource(R.drawable.rounded_grey_right_border);
            buisnessWiseTv.setTextColor(getResources().getColor(R.color.grey));
        }  else if (isBuisnessSelected) {
            buisnessWiseTv.setBackgroundResource(R.drawable.rounded_accent_right_border);
            buisnessWiseTv.setTextColor(getResources().getColor(R.color.colorAccent));
            premiumWiseTv.setBackgroundResource(0);
            premiumWiseTv.setTextColor(getResources().getColor(R.color.grey));
            economyWisetTv.setBackgroundResource(R.drawable.rounded_grey_left_border);
            economyWisetTv.setTextColor(getResources().getColor(R.color.grey));
        } else if (isPremiumSelected) {
            premiumWiseTv.setBackgroundResource(R.drawable.accent_border);
            premiumWiseTv.setTextColor(getResources().getColor(R.color.colorAccent));
            economyWisetTv.setBackgroundResource(R.drawable.rounded_grey_left_border);
            economyWisetTv.setTextColor(getResources().getColor(R.color.grey));
            buisnessWiseTv.setBackgroundResource(R.drawable.rounded_grey_right_border);
            buisnessWiseTv.setTextColor(getResources().getColor(R.color.grey));
        }

    }

    private Animation outToLeftAnimation(final View fadeView) {
        // Moves from the row's own position to one parent width left. Its end callback does the
        // text change, so the destination row is updated only while it is off screen.
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outtoLeft.setDuration(250);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        outtoLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The destination gets the origin values copied in the reverse-icon listener, not
                // the labels' current text, which the other callback may already have replaced.
                toCityTv.setText(fromCityStr);
                toCityCodeTv.setText(fromCityCodeStr);
                // The slide-back starts from inside the end callback, so it follows the slide-out
                // and does not overlap it.
                fadeView.startAnimation(inFromLeftAnimation(fadeView));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return outtoLeft;
    }

    private Animation outToRightAnimation(final View fadeView) {
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outtoRight.setDuration(250);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        outtoRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The origin labels receive the destination values copied before either animation
                // began. After this, the row slides back in from the right.
                fromCityTv.setText(toCityStr);
                fromCityCodeTv.setText(toCityCodeStr);
                fadeView.startAnimation(inFromRightAnimation(fadeView));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return outtoRight;
    }

    void showSelectTravellersDialog(){
        // Builds a new sheet and inflates a new view on every call. The counts and class are read
        // from the activity's fields each time, so a reopened sheet shows the last values set.
        BottomSheetDialog dialog = new BottomSheetDialog(FlightBookingActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_travellers,null);
        AppCompatTextView economyWisetTv = dialogView.findViewById(R.id.economyTv);
        AppCompatTextView premiumWiseTv = dialogView.findViewById(R.id.premiumTv);
        AppCompatTextView buisnessWiseTv = dialogView.findViewById(R.id.buisnessTv);
        AppCompatTextView adultMinusTv = dialogView.findViewById(R.id.adultMinus);
        // These locals share names with the activity fields and hide them. The listeners below
        // therefore use FlightBookingActivity.this to reach the main-screen labels.
        AppCompatTextView adultCountTv = dialogView.findViewById(R.id.adultCount);
        AppCompatTextView adultPlusTv = dialogView.findViewById(R.id.adultPlus);
        AppCompatTextView childLinearMinusTv = dialogView.findViewById(R.id.childrenMinus);
        AppCompatTextView childCountTv = dialogView.findViewById(R.id.childrenCount);
        AppCompatTextView childrenPlusTv = dialogView.findViewById(R.id.childrenPlus);

        // Inside the sheet, counts show as plain numbers; on the main screen they are padded to
        // two digits with %02d (for example, 3 shows as "03" and 12 as "12").
        adultCountTv.setText(""+selectedAdultCount);
        childCountTv.setText(""+selectedChildCount);
        // Styles the sheet's class labels from the shared flags, so the sheet opens with the class
        // already chosen on the main screen.
        selectClass(economyWisetTv,premiumWiseTv,buisnessWiseTv);

        adultMinusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count does not go below zero. At zero the tap is ignored and neither label
                // changes.
                if (selectedAdultCount != 0) {
                    selectedAdultCount--;
                    adultCountTv.setText("" + selectedAdultCount);
                    FlightBookingActivity.this.adultCountTv.setText(String.format("%02d", selectedAdultCount));
                }
            }
        });

        adultPlusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap updates the shared field, the sheet label and the main-screen label
                // together, so the screens agree without the sheet writing anything back when it
                // closes.
                selectedAdultCount++;
                adultCountTv.setText(""+selectedAdultCount);
                FlightBookingActivity.this.adultCountTv.setText(String.format("%02d",selectedAdultCount));
            }
        });

        childLinearMinusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Children follow the same rule as adults: the count stops at zero when lowered
                // and has no cap when raised.
                if(selectedChildCount!=0) {
                    selectedChildCount--;
                    childCountTv.setText("" + selectedChildCount);
                    FlightBookingActivity.this.childCountTv.setText(String.format("%02d", selectedChildCount));
                }
            }
        });

        childrenPlusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedChildCount++;
                childCountTv.setText(""+selectedChildCount);
                FlightBookingActivity.this.childCountTv.setText(String.format("%02d",selectedChildCount));
            }
        });

        economyWisetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isEconomySelected = true;
                isPremiumSelected = false;
                isBuisnessSelected = false;
                // The flag change must be shown in two places, so selectClass runs once for the
                // main-screen labels and once for the sheet's labels.
                selectClass(economyTv,premiumTv,buisnessTv);
                selectClass(economyWisetTv,premiumWiseTv,buisnessWiseTv);
            }
        });

        premiumWiseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isEconomySelected = false;
                isPremiumSelected = true;
                isBuisnessSelected = false;
                // Same double restyle as for economy. Only the flag set to true changes between
                // the three class listeners.
                selectClass(economyTv,premiumTv,buisnessTv);
                selectClass(economyWisetTv,premiumWiseTv,buisnessWiseTv);
            }
        });

        buisnessWiseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isEconomySelected = false;
                isPremiumSelected = false;
                isBuisnessSelected = true;
                selectClass(economyTv,premiumTv,buisnessTv);
                selectClass(economyWisetTv,premiumWiseTv,buisnessWiseTv);
            }
        });

        // Content is set after every listener is attached, and show() then displays the sheet. No
        // dismiss handling is needed, because each tap has already written its result.
        dialog.setContentView(dialogView);
        dialog.show();
    }

    private void initialisingDate() {
        try {
            // The same Date is formatted twice: once as a yyyyMMdd integer for the date checks,
            // and once as "dd MMM yyyy" for display. Both therefore describe the same day even
            // near midnight.
            Date date = new Date();
            SimpleDateFormat simpleDateFormatOne = new SimpleDateFormat("yyyyMMdd");
            String dateToCompare = simpleDateFormatOne.format(date);
            todayDate = Integer.parseInt(dateToCompare);
            // Departure and return start on today, so the first departure pick passes the
            // departureDate <= returnDate check, and any return pick from today on is accepted.
            departureDate = todayDate;
            returnDate = todayDate;
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
            todayDateStr = dateFormat.format(date);

            // The display string is split at its first space, as the picker results are: the
            // two-digit day goes to the large label and "MMM yyyy" to the smaller one.
            departDateTv.setText(todayDateStr.substring(0, todayDateStr.indexOf(" ")));
            departDatePartTv.setText(todayDateStr.substring(todayDateStr.indexOf(" ") + 1));

            returnDateTv.setText(todayDateStr.substring(0, todayDateStr.indexOf(" ")));
            returnDatePartTv.setText(todayDateStr.substring(todayDateStr.indexOf(" ") + 1));

            // "EEEE" gives the full weekday name in the device locale. Both cards show it because
            // both dates start on today.
            CharSequence day = DateFormat.format("EEEE", date.getTime());
            departDayTv.setText(day);
            returnDayTv.setText(day);

        } catch (Exception e) {
        }
    }

    /**
     * -1 means no city row has been tapped yet. onActivityResult then ignores any result, since it
     * cannot tell which side to fill.
     */
    int clickSearchPlaceType = -1;
    /**
     * The request code sent with both city pickers. onActivityResult accepts only results carrying
     * it, together with RESULT_OK.
     */
    private int INTENT_SEARCH_PLACE = 547;
    private  String fromCityStr;
    private String toCityStr;
    private String fromCityCodeStr;
    private String toCityCodeStr;
    /**
     * Today as a yyyyMMdd integer, the lower limit for a departure pick. It is set once in
     * onCreate and not refreshed later.
     */
    private int todayDate;
    private String todayDateStr;
    /**
     * The chosen dates as yyyyMMdd integers, used only for order checks between picks. The labels
     * hold the text shown to the user.
     */
    private int departureDate,returnDate;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request leaves the city labels and the stored strings
        // unchanged.
        if(resultCode== RESULT_OK && requestCode == INTENT_SEARCH_PLACE){
            if (clickSearchPlaceType != -1) {
                if (clickSearchPlaceType == 1) {
                    // The city and code are stored in the fields as well as shown, so they stay in
                    // step with the labels used by the swap animation.
                    fromCityStr = data.getStringExtra("City");
                    fromCityCodeStr = data.getStringExtra("CityCode");
                    fromCityTv.setText(fromCityStr);
                    fromCityCodeTv.setText(fromCityCodeStr);
                } else {
                    toCityStr = data.getStringExtra("City");
                    toCityCodeStr = data.getStringExtra("CityCode");
                    toCityTv.setText(toCityStr);
                    toCityCodeTv.setText(toCityCodeStr);
                }
            }
        }

    }
}
