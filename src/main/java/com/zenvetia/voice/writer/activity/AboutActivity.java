/*
 * Shows an about screen. It pads the window for system bars and cutouts, and the back icon closes
 * the activity. It writes the installed version name into a text view, and tapping the email text
 * opens a mail composer addressed to whatever text it shows.
 */
package com.zenvetia.voice.writer.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zenvetia.voice.writer.R;

public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Insets are applied to the decor view as padding and then reported consumed, so child
        // views do not pad for the same bars again. The cutout type is merged in so content also
        // clears a notch.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                    | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
        setContentView(R.layout.activity_about);
        // The null check lets a layout without the back icon still load.
        ImageView closeView = findViewById(R.id.about_back);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        String pkName = getPackageName();
        String versionName = null;
        try {
            // Flag 0 asks for no extra package details; only versionName is read. If the lookup
            // throws, the catch skips setText and the version view keeps its layout text.
            versionName = getPackageManager().getPackageInfo(pkName, 0).versionName;
            TextView version = findViewById(R.id.ll_version);
            version.setText("Version: " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView emailView = findViewById(R.id.about_email);
        if (emailView != null) {
            emailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The address comes from the displayed text, so the email shown on screen is
                    // the one used. ACTION_SENDTO with a mailto URI offers only apps that handle
                    // mailto. With no such app nothing opens.
                    String uri = "mailto:" + emailView.getText();
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(uri));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
