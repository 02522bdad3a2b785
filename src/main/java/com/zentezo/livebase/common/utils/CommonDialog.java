/*
 * Builds ready-made Android dialogs from four layouts: a progress spinner, a single-button confirm
 * or alert, a two-button ok/cancel dialog, and a selectable list. Each builder creates a Dialog
 * with a style, sets the content view, fills the title, message and button labels, and wires click
 * listeners that run caller callbacks and dismiss. Most builders then pass the dialog to fixWidth,
 * which centers the window at a fixed resource width. Shorter overloads fill defaults and delegate
 * to longer ones. Every builder returns the dialog unshown for the caller to show, except
 * sysDialog, which shows its own.
 */
package com.zentezo.livebase.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zentezo.livebase.R;
import com.zentezo.livebase.common.views.SafeDialog;
import com.zentezo.livebase.msgcenter.view.BaseActivity;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

/**
 * Holds no fields, so each call builds an independent dialog and no state is shared between calls.
 */
public final class CommonDialog {

    /**
     * Callback for the builder that does not dismiss on its own: it receives the dialog so the
     * listener decides whether to close it. The only caller in this class passes an empty string
     * as text.
     */
    public interface OnCommonDialogClickListener {
        void onClick(Dialog dialog, String text);
    }

    /**
     * Passes width 0, which the full overload reads as "keep the layout's width".
     */
    public static final Dialog progressDialog(
            Context context,
            int style,
            String message,
            boolean cancelable,
            final Runnable cancelRunnable) {
        return progressDialog(context, 0, style, message, cancelable, cancelRunnable);
    }

    public static final Dialog progressDialog(
            Context context,
            int width,
            int style,
            String message,
            boolean cancelable,
            final Runnable cancelRunnable) {
        // Any style of zero or below falls back to the shared dialog style, so both 0 and -1 give
        // lz_CommonDialog.
        Dialog dialog = new Dialog(context, style <= 0 ? R.style.lz_CommonDialog : style);
        dialog.setCancelable(cancelable);
        // Touching outside never cancels a progress dialog. Only the back key can cancel it, and
        // only when cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.lz_dialog_progress_loading_view);
        // Width is in pixels and is written into the window attributes. For example, 600 gives a
        // 600 px wide window, while 0 or a negative value leaves the layout's own width.
        if (width > 0) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            window.setAttributes(lp);
        }
        // An empty message leaves whatever text the layout already holds.
        if (!TextUtils.isNullOrEmpty(message)) {
            ((TextView) dialog.findViewById(R.id.progress_text)).setText(message);
        }

