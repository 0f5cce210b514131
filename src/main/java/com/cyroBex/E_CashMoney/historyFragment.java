/*
 * Fills a text view with the user's withdrawal request. The user name comes from the SaveUserName
 * shared preferences and keys one read of WithdrawRequest/Withdraw/<name> in the Firebase Realtime
 * Database; the answer arrives later on a callback, which sets the text.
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

/** Shows the user's withdrawal request, or a line saying there is none. */

public class historyFragment extends Fragment {
    public TextView historyText;
    public String userName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        historyText = view.findViewById(R.id.HistoryTextId);
        // Without a saved name, the default string itself becomes the database key.
        userName = getActivity().getSharedPreferences("SaveUserName", Context.MODE_PRIVATE).getString("UserName", "value not find");

        FirebaseDatabase.getInstance().getReference("WithdrawRequest").child("Withdraw").child(userName)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A missing Method child counts as no request; when Method is present, a
                        // missing Way or Date prints as "null".
                        if (dataSnapshot.child("Method").getValue() == null) {
                            historyText.setText("No withdraw request yet");
                        } else {
                            historyText.setText("Way: " + dataSnapshot.child("Way").getValue() + "\nMethod: " + dataSnapshot.child("Method").getValue()
                                    + "\nDate: " + dataSnapshot.child("Date").getValue());
                        }
                    }

                    // A cancelled read leaves the text as the layout set it.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        return view;
    }
}
