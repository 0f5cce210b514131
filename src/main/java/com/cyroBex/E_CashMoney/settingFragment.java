/*
 * Shows the saved user name at once and fills the Gmail line from one later read of
 * UserDetails/<name>/GmailId in the Firebase Realtime Database.
 */
package com.cyroBex.E_CashMoney;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/** Shows the signed-in user's name and Gmail. */

public class settingFragment extends Fragment {
    public TextView userNameText, gmailText;
    public String userName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        userNameText = view.findViewById(R.id.SettingUserNameId);
        gmailText = view.findViewById(R.id.SettingGmailId);
        // With no saved name, the default string is both shown and used as the database key.
        userName = getActivity().getSharedPreferences("SaveUserName", Context.MODE_PRIVATE).getString("UserName", "value not find");
        userNameText.setText("Name: " + userName);

        FirebaseDatabase.getInstance().getReference("UserDetails").child(userName).child("GmailId")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // An absent GmailId gives a null value, which shows as "Gmail: null".
                        gmailText.setText("Gmail: " + dataSnapshot.getValue());
                    }

                    // A cancelled read leaves the Gmail text as the layout set it.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        return view;
    }
}
