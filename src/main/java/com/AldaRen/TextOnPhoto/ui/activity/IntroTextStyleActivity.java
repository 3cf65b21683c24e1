/*
 * Shows the text-style tutorial layout until its close button is tapped.
 */
package com.AldaRen.TextOnPhoto.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.AldaRen.TextOnPhoto.R;

/**
 * The text-style tutorial the editor's help opens; "Got it" closes it.
 */
public class IntroTextStyleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_text_style);
        // Finishing returns to the editor that opened this screen.
        findViewById(R.id.btnCloseIntroTextStyle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
