/*
 * Routes the notification button broadcasts by action: four open screens, two switch the torch
 * through FlashController, and one opens the camera. Screen launches and the camera action also
 * send ACTION_CLOSE_SYSTEM_DIALOGS to collapse the notification shade; an unmatched action does
 * nothing.
 */
package com.garberix.antivirus.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garberix.antivirus.MainActivityNew;
import com.garberix.antivirus.applock_new.SplashLockActivity;
import com.garberix.antivirus.appmanager.AppManagerActivity;
import com.garberix.antivirus.flash.FlashController;

public class MainAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.jwmediat.home")) {
            Intent i = new Intent(context, MainActivityNew.class);
            // NEW_TASK is needed from a receiver context; CLEAR_TASK drops the existing task so
            // MainActivityNew starts fresh.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(i);

            // hide statusbar
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } else if (intent.getAction().equals("com.jwmediat.boost")){
            Intent i = new Intent(context, MainActivityNew.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Same launch as home, plus the new_intent_boost extra set to true for the activity to
            // read.
            i.putExtra("new_intent_boost", true);
            context.startActivity(i);
            // hide statusbar
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } else if (intent.getAction().equals("com.jwmediat.app_manager")){
            Intent i = new Intent(context, AppManagerActivity.class);
            // Only NEW_TASK here, so existing tasks are kept.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } else if (intent.getAction().equals("com.jwmediat.app_lock")) {
            Intent i = new Intent(context, SplashLockActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } else if (intent.getAction().equals("com.jwmediat.flashing")){
            // The torch actions neither start an activity nor collapse the shade, so the
            // notification stays in view.
            FlashController.turnFlashOn(context);
        } else if (intent.getAction().equals("com.jwmediat.flash_off")){
            FlashController.turnFlashOff(context);
        } else if (intent.getAction().equals("com.jwmediat.camera")){
            FlashController.openCamera();
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }
}
