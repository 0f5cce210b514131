/*
 * Shows a survey page with a banner ad and starts a survey overlay that credits points to the user
 * when a survey is finished. On view creation it loads the banner, reads the saved user name and
 * starts a one-time read of the survey reward through SurveyAmountListener. It then builds
 * listeners for no survey, completion, opening, receipt and rejection, and hands them to
 * OverlayController. On completion it reads the user's balance under UserDetails and writes it
 * back raised by points. The no-survey and rejection listeners show a dialog whose button returns
 * to the home screen.
 */
package app.rewards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.holder.OverlayHolder;
import app.holder.OverlayLock;
import app.layout.Position;
import app.layout.Style;
import app.listener.AdListener;
import app.overlay.OverlayController;
import app.overlay.OverlayUtils;
import app.response.SurveyReward;
import app.survey.listener.CompletedListener;
import app.survey.listener.LoadListener;
import app.survey.listener.NoSurveyListener;
import app.survey.listener.RejectListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.cyroBex.E_CashMoney.AdViewActivity;
import com.cyroBex.E_CashMoney.HomeActivity;
import com.cyroBex.E_CashMoney.R;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.lang.ref.WeakReference;

public class SurveyFragment extends Fragment {

    public AdView adView;
    public ProgressBar progressBar;
    /**
     * Read from preferences in onCreateView; when no name was saved it holds "value not find", and
     * that text is then used as the database key.
     */
    public String userName;
    /**
     * Survey reward set by SurveyAmountListener; it stays 0 until that read returns.
     */
    public int points;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_survey, container, false);
        // The initialization result is not awaited; the ad request below is made right away.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        progressBar = view.findViewById(R.id.ProgressIDDD);
        // getActivity is dereferenced directly, which works because the fragment is attached while
        // its view is created.
        SharedPreferences sh = getActivity().getSharedPreferences("SaveUserName", Context.MODE_PRIVATE);
        userName = sh.getString("UserName", "value not find");
        // A single read of the whole database root; points is set asynchronously and may arrive
        // after the overlay is created.
        FirebaseDatabase.getInstance().getReference()
                .addListenerForSingleValueEvent(new SurveyAmountListener(this ));
        int indicatorOffset = 5;
        String apiKey = "YOUR_POLLFISH_API_KEY";
        int surveyStyle = Style.BASIC.value;

        Position position = Position.MIDDLE_LEFT;
        // Called when no survey is available; the ok button opens HomeActivity without finishing
        // the host activity.
        NoSurveyListener noSurveyListener =
                new NoSurveyListener() {
                    @Override
                    public void onNoSurvey() {

                        new AlertDialog.Builder(getContext())
                                .setMessage("Survey Not Available. Please try again later")
                                .setTitle("so sad!")

                                .setPositiveButton(" ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.dismiss();
                                        Intent intent = new Intent(getContext(), HomeActivity.class);
                                        startActivity(intent);


                                    }
                                })
                                .show();
                    }
                };
        CompletedListener completedListener =
                new CompletedListener() {
                    @Override
                    public void onSurveyCompleted(SurveyReward surveyReward) {


                        // points is read when the dialog is built, so the message shows the value
                        // loaded so far. Because the dialog cannot be cancelled, Add Money is the
                        // only way out of it.
                        new AlertDialog.Builder(getContext())
                                .setMessage("You've won " + points + " point! The money has been credited to your account")
                                .setTitle("congratulation!")
                                .setCancelable(false)

                                .setPositiveButton(" Add Money", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.dismiss();
                                        // Reads all of UserDetails once, then writes Amount as the
                                        // old value plus points; with no Amount yet, points itself
                                        // is written. For example, Amount 120 and points 5 store
                                        // 125.
                                        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("UserDetails");
                                        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                if (dataSnapshot.child(userName).child("Amount").getValue() == null) {
                                                    databaseReference.child(userName).child("Amount").setValue(points);
                                                    // After the write is issued, AdViewActivity opens
                                                    // with ActivityName set to RewardWatchActivity, and
                                                    // the host activity finishes with a slide
                                                    // transition.
                                                    Intent intent = new Intent(getContext(), AdViewActivity.class);
                                                    intent.putExtra("ActivityName", "RewardWatchActivity");
                                                    startActivity(intent);
                                                    getActivity().finish();
                                                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                                                } else {

                                                    // A non-numeric stored Amount makes parseInt throw
                                                    // NumberFormatException inside the database
                                                    // callback.
                                                    databaseReference.child(userName).child("Amount").setValue(Integer.parseInt(dataSnapshot.child(userName).child("Amount").getValue().toString()) + points);
                                                    Intent intent = new Intent(getContext(), AdViewActivity.class);
                                                    intent.putExtra("ActivityName", "RewardWatchActivity");
                                                    startActivity(intent);
                                                    getActivity().finish();
                                                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                                }
                                            }

                                            @Override
                                            public void onCancelled(@NonNull DatabaseError databaseError) {

                                            }
                                        });


                                        Intent intent = new Intent(getContext(), HomeActivity.class);
                                        startActivity(intent);


                                    }
                                })
                                .show();
                    }
                };
        // Opening a survey only shows a short toast.
        AdListener openedListener =
                new AdListener() {
                    @Override
                    public void onSurveyOpened() {
                        Toast.makeText(getContext(), "Start Survey!", Toast.LENGTH_SHORT).show();
                    }
                };
        LoadListener receivedListener =
                new LoadListener() {
                    @Override
                    public void onSurveyReceived(SurveyReward surveyReward) {

                    }
                };
        // Called when the user rejects a survey; its ok button returns to HomeActivity, like the
        // no-survey case.
        RejectListener rejectedListener =
                new RejectListener() {
                    @Override
                    public void onUserRejectedSurvey() {

                        new AlertDialog.Builder(getContext())
                                .setMessage("You have canceled the survey automatically. Please try again")
                                .setTitle("so sad!")
                                .setPositiveButton(" ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.dismiss();
                                        Intent intent = new Intent(getContext(), HomeActivity.class);
                                        startActivity(intent);

                                    }
                                })
                                .show();

                    }
                };
        Activity activity = getActivity();
        String version = "5.5.1";
        OverlayController.hideToast = false;
        // The holder keeps the activity through a weak reference so it is not held alive, and the
        // stored view is cleared before a new overlay is built.
        OverlayHolder.activityRef = new WeakReference<>(activity);
        OverlayHolder.viewRef = null;
        // Debug mode follows whether the app is built debuggable, and is passed to the controller.
        boolean debug = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (debug) {
            Log.w("PollFish", "Pollfish runs in Developer mode");
        }
        // Without the required permissions, no overlay is created and only a warning is logged.
        boolean hasPermissions = OverlayUtils.hasPermissions(activity);
        Log.w("PollFish", "You are using Pollfish SDK v." + version + " for " + "Google Play Store");
        if (hasPermissions) {
            try {
                // Any exception while building or showing the overlay is logged and not rethrown,
                // so the fragment still returns its view; the server address can be replaced
                // through the survey.baseUrl system property.
                new OverlayController(activity, apiKey, debug, position, indicatorOffset,
                        false, new OverlayLock(), receivedListener, noSurveyListener, null, completedListener, openedListener, null,
                        rejectedListener, System.getProperty("survey.baseUrl", "https://wss.pollfish.com"), -1, null, null, surveyStyle, false, false, false).show();
            } catch (Exception e) {
                Log.e("PollFish", "The survey could not start", e);
            }
        } else {
            Log.w("PollFish", "Pollfish requires: INTERNET permission. Please place it in your " +
                    "AndroidManifest.xml file");
        }
        return view;
    }


}
