/*
 * Shows an in-app update dialog built from an UpdateInfo in its arguments. Tapping confirm
 * installs an APK that is already downloaded, or starts a download through DownloadService. Views
 * are found in onViewCreated and arguments are read later in onActivityCreated, so initData fills
 * views that already exist. For a constrained update the close control is hidden, back goes to the
 * home screen, and the dialog stays open to show progress and then an install button. Otherwise
 * the dialog dismisses itself and the download runs with no callback.
 */
package com.fenvivel.app.update;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fenvivel.app.update.service.DownloadCallback;
import com.fenvivel.app.update.service.DownloadService;
import com.fenvivel.app.update.utils.AppUpdateUtils;
import com.fenvivel.app.update.utils.DownloadUtil;

import java.io.File;

public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String TIPS = "请授权访问存储空间权限，否则App无法更新";
    /**
     * Set true in onCreate and false in onDestroyView; being static, it is shared by every
     * instance of the dialog.
     */
    public static boolean isShow = false;
    private UpdateInfo mUpdateApp;
    private TextView mContentTextView;
    private TextView mTitleTextView;
    private TextView mUpdateOkButton;
    private NumberProgressBar mNumberProgressBar;
    private ImageView mIvClose;
    private LinearLayout mLlClose;
    /**
     * Assigned only once the service connects in startDownloadApp; until then it is null and
     * cancelDownloadService does nothing.
     */
    private DownloadService.DownloadBinder mDownloadBinder;
    private ImageView mTopIv;

    public UpdateDialogFragment() {
    }

    /**
     * Arguments are attached only when a bundle is given, but initData reads them without a null
     * check, so callers must pass a bundle holding the update_values entry.
     */
    public static UpdateDialogFragment newInstance(Bundle bundle) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShow = true;
        this.setStyle(1, R.style.UpdateAppDialog);
    }

    public void onStart() {
        super.onStart();
        this.getDialog().setCanceledOnTouchOutside(false);
        // Returning true consumes every key, so back never dismisses the dialog; for a constrained
        // update, back (key code 4) opens the home screen instead.
        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == 4 && mUpdateApp != null && mUpdateApp.isConstraint()) {
                    UpdateDialogFragment.this.startActivity((new Intent("android.intent.action.MAIN")).addCategory("android.intent.category.HOME"));
                }

                return true;
            }
        });
        Window window = this.getDialog().getWindow();
        window.setGravity(17);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 80% of the screen width, e.g. a 1080 px display gives 864 px; gravity 17
        // centers the window.
        lp.width = (int) ((float) this.getContext().getResources().getDisplayMetrics().widthPixels * 0.8F);
        window.setAttributes(lp);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.update_app_dialog, container);
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initView(view);
    }

    private void initView(View view) {
        this.mContentTextView = view.findViewById(R.id.tv_update_info);
        this.mTitleTextView = view.findViewById(R.id.tv_title);
        this.mUpdateOkButton = view.findViewById(R.id.btn_ok);
        this.mNumberProgressBar = view.findViewById(R.id.npb);
        this.mIvClose = view.findViewById(R.id.iv_close);
        this.mLlClose = view.findViewById(R.id.ll_close);
        this.mTopIv = view.findViewById(R.id.iv_top);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.initData();
    }

    private void initData() {
        // The key matches UpdateManager.INTENT_KEY, and initView has already run, so the text
        // views exist here.
        this.mUpdateApp = (UpdateInfo) this.getArguments().getSerializable("update_values");
        if (this.mUpdateApp != null) {
            String mTitle = this.mUpdateApp.getDialogTitle();
            String mNewVersion = this.mUpdateApp.getNewVersion();
            String mAppSize = this.mUpdateApp.getAppSize();
            String mUpdateLog = this.mUpdateApp.getUpdateLog();
            // The body is the update_new_version string formatted with the size, then a blank
            // line, then the update log; either part is left out when it is empty.
            String updateContent = "";

            if (!TextUtils.isEmpty(mAppSize)) {
                updateContent = String.format(this.getString(R.string.update_new_version), mAppSize) + "\n";
                updateContent = updateContent + "\n";
            }

            if (!TextUtils.isEmpty(mUpdateLog)) {
                updateContent = updateContent + mUpdateLog;
            }

            this.mContentTextView.setText(updateContent);
            if (this.mUpdateApp.isConstraint()) {
                // A constrained update hides the close row (8 is GONE), so the dialog offers no
                // close control.
                this.mLlClose.setVisibility(8);
            }

            // Listeners are attached only when an UpdateInfo was found; with no update data the
            // buttons do nothing.
            this.initEvents();
        }
    }

    private void initEvents() {
        this.mUpdateOkButton.setOnClickListener(this);
        this.mIvClose.setOnClickListener(this);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.btn_ok) {
            if (id == R.id.iv_close) {
                this.cancelDownloadService();
                this.dismiss();
            }
        } else {
            this.installApp();
        }
    }

    /**
     * Stops the bound download if a binder has arrived; in this class it is called from the close
     * button before dismissing.
     */
    public void cancelDownloadService() {
        if (this.mDownloadBinder != null) {
            this.mDownloadBinder.stop("取消下载");
        }

    }

    /**
     * If the APK for this update already exists it is installed at once, and a constrained update
     * keeps the dialog open with an install button for retrying. Otherwise the download service is
     * bound, and an unconstrained update dismisses while the download continues.
     */
    private void installApp() {
        if (AppUpdateUtils.appIsDown(this.mUpdateApp)) {
            AppUpdateUtils.installApp(this, AppUpdateUtils.getAppFile(this.mUpdateApp));
            if (!this.mUpdateApp.isConstraint()) {
                this.dismiss();
            } else {
                this.showInstallBtn(AppUpdateUtils.getAppFile(this.mUpdateApp));
            }
        } else {
            this.downloadApp();
            if (!this.mUpdateApp.isConstraint()) {
                this.dismiss();
            }
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1, a granted first result (0) retries installApp; a denial shows the
        // storage-permission message and closes the dialog.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                this.installApp();
            } else {
                Toast.makeText(this.getActivity(), "请授权访问存储空间权限，否则App无法更新", Toast.LENGTH_LONG).show();
                this.dismiss();
            }
        }

    }

    private void downloadApp() {
        // Binds with the application context, so the binding is not tied to the activity; the
        // download begins in conn's onServiceConnected.
        DownloadService.bindService(this.getActivity().getApplicationContext(), this.conn);
    }

    private ServiceConnection conn = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            UpdateDialogFragment.this.startDownloadApp((DownloadService.DownloadBinder) iBinder);
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private void startDownloadApp(DownloadService.DownloadBinder binder) {
        if (this.mUpdateApp != null) {
            this.mDownloadBinder = binder;
            // An unconstrained update passes no callback because its dialog has already been
            // dismissed; a constrained one drives the progress bar and install button.
            if (!this.mUpdateApp.isConstraint()) {
                binder.start(this.mUpdateApp, (DownloadCallback) null);
            } else {
                binder.start(this.mUpdateApp, new DownloadCallback() {
                    public void onStart() {
                        // Each callback checks isRemoving so that views are not touched once the
                        // fragment is being removed.
                        if (!UpdateDialogFragment.this.isRemoving()) {
                            mNumberProgressBar.setVisibility(0);
                            mUpdateOkButton.setVisibility(8);
                        }

                    }

                    public void setMax(long total) {
                    }

                    public void onProgress(float progress, long total) {
                        if (!UpdateDialogFragment.this.isRemoving()) {
                            // Turns progress into a percentage of total, e.g. progress 512 with
                            // total 2048 sets 25 on a 0 to 100 bar.
                            mNumberProgressBar.setProgress((int) (progress * 100.0F / (float) total));
                            mNumberProgressBar.setMax(100);
                        }

                    }

                    public void onFinish(File file) {
                        if (!UpdateDialogFragment.this.isRemoving()) {
                            // This callback is only created for constrained updates, so a finished
                            // download shows the install button.
                            if (mUpdateApp.isConstraint()) {
                                UpdateDialogFragment.this.showInstallBtn(file);
                            } else {
                                UpdateDialogFragment.this.dismissAllowingStateLoss();
                            }
                        }

                    }

                    public void onError() {
                        if (!UpdateDialogFragment.this.isRemoving()) {
                            UpdateDialogFragment.this.dismissAllowingStateLoss();
                        }

                    }

                    public void dismiss() {
                    }
                });
            }
        }

    }

    /**
     * Hides the progress bar and turns the confirm button into an install button bound to the
     * given file, replacing the fragment's own click listener.
     */
    private void showInstallBtn(final File file) {
        this.mNumberProgressBar.setVisibility(8);
        this.mUpdateOkButton.setText("安装");
        this.mUpdateOkButton.setVisibility(0);
        this.mUpdateOkButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppUpdateUtils.installApp(UpdateDialogFragment.this, file);
            }
        });
    }

    public void show(FragmentManager manager, String tag) {
        // Skips showing if the manager is already destroyed on SDK above 16; exceptions from the
        // base show are caught and ignored, so nothing appears.
        if (Build.VERSION.SDK_INT > 16 && manager.isDestroyed()) {
            return;
        }

        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }

    }

    public void onDestroyView() {
        // Clears the shared flag and calls DownloadUtil's onDestroy before the base teardown.
        isShow = false;
        DownloadUtil.get().onDestroy();
        super.onDestroyView();
    }
}
