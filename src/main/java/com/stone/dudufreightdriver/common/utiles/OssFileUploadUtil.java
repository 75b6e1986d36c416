/*
 * Builds a new OSSClient for each upload against the app's own server. The object name comes from
 * the namespace, an id and the current time, and putObject uploads it while blocking. uploadSync
 * uses the stored user id and uploadSyncId a caller-given order id; both return the finished
 * request.
 */
package com.stone.dudufreightdriver.common.utiles;

import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.stone.dudufreightdriver.CoalPullingApplication;
import com.stone.dudufreightdriver.common.http.Api;
import com.stone.dudufreightdriver.common.persistence.FastData;

import java.util.Collections;

/**
 * Uploads local files to the object store at Api.getServer() + "oss", blocking the calling
 * thread. Keys look like "avatar/<userId>/<millis>.jpg" (or "ton/<orderId>/..." for weigh
 * tickets); requests are path-style, i.e. PUT <server>oss/dudu-freight/<key>.
 */
public class OssFileUploadUtil {

    private static final String BUCKET = "dudu-freight";

    /**
     * name().toLowerCase() becomes the key's first segment, so AVATAR gives "avatar" and front
     * stays "front".
     */
    public enum NameSpace {
        AVATAR, front, back, driver, vehicle, card, certificate, ton
    }

    public static PutObjectRequest uploadSync(String localPath, NameSpace nameSpace) throws ClientException, ServiceException {
        return upload(localPath, nameSpace, FastData.getUseId());
    }

    public static PutObjectRequest uploadSyncId(String localPath, NameSpace nameSpace, String orderId) throws ClientException, ServiceException {
        return upload(localPath, nameSpace, orderId);
    }

    private static PutObjectRequest upload(String localPath, NameSpace nameSpace, String id) throws ClientException, ServiceException {
        String endpoint = Api.getServer() + "oss";
        ClientConfiguration conf = new ClientConfiguration();
        // Any host other than Aliyun's own: bucket in the path, keep the "/oss" prefix.
        conf.setCustomCnameExcludeList(Collections.singletonList(Uri.parse(endpoint).getHost()));
        // Path-style puts the bucket in the URL path instead of a bucket subdomain of the host.
        conf.setPathStyleAccessEnable(true);
        conf.setCustomPathPrefixEnable(true);
        // A new client per call; nothing is kept between uploads.
        OSSClient client = new OSSClient(CoalPullingApplication.getInstance(), endpoint,
                new OSSPlainTextAKSKCredentialProvider("driver-app-key", "driver-app-secret"), conf);

        int dot = localPath.lastIndexOf('.');
        // A dot counts only if it comes after the last slash. "/a.b/photo" has its dot at 2 and
        // its slash at 4, so it gets "jpg"; "/x/p.png" gives "png"; a name ending in a dot gives
        // an empty extension.
        String ext = dot >= 0 && dot > localPath.lastIndexOf('/') ? localPath.substring(dot + 1) : "jpg";
        // For example, ton with order 42 gives "ton/42/<millis>.png". Two uploads with the same id
        // and extension in the same millisecond get the same key.
        String key = nameSpace.name().toLowerCase() + "/" + id + "/" + System.currentTimeMillis() + "." + ext;

        PutObjectRequest request = new PutObjectRequest(BUCKET, key, localPath);
        // Blocks until the object is stored. It throws ClientException for local or network
        // failures and ServiceException for error replies from the server.
        client.putObject(request);
        return request;
    }
}
