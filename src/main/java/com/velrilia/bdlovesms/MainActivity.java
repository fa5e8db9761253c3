/*
 * Shows the home screen: a list of fifteen message categories where tapping a row opens
 * SmsListActivity with that row's name and number as extras. A menu button pops up an info dialog
 * built from the developer layout, and the back key asks for confirmation before finishing. Public
 * methods that take a View, the form a layout onClick attribute calls, open web pages, copy a
 * number, share, rate the app or open NewSmsActivity. Rating first checks connectivity through
 * Utils and shows an alert instead when offline.
 */
package com.velrilia.bdlovesms;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velrilia.utils.Utils;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    private AlertDialog alert;
    private Button
            menubtn;

    //Listview
    Adapter adapter;
    ListView listView;
    Intent intent = null;
    Intent chooser = null;

    //Dialog
    androidx.appcompat.app.AlertDialog.Builder builder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        menubtn = findViewById(R.id.menuView);
        menubtn.setOnClickListener(this);

        // Number and Name are parallel arrays: index i of each describes the same row, so both
        // must keep the same length (15) and the same order, because the click handler reads both
        // at position i.
        String Number[] = new String[]{
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
                "9",
                "10",
                "11",
                "12",
                "13",
                "14",
                "15",
        };


        // Declared final so the anonymous click listener below can read it; Number is captured the
        // same way as an effectively final local.
        final String Name[] = new String[]{
                "রোমান্টিক এসএমএস",
                "কষ্টের এসএমএস",
                "বন্দুত্বের এসএমএস",
                "ফেইজবুক স্টেটাস",
                "শুভ সকাল এসএমএস",
                "শুভ রাত্রি এসএমএস",
                "ভালোবাসার অসমাপ্ত গল্প",
                "নতুন বছরের এসএমএস",
                "প্রাক্তন এসএমএস",
                "ঈদ মোবারক এসএমএস",
                "জন্মদিনের এসএমএস",
                "\u09e7\u09ea \u09ab\u09c7\u09ac\u09cd\u09b0\u09c1\u09df\u09be\u09b0\u09bf \u098f\u09b8\u098f\u09ae\u098f\u09b8",
                "\u09a7\u09b0\u09cd\u09ae\u09c0\u09df \u09ac\u09be\u09a8\u09c0 (\u0987\u09b8\u09b2\u09be\u09ae\u09bf\u0995)",
                "\u09a7\u09b0\u09cd\u09ae\u09c0\u09df \u09ac\u09be\u09a8\u09c0 (\u09b9\u09bf\u09a8\u09cd\u09a6\u09c1)",
                "উক্তি",
        };


        listView = findViewById(R.id.sms_type_list_Id);

        // The adapter gets this activity as context plus both arrays, names first and numbers
        // second.
        adapter = new Adapter(this, Name, Number);

        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(MainActivity.this, SmsListActivity.class);

                // Position i indexes straight into the arrays, so a tap on position 3 sends
                // Name[3] and Number[3], the fourth category and "4".
                intent.putExtra("Name", Name[i]);
                intent.putExtra("Number", Number[i]);

                startActivity(intent);
            }
        });

    }


    /**
     * Only the menu button is registered with this listener in onCreate, so the id check routes
     * that click to the menu dialog.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.menuView) {
            showMenuDialog();
        }
    }

    /**
     * Builds a fresh builder on each call and stores it in the builder field; the dialog is not
     * cancelable, so only its OK button, which cancels it, closes it.
     */
    private void showMenuDialog() {


        // Inflated with a null parent because the dialog supplies its own container for the view.
        View view = getLayoutInflater().inflate(R.layout.developer, null);
        builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setCancelable(false);

        builder.setView(view)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();

                    }
                });

        builder.create().show();

    }


    @Override
    public void onBackPressed() {

        // Replaces the default back behaviour: the activity does not finish here, only after the
        // user confirms in the dialog.
        showAlertDialog();

    }

    public void OpenYt(View view) {
        String Url = "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID";
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Url)));
    }

    /**
     * Shows the toast first, then puts the fixed number on the clipboard under the given label;
     * the clipboard service is looked up through the application context.
     */
    public void goToCopyNumber(View view) {
        Toast.makeText(MainActivity.this, getText(R.string.copyText),
                Toast.LENGTH_LONG).show();

        ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("nagod/bkash", "01700000000");
        clipboard.setPrimaryClip(clip);
    }

    public void goToShare(View view) {
        Utils.shareText(this);
    }

    public void goToRating(View view) {
        rateTheApp();

    }

    public void goToFb(View view) {
        String Url = "https://facebook.com/example-page/";
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Url)));
    }

    /**
     * Checks connectivity before handing off to Utils.rateTheApp; when offline it shows an alert
     * with the no-internet title and message strings and the platform alert icon instead.
     */
    private void rateTheApp() {
        boolean isConnected = Utils.isDeviceOnline(this);

        if (isConnected) {

            Utils.rateTheApp(this);
        } else {

            Utils.showAlertMessage(this,
                    getResources().getString(R.string.no_internet_connection_title),
                    android.R.drawable.ic_dialog_alert,
                    getResources().getString(R.string.no_internet_connection_msg));

        }

    }


    /**
     * Uses the framework AlertDialog, not the AppCompat one used in showMenuDialog. It is not
     * cancelable, so the user must pick a button: the positive one finishes the activity and the
     * negative one only dismisses the dialog.
     */
    private void showAlertDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false);
        builder.setTitle("Exit");
        builder.setMessage("আপনি কি অ্যাপ্লিকেশন থেকে বের হতে চান?");

        builder.setPositiveButton("হ্যাঁ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                finish();
            }
        });

        builder.setNegativeButton("না", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Opens the online message feed screen without passing any extras.
     */
    public void goToNewSmsActivity(View view) {

        Intent intent = new Intent(this, NewSmsActivity.class);
        startActivity(intent);

    }

}
