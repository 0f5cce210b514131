/*
 * Builds the offerwall page: it inflates the layout, loads a banner through the Google Mobile Ads
 * SDK, and then runs the ad SDK's init steps inline for the offerwall unit on the object returned
 * by w0.k(). It then registers an anonymous p listener whose callbacks show toasts, request
 * credits, try to show the default placement, or open dialogs that lead to HomeActivity. The state
 * it shares is held on that w0 object. Init and listener registration happen in onCreateView, and
 * onDestroyView clears the listener only while it is still this fragment's. onPause and onResume
 * forward to the lifecycle listeners held by c_2.b() and toggle sdk.e_3.k.
 */
package com.cyroBex.E_CashMoney;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import c.f.d.f1;
import c.f.d.o0;
import c.f.d.s0;
import c.f.d.t2.b_2;
import c.f.d.u2.k;
import c.f.d.v2.o;
import c.f.d.v2.p;
import c.f.d.w0;
import c.f.d.y2.c_2;
import c.f.d.y2.h;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.adapters.supersonicads.SupersonicConfig;

import org.json.JSONObject;

/**
 * Keeps the listener in a field so onDestroyView can compare it by identity with the one currently
 * stored on the SDK object.
 */
public class offerWallFragment extends Fragment {
    public AdView mAdView;
    public p offerwallListener;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // apiTag is used for every log call in onCreateView, including those inside the listener
        // callbacks, which capture it.
        c.f.d.t2.d.a_2 apiTag = c.f.d.t2.d.a_2.API;
        s0 offerwallUnit = s0.OFFERWALL;
        View view = inflater.inflate(R.layout.fragment_offer_wall, container, false);
        //Init MobileAds
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Set before the init block runs; d() sets it again after each show attempt.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        FragmentActivity activity = getActivity();
        // Only the offerwall unit is requested, so the banner check in the loop never matches
        // here. The interstitial and rewarded checks further down test sdk.x, which can still hold
        // units added by an earlier init.
        s0[] adUnits = {offerwallUnit};
        w0 sdk = w0.k();
        s0 rewardedVideoUnit = s0.REWARDED_VIDEO;
        s0 interstitialUnit = s0.INTERSTITIAL;
        //Init Ads
        synchronized (sdk) {
            b_2.INTERNAL.j("");
            // compareAndSet(true, false) lets the init branch run only while r holds true. The
            // first view creation flips it, so a recreated view with r already false goes to the
            // else branch at the bottom of this block, as does a null r.
            if (sdk.r != null && sdk.r.compareAndSet(true, false)) {
                for (int i = 0; i < adUnits.length; i++) {
                    s0 unit = adUnits[i];
                    sdk.x.add(unit);
                    sdk.y.add(unit);
                    unit.equals(interstitialUnit);
                    if (unit.equals(s0.BANNER)) {
                        sdk.D = true;
                    }
                    unit.equals(rewardedVideoUnit);
                }
                sdk.f.a(apiTag, "init(appKey:YOUR_APP_KEY)", 1);
                // When the fragment is detached, getActivity() is null and init only logs. r has
                // already been flipped, so a later creation does not retry init through this
                // branch.
                if (activity == null) {
                    sdk.f.a(apiTag, "Init Fail - provided activity is null", 2);
                } else {
                    c_2 contextProvider = c_2.b();
                    // The activity is stored before c_2.b() is read again on the next lines, so
                    // those reads see this activity.
                    contextProvider.a = activity;
                    c.f.d.g initTask = c.f.d.g.b;
                    Context appContext = c_2.b().a();
                    if (appContext != null) {
                        c_2 provider = c_2.b();
                        c.f.d.f uiTask = new c.f.d.f(initTask, appContext);
                        Activity currentActivity = provider.a;
                        if (currentActivity != null) {
                            // onCreateView runs on the UI thread, and runOnUiThread runs the task
                            // at once when called from that thread, so uiTask finishes before the
                            // key check.
                            currentActivity.runOnUiThread(uiTask);
                        }
                    }
                    sdk.w = activity;
                    sdk.w(activity);
                    // keyValidation.a decides which branch runs; on failure, keyValidation.b
                    // carries the error that is passed to the offerwall callback and to the log.
                    c.f.d.p2.b_2 keyValidation = sdk.D("YOUR_APP_KEY");
                    if (keyValidation.a) {
                        sdk.l_2 = "YOUR_APP_KEY";
                        // z is cleared after sending, so the init event goes out only once even if
                        // this branch is reached again.
                        if (sdk.z) {
                            // Report the app language, androidx usage and session depth with the init event
                            JSONObject eventData = h.u(false);
                            try {
                                String androidxInfo = ",androidx=" + h.G();
                                if (c.d.b.b.i0.h.v0()) {
                                    eventData.put("ext1", "appLanguage=Kotlin" + androidxInfo);
                                } else {
                                    eventData.put("ext1", "appLanguage=Java" + androidxInfo);
                                }
                                for (int i = 0; i < adUnits.length; i++) {
                                    // Each requested unit's c value becomes a key set to true;
                                    // with only the offerwall unit here, the event gets one such
                                    // key.
                                    eventData.put(adUnits[i].c, true);
                                }
                                // Pre-increment: if A was 0, the event carries sessionDepth 1 and
                                // A is left at 1.
                                eventData.put("sessionDepth", ++sdk.A);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            c.f.c.b_2 initEvent = new c.f.c.b_2(14, eventData);
                            c.f.d.q2.g.A().k(initEvent);
                            sdk.z = false;
                        }
                        // The interstitial listener is added only if the interstitial unit was
                        // requested by some init call, since this call adds only the offerwall
                        // unit.
                        if (sdk.x.contains(interstitialUnit)) {
                            f1 initManager = f1.c();
                            o0 interstitialListener = sdk.c_4;
                            if (interstitialListener != null) {
                                initManager.o.add(interstitialListener);
                            }
                        }
                        f1 initManager = f1.c();
                        // sdk is added to o before d(...) starts init, so it is already in that
                        // list when d runs.
                        initManager.o.add(sdk);
                        f1.c().d(activity, "YOUR_APP_KEY", sdk.m);
                    } else {
                        // On a rejected key, the manager is marked INIT_FAILED and g_3 is told of
                        // the failure for each requested unit that has a matching call here.
                        f1.c().e(f1.b_2.INIT_FAILED);
                        if (sdk.x.contains(rewardedVideoUnit)) {
                            sdk.g_3.u(false);
                        }
                        if (sdk.x.contains(offerwallUnit)) {
                            sdk.g_3.e(false, keyValidation.b);
                        }
                        c.f.d.t2.e.c().a(apiTag, keyValidation.b.toString(), 1);
                    }
                }
            } else {
                sdk.d(false, adUnits);
            }
        }
        // Runs whether init succeeded, failed or was skipped, and even when the activity is null.
        c.d.b.b.i0.h.o1(getActivity());
        //*************************** OFFERWALL METHODS ***************************
        offerwallListener = new p() {

            // Shows the credits, requests the Offerwall credits and reports the callback as handled
            @Override
            public boolean b(int credits, int totalCredits, boolean totalCreditsFlag) {
                Toast.makeText(getContext(), String.valueOf(credits), Toast.LENGTH_SHORT).show();
                w0 sdk = w0.k();
                sdk.f.a(apiTag, "getOfferwallCredits()", 1);
                try {
                    // If d_3.b is null, no request is made, but the callback still returns true.
                    // Any Throwable from the request is only logged.
                    o creditsRequester = sdk.d_3.b;
                    if (creditsRequester != null) {
                        creditsRequester.getOfferwallCredits();
                    }
                } catch (Throwable e) {
                    sdk.f.b(apiTag, "getOfferwallCredits()", e);
                }
                return true;
            }

            // Shows the default Offerwall placement, falling back to the default placement when it is not found
            @Override
            public void d(boolean available) {
                w0 sdk = w0.k();
                sdk.f.a(apiTag, "showOfferwall(DefaultOfferWall)", 1);
                try {
                    // When u() is false, nothing is shown and g_3.f gets an error built from the
                    // message and unit name. The catch below reports the same error for any
                    // exception.
                    if (!sdk.u()) {
                        sdk.g_3.f(c.d.b.b.i0.h.r("showOfferwall can't be called before the Offerwall ad unit initialization completed successfully",
                                "Offerwall"));
                    } else {
                        // Looks up the named placement first and falls back to b(). If both are
                        // null, the method only logs, and g_3 is not notified.
                        k placement = sdk.k.c_4.c.c("DefaultOfferWall");
                        if (placement == null) {
                            sdk.f.a(apiTag,
                                    "Placement is not valid, please make sure you are using the right placements, using the default placement.",
                                    3);
                            placement = sdk.k.c_4.c.b();
                            if (placement == null) {
                                sdk.f.a(apiTag,
                                        "Default placement was not found, please make sure you are using the right placements.",
                                        3);
                            } else {
                                sdk.d_3.j(placement.b);
                            }
                        } else {
                            sdk.d_3.j(placement.b);
                        }
                    }
                } catch (Exception e) {
                    sdk.f.b(apiTag, "showOfferwall(DefaultOfferWall)", e);
                    sdk.g_3.f(c.d.b.b.i0.h.r("showOfferwall can't be called before the Offerwall ad unit initialization completed successfully",
                            "Offerwall"));
                }
                SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
            }

            @Override
            public void a() {
                Toast.makeText(getContext(), "Start OfferWall!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void f(c.f.d.t2.c_2 error) {
                // The OK button dismisses the dialog and starts a new HomeActivity from this
                // fragment's context.
                new AlertDialog.Builder(getContext())
                        .setMessage("OfferWall Not Available. Please try again later")
                        .setTitle("so sad!")
                        .setPositiveButton(" ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(getContext(), HomeActivity.class));
                            }
                        }).show();
            }

            @Override
            public void g() {
                new AlertDialog.Builder(getContext())
                        .setMessage("You have canceled the OfferWall automatically. Please try again")
                        .setTitle("so sad!")
                        .setPositiveButton(" ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(getContext(), HomeActivity.class));
                            }
                        }).show();
            }

            @Override
            public void c(c.f.d.t2.c_2 ironSourceError) {

            }
        };
        // The listener is stored directly in g_3.c_4, replacing whatever listener was there
        // before.
        w0 listenerSdk = w0.k();
        listenerSdk.f.a(apiTag, "setOfferwallListener(OWListener)", 1);
        // The listener is set after init, so any Offerwall callback fired during init does not
        // reach it. It is cleared when the view is destroyed.
        listenerSdk.g_3.c_4 = offerwallListener;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // a later page may have set its own listener already
        if (w0.k().g_3.c_4 == offerwallListener) {
            w0.k().g_3.c_4 = null;
        }
    }
    @Override
    public void onPause() {
        //*************************** Pause/Resume SDK *****************************
        super.onPause();
        FragmentActivity activity = getActivity();
        w0 sdk = w0.k();
        c.f.d.t2.d.a_2 apiTag = c.f.d.t2.d.a_2.API;
        try {
            sdk.f.a(apiTag, "onPause()", 1);
            c_2 contextProvider = c_2.b();
            if (activity != null) {
                // Forwards the pause to every listener in c_2.b().b, and is skipped when the
                // fragment is detached. If one listener throws, the rest are skipped and the catch
                // logs the error.
                for (c_2.a_2 lifecycleListener : contextProvider.b.values()) {
                    lifecycleListener.onPause(activity);
                }
            }
            // e_3.k is set to FALSE here and back to TRUE in onResume.
            if (sdk.e_3 != null) {
                sdk.e_3.k = Boolean.FALSE;
            }
        } catch (Throwable e) {
            sdk.f.b(apiTag, "onPause()", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        w0 sdk = w0.k();
        c.f.d.t2.d.a_2 apiTag = c.f.d.t2.d.a_2.API;
        try {
            // sdk.w is set before the null check, so a detached fragment leaves sdk.w null while
            // contextProvider.a keeps the previous activity.
            sdk.w = activity;
            sdk.f.a(apiTag, "onResume()", 1);
            c_2 contextProvider = c_2.b();
            if (activity != null) {
                contextProvider.a = activity;
                for (c_2.a_2 lifecycleListener : contextProvider.b.values()) {
                    // contextProvider.a was just set to this activity, so every listener receives
                    // the resuming activity.
                    lifecycleListener.onResume(contextProvider.a);
                }
            }
            if (sdk.e_3 != null) {
                sdk.e_3.k = Boolean.TRUE;
            }
        } catch (Throwable e) {
            sdk.f.b(apiTag, "onResume()", e);
        }
    }
}
