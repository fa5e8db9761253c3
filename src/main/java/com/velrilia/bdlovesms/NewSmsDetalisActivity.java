/*
 * Shows a single message's title and text, received as the "Title" and "Writer" extras, and lets
 * the user share or copy that text. Share and copy both read the text back from the writer view
 * rather than from the extras.
 */
package com.velrilia.bdlovesms;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class NewSmsDetalisActivity extends AppCompatActivity implements View.OnClickListener {
    private Button backButton;
    private TextView writer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_sms_detalis_layout);

        backButton = findViewById(R.id.backBtnId);
        backButton.setOnClickListener(this);

        writer = findViewById(R.id.writer);
        writer.setOnClickListener(this);

        // getExtras() is used directly, so this screen expects to be started with extras, as
        // RecyclerViewAdapter does; the "Image" extra it also sends is not read here.
        String titleGet = getIntent().getExtras().getString("Title");
        String writerGet = getIntent().getExtras().getString("Writer");

        TextView title = findViewById(R.id.title) ;

        title.setText(titleGet);
        writer.setText(writerGet);
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backBtnId){
            finish();
        }
    }

    public void goToshareBtn(View view) {
            String shareBody = writer.getText().toString();

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

            // The chooser lets the user pick the target app each time; the subject line is a fixed
            // string.
            startActivity(Intent.createChooser(sharingIntent, "Share text via"));
    }

    public void goTocopyBtn(View view) {
        Toast.makeText(NewSmsDetalisActivity.this, getText(R.string.copyText),
                Toast.LENGTH_SHORT).show();

        ClipboardManager clipboard= (ClipboardManager) getApplicationContext().getSystemService(CLIPBOARD_SERVICE);
        // The copied text is the message plus a newline and a fixed tag, so copy and share produce
        // different text.
        ClipData clip = ClipData.newPlainText("SmsText", writer.getText().toString() + "\n Love SMS");
        clipboard.setPrimaryClip(clip);
    }
}
