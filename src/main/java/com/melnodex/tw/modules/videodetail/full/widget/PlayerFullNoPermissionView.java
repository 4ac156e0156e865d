/*
 * Full-screen panel that explains why a video cannot play: showPermissionMessage maps a permission
 * code to a fixed message and button label, wires the action button for codes that have one, and
 * reveals the error area with the caller's title in front of the message. The click handler reads
 * actionListener when pressed, so the listener may be set before or after the message is shown.
 */
package com.melnodex.tw.modules.videodetail.full.widget;

import databinding.PlayerFullNoPermissionBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import android.text.TextUtils;

public final class PlayerFullNoPermissionView extends LinearLayout {

    private OnClickListener actionListener;
    private PlayerFullNoPermissionBinding binding;

    public PlayerFullNoPermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        binding = PlayerFullNoPermissionBinding.inflate(
                LayoutInflater.from(context),
                this, /* attachToRoot= */
                true);
    }

    public void setActionListener(OnClickListener listener) {
        actionListener = listener;
    }

    public void requestDefaultFocus() {
        binding.actionBtn.requestFocus();
    }

    public void showPermissionMessage(int permissionCode, String title) {
        String permissionMessage;
        String permissionBtn;

        // Only codes 2 and 1025 get a visible button; any other value, 0 included, takes the
        // default branch.
        switch (permissionCode) {
            case 2 -> {
                permissionMessage = "\u767b\u5f55\u8d26\u53f7\u89c2\u770b\u89c6\u9891";
                permissionBtn = "\u53bb\u767b\u5f55";
                binding.actionBtn.setOnClickListener(v -> {
                    if (actionListener != null) {
                        actionListener.onClick(v);
                    }
                });
            }
            case 1025 -> {
                permissionMessage = "\u5f00\u901a\u4f1a\u5458\u89c2\u770b\u89c6\u9891";
                permissionBtn = "\u53bb\u5f00\u901a";
                binding.actionBtn.setOnClickListener(v -> {
                    if (actionListener != null) {
                        actionListener.onClick(v);
                    }
                });
            }
            default -> {
                permissionMessage = "\u62b1\u6b49\uff0c\u8be5\u89c6\u9891\u6682\u65f6\u65e0\u6cd5\u89c2\u770b";
                // An empty label hides the button below; a click listener from an earlier call
                // stays attached, though the button is gone.
                permissionBtn = "";
            }
        }

        // 按钮隐藏
        if (TextUtils.isEmpty(permissionBtn)) {
            binding.actionBtn.setVisibility(View.GONE);
        } else {
            binding.actionBtn.setVisibility(View.VISIBLE);
            binding.actionTxt.setText(permissionBtn);
        }

        // Plain concatenation with no separator; a null title is written as the text null by
        // Java's string conversion.
        binding.errorTitle.setText(title + permissionMessage);
        binding.error.setVisibility(View.VISIBLE);
    }
}
