/*
 * Builds themed Android dialogs from a few shared layouts: a confirm layout with one OK button, a
 * common layout with OK and cancel buttons, a progress layout and a list layout. Each builder
 * creates a new Dialog, fills the title and message (the message view is hidden when empty), and
 * wires button clicks to the caller's Runnables or listeners. Every builder except the progress
 * and list ones then gives the window a centred, resource-defined width through fixWidth. Short
 * overloads fill in defaults and delegate to longer ones. Builders return the dialog unshown, so
 * the caller must call show(); only sysDialog shows its own dialog, as an overlay window.
 */
package com.zentezo.livebase.common.views;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zentezo.livebase.R;
import com.zentezo.livebase.msgcenter.view.BaseActivity;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

/**
 * Holds only static factory methods and no fields, so separate dialogs share no state beyond the
 * layout and dimension resources they read.
 */
public final class CommonDialog {

    /**
     * Single-button confirm dialog tied to an activity. An OK click first dismisses through a
     * SafeDialog built from the activity and the dialog, and only then runs okRunnable. The OK
     * label keeps its layout text, and cancelability stays at the Dialog default.
     */
    public static final Dialog confirmDialog(final BaseActivity context,
                                             final String title,
                                             final String message,
                                             final Runnable okRunnable) {
        final Dialog dialog = new Dialog(context, R.style.lz_CommonDialog);
        dialog.setContentView(R.layout.lz_confirm_dialog);
        // With no title, the title view keeps whatever the layout gives it and stays visible; only
        // the full two-button builder further down hides it.
        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        // GONE rather than INVISIBLE, so an empty message takes no space and the buttons sit right
        // under the title.
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }

        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                new SafeDialog(context, dialog).dismiss();
                if (okRunnable != null) {
                    okRunnable.run();
                }
            }
        });
        // Sizes the window to the shared dialog width and centres it; the height still comes from
        // the layout.
        fixWidth(dialog);
        return dialog;
    }

    /**
     * One-button alert on the confirm layout for any Context. OK runs okRunnable first and then
     * dismisses, so if the runnable throws, the dialog stays on screen.
     */
    public static final Dialog alertDialog(final Context context,
                                           final String title,
                                           final String message,
                                           final String btnText,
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
        if (!TextUtils.isEmpty(btnText)) {
            ((TextView) dialog.findViewById(R.id.dialog_ok)).setText(btnText);
            // Non-cancelable only in this branch: once the OK label is customised, the back key no
            // longer closes the alert and OK is the way out.
            dialog.setCancelable(false);
        }
        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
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
     * Passes a null label and a null runnable, so OK does nothing but dismiss.
     */
    public static final Dialog alertDialog(final Context context,
                                           final String title,
                                           final String message) {
        return alertDialog(context, title, message, null, null);
    }

    /**
     * Two-button dialog on the common layout, tied to an activity. OK dismisses through SafeDialog
     * and then runs okRunnable. Cancel only dismisses through SafeDialog and calls nothing back.
     */
    public static final Dialog dialog(final BaseActivity context,
                                      final String title,
                                      final String message,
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
        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                new SafeDialog(context, dialog).dismiss();
                if (okRunnable != null) {
                    okRunnable.run();
                }
            }
        });
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                new SafeDialog(context, dialog).dismiss();
            }
        });
        fixWidth(dialog);
        return dialog;
    }

    /**
     * Two-button variant for any Context. Unlike alertDialog, giving btnText relabels OK but does
     * not change cancelability. OK runs okRunnable and then dismisses; cancel only dismisses.
     */
    public static final Dialog dialog(final Context context,
                                      final String title,
                                      final String message,
                                      final String btnText,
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
        if (!TextUtils.isEmpty(btnText)) {
            ((TextView) dialog.findViewById(R.id.dialog_ok)).setText(btnText);
        }
        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (okRunnable != null) {
                    okRunnable.run();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        fixWidth(dialog);
        return dialog;
    }

    /**
     * Builds and immediately shows a non-cancelable two-button dialog as an overlay window, so it
     * needs no activity token. Showing it requires the app to hold the overlay (draw over other
     * apps) permission. Each button dismisses first and then runs its own runnable. The method
     * returns nothing, so the buttons are the only way to close the dialog.
     */
    public static void sysDialog(final Context context,
                                 final String title,
                                 final String message,
                                 final Runnable okRunnable,
                                 final Runnable cancelRunnable) {
        final Dialog dialog = new Dialog(context, R.style.lz_CommonDialog);
        dialog.setContentView(R.layout.lz_common_dialog);
        // With cancelable false, neither the back key nor an outside touch can close this overlay,
        // so okRunnable or cancelRunnable always decides the outcome.
        dialog.setCancelable(false);
        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }
        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dialog.dismiss();
                if (okRunnable != null) {
                    okRunnable.run();
                }
            }
        });
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dialog.dismiss();
                if (cancelRunnable != null) {
                    cancelRunnable.run();
                }
            }
        });
        // The window type must be set before show() adds the window. TYPE_APPLICATION_OVERLAY
        // exists only from API 26, and apps targeting 26 or later can no longer use
        // TYPE_SYSTEM_ALERT, hence the version branch.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        fixWidth(dialog);
        dialog.show();
    }

    /**
     * Cancelable confirm with an optional OK label; delegates with cancelable set to true.
     */
    public static final Dialog confirmDialog(final Context context,
                                             final String title,
                                             final String message,
                                             final String okText,
                                             final Runnable okRunnable) {
        return confirmDialog(context, title, message, okText, okRunnable, true);
    }

    /**
     * Adds the cancelable flag; delegates with a null dismiss callback.
     */
    public static final Dialog confirmDialog(final Context context,
                                             final String title,
                                             final String message,
                                             final String okText,
                                             final Runnable okRunnable,
                                             final boolean cancelable) {
        return confirmDialog(context, title, message, okText, okRunnable, null, cancelable);
    }

    /**
     * Full confirm builder. okText only relabels OK; cancelability comes solely from the
     * cancelable argument. onDismissRun fires for every dismissal, whether from OK, the back key
     * or an outside touch, so after an OK click okRunnable runs first and onDismissRun after it.
     */
    public static final Dialog confirmDialog(final Context context,
                                             final String title,
                                             final String message,
                                             final String okText,
                                             final Runnable okRunnable,
                                             final Runnable onDismissRun,
                                             final boolean cancelable) {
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
        }
        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (okRunnable != null) {
                    okRunnable.run();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // false blocks both the back key and outside-touch cancelling, because the platform
        // cancels on outside touch only when the dialog is cancelable.
        dialog.setCancelable(cancelable);
        // The listener's parameter shadows the outer dialog variable; only onDismissRun is used
        // inside.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismissRun != null) {
                    onDismissRun.run();
                }
            }
        });
        fixWidth(dialog);
        return dialog;
    }

    /**
     * Two-button shortcut carrying only the OK action; delegates to the btnText overload with a
     * null label, so cancel just dismisses.
     */
    public static final Dialog dialog(final Context context,
                                      final String title,
                                      final String message,
                                      final Runnable okRunnable) {
        return dialog(context, title, message, null, okRunnable);
    }

    /**
     * Adds custom labels and a cancel action; delegates with cancelable set to true.
     */
    public static final Dialog dialog(final Context context,
                                      final String title,
                                      final String message,
                                      final String cancelText,
                                      final Runnable cancelRunnable,
                                      final String okText,
                                      final Runnable okRunnable) {
        return dialog(context, title, message, cancelText, cancelRunnable, okText, okRunnable, true);
    }

    /**
     * Adds the cancelable flag; delegates with a null dismiss callback.
     */
    public static final Dialog dialog(final Context context,
                                      final String title,
                                      final String message,
                                      final String cancelText,
                                      final Runnable cancelRunnable,
                                      final String okText,
                                      final Runnable okRunnable,
                                      final boolean cancelable) {
        return dialog(context, title, message, cancelText, cancelRunnable, okText, okRunnable, null, cancelable);
    }

    /**
     * Full two-button builder. Unlike the other builders, an empty title hides the title view.
     * Each button runs its own runnable and then dismisses, and onDismissRun fires afterwards for
     * any way the dialog closes. Example: tapping cancel with all three runnables set runs
     * cancelRunnable, then onDismissRun.
     */
    public static final Dialog dialog(final Context context,
                                      final String title,
                                      final String message,
                                      final String cancelText,
                                      final Runnable cancelRunnable,
                                      final String okText,
                                      final Runnable okRunnable,
                                      final Runnable onDismissRun,
                                      final boolean cancelable) {
        final Dialog dialog = new Dialog(context, R.style.lz_CommonDialog);
        dialog.setContentView(R.layout.lz_common_dialog);
        if (!TextUtils.isNullOrEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        } else {
            dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        }

        if (!TextUtils.isNullOrEmpty(okText)) {
            ((TextView) dialog.findViewById(R.id.dialog_ok)).setText(okText);
        }
        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (okRunnable != null) {
                    okRunnable.run();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Labels are set independently, so passing only okText leaves the cancel button with its
        // layout text.
        if (!TextUtils.isNullOrEmpty(cancelText)) {
            ((TextView) dialog.findViewById(R.id.dialog_cancel)).setText(cancelText);
        }
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (cancelRunnable != null) {
                    cancelRunnable.run();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismissRun != null) {
                    onDismissRun.run();
                }
            }
        });
        fixWidth(dialog);
        return dialog;
    }

    /**
     * Keeps the button actions apart from a system cancel. cancelable is forced to true, and
     * onCancelRunnable runs only when the back key or an outside touch cancels the dialog. Button
     * clicks call dismiss(), which does not notify the cancel listener, so tapping cancel runs
     * cancelRunnable alone.
     */
    public static final Dialog dialog(final Context context,
                                      final String title,
                                      final String message,
                                      final String cancelText,
                                      final Runnable cancelRunnable,
                                      final String okText,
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
        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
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
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (cancelRunnable != null) {
                    cancelRunnable.run();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelable(true);
        // The parameter shadows the outer dialog; the cancel path reaches here before the platform
        // finishes dismissing.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onCancelRunnable != null) {
                    onCancelRunnable.run();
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
     * 公用dialog
     *
     * @param title        标题
     * @param message      描述
     * @param btn1Text     按钮1文案
     * @param btn1Listener 按钮1点击事件
     * @param btn2Text     按钮2文案
     * @param btn2Listener 按钮2点击事件
     * @param cancelable   是否可取消
     */
    public static final Dialog dialog(final Context context,
                                      final String title,
                                      final String message,
                                      final String btn1Text,
                                      final OnCommonDialogClickListener btn1Listener,
                                      final String btn2Text,
                                      final OnCommonDialogClickListener btn2Listener,
                                      final boolean cancelable) {
        // Neither button dismisses here. btn1 fills the cancel slot and btn2 the OK slot, and each
        // listener receives the dialog and must close it itself; a null listener leaves its button
        // doing nothing. A call passing bare null for both listeners matches this overload and the
        // Runnable overload with a boolean equally, so it needs a cast to compile.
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

        if (!TextUtils.isNullOrEmpty(btn2Text)) {
            ((TextView) dialog.findViewById(R.id.dialog_ok)).setText(btn2Text);
        }
        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (btn2Listener != null) {
                    // The text argument is always the empty string from this builder.
                    btn2Listener.onClick(dialog, "");
                }
            }
        });

        if (!TextUtils.isNullOrEmpty(btn1Text)) {
            ((TextView) dialog.findViewById(R.id.dialog_cancel)).setText(btn1Text);
        }
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (btn1Listener != null) {
                    btn1Listener.onClick(dialog, "");
                }
            }
        });
        dialog.setCancelable(cancelable);
        fixWidth(dialog);
        return dialog;
    }

    //自定义确定按钮onclick
    public static final Dialog dialog(final Context context,
                                      final String title,
                                      final String message,
                                      final View.OnClickListener onClickListener) {
        // OK hands the clicked button view to the caller's listener and then dismisses; cancel
        // only dismisses.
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
        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        fixWidth(dialog);
        return dialog;
    }

    /**
     * Delegates with width 0, which leaves the layout's window width untouched.
     */
    public static final Dialog progressDialog(final Context context, int theme,
                                              final String text,
                                              final boolean cancelable,
                                              final Runnable onCancelRunnable) {
        return progressDialog(context, 0, theme, text, cancelable, onCancelRunnable);
    }

    /**
     * Progress dialog on the loading layout. A theme of 0 or below falls back to the common style.
     * It skips fixWidth, so the window is resized only when a positive pixel width is given, and
     * its gravity is left as it is.
     */
    public static final Dialog progressDialog(final Context context, int width, int theme,
                                              final String text,
                                              final boolean cancelable,
                                              final Runnable onCancelRunnable) {
        final Dialog dialog = new Dialog(context, theme > 0 ? theme : R.style.lz_CommonDialog);
        dialog.setCancelable(cancelable);
        // Passing false does not change the cancelable flag set just above, so with cancelable
        // true the back key still cancels while outside touches never do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.lz_dialog_progress_loading_view);
        // Example: width 600 sets the window to 600 px wide; width 0 leaves the attributes as they
        // are.
        if(width > 0) {
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = width;
            dialogWindow.setAttributes(lp);
        }

        if (!TextUtils.isNullOrEmpty(text)) {
            ((TextView) dialog.findViewById(R.id.progress_text)).setText(text);
        }
        // onCancelRunnable runs only on a cancel, such as the back key, not when the caller later
        // dismisses the dialog.
        if (onCancelRunnable != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public final void onCancel(DialogInterface d) {
                    onCancelRunnable.run();
                }
            });
        } else {
            // remove onCancelListener
            dialog.setOnCancelListener(null);
        }
        return dialog;
    }

    public static final Dialog listDialog(final Context context, final String title,
                                          final String[] items,
                                          final DialogInterface.OnClickListener onClickListener) {
        // No check mark (-1) and no cancel listener; the footer cancel row is still added through
        // the chained defaults.
        return listDialog(context, title, items, -1, onClickListener, null);
    }


    public static final Dialog listDialog(final Context context, final String title,
                                          final String[] items, final int selectedPos,
                                          final DialogInterface.OnClickListener onClickListener) {
        return listDialog(context, title, items, selectedPos, onClickListener, null);
    }

    public static final Dialog listDialog(final Context context, final String title,
                                          final String[] items, final int selectedPos,
                                          final DialogInterface.OnClickListener onClickListener, final DialogInterface.OnCancelListener cancelListener) {
        // Delegates with a null message.
        return listDialog(context, title, null, items, selectedPos, onClickListener, cancelListener);
    }

    public static final Dialog listDialog(final Context context, final String title, final String message,
                                          final String[] items, final int selectedPos,
                                          final DialogInterface.OnClickListener onClickListener, final DialogInterface.OnCancelListener cancleListener) {
        // Delegates with showServer true, which adds the footer cancel row.
        return listDialog(context, title, message, items, true, selectedPos, onClickListener, cancleListener);
    }

    /**
     * List dialog. An empty title switches to the no-title style, hides the title and its divider,
     * and never shows a message; the message appears only alongside a title. Tapping a row
     * dismisses and then reports its index, and the footer row or a back-key cancel reports to
     * cancleListener.
     */
    public static final Dialog listDialog(final Context context, final String title, final String message,
                                          final String[] items, final boolean showServer, final int selectedPos,
                                          final DialogInterface.OnClickListener onClickListener, final DialogInterface.OnCancelListener cancleListener) {
        final Dialog dialog;
        if (TextUtils.isNullOrEmpty(title)) {
            dialog = new Dialog(context, R.style.lz_CommonDialogNoTitle);
            // Window features must be requested before setContentView; the platform throws if
            // content has already been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.lz_common_list_dialog);
            dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
            dialog.findViewById(R.id.common_dialog_title_line).setVisibility(View.GONE);
        } else {
            dialog = new Dialog(context, R.style.lz_CommonDialog);
            dialog.setContentView(R.layout.lz_common_list_dialog);
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
            if (TextUtils.isEmpty(message)) {
                dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
            } else {
                // Set VISIBLE explicitly in case the layout starts the message hidden.
                dialog.findViewById(R.id.dialog_message).setVisibility(View.VISIBLE);
                ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
            }
        }
        final ListView list = (ListView) dialog.findViewById(R.id.dialog_list);
        list.setFooterDividersEnabled(false);
        //增加alertdiaog样式"取消"按钮
        if (showServer) {
            // The footer row acts as the cancel entry. It is added before setAdapter, which older
            // ListView versions require.
            View view = LayoutInflater.from(context).inflate(R.layout.lz_dialog_list_footer_view, null);
            list.addFooterView(view, null, true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls cancleListener directly after dismiss(); dismiss() does not trigger
                    // the dialog's OnCancelListener, so the listener runs once for this tap.
                    dialog.dismiss();
                    if (cancleListener != null) {
                        cancleListener.onCancel(dialog);
                    }
                }
            });
        }

        list.setAdapter(new ArrayAdapter<String>(context, R.layout.lz_common_list_dialog_item, R.id.common_list_dialog_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows already carry their padding, so it is applied only when a row is
                // first inflated.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.lz_common_list_dialog_item, parent, false);
                    convertView.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.lz_dialog_layout_left), 0, context.getResources().getDimensionPixelOffset(R.dimen.lz_dialog_layout_right), 0);
                }
                ((TextView) convertView.findViewById(R.id.common_list_dialog_item)).setText(getItem(position));
                // Both branches set visibility because a recycled row keeps its previous state.
                // INVISIBLE keeps the check mark's space so the labels line up. A selectedPos of
                // -1 marks no row.
                if (selectedPos >= 0 && position == selectedPos) {
                    convertView.findViewById(R.id.common_list_dialog_item_checkbox).setVisibility(View.VISIBLE);
                } else {
                    convertView.findViewById(R.id.common_list_dialog_item_checkbox).setVisibility(View.INVISIBLE);
                }
                return convertView;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The dialog closes on any row tap. The bounds check stops the footer, at position
                // items.length (3 for a three-item array), from reaching onClickListener.
                if (onClickListener != null && position >= 0 && position < items.length) {
                    onClickListener.onClick(dialog, position);
                }
            }
        });
        // Runs on back-key cancel, since the dialog keeps the Dialog default of being cancelable.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialog) {
                if (cancleListener != null) {
                    cancleListener.onCancel(dialog);
                }
            }
        });
        return dialog;
    }

    public static final Dialog listDialog(final Context context, final String title, final int rid_contents,
                                          final DialogInterface.OnClickListener onClickListener) {
        // Loads the items from a string-array resource and uses the short overload: no check mark,
        // no cancel listener, footer shown.
        String[] contents = context.getResources().getStringArray(rid_contents);
        return listDialog(context, title, contents, onClickListener);
    }

    /**
     * Reads the shared width dimension in pixels, truncates any fraction to an int and centres the
     * window; the height stays whatever the layout gives it.
     */
    private static void fixWidth(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = (int) (dialog.getContext().getResources().getDimension(R.dimen.lz_dialog_layout_width)); // 宽度
        dialogWindow.setAttributes(lp);
    }


    // 定义callback
    public interface OnCommonDialogClickListener {
        /**
         * Receives the dialog so the listener can dismiss it; the builder here always passes an
         * empty string as text.
         */
        void onClick(Dialog dialog, String text);
    }

    public interface OnMultiselectClickListener {
        void onClick(Dialog dialog, int[] checkedItemPositions);
    }

    /**
     * Same as fixWidth, but the caller supplies the width in pixels.
     */
    private static void fixWidth(Dialog dialog, int width) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = width; // 宽度
        dialogWindow.setAttributes(lp);
    }

    /**
     * Converts dp to pixels, rounding half up for positive values. Example: 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28 px.
     */
    private static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
