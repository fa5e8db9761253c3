/*
 * Lists one category of short texts chosen by the string extra "Number", loading the entries from
 * a JSON asset file, and opens SmsDetailsActivity on a tapped row with the whole list and that
 * row's position. onCreate calls showDetails, which makes a fresh items list and EfficientAdapter,
 * binds the adapter to the ListView and runs the one parser for that number; the parser appends
 * Story objects to items and notifies the adapter. The adapter has no list of its own and reads
 * the activity's items field, so showDetails replaces the two together. onCreate also places a
 * banner ad and starts loading an interstitial, which onBackPressed asks to show.
 */
package com.velrilia.bdlovesms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velrilia.item.Story;
import com.velrilia.utils.Constants;
import com.velrilia.utils.Utils;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmsListActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView listView;
    private EfficientAdapter adapter;
    private Button backButton;
    /**
     * Shared by the parsers that fill it, the adapter that draws it and the row click that sends
     * it on; null until showDetails runs.
     */
    private ArrayList<Story> items;

    /**
     * Container the banner view is added to in onCreate.
     */
    LinearLayout banner_ad;
    /**
     * Identifiers handed to the ad SDK: the game ID at initialization, the banner and interstitial
     * placement IDs when those ads are made or loaded.
     */
    String GameID = "YOUR_UNITY_GAME_ID";
    String BannerID = "Banner_Android";
    String InterstitialID = "Interstitial_Android";
    /**
     * Passed as the test-mode flag to initialization, unboxed from Boolean there.
     */
    Boolean TestMode = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_list_layout);


        backButton = findViewById(R.id.backBtnId);
        backButton.setOnClickListener(this);


        listView = findViewById(R.id.listview_name_Id);

        Bundle extras = getIntent().getExtras();

        // Without extras showDetails is skipped, items and adapter stay null and the list is left
        // without an adapter.
        if (extras != null) {
            // The extras must hold "Number": getString gives null for a missing key, and
            // showDetails then throws on num.equals.
            String num = extras.getString("Number");
            showDetails(num);
        }



        //UNITY AD
        banner_ad = findViewById(R.id.banner_ad);
        // The banner is made and loaded right after initialization is requested, while the
        // interstitial load waits for initialization through load_Interstitial_Ads.
        UnityAds.initialize(SmsListActivity.this, GameID,TestMode);
        // The banner asks for a 320 by 50 slot.
        BannerView bottomBanner = new BannerView(SmsListActivity.this, BannerID, new UnityBannerSize(320, 50));
        bottomBanner.load();
        banner_ad.addView(bottomBanner);

        //Interstitial
        load_Interstitial_Ads();
    }


    /**
     * The branches differ only in the parser they call, which picks the file: 1 love_sms, 2
     * sad_sms, 3 frindship_sms, 4 fb_status, 5 good_morning_sms, 6 good_night_sms, 7 love_story, 8
     * new_years, 9 ex, 10 eid_sms, 11 bathday, 12 fevr_sms, 13 islamic, 14 hindu, 15 ukti. The
     * values are distinct, so at most one branch runs; any other string leaves the list without an
     * adapter.
     */
    private void showDetails(String num) {
        if (num.equals ("1")) {

            // items and the adapter are set before parsing because the parser appends to this list
            // and notifies this adapter; a fresh list keeps a second call from adding to the
            // first.
            items = new ArrayList<Story>();
            adapter = new EfficientAdapter(this);
            listView.setAdapter(adapter);
            // Divider height is in pixels.
            listView.setDividerHeight(6);
            // Parsing reads the asset synchronously on the calling thread, here the main thread
            // during onCreate.
            parseJSON();
        }
        if (num.equals ("2")) {

            items = new ArrayList<Story>();
            adapter = new EfficientAdapter(this);
            listView.setAdapter(adapter);
            listView.setDividerHeight(6);
            parseJSON2();
        }
        if (num.equals ("3")) {

            items = new ArrayList<Story>();
            adapter = new EfficientAdapter(this);
            listView.setAdapter(adapter);
            listView.setDividerHeight(6);
            parseJSON3();
        }
        if (num.equals ("4")) {

            items = new ArrayList<Story>();
            adapter = new EfficientAdapter(this);
            listView.setAdapter(adapter);
            listView.setDividerHeight(6);
            parseJSON4();
        }
        if (num.equals ("5")) {

            items = new ArrayList<Story>();
            adapter = new EfficientAdapter(this);
            listView.setAdapter(adapter);
            listView.setDividerHeight(6);
            parseJSON5();
        }
        if (num.equals ("6")) {

            items = new ArrayList<Story>();
            adapter = new EfficientAdapter(this);
            listView.setAdapter(adapter);
            listView.setDividerHeight(6);
            parseJSON6();
        }
        if (num.equals ("7")) {

            items = new ArrayList<Story>();
            adapter = new EfficientAdapter(this);
            listView.setAdapter(adapter);
            listView.setDividerHeight(6);
            parseJSON7();
        }
        if (num.equals ("8")) {

            items = new ArrayList<Story>();
            adapter = new EfficientAdapter(this);
            listView.setAdapter(adapter);
            listView.setDividerHeight(6);
            parseJSON8();
        }
        if (num.equals ("9")) {

            items = new ArrayList<Story>();
            adapter = new EfficientAdapter(this);
            listView.setAdapter(adapter);
            listView.setDividerHeight(6);
            parseJSON9();
        }
        if (num.equals ("10")) {

            items = new ArrayList<Story>();
            adapter = new EfficientAdapter(this);
            listView.setAdapter(adapter);
            listView.setDividerHeight(6);
            parseJSON10();
        }
        if (num.equals ("11")) {

            items = new ArrayList<Story>();
            adapter = new EfficientAdapter(this);
            listView.setAdapter(adapter);
            listView.setDividerHeight(6);
            parseJSON11();
        }
        if (num.equals ("12")) {

            items = new ArrayList<Story>();
            adapter = new EfficientAdapter(this);
            listView.setAdapter(adapter);
            listView.setDividerHeight(6);
            parseJSON12();
        }
        if (num.equals ("13")) {

            items = new ArrayList<Story>();
            adapter = new EfficientAdapter(this);
            listView.setAdapter(adapter);
            listView.setDividerHeight(6);
            parseJSON13();
        }
        if (num.equals ("14")) {

            items = new ArrayList<Story>();
            adapter = new EfficientAdapter(this);
            listView.setAdapter(adapter);
            listView.setDividerHeight(6);
            parseJSON14();
        }
        if (num.equals ("15")) {

            items = new ArrayList<Story>();
            adapter = new EfficientAdapter(this);
            listView.setAdapter(adapter);
            listView.setDividerHeight(6);
            parseJSON15();
        }

    }

    /**
     * Reads data/love_sms.txt, which must be a JSON array of objects each with name, image and
     * details. Any exception, from reading, parsing or a missing key, is printed and swallowed;
     * Story objects added before the failing element stay in items, and notifyDataSetChanged is
     * skipped.
     */
    private void parseJSON() {
        try {

            String jsonString = Utils.getFileData(this, "data/love_sms.txt");
            JSONArray array = new JSONArray(jsonString);

            // Entries keep file order, so a row's position is its array index, and that position
            // becomes the start index on the details screen.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.getString("name");
                String image = obj.getString("image");
                String details = obj.getString("details");

                // Constructor order is name, image, details, matching getName, getImage and
                // getDetails used by the adapter and the details screen.
                Story item = new Story(name, image, details);
                items.add(item);
            }
            // Notifies the same adapter that showDetails bound to listView, so the rows are
            // redrawn from the filled list.
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as parseJSON, reading data/sad_sms.txt for option 2.
     */
    private void parseJSON2() {
        try {

            String jsonString = Utils.getFileData(this, "data/sad_sms.txt");
            JSONArray array = new JSONArray(jsonString);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.getString("name");
                String image = obj.getString("image");
                String details = obj.getString("details");

                Story item = new Story(name, image, details);
                items.add(item);
            }
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as parseJSON, reading data/frindship_sms.txt for option 3.
     */
    private void parseJSON3() {
        try {

            String jsonString = Utils.getFileData(this, "data/frindship_sms.txt");
            JSONArray array = new JSONArray(jsonString);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.getString("name");
                String image = obj.getString("image");
                String details = obj.getString("details");

                Story item = new Story(name, image, details);
                items.add(item);
            }
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as parseJSON, reading data/fb_status.txt for option 4.
     */
    private void parseJSON4() {
        try {

            String jsonString = Utils.getFileData(this, "data/fb_status.txt");
            JSONArray array = new JSONArray(jsonString);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.getString("name");
                String image = obj.getString("image");
                String details = obj.getString("details");

                Story item = new Story(name, image, details);
                items.add(item);
            }
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as parseJSON, reading data/good_morning_sms.txt for option 5.
     */
    private void parseJSON5() {
        try {

            String jsonString = Utils.getFileData(this, "data/good_morning_sms.txt");
            JSONArray array = new JSONArray(jsonString);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.getString("name");
                String image = obj.getString("image");
                String details = obj.getString("details");

                Story item = new Story(name, image, details);
                items.add(item);
            }
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as parseJSON, reading data/good_night_sms.txt for option 6.
     */
    private void parseJSON6() {
        try {

            String jsonString = Utils.getFileData(this, "data/good_night_sms.txt");
            JSONArray array = new JSONArray(jsonString);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.getString("name");
                String image = obj.getString("image");
                String details = obj.getString("details");

                Story item = new Story(name, image, details);
                items.add(item);
            }
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as parseJSON, reading data/love_story.txt for option 7.
     */
    private void parseJSON7() {
        try {

            String jsonString = Utils.getFileData(this, "data/love_story.txt");
            JSONArray array = new JSONArray(jsonString);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.getString("name");
                String image = obj.getString("image");
                String details = obj.getString("details");

                Story item = new Story(name, image, details);
                items.add(item);
            }
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as parseJSON, reading data/new_years.txt for option 8.
     */
    private void parseJSON8() {
        try {

            String jsonString = Utils.getFileData(this, "data/new_years.txt");
            JSONArray array = new JSONArray(jsonString);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.getString("name");
                String image = obj.getString("image");
                String details = obj.getString("details");

                Story item = new Story(name, image, details);
                items.add(item);
            }
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as parseJSON, reading data/ex.txt for option 9.
     */
    private void parseJSON9() {
        try {

            String jsonString = Utils.getFileData(this, "data/ex.txt");
            JSONArray array = new JSONArray(jsonString);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.getString("name");
                String image = obj.getString("image");
                String details = obj.getString("details");

                Story item = new Story(name, image, details);
                items.add(item);
            }
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as parseJSON, reading data/eid_sms.txt for option 10.
     */
    private void parseJSON10() {
        try {

            String jsonString = Utils.getFileData(this, "data/eid_sms.txt");
            JSONArray array = new JSONArray(jsonString);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.getString("name");
                String image = obj.getString("image");
                String details = obj.getString("details");

                Story item = new Story(name, image, details);
                items.add(item);
            }
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as parseJSON, reading data/bathday.txt for option 11.
     */
    private void parseJSON11() {
        try {

            String jsonString = Utils.getFileData(this, "data/bathday.txt");
            JSONArray array = new JSONArray(jsonString);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.getString("name");
                String image = obj.getString("image");
                String details = obj.getString("details");

                Story item = new Story(name, image, details);
                items.add(item);
            }
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as parseJSON, reading data/fevr_sms.txt for option 12.
     */
    private void parseJSON12() {
        try {

            String jsonString = Utils.getFileData(this, "data/fevr_sms.txt");
            JSONArray array = new JSONArray(jsonString);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.getString("name");
                String image = obj.getString("image");
                String details = obj.getString("details");

                Story item = new Story(name, image, details);
                items.add(item);
            }
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as parseJSON, reading data/islamic.txt for option 13.
     */
    private void parseJSON13() {
        try {

            String jsonString = Utils.getFileData(this, "data/islamic.txt");
            JSONArray array = new JSONArray(jsonString);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.getString("name");
                String image = obj.getString("image");
                String details = obj.getString("details");

                Story item = new Story(name, image, details);
                items.add(item);
            }
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as parseJSON, reading data/hindu.txt for option 14.
     */
    private void parseJSON14() {
        try {

            String jsonString = Utils.getFileData(this, "data/hindu.txt");
            JSONArray array = new JSONArray(jsonString);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.getString("name");
                String image = obj.getString("image");
                String details = obj.getString("details");

                Story item = new Story(name, image, details);
                items.add(item);
            }
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as parseJSON, reading data/ukti.txt for option 15.
     */
    private void parseJSON15() {
        try {

            String jsonString = Utils.getFileData(this, "data/ukti.txt");
            JSONArray array = new JSONArray(jsonString);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.getString("name");
                String image = obj.getString("image");
                String details = obj.getString("details");

                Story item = new Story(name, image, details);
                items.add(item);
            }
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onClick(View v) {

        // Only the back button is wired to this listener; finish() here closes the screen without
        // passing through onBackPressed, so no interstitial is requested.
        switch (v.getId()) {
            case R.id.backBtnId:
                finish();
                break;
        }
    }

    /**
     * Draws rows from items; every count and lookup reads the activity's items field at call time,
     * so it follows whatever list showDetails last set.
     */
    public class EfficientAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context context;

        public EfficientAdapter(Context c) {
            mInflater = LayoutInflater.from(c);
            context = c;
        }

        @Override
        public int getCount() {
            // items is non-null while this adapter is bound, since showDetails assigns both
            // together.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the row click passes the position instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent){

            ViewHolder holder;

            // Inflates a row only when no recycled view is given, caching its two child views in a
            // ViewHolder stored as the view's tag so later binds skip findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.sms_title_row, null);
                holder = new ViewHolder();
                holder.nameView = convertView.findViewById(R.id.nameView);
                holder.imageView = convertView.findViewById(R.id.imageViewID);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Story story = items.get(position);

            String name = story.getName();
            holder.nameView.setText(name);


                String image = story.getImage();
                   // The image field is a resource name looked up among the raw resources of this
                   // package; getIdentifier returns 0 when no such resource exists.
                   int id = getResources().getIdentifier(image, "raw", getPackageName());


               holder.imageView.setImageResource(id);


            // A new listener is set on every bind because a recycled view may now show another
            // position; the final position is captured for it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent btnIntent = new Intent(SmsListActivity.this, SmsDetailsActivity.class);
                    btnIntent.putExtra(Constants.KEY_INDEX,position);
                    // Sends the whole list as a Serializable extra under KEY_LIST, with the row
                    // position under KEY_INDEX, so the details screen can page through every
                    // entry.
                    btnIntent.putExtra(Constants.KEY_LIST,items);
                    startActivity(btnIntent);

                }
            });

            return convertView;

        }


        /**
         * Holds the row's child views found once at inflation.
         */
        class ViewHolder {
            TextView nameView;
            ImageView imageView;
        }
    }


    /**
     * Loads the interstitial right away if the ad SDK is ready; otherwise it checks again a second
     * later, until the SDK is ready or the screen is gone.
     */
    private void load_Interstitial_Ads() {
        if (UnityAds.isInitialized()) {
            UnityAds.load(InterstitialID);
        } else {

            // new Handler() attaches to the calling thread's Looper, the main thread here, so each
            // retry runs there; every retry makes its own Handler.
            final Handler handler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {
                    if (!isDestroyed()) load_Interstitial_Ads();
                }
            };
            handler.postDelayed(r, 1000);
        }
    }

    @Override
    public void onBackPressed() {
        // Asks the ad SDK to show the interstitial, then the default back handling finishes the
        // screen.
        UnityAds.show(SmsListActivity.this,InterstitialID);
        super.onBackPressed();
        return;
    }

}
