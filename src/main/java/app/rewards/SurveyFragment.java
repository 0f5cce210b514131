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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.cyroBex.E_CashMoney.AdViewActivity;
import com.cyroBex.E_CashMoney.HomeActivity;
import com.cyroBex.E_CashMoney.R;

import java.lang.ref.WeakReference;

public class SurveyFragment extends Fragment {

    public AdView adView;
    public ProgressBar progressBar;
    public String userName;
    public int points;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_survey, container, false);
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        progressBar = view.findViewById(R.id.ProgressIDDD);
        SharedPreferences sh = getActivity().getSharedPreferences("SaveUserName", Context.MODE_PRIVATE);
        userName = sh.getString("UserName", "value not find");
        c.d.c.h.h.b().c()
                .b(new SurveyAmountListener(this ));
        int myTime = 5;
        String cusId = "YOUR_POLLFISH_API_KEY";
        int ints = c.h.d.b_2.BASIC.c;

        c.h.d.a_2 position = c.h.d.a_2.MIDDLE_LEFT;
        c.h.g.e noSurveyListener =
                new c.h.g.e() {
                    @Override
                    public void a() {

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
        c.h.g.b_2 completedListener =
                new c.h.g.b_2() {
                    @Override
                    public void a(c.h.c.a_2 surveyReward) {


                        new AlertDialog.Builder(getContext())
                                .setMessage("You've won " + points + " point! The money has been credited to your account")
                                .setTitle("congratulation!")
                                .setCancelable(false)

                                .setPositiveButton(" Add Money", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.dismiss();
                                        c.d.c.h.e databaseReference = c.d.c.h.h.b().d("UserDetails");
                                        databaseReference.b(new c.d.c.h.s() {
                                            @Override
                                            public void b(@NonNull c.d.c.h.a_2 dataSnapshot) {
                                                if (dataSnapshot.a(userName).a("Amount").b() == null) {
                                                    databaseReference.d(userName).d("Amount").g(points);
                                                    Intent intent = new Intent(getContext(), AdViewActivity.class);
                                                    intent.putExtra("ActivityName", "RewardWatchActivity");
                                                    startActivity(intent);
                                                    getActivity().finish();
                                                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                                                } else {

                                                    databaseReference.d(userName).d("Amount").g(Integer.parseInt(dataSnapshot.a(userName).a("Amount").b().toString()) + points);
                                                    Intent intent = new Intent(getContext(), AdViewActivity.class);
                                                    intent.putExtra("ActivityName", "RewardWatchActivity");
                                                    startActivity(intent);
                                                    getActivity().finish();
                                                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                                }
                                            }

                                            @Override
                                            public void a(@NonNull c.d.c.h.b_2 databaseError) {

                                            }
                                        });


                                        Intent intent = new Intent(getContext(), HomeActivity.class);
                                        startActivity(intent);


                                    }
                                })
                                .show();
                    }
                };
        c.h.g.c_2 openedListener =
                new c.h.g.c_2() {
                    @Override
                    public void a() {
                        Toast.makeText(getContext(), "Start Survey!", Toast.LENGTH_SHORT).show();
                    }
                };
        c.h.g.d receivedListener =
                new c.h.g.d() {
                    @Override
                    public void a(c.h.c.a_2 surveyReward) {

                    }
                };
        c.h.g.g rejectedListener =
                new c.h.g.g() {
                    @Override
                    public void a() {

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
        c.h.e.a_2.K = false;
        c.h.h.c_2.b = new WeakReference<>(activity);
        c.h.h.c_2.a = null;
        boolean debug = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (debug) {
            Log.w("PollFish", "Pollfish runs in Developer mode");
        }
        boolean hasPermissions = c.h.e.c_2.s(activity);
        Log.w("PollFish", "You are using Pollfish SDK v." + version + " for " + "Google Play Store");
        if (hasPermissions) {
            try {
                new c.h.e.a_2(activity, cusId, debug, position, myTime,
                        false, new c.h.h.b_2(), receivedListener, noSurveyListener, completedListener, openedListener, null, null,
                        rejectedListener, "https://wss.pollfish.com", -1, null, null, ints, false, false, false).a();
            } catch (Exception e) {
            }
        } else {
            Log.w("PollFish", "Pollfish requires: INTERNET permission. Please place it in your " +
                    "AndroidManifest.xml file");
        }
        return view;
    }


}
