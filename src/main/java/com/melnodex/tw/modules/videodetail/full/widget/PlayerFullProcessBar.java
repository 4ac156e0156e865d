/*
 * Full-screen progress bar that shows elapsed and total time as text and playback and buffering as
 * percentages, plus a play/pause control row that updatePlayButton reveals and hideControls
 * removes. Both ratio calculations are skipped when the duration is zero.
 */
package com.melnodex.tw.modules.videodetail.full.widget;

import com.melnodex.tw.R;

import databinding.PlayerFullProcessBarBinding;

import ui.TextStyles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public final class PlayerFullProcessBar extends LinearLayout {

    private PlayerFullProcessBarBinding binding;

    public PlayerFullProcessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = PlayerFullProcessBarBinding
                .inflate(LayoutInflater.from(context), this, true);
    }

    public void setBufferProgress(long buffer, long duration){
        if(duration!=0){
            // Percent of duration, e.g. buffer 30000 of duration 120000 gives 25; unlike
            // updateProgress this value is not clamped.
            binding.progressBar.setSecondaryProgress((int) ((buffer / (float) duration) * 100));
        }
    }

    public void updateProgress(long progress, long duration) {
        if (duration == 0) {
            // With a zero duration there is no ratio, so the bar keeps its old value and the text
            // is fed the current system time instead of the position.
            binding.currentTime.setText(TextStyles.formatTime(System.currentTimeMillis()));
        } else {
            binding.currentTime.setText(TextStyles.formatTime(progress));
            int percent = (int) ((progress / (float) duration) * 100);
            // Clamped to 0..100; e.g. progress 90000 of duration 60000 gives 150, stored as 100.
            if (percent > 100) {
                percent = 100;
            }
            if (percent < 0) {
                percent = 0;
            }
            binding.progressBar.setProgress(percent);
        }
    }

    public void setDuration(Long duration) {
        if (duration == null) {
            binding.totalTime.setText("-:-:-");
            // A null duration prints a fixed placeholder and fills the bar completely.
            binding.progressBar.setProgress(100);
        }else{
            binding.totalTime.setText(TextStyles.formatTime(duration));
        }
    }

    public void updatePlayButton(boolean isPlaying) {
        if (isPlaying) {
            binding.playBtn.setImageResource(R.drawable.pause);
        } else {
            binding.playBtn.setImageResource(R.drawable.play);
        }

        // The check skips a redundant visibility change once the row is already shown.
        if (binding.barControllers.getVisibility() == View.VISIBLE) {
            return;
        }
        binding.barControllers.setVisibility(View.VISIBLE);
    }

    public void hideControls() {
        if (binding.barControllers.getVisibility() == View.GONE) {
            return;
        }
        binding.barControllers.setVisibility(View.GONE);
    }
}
