/*
 * Fragment for the screen where the user watches a video to earn points. onCreateView inflates the
 * layout, loads a banner ad, creates the rewarded ad, and draws a random prize of 10 to 20 points.
 * It also shows a blocking progress dialog and starts two Firebase reads on the database root: a
 * one-shot RewardVideoLimitListener and a live RewardWatchViewListener. Tapping the ad button
 * either refuses once the daily limit is reached or loads a rewarded ad through
 * RewardAdLoadListener. After the reward, that listener calls showWinDialog, whose button credits
 * the points via RewardPointClickListener.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.cyroBex.E_CashMoney.HomeActivity;
import com.cyroBex.E_CashMoney.R;

import java.util.Random;

/**
 * The fields are public and are read directly by the package's listener classes, e.g. rewardedAd,
 * rewardPoints and userName.
 */
public class VideoRewardFragment extends Fragment {
    public AdView adView;
    public TextView winText, addViewPageText;
    public Animation scaleAnimation;
    public Animation scrollUpAnim, scrollDownAnim, scrollUpAutoAnim;
    public CardView videoCard;
    public Button playButton;
    public ImageView adLoadButton;
    /**
     * rewardPoints is drawn once per view creation. failedClicks counts ad-button taps made while
     * offline and is never reset.
     */
    public int rewardPoints,failedClicks;
    public String userName;
    /**
     * Both values are parsed with Integer.parseInt when the ad button is tapped, so each must hold
     * a numeric string by then.
     */
    public String maxWatchCount,completedCount;
    public ProgressDialog progressDialog;
    public TextView completeSpinText , maxSpinText;

