/*
 * Shows an about screen built on AdIntegration: it inflates the layout, asks the parent class to
 * place an ad in a LinearLayout, then styles nine text views. Two typefaces are loaded from the
 * assets folder. Four heading views get the bold face and five get the italic one. One view is
 * turned into a tappable HTML link to a store page. Back is handled by sending the user to
 * IndexActivity.
 */
package com.seltezo.candy.beautycam.apps.about.us;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltezo.candy.beautycam.apps.R;
import com.seltezo.candy.beautycam.apps.comic.ads.AdIntegration;
import com.seltezo.candy.beautycam.apps.index.IndexActivity;

public class AboutActivity extends AdIntegration {
    private TextView projecters;
    private TextView bloglink;
    private TextView wasim;
    private TextView juni;
    private TextView qat;
    private TextView omer;
    private TextView dev;
    private TextView ui;
    private TextView imran;
    private Typeface regularFontStyle;
    private Typeface boldFontStyle;
    protected final String EXCEPTION_KEY = "xception";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Comes after setContentView because the ad container is looked up in the inflated layout;
        // before it, findViewById would return null.
        super.showAdd(this,(LinearLayout)findViewById(R.id.abouterad),true);

        projecters = (TextView) findViewById(R.id.projecters);
        bloglink = (TextView) findViewById(R.id.bloglink);
        wasim = (TextView) findViewById(R.id.wasim);
        juni = (TextView) findViewById(R.id.juni);
        qat = (TextView) findViewById(R.id.qat);
        omer = (TextView) findViewById(R.id.omer);
        dev = (TextView) findViewById(R.id.dev);
        ui = (TextView) findViewById(R.id.ui);
        imran = (TextView) findViewById(R.id.imran);
        // Asset paths are relative to the app's assets folder; the same Typeface object is shared
        // by every view it is applied to.
        boldFontStyle = Typeface.createFromAsset(getAssets(), "fonts/ABold.OTF");
        // Despite the field name, this holds the italic face from the assets folder.
        regularFontStyle = Typeface.createFromAsset(getAssets(), "fonts/AItalic.OTF");

        // These four views get the bold face; the rest below get the italic one.
        projecters.setTypeface(boldFontStyle);
        ui.setTypeface(boldFontStyle);
        dev.setTypeface(boldFontStyle);
        qat.setTypeface(boldFontStyle);


        imran.setTypeface(regularFontStyle);
        bloglink.setTypeface(regularFontStyle);
        wasim.setTypeface(regularFontStyle);
        juni.setTypeface(regularFontStyle);
        omer.setTypeface(regularFontStyle);
        bloglink.setClickable(true);
        // Without LinkMovementMethod the anchor would be drawn but taps would not open it;
        // setClickable alone is not enough.
        bloglink.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "<a href='https://play.google.com/store/apps/developer?id=SampleDeveloper'> VISIT US FOR MORE. CLICK THIS LINK </a>";
        // Html.fromHtml turns the anchor tag into a clickable span, so only the link text shows,
        // not the markup.
        bloglink.setText(Html.fromHtml(text));


    }
    /**
     * Back reopens IndexActivity and closes this screen rather than popping the stack; other keys
     * keep their usual meaning.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            Intent indexInt=new Intent(getApplicationContext(), IndexActivity.class);
            startActivity(indexInt);
            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
