/*
 * Records one clip with the back camera and hands the finished file to the release screen. The
 * camera opens when the preview surface is created and is released when the surface is destroyed
 * or the activity ends. A non-null mediaRecorder is the recording state: the record button starts
 * a take when it is null and stops one otherwise. A take ends by the button, by the recorder's
 * time limit or by teardown, and it is kept only if stop() succeeds and the caller asked to keep
 * it.
 */
package uni.UNIEE3DDE7.activity.video;

import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.base.BaseActivity;
import uni.UNIEE3DDE7.widght.ToastUtil;

/**
 * 拍摄视频: camera preview, one take of at most a minute with camera and microphone, then the file
 * goes to VideoReleaseActivity as "VideoFilePath". Camera and microphone permissions are asked for
 * by the caller.
 */
public class RecorderActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {
    /**
     * 60 000 ms, passed to setMaxDuration; when the limit is hit the info listener stops the take
     * and keeps it.
     */
    private static final int MAX_DURATION = 60 * 1000;
    @BindView(R.id.surface_recorder)
    SurfaceView surfaceRecorder;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(R.id.btn_record)
    TextView btnRecord;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private File videoFile;
    /**
     * Whole seconds elapsed in the current take, shown by ticker and reset to 0 at each start.
     */
    private int seconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper once a second while recording and posts itself again; stopRecord
     * removes it. After 75 ticks, seconds is 75 and the label reads 01:15.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            seconds++;
            tvRecordTime.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.activity_recorder;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTranslucentStatus();
        setStatusBarFontDark(false);
        rlBack.setOnClickListener(this);
        btnRecord.setOnClickListener(this);
        // Camera work waits for surfaceCreated, because the preview needs a surface that already
        // exists.
        surfaceRecorder.getHolder().addCallback(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // When the surface goes away, any active take is dropped (keep false) and the camera is
        // freed; surfaceCreated reopens the camera if the surface comes back.
        releaseAll();
    }

    @Override
    protected void onDestroy() {
        // releaseAll and releaseCamera both check for null, so running them again after
        // surfaceDestroyed does nothing extra.
        releaseAll();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_record:
                // The same button toggles: it starts a take when no recorder exists, and otherwise
                // it stops and keeps the take.
                if (mediaRecorder == null) {
                    startRecord();
                } else {
                    stopRecord(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the back camera with a portrait preview on the surface, if not open yet.
     */
    private boolean openCamera() {
        if (camera == null) {
            try {
                camera = Camera.open();
                // This rotates only the on-screen preview by 90 degrees for portrait; the recorded
                // file gets its rotation from setOrientationHint.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(surfaceRecorder.getHolder());
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                releaseCamera();
                ToastUtil.showShort("相机打开失败");
            }
        }
        // Reports whether a camera is open after the attempt; a failure releases any half-opened
        // camera, so camera is left null.
        return camera != null;
    }

    private void startRecord() {
        // Opening can fail here too, for example after an earlier failure left camera null; then
        // nothing is recorded.
        if (!openCamera()) {
            return;
        }
        // The file goes in the app's cache directory and is named by the current time in
        // milliseconds.
        videoFile = new File(getCacheDir(), "VID_" + System.currentTimeMillis() + ".mp4");
        mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder can use the camera only after the app unlocks it. The setter calls
            // keep MediaRecorder's required order: camera and sources first, then the profile or
            // format and encoders, then the output file, then prepare, then start.
            camera.unlock();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // setProfile sets the output format, encoders, frame size and bit rates together.
            // Without a QUALITY_HIGH profile, only the format and encoders are set and the rest
            // stays at the recorder's defaults.
            if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_HIGH)) {
                mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
            } else {
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            mediaRecorder.setOrientationHint(90);
            mediaRecorder.setMaxDuration(MAX_DURATION);
            mediaRecorder.setOutputFile(videoFile.getPath());
            mediaRecorder.setPreviewDisplay(surfaceRecorder.getHolder().getSurface());
            // At the 60 s limit the recorder reports MAX_DURATION_REACHED, and the take is kept
            // just as if the button had been pressed.
            mediaRecorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    stopRecord(true);
                }
            });
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            mediaRecorder.release();
            mediaRecorder = null;
            // The camera may be left unlocked; a fresh one is opened instead.
            releaseCamera();
            openCamera();
            ToastUtil.showShort("录制失败");
            return;
        }
        // Reached only after start() succeeds, so the timer and the 完成 label never appear for a
        // failed take.
        seconds = 0;
        tvRecordTime.setText("00:00");
        btnRecord.setText("完成");
        handler.postDelayed(ticker, 1000);
    }

    /**
     * Ends the take. With keep, a recorded file goes on to the release screen; otherwise, or when
     * nothing was recorded, the file is dropped.
     */
    private void stopRecord(boolean keep) {
        // The timer stops first so that no tick runs after the recorder is gone.
        handler.removeCallbacks(ticker);
        boolean recorded = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when the take is too short to hold any data.
            recorded = false;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        // The recorder left the camera unlocked; the next take opens it again.
        releaseCamera();
        btnRecord.setText("开始录制");
        // Example: a 10 s take stopped by the button has keep and recorded both true and moves on
        // to VideoReleaseActivity. A take stopped before any data was written has recorded false,
        // so its file is deleted and the camera reopens for another try.
        if (keep && recorded) {
            startActivity(new Intent(this, VideoReleaseActivity.class).putExtra("VideoFilePath", videoFile.getPath()));
            finish();
            return;
        }
        // Also reached from teardown with keep false; there the file is deleted with no toast and
        // the camera is not reopened.
        videoFile.delete();
        if (keep) {
            ToastUtil.showShort("录制时间太短，请重新录制");
            openCamera();
        }
    }

    /**
     * Stops any take without keeping it, then frees the camera; surface teardown and onDestroy
     * both use it.
     */
    private void releaseAll() {
        if (mediaRecorder != null) {
            stopRecord(false);
        }
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public float getSizeInDp() {
        // The 640 dp design size applies along the screen height, because isBaseOnWidth returns
        // false.
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
