/*
 * Loading indicator for the normal player view that inflates its layout into itself and flips only
 * the inner loading child between visible and gone.
 */
package com.melnodex.tw.modules.videodetail.normal.widget;

import databinding.PlayerLoadingBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public final class PlayerLoadingView extends LinearLayout {

    private PlayerLoadingBinding binding;

    public PlayerLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = PlayerLoadingBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void showLoading() {
        binding.loading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        // GONE also frees the child's layout space.
        binding.loading.setVisibility(View.GONE);
    }
}
