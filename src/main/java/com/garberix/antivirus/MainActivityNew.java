package com.garberix.antivirus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garberix.antivirus.service.BackgroundMainService;

public class MainActivityNew extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service posts the notification with the torch, boost and app buttons.
        startService(new Intent(this, BackgroundMainService.class));
    }
}
