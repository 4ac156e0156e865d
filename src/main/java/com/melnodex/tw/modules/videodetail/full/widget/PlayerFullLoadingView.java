/*
 * Full-screen loading indicator that inflates its layout into itself and switches only the inner
 * loading child between visible and gone, leaving this container's own visibility to its parent.
 */
package com.melnodex.tw.modules.videodetail.full.widget;

import databinding.PlayerFullLoadingBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public final class PlayerFullLoadingView extends LinearLayout {

    private PlayerFullLoadingBinding binding;

    public PlayerFullLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = PlayerFullLoadingBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void showLoading() {
        binding.loading.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the child stops taking layout space.
     */
    public void hideLoading() {
        binding.loading.setVisibility(View.GONE);
    }
}
