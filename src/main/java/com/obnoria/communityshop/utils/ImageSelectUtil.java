/*
 * Picking works by adding a PickFragment with no view to the calling screen; it launches the
 * system content picker in onCreate and receives the result itself. Each chosen image is turned
 * into a file path: file URIs give their path directly, and other URIs are first copied into the
 * cache directory. The callback runs once per image, not once per selection, and never on cancel.
 */
package com.obnoria.communityshop.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks pictures with the system's picker and hands each one's local path to the callback.
 */
public class ImageSelectUtil {

    public static void selectSingle(Activity activity, CallBackListener listener) {
        selectMultiple(activity, 1, listener);
    }

    /**
     * The activity must be a FragmentActivity or the cast throws. commitNow adds the fragment
     * synchronously, so its onCreate, and with it the picker, starts at once.
     */
    public static void selectMultiple(Activity activity, int max, CallBackListener listener) {
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(new PickFragment(max, listener), "image_select").commitNow();
    }

    public interface CallBackListener {
        void callBack(String path);
    }

    /** Starts the picker and takes its result, so the screen needs no onActivityResult. */
    public static class PickFragment extends Fragment {
        private int max;
        private CallBackListener listener;

        /**
         * Empty constructor for the system to use when it recreates the fragment; such a copy has
         * no listener, so onCreate does not launch the picker.
         */
        public PickFragment() {
        }

        PickFragment(int max, CallBackListener listener) {
            this.max = max;
            this.listener = listener;
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) return;
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
            startActivityForResult(pick, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The fragment removes itself first, whatever the result, so a later pick adds a fresh
            // one; allowing state loss lets the removal run even after the screen has saved its
            // state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || data == null) return;
            ClipData clips = data.getClipData();
            if (clips == null) {
                deliver(data.getData());
                return;
            }
            // With multiple selection the picker may return more images than max; only the first
            // max are delivered, so 5 picked with max 3 gives 3 callbacks.
            for (int i = 0; i < Math.min(max, clips.getItemCount()); i++) deliver(clips.getItemAt(i).getUri());
        }

        private void deliver(Uri uri) {
            if (uri == null) return;
            if ("file".equals(uri.getScheme())) {
                listener.callBack(uri.getPath());
                return;
            }
            File copy = new File(requireContext().getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                listener.callBack(copy.getPath());
            } catch (Exception e) {
                com.common.myapplibrary.utils.ToastUtils.showToast("图片读取失败", 1);
            }
        }
    }
}
