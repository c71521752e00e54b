/*
 * requestPermission first checks every permission and calls permissionGranted at once if all of
 * them are held. Otherwise it adds a headless RequestFragment to the activity, which asks the
 * system in onCreate and answers the listener from onRequestPermissionsResult. The context passed
 * in must be a FragmentActivity, because it is cast to one.
 */
package com.common.myapplibrary.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Runtime permissions: the listener hears at once when they are held, else after the user answers.
 */
public class PermissionsUtil {

    /**
     * Returns true for an empty list, because no check can fail.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * commitNow adds the fragment synchronously, so its onCreate, and with it the system prompt,
     * starts right away; it throws if the activity has already saved its state.
     */
    public static void requestPermission(Context context, PermissionListener listener, String... permissions) {
        if (hasPermission(context, permissions)) {
            listener.permissionGranted(permissions);
            return;
        }
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(new RequestFragment(listener, permissions), "permissions").commitNow();
    }

    /** Asks for the permissions and hands the answer to the listener. */
    public static class RequestFragment extends Fragment {
        private PermissionListener listener;
        private String[] permissions;

        /**
         * The empty constructor lets the system recreate the fragment. Such a copy has no
         * listener, so onCreate skips the request.
         */
        public RequestFragment() {
        }

        RequestFragment(PermissionListener listener, String[] permissions) {
            this.listener = listener;
            this.permissions = permissions;
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener != null) requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The fragment removes itself before reporting. commitAllowingStateLoss lets the
            // removal go through even after state has been saved.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Checks the permissions again instead of reading grantResults, so granted means every
            // permission asked for is now held.
            if (hasPermission(requireContext(), permissions)) {
                listener.permissionGranted(permissions);
            } else {
                listener.permissionDenied(permissions);
            }
        }
    }
}
