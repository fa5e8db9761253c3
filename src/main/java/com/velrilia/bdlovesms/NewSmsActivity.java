/*
 * Fetches a list of messages from a JSON feed over HTTP and shows it in a RecyclerView, with a
 * Unity Ads banner at the bottom and an interstitial shown when leaving by the back key. onCreate
 * shows a blocking progress dialog, enqueues the Retrofit call and then sets up the ads. On a
 * response the callback builds a RecyclerViewAdapter from the body and dismisses the dialog; on
 * failure it dismisses the dialog and shows a no-internet toast. The interstitial is loaded once
 * the SDK reports it is initialized, rechecking every second until then.
 */
package com.velrilia.bdlovesms;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NewSmsActivity extends AppCompatActivity implements View.OnClickListener {

    private Button backButton;

    //Recyclerview
    RecyclerViewAdapter adapter;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    //Ads
    LinearLayout banner_ad;
    /**
     * Identifiers handed to UnityAds.initialize, the banner view and the interstitial load and
     * show calls; TestMode false asks the SDK for live ads.
     */
    String GameID = "YOUR_UNITY_GAME_ID";
    String BannerID = "Banner_Android";
    String InterstitialID = "Interstitial_Android";
    Boolean TestMode = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_sms_layout);

        backButton = findViewById(R.id.backBtnId);
        backButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.RecyclerViewId);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Not cancelable, so the screen stays blocked until one of the two network callbacks
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("লোডিং হচ্ছে...\nকিছুক্ষন অপেক্ষা করুন.");
        progressDialog.show();

        // Gson turns the JSON array into the List<Database> declared by PlaceHolder.getDatabase();
        // Retrofit rejects a base URL that does not end with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                // The feed's address is a setting; a run or test points it at a server on this machine.
                .baseUrl(System.getProperty("bdlovesms.feed.url", "https://sms-feed.example/json/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        PlaceHolder placeHolder = retrofit.create(PlaceHolder.class);

        Call<List<Database>> call = placeHolder.getDatabase();
        // enqueue runs the request off the main thread, and on Android Retrofit delivers both
        // callbacks on the main thread, so they can touch views directly.
        call.enqueue(new Callback<List<Database>>() {
            @Override
            public void onResponse(Call<List<Database>> call, Response<List<Database>> response) {

                // Any HTTP response lands here, including an error status; only network or
                // conversion errors go to onFailure.
                showlist(response.body());

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<List<Database>> call, Throwable t) {
                // No adapter is set on this path, so the list stays empty after the dialog closes.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection_msg),
                        Toast.LENGTH_LONG).show();
            }
        });


        banner_ad = findViewById(R.id.banner_ad);
        /**Unity Ads start*/

        UnityAds.initialize (this, GameID, TestMode);
        // A 320 by 50 banner, loaded right after initialization is requested and then added to the
        // banner_ad container.
        final  BannerView bottomBanner = new BannerView(this, BannerID, new UnityBannerSize(320, 50));
        bottomBanner.load();
        banner_ad.addView(bottomBanner);

        load_Interstitial_Ads();
    }

    /**
     * Creates a new adapter on each call and replaces whatever adapter the RecyclerView had.
     */
    private void showlist(List<Database> list)
    {
        adapter = new RecyclerViewAdapter(this, list);
        recyclerView.setAdapter(adapter);

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backBtnId){
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // Shows the interstitial before the default back handling finishes the activity; the
        // on-screen back button calls finish() directly and shows no ad.
        UnityAds.show (this, InterstitialID);
        super.onBackPressed();
    }

    /**
     * When the SDK is not yet initialized, the check is made again a second later, until it is or
     * the screen is gone.
     */
    private void load_Interstitial_Ads() {
        if (UnityAds.isInitialized()) {
            UnityAds.load (InterstitialID);
        } else {
            // A Handler built with no argument binds to the current thread's looper, the main one
            // here, so each recheck runs on the UI thread 1000 ms later.
            final Handler handler = new Handler ();
            handler.postDelayed (new Runnable () {
                @Override
                public void run() {
                    if (!isDestroyed()) load_Interstitial_Ads();
                }
            }, 1000);
        }
    }
}
