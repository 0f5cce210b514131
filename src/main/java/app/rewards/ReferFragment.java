/*
 * Shows the user's referral code, which is the user name saved in the "SaveUserName" preferences,
 * and lets the user copy or share it. Every share path builds the same plain-text message with the
 * code and a store link for this app's package, then opens a system chooser. A value listener on
 * the database root keeps the refer-point and total-referral text up to date while the view
 * exists. onDestroyView detaches that listener.
 */
package app.rewards;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.cyroBex.E_CashMoney.R;

public class ReferFragment extends Fragment {
    public ImageView copyCodeButton;
    public TextView referCodeText, totalReferText, referPointText;
    public CardView shareButton;
    public String userName;
    public Animation clickAnimation;
    public ValueEventListener referListener;
    public ReferFragment() {
        // Required empty public constructor
    }
    public ImageView facebookButton,messengerButton,whatsappButton;

    /**
     * Static so the three social buttons can share one path, with the fragment passed in for its
     * activity, user name and strings. It needs the fragment attached, since getActivity() is
     * dereferenced directly. The chooser lets the user pick any app that accepts text, not a
     * specific one.
     */
    public static void shareApp(ReferFragment context) {

        final String appPackageName = context.getActivity().getApplicationContext().getPackageName();
        String sendMessage;
        Intent i = new Intent(Intent.ACTION_SEND);
         // The invite code inside the message is the raw userName field, so it must already be set
         // by onCreateView before any button is pressed.
         sendMessage = "Spin Lucky Wheel Earn Coins!\nScratch the Card Earn Coins!\nComplete Survey Earn Coins!\nInstall App Earn Coins!\nUse My Invite Code Earn Coins!\nMy Code=" + context.userName + "\n\nInstall Now :   https://play.google.com/store/apps/details?id=" + appPackageName;
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT, sendMessage);
        context.startActivity(Intent.createChooser(i, context.getString(R.string.app_name)));

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_refer, container, false);
        referCodeText = view.findViewById(R.id.ReferPageReferCodeTextId);
        totalReferText = view.findViewById(R.id.TotalReferTextId);
        referPointText = view.findViewById(R.id.ReferPointTextId);
        copyCodeButton = view.findViewById(R.id.ReferPageReferCodeCopyId);
        shareButton = view.findViewById(R.id.ReferPageShareLinkButtonId);
        facebookButton = view.findViewById(R.id.facebook);
        messengerButton = view.findViewById(R.id.messenger);
        whatsappButton = view.findViewById(R.id.whatsapp);

        // Facebook, Messenger and WhatsApp buttons all run the same generic shareApp chooser; none
        // of them targets its own app.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp(ReferFragment.this);
            }
        });

        messengerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp(ReferFragment.this);
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp(ReferFragment.this);
            }
        });
        // load animation from res/anim
        clickAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animation);
        // The share button starts pulsing with the loaded animation as soon as the view is built,
        // and again on each click.
        shareButton.startAnimation(clickAnimation); //start animation

        // Getting user's private name from here..
        SharedPreferences userSharePrenceNameAnnounceGet = getActivity().getSharedPreferences("SaveUserName",Context.MODE_PRIVATE);
        // Missing preference falls back to "value not find", which then appears as the code and is
        // used as the database key below.
        userName = userSharePrenceNameAnnounceGet.getString("UserName","value not find");
        referCodeText.setText(userName);

        // working refer code copy button


        copyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard label and text are both the user name, so whatever is pasted is
                // exactly the code shown in referCodeText.
                ClipData clip = ClipData.newPlainText(userName, userName);
                clipboard.setPrimaryClip(clip);
                // copyCodeButton animation
                copyCodeButton.startAnimation(clickAnimation); //start animation
                Toast.makeText(getContext(),"Copyed",Toast.LENGTH_SHORT).show();
            }
        });

        // working referCode Sharing button
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareButton.startAnimation(clickAnimation);

                final String appPackageName = getActivity().getApplicationContext().getPackageName();
                String sendMessage;
                Intent i = new Intent(Intent.ACTION_SEND);
                sendMessage = "Spin Lucky Wheel Earn Coins!\nScratch the Card Earn Coins!\nComplete Survey Earn Coins!\nInstall App Earn Coins!\nUse My Invite Code Earn Coins!\nMy Code=" + userName + "\n\nInstall Now :   https://play.google.com/store/apps/details?id=" + appPackageName;
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT, sendMessage);
                startActivity(Intent.createChooser(i, getString(R.string.app_name)));
            }
        });

        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        // Listens on the whole root, so any change anywhere in the database reruns this callback.
        // The returned listener is kept so onDestroyView can remove the same object.
        referListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // initial ReferPoint text value
                if (dataSnapshot.child("AllWorkAmountSet").child("ReferAmount").getValue() != null) {
                    // Example: a stored ReferAmount of 50 shows "50 POINT". A missing value shows
                    // "0 Point" instead.
                    referPointText.setText(dataSnapshot.child("AllWorkAmountSet").child("ReferAmount").getValue() + " POINT");
                }
                else {
                    referPointText.setText("0 "+"Point");
                }

                // initial TotalRefer text value
                if (dataSnapshot.child("UserDetails").child(userName).child("TotalReferral").getValue() != null) {
                    totalReferText.setText(dataSnapshot.child("UserDetails").child(userName).child("TotalReferral").getValue().toString());
                }
                else {
                    // Writing "0" for a user with no TotalReferral changes the root, so this
                    // callback fires again. On that pass the value exists, so the write happens
                    // once per user rather than repeatedly.
                    reference.child("UserDetails").child(userName).child("TotalReferral").setValue("0");
                    totalReferText.setText("0");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the root listener so it stops setting text on views that no longer exist. A
        // fresh root reference names the same location as the one used to add it.
        FirebaseDatabase.getInstance().getReference().removeEventListener(referListener);
    }
}
