// Stand-in for barcodescanner's ZXingScannerView: there is no camera to read codes with here, so
// once the camera is started the view hands the result handler what a test or the start command
// gave setNextResult (once, on the main thread after startCamera returns); with nothing given it
// waits, as a scanner pointed at nothing does.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import me.dm7.barcodescanner.core.BarcodeScannerView;

public class ZXingScannerView extends BarcodeScannerView {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private static String nextResult;

    private ResultHandler resultHandler;

    /** For a test or the start command: the text the next scan reads. */
    public static synchronized void setNextResult(String text) {
        nextResult = text;
    }

    public ZXingScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void startCamera() {
        super.startCamera();
        final String text;
        synchronized (ZXingScannerView.class) {
            text = nextResult;
            nextResult = null;
        }
        if (text == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.d("ZXingScannerView", "scan -> " + text);
                ResultHandler handler = resultHandler;
                // The real view drops its handler after one result; the activity sets it again.
                resultHandler = null;
                if (handler != null && isCameraOn()) {
                    // Every result reports QR_CODE, uses the text's own bytes as raw bytes and has
                    // no result points, whatever code was meant; in the library these come from
                    // what ZXing actually decoded.
                    handler.handleResult(new Result(text, text.getBytes(), null, BarcodeFormat.QR_CODE));
                }
            }
        });
    }
}