    public RewardedAd rewardedAd;
    /**
     * The instance is kept so onDestroyView can detach the same listener from the root reference.
     */
    public RewardWatchViewListener liveDataListener;

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);


        return layoutInflater;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_view2, container, false);
        // The completion callback is empty. The banner request and the rewarded ad are created
        // right after, without waiting for initialization to finish.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        adView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The rewarded ad unit id comes from a string resource. The ad itself is loaded only when
        // the ad button is tapped.
        rewardedAd = new RewardedAd(getContext(),getResources().getString(R.string.RewardAdAdmob));

        scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialouge_animaton);
        scrollUpAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scrole_up);
        scrollDownAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scrole_down);
        scrollUpAutoAnim = AnimationUtils.loadAnimation(getContext(),R.anim.scrole_up_auto);
        AnimationUtils.loadAnimation(getContext(),R.anim.scrole_down_auto);

        winText = rootView.findViewById(R.id.WinTextId);
        videoCard = rootView.findViewById(R.id.cardvideoview);
        playButton = rootView.findViewById(R.id.VideoPlayButton);
        addViewPageText = rootView.findViewById(R.id.AddViewPageTextId);
        completeSpinText = rootView.findViewById(R.id.CompleteSpin);
        maxSpinText = rootView.findViewById(R.id.MaxSpin);
        adLoadButton = rootView.findViewById(R.id.AdLoadButton);
        // The dialog is non-cancelable, so the back button cannot close it. It is shown before the
        // database reads start, and the null window background leaves only the custom layout
        // visible.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_duialouger);
        progressDialog.getWindow().setBackgroundDrawable(null);
        SharedPreferences preferences = getActivity().getSharedPreferences("userrefer", Context.MODE_PRIVATE);
        // Only the values "YesAll" and "Yes2" under userrefer/refer produce the toast. A missing
        // key or any other value shows nothing.
        if (preferences.contains("refer")){
            String s = preferences.getString("refer","0");
            if (s.equals("YesAll")||s.equals("Yes2")){
                Toast.makeText(getContext(), "ad loaded", Toast.LENGTH_SHORT).show();
            }
        }

        adLoadButton.startAnimation(scrollUpAutoAnim);

        Random r = new Random();
        int low = 10;
        int high = 20;
        // nextInt(11) yields 0 to 10, and adding 10 gives a prize from 10 to 20 inclusive. For
        // example, a draw of 7 makes 17 points.
        rewardPoints = r.nextInt(high - low + 1) + low;
        winText.setText("You`ve won "+"\n"+rewardPoints+" P");

        SharedPreferences preferences1 = getActivity().getSharedPreferences("SaveUserName", Context.MODE_PRIVATE);

        // Without a saved name, the literal "value not find" becomes the user's key in every later
        // database path.
        userName = preferences1.getString("UserName", "value not find");
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();

        // The one-shot listener receives the root reference as well as the snapshot. The live
        // listener registered below keeps reacting to changes.
        databaseReference.addListenerForSingleValueEvent(new RewardVideoLimitListener(this, databaseReference));

        Query reference2 = FirebaseDatabase.getInstance().getReference();
        liveDataListener = new RewardWatchViewListener(this);
        // registers a listener that stays attached to the root reference until the view is destroyed
        reference2.addValueEventListener(liveDataListener);


        // Tapping the card only points the user to the play button; it starts nothing.
        videoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "Click play now button", Toast.LENGTH_SHORT).show();
            }
        });

        playButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press and release play the up and down animations. Other actions, such as move
                // or cancel, are ignored.
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    playButton.startAnimation(scrollUpAnim);
                } else
                if(event.getAction()==MotionEvent.ACTION_UP){
                    playButton.startAnimation(scrollDownAnim);
                }

                return false;
            }
        });
        adLoadButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    adLoadButton.startAnimation(scrollUpAnim);
                } else
                if(event.getAction()==MotionEvent.ACTION_UP){
                    adLoadButton.startAnimation(scrollDownAnim);
                }

                // Returning false leaves the touch unconsumed, so the click listener set below
                // still receives the tap after the press animation.
                return false;
            }
        });

        adLoadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A play button reading "RELOAD" or "Faild!" gets a dialog offering the home
                // screen. The method does not return here, so the network check below still runs.
                if (playButton.getText().toString().equals("RELOAD")){
                    androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                    dialogBuilder.setMessage("Cloase this page and open it again").setPositiveButton("Accpet", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This opens the home screen without finishing the host activity.
                            startActivity(new Intent(getContext(), HomeActivity.class));
                        }
                    });
                    dialogBuilder.create().show();
                }
                if (playButton.getText().toString().equals("Faild!")){
                    androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                    dialogBuilder.setMessage("Cloase this page and open it again").setPositiveButton("Accpet", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getContext(), HomeActivity.class));
                        }
                    });
                    dialogBuilder.create().show();
                }

                // Only an active Wi-Fi or mobile connection goes on to the watch check. Any other
                // active network type does nothing at all, and no connection goes to the offline
                // branch.
                ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo!=null){
                    if (activeNetworkInfo.getType()==connectivityManager.TYPE_WIFI || activeNetworkInfo.getType()==connectivityManager.TYPE_MOBILE){
                        // The limit is reached when completed is at least max, e.g. 5 of 5. In
                        // that case a sad dialog offers the home screen, and WatchTimeRecorder
                        // stores today's day of month; otherwise a rewarded ad is requested.
                        if (Integer.parseInt(completedCount)>=Integer.parseInt(maxWatchCount)){
                            int drawble = R.drawable.ic_stress;
                            ImageView imageView = new ImageView(getContext());
                            imageView.setImageResource(drawble);
                            imageView.startAnimation(scaleAnimation);
                            androidx.appcompat.app.AlertDialog.Builder dialog =new androidx.appcompat.app.AlertDialog.Builder(getContext());
                            dialog.setTitle("So Sad!").setView(imageView).setIcon(R.drawable.ic_sad).setMessage("Your today Video Watch complete.Please try again tomorrow").setCancelable(false).setPositiveButton("Accpet", new HomeRedirectDialogListener(VideoRewardFragment.this));
                            dialog.show();
                            DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
                            reference.addListenerForSingleValueEvent(new WatchTimeRecorder(VideoRewardFragment.this, reference));
                        }else {
                            // A fresh AdRequest is built for each tap, and RewardAdLoadListener
                            // shows the ad as soon as it loads.
                            rewardedAd.loadAd(new AdRequest.Builder().build(),new RewardAdLoadListener(VideoRewardFragment.this));
                        }
                    }
                }
                else {
                    ProgressDialog dialog1 = new ProgressDialog(getContext());
                    dialog1.setTitle("No connection");
                    dialog1.setIcon(R.drawable.ic_baseline_signal_cellular_connected_no_internet_4_bar_24);
                    dialog1.setMessage("Please turn on your internet or wifi connection");
                    dialog1.show();
                    // Each offline tap shows a new dialog and raises the count. From the third
                    // offline tap on (failedClicks 3), the home screen is opened as well.
                    failedClicks++;
                    if (failedClicks>2){
                        startActivity(new Intent(getContext(), HomeActivity.class));
                    }

                }


            }
        });





        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the live listener stops it from updating views that no longer exist. It must
        // be the same instance that was added in onCreateView.
        FirebaseDatabase.getInstance().getReference().removeEventListener(liveDataListener);
    }

    /**
     * Static helper called from the reward callback. It shows the non-cancelable prize dialog,
     * whose Add Point button credits rewardPoints. The RewardWatchCountListener read on the root
     * starts as soon as the dialog appears, before the user presses the button.
     */
    public static void showWinDialog(final VideoRewardFragment video ) {
        ImageView imageView = new ImageView(video.getContext());
        imageView.setImageResource(R.drawable.ic_winner_dialouge);
        imageView.startAnimation(video.scaleAnimation);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(video.getContext());
        builder.setTitle("Congratulations!").setView(imageView).setMessage("You won "+video.rewardPoints+" Point").setCancelable(false).setPositiveButton("Add Point", new RewardPointClickListener(video));
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        reference.addListenerForSingleValueEvent(new RewardWatchCountListener(video, reference));
    }
}