        // The callback runs only on cancel (back key when cancelable), not when the caller
        // dismisses the dialog in code.
        if (cancelRunnable != null) {
            dialog.setOnCancelListener(
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            cancelRunnable.run();
                        }
                    });
        } else {
            // Clears any cancel listener explicitly, so a cancel with no runnable does nothing
            // extra.
            dialog.setOnCancelListener(null);
        }
        return dialog;
    }

    /**
     * Single-button confirm for a BaseActivity. The button dismisses through a SafeDialog built
     * with the activity, then runs okRunnable. No ok label can be set, and cancelability keeps the
     * Dialog default.
     */
    public static final Dialog confirmDialog(
            final BaseActivity context,
            String title,
            String message,
            final Runnable okRunnable) {
        final Dialog dialog = new Dialog(context, R.style.lz_CommonDialog);
        dialog.setContentView(R.layout.lz_confirm_dialog);
        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }
        dialog.findViewById(R.id.dialog_ok)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dismiss request comes before okRunnable, so the callback
                                // runs after the close has been asked for.
                                SafeDialog dia = new SafeDialog(context, dialog);
                                dia.dismiss();
                                if (okRunnable != null) okRunnable.run();
                            }
                        });
        // Width is fixed after the content view is set, so the layout's width is replaced by the
        // dimension resource.
        fixWidth(dialog);
        return dialog;
    }

    /**
     * getDimension returns a float already converted to pixels. The cast truncates it, so 280.7 px
     * becomes 280. Gravity is set to center so the narrowed window stays in the middle of the
     * screen.
     */
    private static void fixWidth(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.width =
                (int)
                        dialog.getContext()
                                .getResources()
                                .getDimension(R.dimen.lz_dialog_layout_width);
        window.setAttributes(params);
    }

    /**
     * Same as the resource-based version, but the caller supplies the pixel width directly.
     */
    private static void fixWidth(Dialog dialog, int width) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.width = width;
        window.setAttributes(params);
    }

    /**
     * Defaults to a cancelable dialog.
     */
    public static final Dialog confirmDialog(
            Context context,
            String title,
            String message,
            String okText,
            final Runnable okRunnable) {
        return confirmDialog(context, title, message, okText, okRunnable, true);
    }

    public static final Dialog confirmDialog(
            Context context,
            String title,
            String message,
            String okText,
            final Runnable okRunnable,
            boolean cancelable) {
        // Passes null for dismissRunnable. That is the seven-argument overload's only
        // Runnable-typed null, so the call resolves unambiguously.
        return confirmDialog(context, title, message, okText, okRunnable, null, cancelable);
    }

    /**
     * Single-button confirm with a custom ok label, an optional dismiss callback and explicit
     * cancelability.
     */
    public static final Dialog confirmDialog(
            Context context,
            String title,
            String message,
            String okText,
            final Runnable okRunnable,
            final Runnable dismissRunnable,
            boolean cancelable) {
        final Dialog dialog = new Dialog(context, R.style.lz_CommonDialog);
        dialog.setContentView(R.layout.lz_confirm_dialog);
        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }
        // An empty okText keeps the layout's default button label.
        if (!TextUtils.isEmpty(okText)) {
            ((TextView) dialog.findViewById(R.id.dialog_ok)).setText(okText);
        }
        dialog.findViewById(R.id.dialog_ok)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // okRunnable runs before dismiss. As a result, the dismiss
                                // listener below always sees any work the ok callback has done.
                                if (okRunnable != null) okRunnable.run();
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
        // With cancelable false, the back key cannot close the dialog. Only the ok button can.
        dialog.setCancelable(cancelable);
        // Fires on every way the dialog closes, whether by the ok button or by a back-key cancel,
        // because a cancel also dismisses.
        dialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (dismissRunnable != null) {
                            dismissRunnable.run();
                        }
                    }
                });
        fixWidth(dialog);
        return dialog;
    }

    /**
     * The null resolves to the five-argument Context overload as okText, so the ok button keeps
     * its layout label. When the caller's static type is BaseActivity, the four-argument
     * BaseActivity overload is chosen instead of this one.
     */
    public static final Dialog dialog(
            Context context, String title, String message, final Runnable okRunnable) {
        return dialog(context, title, message, null, okRunnable);
    }

    /**
     * Single-button alert: okRunnable runs, then the dialog is dismissed. Title, message and label
     * follow the same empty-keeps-default rules as the confirm builders.
     */
    public static final Dialog alertDialog(
            Context context,
            String title,
            String message,
            String okText,
            final Runnable okRunnable) {
        final Dialog dialog = new Dialog(context, R.style.lz_CommonDialog);
        dialog.setContentView(R.layout.lz_confirm_dialog);
        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }
        if (!TextUtils.isEmpty(okText)) {
            ((TextView) dialog.findViewById(R.id.dialog_ok)).setText(okText);
            // Only a custom okText makes the alert non-cancelable. Without one, the back key can
            // still close it with no callback.
            dialog.setCancelable(false);
        }
        dialog.findViewById(R.id.dialog_ok)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (okRunnable != null) {
                                    okRunnable.run();
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
        fixWidth(dialog);
        return dialog;
    }

    /**
     * Passes a null okText, so this alert keeps its default label and stays cancelable by the back
     * key.
     */
    public static final Dialog alertDialog(Context context, String title, String message) {
        return alertDialog(context, title, message, null, null);
    }

    /**
     * Two-button dialog for a BaseActivity. Both buttons dismiss through a SafeDialog built with
     * the activity, and only the ok button runs a callback.
     */
    public static final Dialog dialog(
            final BaseActivity context,
            String title,
            String message,
            final Runnable okRunnable) {
        final Dialog dialog = new Dialog(context, R.style.lz_CommonDialog);
        dialog.setContentView(R.layout.lz_common_dialog);
        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }
        dialog.findViewById(R.id.dialog_ok)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses first, then runs okRunnable, the reverse of the
                                // Context-based builders.
                                SafeDialog dia = new SafeDialog(context, dialog);
                                dia.dismiss();
                                if (okRunnable != null) okRunnable.run();
                            }
                        });
        dialog.findViewById(R.id.dialog_cancel)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the dialog. There is no cancel callback in
                                // this overload.
                                SafeDialog dia = new SafeDialog(context, dialog);
                                dia.dismiss();
                            }
                        });
        fixWidth(dialog);
        return dialog;
    }

    /**
     * Two-button dialog with a custom ok label. The cancel button keeps its layout label and only
     * dismisses.
     */
    public static final Dialog dialog(
            Context context,
            String title,
            String message,
            String okText,
            final Runnable okRunnable) {
        final Dialog dialog = new Dialog(context, R.style.lz_CommonDialog);
        dialog.setContentView(R.layout.lz_common_dialog);
        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }
        if (!TextUtils.isEmpty(okText)) {
            ((TextView) dialog.findViewById(R.id.dialog_ok)).setText(okText);
        }
        dialog.findViewById(R.id.dialog_ok)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // okRunnable runs before the dialog is dismissed.
                                if (okRunnable != null) {
                                    okRunnable.run();
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
        dialog.findViewById(R.id.dialog_cancel)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
        fixWidth(dialog);
        return dialog;
    }

    /**
     * Two-button dialog shown as a system overlay, so it can appear above other apps. It returns
     * nothing, so the caller gets no handle to dismiss it.
     */
    public static void sysDialog(
            final Context context,
            String title,
            String message,
            final Runnable okRunnable,
            final Runnable cancelRunnable) {
        final Dialog dialog = new Dialog(context, R.style.lz_CommonDialog);
        dialog.setContentView(R.layout.lz_common_dialog);
        // Not cancelable, so the back key is ignored and one of the two buttons must be pressed.
        dialog.setCancelable(false);
        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }
        dialog.findViewById(R.id.dialog_ok)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses before running the callback, so okRunnable runs with
                                // the overlay already closing.
                                dialog.dismiss();
                                if (okRunnable != null) okRunnable.run();
                            }
                        });
        dialog.findViewById(R.id.dialog_cancel)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same order as the ok button: close first, then cancelRunnable.
                                dialog.dismiss();
                                if (cancelRunnable != null) cancelRunnable.run();
                            }
                        });
        // The overlay window type must be set before show(). Showing a window of this type
        // needs the system-alert-window permission.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // Width is fixed before show so the overlay appears at its final size.
        fixWidth(dialog);
        dialog.show();
    }

    /**
     * Defaults to a cancelable dialog.
     */
    public static final Dialog dialog(
            Context context,
            String title,
            String message,
            String cancelText,
            final Runnable cancelRunnable,
            String okText,
            final Runnable okRunnable) {
        // The trailing boolean selects the eight-argument overload that takes cancelable, not the
        // one ending in a Runnable.
        return dialog(context, title, message, cancelText, cancelRunnable, okText, okRunnable, true);
    }

    public static final Dialog dialog(
            Context context,
            String title,
            String message,
            String cancelText,
            final Runnable cancelRunnable,
            String okText,
            final Runnable okRunnable,
            boolean cancelable) {
        // Passes null as dismissRunnable to the full nine-argument builder.
        return dialog(
                context,
                title,
                message,
                cancelText,
                cancelRunnable,
                okText,
                okRunnable,
                null,
                cancelable);
    }

    /**
     * Full two-button builder with labels, callbacks for each button, a dismiss callback and
     * cancelability. Whichever button is pressed, its callback runs first, then the dialog
     * dismisses, then dismissRunnable runs.
     */
    public static final Dialog dialog(
            Context context,
            String title,
            String message,
            String cancelText,
            final Runnable cancelRunnable,
            String okText,
            final Runnable okRunnable,
            final Runnable dismissRunnable,
            boolean cancelable) {
        final Dialog dialog = new Dialog(context, R.style.lz_CommonDialog);
        dialog.setContentView(R.layout.lz_common_dialog);
        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        } else {
            // Unlike the other builders, this one hides the title view when the title is empty,
            // instead of keeping the layout's default.
            dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }
        // An empty okText keeps the layout's default label.
        if (!TextUtils.isNullOrEmpty(okText)) {
            ((TextView) dialog.findViewById(R.id.dialog_ok)).setText(okText);
        }
        dialog.findViewById(R.id.dialog_ok)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (okRunnable != null) {
                                    okRunnable.run();
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
        // An empty cancelText keeps the layout's default label.
        if (!TextUtils.isNullOrEmpty(cancelText)) {
            ((TextView) dialog.findViewById(R.id.dialog_cancel)).setText(cancelText);
        }
        dialog.findViewById(R.id.dialog_cancel)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (cancelRunnable != null) {
                                    cancelRunnable.run();
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
        // When cancelable is true, a back-key cancel closes the dialog without running okRunnable
        // or cancelRunnable. Only dismissRunnable fires.
        dialog.setCancelable(cancelable);
        // Because each button's callback runs before dismiss, dismissRunnable always comes last.
        // For example, pressing ok runs okRunnable, then the dismiss listener.
        dialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (dismissRunnable != null) {
                            dismissRunnable.run();
                        }
                    }
                });
        fixWidth(dialog);
        return dialog;
    }

    /**
     * Two-button builder with a separate onCancelRunnable for closing without a button. The
     * buttons close through dismiss, which does not fire the cancel listener, so onCancelRunnable
     * runs only on a back-key cancel.
     */
    public static final Dialog dialog(
            Context context,
            String title,
            String message,
            String cancelText,
            final Runnable cancelRunnable,
            String okText,
            final Runnable okRunnable,
            final Runnable onCancelRunnable) {
        final Dialog dialog = new Dialog(context, R.style.lz_CommonDialog);
        dialog.setContentView(R.layout.lz_common_dialog);
        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }
        if (!TextUtils.isNullOrEmpty(okText)) {
            ((TextView) dialog.findViewById(R.id.dialog_ok)).setText(okText);
        }
        dialog.findViewById(R.id.dialog_ok)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (okRunnable != null) {
                                    okRunnable.run();
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
        if (!TextUtils.isNullOrEmpty(cancelText)) {
            ((TextView) dialog.findViewById(R.id.dialog_cancel)).setText(cancelText);
        }
        dialog.findViewById(R.id.dialog_cancel)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (cancelRunnable != null) {
                                    cancelRunnable.run();
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
        // Always cancelable, regardless of the caller, so the cancel listener below can be reached
        // by the back key.
        dialog.setCancelable(true);
        // Runs on cancel only, never after a button press, because the buttons call dismiss.
        dialog.setOnCancelListener(
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (onCancelRunnable != null) {
                            onCancelRunnable.run();
                        }

                        if (dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                    }
                });
        fixWidth(dialog);
        return dialog;
    }

    /**
     * Two-button builder whose buttons never dismiss on their own. Each listener receives the
     * dialog and must close it itself, otherwise the dialog stays open after the click.
     */
    public static final Dialog dialog(
            Context context,
            String title,
            String message,
            String cancelText,
            final OnCommonDialogClickListener cancelOnCLickListener,
            String okText,
            final OnCommonDialogClickListener okOnCLickListener,
            boolean canncelable) {
        final Dialog dialog = new Dialog(context, R.style.lz_CommonDialog);
        dialog.setContentView(R.layout.lz_common_dialog);
        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }
        if (!TextUtils.isNullOrEmpty(okText)) {
            ((TextView) dialog.findViewById(R.id.dialog_ok)).setText(okText);
        }
        dialog.findViewById(R.id.dialog_ok)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (okOnCLickListener != null) {
                                    // The dialog is passed so the listener can dismiss it. The
                                    // text argument is always an empty string here.
                                    okOnCLickListener.onClick(dialog, "");
                                }
                            }
                        });
        if (!TextUtils.isNullOrEmpty(cancelText)) {
            ((TextView) dialog.findViewById(R.id.dialog_cancel)).setText(cancelText);
        }
        dialog.findViewById(R.id.dialog_cancel)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (cancelOnCLickListener != null) {
                                    cancelOnCLickListener.onClick(dialog, "");
                                }
                            }
                        });
        // Only this flag controls whether the back key can close the dialog.
        dialog.setCancelable(canncelable);
        fixWidth(dialog);
        return dialog;
    }

    /**
     * Two-button dialog whose ok callback is a View.OnClickListener. It receives the ok button
     * view, then the dialog dismisses. Cancel only dismisses.
     */
    public static final Dialog dialog(
            Context context, String title, String message, final View.OnClickListener okClickListener) {
        final Dialog dialog = new Dialog(context, R.style.lz_CommonDialog);
        dialog.setContentView(R.layout.lz_common_dialog);
        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }
        dialog.findViewById(R.id.dialog_ok)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (okClickListener != null) {
                                    // Gets the clicked ok button as v, not the dialog.
                                    okClickListener.onClick(v);
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
        dialog.findViewById(R.id.dialog_cancel)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
        fixWidth(dialog);
        return dialog;
    }

    /**
     * checkedPos -1 means no row shows a check mark.
     */
    public static final Dialog listDialog(
            Context context,
            String title,
            String[] items,
            DialogInterface.OnClickListener listener) {
        // Null cancel listener: the footer and back key just close the dialog.
        return listDialog(context, title, items, -1, listener, null);
    }

    public static final Dialog listDialog(
            Context context,
            String title,
            String[] items,
            int checkedPos,
            DialogInterface.OnClickListener listener) {
        return listDialog(context, title, items, checkedPos, listener, null);
    }

    public static final Dialog listDialog(
            Context context,
            String title,
            String[] items,
            int checkedPos,
            DialogInterface.OnClickListener listener,
            DialogInterface.OnCancelListener cancelListener) {
        // Null message. That only matters in the titled branch, where an empty message hides the
        // message view.
        return listDialog(context, title, null, items, checkedPos, listener, cancelListener);
    }

    public static final Dialog listDialog(
            Context context,
            String title,
            String message,
            String[] items,
            int checkedPos,
            DialogInterface.OnClickListener listener,
            DialogInterface.OnCancelListener cancelListener) {
        // Adds the footer row by default.
        return listDialog(context, title, message, items, true, checkedPos, listener, cancelListener);
    }

    /**
     * List dialog: each tap on an item dismisses and reports the position, while the optional
     * footer and the back key report a cancel. A null or empty title switches to a no-title style
     * and layout state.
     */
    public static final Dialog listDialog(
            Context context,
            String title,
            String message,
            String[] items,
            boolean hasFooter,
            int checkedPos,
            DialogInterface.OnClickListener listener,
            DialogInterface.OnCancelListener cancelListener) {
        final Dialog dialog;
        // The no-title branch never reads message, so the message view keeps whatever visibility
        // the layout gives it.
        if (TextUtils.isNullOrEmpty(title)) {
            dialog = new Dialog(context, R.style.lz_CommonDialogNoTitle);
            // The window feature must be requested before setContentView, because Android rejects
            // feature requests once content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.lz_common_list_dialog);

            dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
            dialog.findViewById(R.id.common_dialog_title_line).setVisibility(View.GONE);
        } else {
            dialog = new Dialog(context, R.style.lz_CommonDialog);
            dialog.setContentView(R.layout.lz_common_list_dialog);
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
            // Message visibility is set both ways, so the view is shown or hidden explicitly and
            // never left at the layout default.
            if (TextUtils.isEmpty(message)) {
                dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
            } else {
                dialog.findViewById(R.id.dialog_message).setVisibility(View.VISIBLE);
                ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
            }
        }
        ListView list = dialog.findViewById(R.id.dialog_list);
        // Suppresses the divider drawn between the last item and the footer.
        list.setFooterDividersEnabled(false);
        // The footer is inflated with no parent, so its root layout params are not resolved
        // against the list.
        if (hasFooter) {
            View view =
                    LayoutInflater.from(context)
                            .inflate(R.layout.lz_dialog_list_footer_view, null);
            // Marks the footer selectable, but its own click listener below handles the tap.
            list.addFooterView(view, null, true);
            view.setOnClickListener(
                    v -> {
                        // dismiss does not fire the OnCancelListener, so the footer calls
                        // cancelListener itself to match the back-key path.
                        dialog.dismiss();
                        if (cancelListener != null) {
                            cancelListener.onCancel(dialog);
                        }
                    });
        }
        // The item layout and text view id are passed to the ArrayAdapter, but getView overrides
        // the binding so it can add padding and the check mark.
        list.setAdapter(
                new ArrayAdapter<String>(
                        context,
                        R.layout.lz_common_list_dialog_item,
                        R.id.common_list_dialog_item,
                        items) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Padding is applied only when a row is first inflated. Recycled rows keep
                        // it, so it is not reapplied on every bind.
                        if (convertView == null) {
                            convertView =
                                    LayoutInflater.from(context)
                                            .inflate(
                                                    R.layout.lz_common_list_dialog_item,
                                                    parent,
                                                    false);
                            convertView.setPadding(
                                    context.getResources()
                                            .getDimensionPixelOffset(R.dimen.lz_dialog_layout_left),
                                    0,
                                    context.getResources()
                                            .getDimensionPixelOffset(R.dimen.lz_dialog_layout_right),
                                    0);
                        }
                        ((TextView) convertView.findViewById(R.id.common_list_dialog_item))
                                .setText(getItem(position));
                        // Both branches set visibility because rows are recycled. Without the
                        // else, a reused row could still show the check of the row it last
                        // displayed.
                        if (checkedPos >= 0 && position == checkedPos) {
                            convertView.findViewById(R.id.common_list_dialog_item_checkbox)
                                    .setVisibility(View.VISIBLE);
                        } else {
                            convertView.findViewById(R.id.common_list_dialog_item_checkbox)
                                    .setVisibility(View.INVISIBLE);
                        }
                        return convertView;
                    }
                });
        // Every item tap closes the dialog before the listener is told the position.
        list.setOnItemClickListener(
                (parent, view, position, id) -> {
                    dialog.dismiss();
                    // The bound check keeps the footer's position from reaching the listener. For
                    // example, with 3 items the footer sits at position 3, and 3 < 3 fails.
                    if (listener != null && position >= 0 && position < items.length) {
                        listener.onClick(dialog, position);
                    }
                });
        // Handles the back-key cancel. The footer handles its own cancel, because dismiss does not
        // reach this listener.
        dialog.setOnCancelListener(
                dialog1 -> {
                    if (cancelListener != null) {
                        cancelListener.onCancel(dialog1);
                    }
                });
        return dialog;
    }

    /**
     * Converts dp to pixels with the screen density and rounds half up. For example, at density
     * 1.5, 3 dp gives 4.5 + 0.5 = 5.0, so 5 px.
     */
    private static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
