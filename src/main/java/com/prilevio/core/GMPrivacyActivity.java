/*
 * Builds its whole screen in code: it reads a text asset line by line into one string and shows it
 * in a padded TextView inside a ScrollView, with no layout resource.
 */
package com.prilevio.core;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

// 隐私政策页面, the text is the asset privacy.txt; back closes it

public class GMPrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("privacy.txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops each line ending, so the '\n' puts it back; the text always ends
                // with a newline if anything was read.
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            // A missing asset or a read error is only printed; the screen still opens, showing
            // whatever was read before the failure, possibly nothing.
            e.printStackTrace();
        }

        TextView textView = new TextView(this);
        textView.setPadding(40, 40, 40, 40);
        textView.setText(builder.toString());
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
