package com.zenmerix.whatsappvideostatus;

import android.app.DownloadManager;
import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

// The device's part for an app that targets SDK 23 and so keeps legacy external storage: a download may go
// to any folder there. Robolectric's own request allows only the standard folders, as for newer targets.
@Implements(DownloadManager.Request.class)
public class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {

    /**
     * The real request this shadow belongs to, handed back so calls can be chained.
     */
    @RealObject
    private DownloadManager.Request request;

    @Implementation
    @Override
    protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
        // dirType may be any folder name, not only one of the Environment.DIRECTORY_ names.
        File dir = Environment.getExternalStoragePublicDirectory(dirType);
        // Created before the destination is set, as the device does for legacy storage.
        dir.mkdirs();
        setDestinationFromBase(dir, subPath);
        return request;
    }
}
