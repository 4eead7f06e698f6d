package com.cyvenor.ui.fantuan.vote;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * Picks the new fan group's avatar from the gallery for RequestNewFantuanFragment. Its host hands
 * it the activity results (RequestNewFantuanActivity does, for every result it gets); the picked
 * image goes to the listener.
 */
public class AvatarPicker {

    /** The gallery pick; RequestNewFantuanActivity checks the storage permission for this code. */
    public static final int REQUEST_PICK_FROM_GALLERY = 1007;

    public interface Listener {
        void onPicked(Uri image);
    }

    private final Fragment mFragment;
    private final Listener mListener;

    public AvatarPicker(Fragment fragment, Listener listener) {
        mFragment = fragment;
        mListener = listener;
    }

    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (mFragment.getActivity() != null) {
            mFragment.getActivity().startActivityForResult(intent, REQUEST_PICK_FROM_GALLERY);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_FROM_GALLERY && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null && mListener != null) {
            mListener.onPicked(data.getData());
        }
    }
}
