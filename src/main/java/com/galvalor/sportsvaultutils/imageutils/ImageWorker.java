package com.galvalor.sportsvaultutils.imageutils;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Sports Vault Utils Image Worker
 */
public final class ImageWorker {
	private ImageWorker() {
	}

	// This cancels any image load bound to the view
	public static void cancelWork(ImageView pobjImageView) {
		Picasso.with(pobjImageView.getContext()).cancelRequest(pobjImageView);
	} // cancelWork
}
