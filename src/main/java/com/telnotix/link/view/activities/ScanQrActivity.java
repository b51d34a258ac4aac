/*
 * Scans a QR code for host connection details and hands them to ConnectionManager. onCreate places
 * the scanner view in the layout; onResume attaches the result handler and starts the camera, and
 * onPause stops it. handleResult splits the text on ':' into exactly two parts, the second on ','
 * into at least three fields, and the third field on '&' into a name and optional features. Only
 * one valid scan is processed, and the screen closes after any result it handles.
 */
package com.telnotix.link.view.activities;

import app.model.ConnectionConstants;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import app.game.ConnectionInfo;
import app.util.AppInfo;
import app.util.UiUtils;

import com.telnotix.link.R;
import com.telnotix.link.helpers.ConnectionManager;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import base.BaseActivity;

public class ScanQrActivity extends BaseActivity implements ZXingScannerView.ResultHandler
{
    Toolbar toolbar;
    FrameLayout barcodeContainer;

    private ZXingScannerView scannerView;

    /**
     * Set once the text has exactly one ':'; later scan results are then ignored, even if the rest
     * of the text proves bad.
     */
    private boolean handled = false;

    private void bindViews()
    {
        toolbar = findViewById(R.id.toolbar);
        barcodeContainer = findViewById(R.id.barcode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setPageName("ScanQrPage");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scanqr);
        bindViews();

        setSupportActionBar(toolbar);

        scannerView = new ZXingScannerView(this);

        // Border fully opaque, no laser line, transparent mask over the preview.
        scannerView.setBorderAlpha(1);
        scannerView.setLaserEnabled(false);
        scannerView.setMaskColor(android.R.color.transparent);

        barcodeContainer.addView(scannerView);
    }

    @Override
    public void onPause() {
        super.onPause();

        scannerView.stopCamera();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        toolbar.setTitle(R.string.scan_qr_code);
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        UiUtils.marqueeToolbarTitle(toolbar);
    }

    @Override
    public void onResume() {
        super.onResume();

        // connect scannerView view to this
        scannerView.setResultHandler(this);

        // The result handler is attached again on every resume, before the camera starts.
        scannerView.startCamera();
    }

    @Override
    public void handleResult(Result result) {

        if(handled)
            return;

        try {
            String scanResult = result.getText();
            Log.e("QR_CODE_DATA", "QR code scanned");

            // expected format: <prefix>:<connection key>,<pin>,<name>[&<feature>...]

            String[] initialSplit = scanResult.split(":");

            // "p:k,1,h&f" splits into "p" and "k,1,h&f" and passes; text with two colons gives
            // three parts and is rejected.
            if (initialSplit.length != 2) {
                // error
                AppInfo.showToast(getString(R.string.bad_address));
                finish();
            } else {

                handled = true;
                String[] secondSplit = initialSplit[1].split(",");

                if ((secondSplit.length < 3)) {
                    AppInfo.showToast(getString(R.string.bad_address));
                    finish();
                } else {
                    // The screen is marked finishing first, and the rest of this method still
                    // runs.
                    finish();
                    final String[] splits = secondSplit[2].split("&");
                    final String connectionKey = secondSplit[0];
                    final String pin = secondSplit[1];

                    final ConnectionInfo connectionInfo = new ConnectionInfo();
                    // For "k,1,h&f", splits is "h","f": "h" becomes both the display name and
                    // hostname, and features receives the whole array, name included, only when at
                    // least one '&' is present.
                    connectionInfo.setDisplayName(splits[0]);
                    connectionInfo.setHostname(splits[0]);
                    if (splits.length > 1) {
                        connectionInfo.setFeatures(splits);
                    }
                    connectionInfo.setConnectionKey(connectionKey);
                    connectionInfo.setPinCode(pin);
                    connectionInfo.setAutoDetected(true);
                    connectionInfo.setConnectionOrigin(ConnectionConstants.ConnectionType.QR_CODE_CONNECTION);

                    // A null second argument is passed to connect.
                    ConnectionManager.getInstance().connect(connectionInfo, null);
                }
            }

        } catch (Exception e) {
            // Any parsing or connection exception is only printed, and the screen stays open.
            e.printStackTrace();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
