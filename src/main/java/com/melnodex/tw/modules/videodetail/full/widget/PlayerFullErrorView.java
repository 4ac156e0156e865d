/*
 * Full-screen error panel whose retry and cancel buttons forward clicks to listeners the owner
 * registers at any time, and whose inner error area is shown, hidden or given default focus on
 * demand.
 */
package com.melnodex.tw.modules.videodetail.full.widget;

import databinding.PlayerFullErrorBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public final class PlayerFullErrorView extends LinearLayout {

    private PlayerFullErrorBinding binding;
    private OnClickListener retryListener;
    private OnClickListener cancelListener;

    public PlayerFullErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = PlayerFullErrorBinding.inflate(LayoutInflater.from(context), this, true);

        // Wired once here but reading the field at click time, so setRetryListener can be called
        // before or after construction, and a null listener makes the click do nothing.
        binding.retry.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onClick(v);
            }
        });

        binding.cancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
    }

    /**
     * Toggles only the binding's error child; the panel itself keeps its own visibility.
     */
    public void showError() {
        binding.error.setVisibility(View.VISIBLE);
    }

    public void hideError() {
        binding.error.setVisibility(View.GONE);
    }

    public void setRetryListener(OnClickListener listener) {
        this.retryListener = listener;
    }

    public void setCancelListener(OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void requestDefaultFocus() {
        binding.retry.requestFocus();
    }
}
