/*
 * Scratch-card page: a banner ad, a hidden prize of 10 to 20 points, and a per-user daily limit.
 * On creation it shows a blocking loading dialog, runs DailyScratchResetListener once to clear
 * yesterday's count, and attaches ScratchCountListener, which fills scratchCount and dailyLimit
 * and dismisses the dialog. Each touch-down checks the network and then the limit. At the limit it
 * shows a dialog that leads home and records today's day through ScratchTimeInitListener. A full
 * reveal is handed to ScratchRevealListener, which reads wonPoints and userName from this
 * fragment's public fields.
 */
package app.rewards;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.cyroBex.E_CashMoney.HomeActivity;
import com.cyroBex.E_CashMoney.R;

import java.util.Random;

public class ScratchFragment extends Fragment {

    public TextView winText, scratchLimitText;
    public ScratchView scratchView;
    public String dailyLimit,scratchCount,userName;
    public int wonPoints,failedAttempts;
    /**
     * Created non-cancelable, so only ScratchCountListener's dismiss calls close it.
     */
    public ProgressDialog loadingDialog;
    public AdView adView;
    public ValueEventListener countListener;

    public ScratchFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_scratch, container, false);

        // add admob
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        winText = view.findViewById(R.id.WinTextId);
        scratchLimitText = view.findViewById(R.id.ScratchLimitSeeTextId);
        scratchView = view.findViewById(R.id.ScratchitemId);
        //progress dialoge set
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        loadingDialog.setContentView(R.layout.progress_duialouger);
        // setContentView replaces the dialog's default layout and must follow show(). The null
        // background leaves only the custom layout visible.
        loadingDialog.getWindow().setBackgroundDrawable(null);

        Random random = new Random();
        //sandom working code start  10 to 20
        wonPoints= random.nextInt(11) + 10;
        // nextInt(11) gives 0 to 10, so wonPoints is 10 to 20 inclusive, fixed for this view. For
        // example, a draw of 4 shows "You`ve won \n14 P".
        winText.setText("You`ve won \n"+String.valueOf(wonPoints)+" P");

        // initial User Private Id Name Data from local
        SharedPreferences userSharePrenceNameAnnounceGet = getActivity().getSharedPreferences("SaveUserName",Context.MODE_PRIVATE);
        userName = userSharePrenceNameAnnounceGet.getString("UserName","value not find");

        // when user first open ScratchFragment then set his/her data to set following code\
        // set mTimerTime and mTimeWorkCount
        DatabaseReference allWorkTime = FirebaseDatabase.getInstance().getReference();
        // Single read, so the day reset runs once per view creation before the count listener's
        // values are relied on.
        allWorkTime.addListenerForSingleValueEvent(new DailyScratchResetListener(ScratchFragment.this, allWorkTime));

        Query rootRef = FirebaseDatabase.getInstance().getReference();
        // Kept in countListener so onDestroyView can detach it. Until its first callback,
        // scratchCount and dailyLimit are null.
        countListener = rootRef.addValueEventListener(new ScratchCountListener(ScratchFragment.this));

        // scratch calculation work
        scratchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // one check a touch, not one for each of its move events
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // Example: scratchCount "10" and dailyLimit "10" show the limit dialog.
                        // "9" of "10" falls through and allows scratching. parseInt throws if
                        // either string is still null.
                        if (Integer.parseInt(scratchCount) >= Integer.parseInt(dailyLimit)) {
                            ImageView stressImage = new ImageView(getContext());
                            stressImage.setImageResource(R.drawable.ic_stress);
                            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(getContext());
                            alertDialog2.setTitle("So Sad!");
                            alertDialog2.setView(stressImage);
                            alertDialog2.setIcon(R.drawable.ic_sad);
                            alertDialog2.setMessage("Your today scratch complete.Please try again tomorrow");
                            alertDialog2.setCancelable(false);
                            DialogInterface.OnClickListener dialogClickListener = new GoHomeClickListener(ScratchFragment.this);
                            alertDialog2.setPositiveButton("Accpet",dialogClickListener);
                            alertDialog2.show();

                            // record user scratch time
                            DatabaseReference allWorkTime = FirebaseDatabase.getInstance().getReference();
                            // Stores today's day only if none is stored yet, so
                            // DailyScratchResetListener can clear the count on a later day.
                            allWorkTime.addListenerForSingleValueEvent(new ScratchTimeInitListener(ScratchFragment.this, allWorkTime));

                        }
                    }
                } else {
                    //To Check Internet Connection your system Start
                    ProgressDialog progressDialog;
                    progressDialog = new ProgressDialog(getContext());
                    progressDialog.setTitle("No connection");
                    progressDialog.setIcon(R.drawable.ic_baseline_signal_cellular_connected_no_internet_4_bar_24);
                    progressDialog.setMessage("Please turn on your internet or wifi connection");
                    progressDialog.show();
                    // The counter lives for the fragment view and is not reset by a later
                    // connected touch. The seventh offline touch (7 > 6) starts HomeActivity.
                    failedAttempts++;
                    if(failedAttempts > 6){
                        Intent intent = new Intent(getContext(), HomeActivity.class);
                        startActivity(intent);
                    }
                }
                // Returning false lets ScratchView still receive the event and draw the scratch,
                // whatever the checks above found.
                return false;
            }
        });

        // scratch reveal thread handling
        scratchView.setRevealListener(new ScratchRevealListener(ScratchFragment.this));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the root count listener so it stops touching this fragment's views after they
        // are destroyed.
        FirebaseDatabase.getInstance().getReference().removeEventListener(countListener);
    }
}
