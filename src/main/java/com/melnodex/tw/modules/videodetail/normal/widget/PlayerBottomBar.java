/*
 * Bottom progress bar for the normal player view that turns play position and buffered amount into
 * percentages of the duration, skipping any update whose duration is zero.
 */
package com.melnodex.tw.modules.videodetail.normal.widget;

import databinding.PlayerBottomBarBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public final class PlayerBottomBar extends LinearLayout {

    private PlayerBottomBarBinding binding;

    public PlayerBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = PlayerBottomBarBinding
                .inflate(LayoutInflater.from(context), this, true);
    }

    public void setProgressCompleted(Long progress) {
        // Only a null value does anything, filling the bar to 100; any non-null progress is
        // ignored.
        if (progress == null) {
            binding.progressBar.setProgress(100);
        }
    }

    public void setBufferProgress(long buffer, long duration) {
        if (duration != 0) {
            binding.progressBar.setSecondaryProgress((int) ((buffer / (float) duration) * 100));
        }
    }

    public void setPlayProgress(long progress, long duration) {
        if (duration != 0) {
            // Not clamped, e.g. progress 30000 of 120000 sets 25.
            binding.progressBar.setProgress((int) ((progress / (float) duration) * 100));
        }
    }
}
