/*
 * Panel for the normal player view that explains why a video cannot play: a permission code picks
 * a fixed message and button label, the error area is shown first, and the caller's title is
 * placed directly before the message. hideMessage undoes the reveal.
 */
package com.melnodex.tw.modules.videodetail.normal.widget;

import databinding.PlayerNoPermissionBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import android.text.TextUtils;

import listeners.ClickListeners;

public final class PlayerNoPermissionView extends LinearLayout {

    /**
     * 0 matches neither case in showPermissionMessage, so it yields the default message with no
     * button.
     */
    public static final int defaultCode = 0;
    private PlayerNoPermissionBinding binding;
    private OnClickListener actionListener;

    public PlayerNoPermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        binding = PlayerNoPermissionBinding.inflate(
                LayoutInflater.from(context),
                this, /* attachToRoot= */
                true);
    }

    public void setActionListener(OnClickListener listener){
        actionListener = listener;
    }

    public void showPermissionMessage(int permissionCode, String title) {
        String permissionMessage;
        String permissionBtn;

        switch (permissionCode) {
            case 2 -> {
                permissionMessage = "\u767b\u5f55\u8d26\u53f7\u89c2\u770b\u89c6\u9891";
                permissionBtn = "\u53bb\u767b\u5f55";
                // Only this branch forwards clicks to actionListener, reading it at click time.
                binding.actionBtn.setOnClickListener(v -> {
                    if(actionListener!=null){
                        actionListener.onClick(v);
                    }
                });
            }
            case 1025 -> {
                permissionMessage = "\u5f00\u901a\u4f1a\u5458\u89c2\u770b\u89c6\u9891";
                permissionBtn = "\u53bb\u5f00\u901a";
                // Code 1025 shows its button but installs ClickListeners.NO_OP, so actionListener
                // is not reached from it.
                binding.actionBtn.setOnClickListener(ClickListeners.NO_OP);
            }
            default -> {
                permissionMessage = "\u62b1\u6b49\uff0c\u8be5\u89c6\u9891\u6682\u65f6\u65e0\u6cd5\u89c2\u770b";
                // The empty label hides the button below; any listener from an earlier call stays
                // attached.
                permissionBtn = "";
            }
        }

        binding.error.setVisibility(View.VISIBLE);

        // 按钮隐藏
        if (TextUtils.isEmpty(permissionBtn)) {
            binding.actionBtn.setVisibility(View.GONE);
        } else {
            binding.actionBtn.setVisibility(View.VISIBLE);
            binding.actionTxt.setText(permissionBtn);
        }

        binding.errorTitle.setText(title + permissionMessage);
    }

    public void hideMessage() {
        binding.error.setVisibility(GONE);
    }
}
