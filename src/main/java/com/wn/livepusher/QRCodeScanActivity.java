package com.wn.livepusher;

import com.king.zxing.CaptureActivity;

/**
 * The QR scanner: zxing-lite's capture screen. A scanned code finishes it with RESULT_OK and the
 * text under CameraScan.SCAN_RESULT, where CameraScan.parseScanResult reads it.
 */
public class QRCodeScanActivity extends CaptureActivity {
}
