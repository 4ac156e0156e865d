/*
 * Full-screen top bar holding a title text; show and hide act only on the inner title view, not on
 * this container, and setTitle writes straight into the title text view.
 */
package com.melnodex.tw.modules.videodetail.full.widget;

import databinding.PlayerFullTopBarBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public final class PlayerFullTopBar extends LinearLayout {

    private PlayerFullTopBarBinding binding;

    public PlayerFullTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = PlayerFullTopBarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void showTopBar() {
        binding.title.setVisibility(View.VISIBLE);
    }

    public void hideTopBar() {
        binding.title.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        binding.titleTxt.setText(title);
    }
}
