/*
 * Shows one story at a time from a list handed over in the launching Intent, with previous and
 * next buttons stepping through it and a two-finger pinch resizing the body text. onCreate reads
 * the start index and the list, binds the views, then calls showDetails, which renders
 * items[index] and hides any button that would step past either end; onClick moves index and
 * renders again. A touch listener on the body view passes multi-touch events to a
 * ScaleGestureDetector whose listener rescales the text in pixels. The share and copy handlers
 * both read whatever text the body view shows at that moment.
 */
package com.velrilia.bdlovesms;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velrilia.item.Story;
import com.velrilia.utils.Constants;

import java.util.ArrayList;

public class SmsDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Position in items of the story on screen; onClick keeps it between 0 and items.size() - 1,
     * and it starts from the KEY_INDEX extra, or 0 when that extra is absent.
     */
    private int index;
    private ArrayList<Story> items;

    private TextView detailsView;
    private TextView titleView;
    private TextView countView;

    private Button prevButton;
    private Button nextButton;
    private Button backButton;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_details_layout);

        Intent intent = getIntent();

        index = intent.getIntExtra(Constants.KEY_INDEX,0);
        // The caller must supply a non-empty list under KEY_LIST: showDetails reads items.size()
        // and items.get(index) with no null or empty check.
        items = (ArrayList<Story>) getIntent().getSerializableExtra(Constants.KEY_LIST);

        prevButton = findViewById(R.id.prevButton);
        prevButton.setOnClickListener(this);

        nextButton = findViewById(R.id.nextButton);
        nextButton.setOnClickListener(this);

        backButton = findViewById(R.id.backBtnId);
        backButton.setOnClickListener(this);

        countView = findViewById(R.id.countView);
        titleView = findViewById(R.id.titleView);
        detailsView = findViewById(R.id.detailsView);
        detailsView.setOnClickListener(this);

        // Runs only after every view is found, because it sets text and visibility on them.
        showDetails();


        scaleGestureDetector = new ScaleGestureDetector(this, new simpleOnScaleGestureListener());
        detailsView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Single-finger touches are swallowed here (the method still returns true), so
                // only two or more pointers reach the pinch detector. The masked action is used,
                // because a second finger going down or up comes as a pointer action.
                if (event.getPointerCount() != 1) {
                    switch (event.getActionMasked()) {

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_POINTER_UP:
                            // Hands touch interception back to the parent once the gesture ends,
                            // so a scrolling parent can take later single-finger drags, and lets
                            // the detector see the end of the pinch.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            scaleGestureDetector.onTouchEvent(event);
                            break;

                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_POINTER_DOWN:
                            // When a further finger lands, the parent is barred from intercepting,
                            // so the pinch is not taken over as a scroll.
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            scaleGestureDetector.onTouchEvent(event);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            scaleGestureDetector.onTouchEvent(event);
                            break;
                    }
                }
                return true;
            }
        });
    }


    /**
     * Assigned in onCreate before the touch listener that feeds it is installed.
     */
    ScaleGestureDetector scaleGestureDetector;

    public class simpleOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {


            // getTextSize is in pixels, which is why the new size is set with COMPLEX_UNIT_PX; the
            // plain setTextSize(float) would read the value as sp and scale it again.
            float textSize = detailsView.getTextSize();
            Log.d("TextSizeStart", String.valueOf(textSize));

            float factor = detector.getScaleFactor();
            // Clamps the per-event factor to the range 0.5 to 2.0.
            factor = Math.max(0.5f, Math.min(factor, 2.0f));
            Log.d("Factor", String.valueOf(factor));

            float newTextSize= textSize * factor;
            Log.d("TextSize", String.valueOf(newTextSize)   );
            sizeChange= Math.abs(newTextSize-textSize);

            // A step is applied only if the result stays within 20 to 100 px and differs by under
            // 3 px. Example: at 40 px a factor of 1.05 gives 42, a change of 2, so it applies; 1.1
            // gives 44, a change of 4, so it is dropped. The larger the text, the smaller the
            // factor that passes.
            if(newTextSize<=100 && newTextSize>=20  && sizeChange < 3){

                detailsView.setTextSize(TypedValue.COMPLEX_UNIT_PX,newTextSize);
            }

            Log.d("TextSizeEnd", String.valueOf(detailsView.getTextSize())   );

            // Returning true makes the detector measure the next factor from this event, even when
            // the size was left unchanged.
            return true;
        }
    }


    private float sizeChange;
    private void showDetails() {

        if (index == 0) {
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the button's space. With a one-item list both buttons
        // are hidden; index 2 of 10 shows 3/10 in the counter below.
        if (index >= (items.size() - 1)) {
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }

        Story item = items.get(index);


        detailsView.setText(item.getDetails());
        titleView.setText(item.getName());
        countView.setText((index + 1) + "/" + items.size());

    }


    @Override
    public void onClick(View v) {

        // A click on detailsView matches no case and does nothing.
        switch (v.getId()) {
            case R.id.prevButton:
                // These bounds checks repeat the button visibility rules, so index never leaves
                // the list.
                if (index > 0) {
                    index--;
                    showDetails();
                }
                break;

            case R.id.nextButton:
                if (index < items.size() - 1) {
                    index++;
                    showDetails();
                }
                break;

            case R.id.backBtnId:
                finish();
                break;
        }
    }

    /**
     * Sends the body text as plain text through a system chooser, which asks for a target app each
     * time.
     */
    public void goToshareBtn(View view) {
        String text = detailsView.getText().toString();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");

        Intent shareIntent = Intent.createChooser(sendIntent, "Share text via");
        startActivity(shareIntent);
    }

    public void goTocopyBtn(View view) {

        // The toast is shown before the clip is set.
        Toast.makeText(SmsDetailsActivity.this, getText(R.string.copyText), Toast.LENGTH_SHORT).show();

        ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(CLIPBOARD_SERVICE);
        // The copied text is the body plus a line break and a fixed suffix.
        ClipData clip = ClipData.newPlainText("Alex", detailsView.getText().toString()+"\n Love SMS");
        clipboard.setPrimaryClip(clip);
    }
}
