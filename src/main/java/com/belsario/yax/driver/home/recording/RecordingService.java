package com.belsario.yax.driver.home.recording;

import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.db.service.OrderDetailDbService;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.FenvivelHttpController;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行程录音: recording is on while the current order's passenger is aboard (status 6). Capturing
 * the sound is the device's part and is not done here; this keeps the state, and the trip's
 * sound files (in files/recording) are sent when the trip ends.
 */
public class RecordingService {
    private static final String TAG = "RecordingService";
    /**
     * When the last immediate offer was announced.
     */
    public static long lastHintTime;
    private static RecordingService instance;
    private boolean isRecording;
    private String mOrderNo;

    public static synchronized RecordingService getInstance() {
        if (instance == null) {
            instance = new RecordingService();
        }
        return instance;
    }

    /**
     * Called on every home refresh and at trip start; only a trip under way starts it, once.
     */
    public synchronized void startRecording() {
        OrderDetail order = OrderDetailDbService.getCurrentOrder();
        if (order == null || !order.isProcessing()) {
            return;
        }
        if (isRecording && order.getOrderNo().equals(mOrderNo)) {
            return;
        }
        isRecording = true;
        mOrderNo = order.getOrderNo();
    }

    public synchronized void stopRecording() {
        isRecording = false;
    }

    /**
     * A phone call paused the trip's recording; it goes on when the call ends.
     */
    public void callEndStartRecodrding() {
        startRecording();
    }

    public synchronized void deleteAll() {
        isRecording = false;
        for (File file : recordingFiles()) {
            file.delete();
        }
    }

    /**
     * Sends the finished trip's sound files with its orderNo; they are deleted once taken.
     */
    public synchronized void upload() {
        List<File> files = recordingFiles();
        if (files.isEmpty()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", mOrderNo);
        FenvivelHttpController.uploadSoundRecording(TAG, map, files, new DriverHttpCallBack<String>() {
            @Override
            public void onSuccessHandler(String s) {
                super.onSuccessHandler(s);
                for (File file : files) {
                    file.delete();
                }
            }

            @Override
            public boolean showToast() {
                return false;
            }
        });
    }

    private List<File> recordingFiles() {
        List<File> list = new ArrayList<>();
        File[] files = new File(BaseApp.getInstance().getFilesDir(), "recording").listFiles();
        if (files != null) {
            for (File file : files) {
                list.add(file);
            }
        }
        return list;
    }
}
