/*
 * Lucky-wheel page with a banner ad and a per-user daily spin limit. On creation it shows a
 * blocking loading dialog, runs SpinTimeResetListener once on the root, and attaches
 * SpinCountListener for spinCount and dailyLimit. Touch events only animate the button, while
 * clicks do the work. A click at the limit shows a dialog and records the time through
 * SpinTimeRecorder. Below the limit, with a Wi-Fi or mobile network, it spins the wheel from its
 * last angle to a new random one and leaves the result to SpinAnimationListener.
 */
package app.rewards;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.cyroBex.E_CashMoney.R;

import java.util.Random;

public class SpinFragment extends Fragment  {

    public Button spinButton;
    public ImageView spinImage;
    public Random random;
    public TextView spinText, completeSpinText , maxSpinText;
    public String userName,dailyLimit,spinCount;
    // Spinimage rotation
    public int rotation = 0;
    // Spinimage Last position
    public int lastRotation = 0;
    /**
     * Non-cancelable, so it stays up until code elsewhere dismisses it.
     */
    public ProgressDialog loadingDialog;
    public AdView adView;
    public ValueEventListener countListener;
    public Animation dialogAnimation,popAnimation;

    // animations
    public Animation scrollUpAnimation, scrollDownAnimation;

    public SpinFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_spin, container, false);

        // initial add admob
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // animation load
        dialogAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialouge_animaton);
        AnimationUtils.loadAnimation(getContext(), R.anim.buttonclickanim);
        scrollUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scrole_up);
        scrollDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scrole_down);

        spinButton = view.findViewById(R.id.SpinButtonId);
        spinImage = view.findViewById(R.id.SpinImageId);
        spinText = view.findViewById(R.id.TextIdSpintext);
        completeSpinText = view.findViewById(R.id.CompleteSpin);
        maxSpinText = view.findViewById(R.id.MaxSpin);

        //initial progress dialoge set and animation start
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        loadingDialog.setContentView(R.layout.progress_duialouger);
        loadingDialog.getWindow().setBackgroundDrawable(null);

        // Buttom start falling animation
        popAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animation);

        // initial User Private Id Name Data from local
        SharedPreferences userSharePrenceNameAnnounceGet = getActivity().getSharedPreferences("SaveUserName",Context.MODE_PRIVATE);
        userName = userSharePrenceNameAnnounceGet.getString("UserName","value not find");

        DatabaseReference allTimeRef = FirebaseDatabase.getInstance().getReference();
        // Single read on the root; the same reference is passed in for any writes the listener
        // makes.
        allTimeRef.addListenerForSingleValueEvent(new SpinTimeResetListener(SpinFragment.this, allTimeRef));

        // Spin Count and SpinLimit data
        Query demoRef = FirebaseDatabase.getInstance().getReference();
        // Kept in countListener so onDestroyView can remove it. spinCount and dailyLimit are read
        // from this fragment's fields on every click.
        countListener = demoRef.addValueEventListener(new SpinCountListener(SpinFragment.this));


        // button touch Listener
        spinButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press plays the scroll-up animation and release plays scroll-down, giving the
                // button a pressed look.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // Start animation
                    spinButton.startAnimation(scrollUpAnimation);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    // scroll down animation
                    spinButton.startAnimation(scrollDownAnimation);
                }
                // Returning false lets the button still process the touch, so the click listener
                // below runs.
                return false;
            }
        });

        // button click reciever
        spinButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The limit check comes before the network check, so a user at the limit sees this
                // dialog even offline. Example: "5" of "5" blocks and "4" of "5" spins. parseInt
                // throws if either string has not been set yet.
                if (Integer.parseInt(spinCount) >= Integer.parseInt(dailyLimit)) {

                    // alertDialog AlertDialog
                    ImageView stressImage = new ImageView(getActivity());
                    stressImage.setImageResource(R.drawable.ic_stress);
                    stressImage.startAnimation(dialogAnimation);
                    AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(getActivity());
                    alertDialog2.setTitle("So Sad!");
                    alertDialog2.setView(stressImage);
                    alertDialog2.setIcon(R.drawable.ic_sad);
                    alertDialog2.setMessage("Your today Spin complete.Please try again tomorrow");
                    alertDialog2.setCancelable(false);
                    DialogInterface.OnClickListener dialogClickListener = new DialogClickListener(SpinFragment.this);

                    alertDialog2.setPositiveButton("Accpet",dialogClickListener);
                    alertDialog2.show();

                    //SpinWorkCount record user Spin Time
                    DatabaseReference allWorkTime = FirebaseDatabase.getInstance().getReference();
                    // Single read on the root that hands the same reference to SpinTimeRecorder.
                    allWorkTime.addListenerForSingleValueEvent(new SpinTimeRecorder(SpinFragment.this, allWorkTime));

                } else {
                    ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    // A null NetworkInfo means no active network. A network of another type falls
                    // through with no spin and no message.
                    if (networkInfo != null) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            //Internet working code start  Random
                             random = new Random();

                            // last rotation position
                            lastRotation = rotation % 360;

                            // rotation take range
                            rotation= random.nextInt(9600)+720;
                            // The wheel starts at the previous end angle folded into 0 to 359 and
                            // turns to a new angle of 720 to 10319 degrees, so it always makes at
                            // least one full turn. Example: a last rotation of 1000 starts at 280,
                            // and a draw of 500 ends at 1220. The pivot is the image centre.
                            RotateAnimation rotateAnimation = new RotateAnimation(lastRotation,rotation, Animation.RELATIVE_TO_SELF,
                                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            // Duration in milliseconds, so one spin lasts 9.6 seconds, slowing
                            // toward the end through the decelerate interpolator.
                            rotateAnimation.setDuration(9600);
                            // Keeps the wheel at its end angle after the animation, which matches
                            // the next spin's start taken from rotation % 360.
                            rotateAnimation.setFillAfter(true);
                            rotateAnimation.setInterpolator(new DecelerateInterpolator());

                            // Listener handles the spin result
                            rotateAnimation.setAnimationListener(new SpinAnimationListener(SpinFragment.this));
                            // The spin result is handled by SpinAnimationListener, which is given
                            // this fragment.
                            spinImage.startAnimation(rotateAnimation);
                        }
                    }
                    else {
                        //To Check Internet Connection your system Start
                        ProgressDialog progressDialog;
                        // Each offline click shows a new dialog. Unlike the scratch page, there is
                        // no failure counter here.
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setTitle("No connection");
                        progressDialog.setIcon(R.drawable.ic_baseline_signal_cellular_connected_no_internet_4_bar_24);
                        progressDialog.setMessage("Please turn on your internet or wifi connection");
                        progressDialog.show();
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the root count listener so it stops updating this fragment after its view is
        // destroyed.
        FirebaseDatabase.getInstance().getReference().removeEventListener(countListener);
    }
}
