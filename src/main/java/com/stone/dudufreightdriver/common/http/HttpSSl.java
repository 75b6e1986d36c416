/*
 * Builds an OkHttp client builder that sends certificate checks to the platform's default trust
 * manager. Its hostname check rejects empty or listed names, then falls back to the default
 * verifier. The trust manager is created first and installed into an SSLContext. That same
 * instance is then handed to the builder together with the context's socket factory. Ten-minute
 * timeouts and connection retry are applied last, and any setup failure is rethrown unchecked.
 */
package com.stone.dudufreightdriver.common.http;

import android.text.TextUtils;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpSSl {

    public static OkHttpClient.Builder getOkHttpClientBuilder() {
        X509TrustManager xtmX509TrustManager;
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            // Casts the first returned manager to X509; if it were another kind, the
            // ClassCastException is caught below.
            final X509TrustManager defaultTrustManager =
                    (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            // 创建一个委托给系统默认校验的证书信任管理器。
            xtmX509TrustManager = new X509TrustManager() {

                @Override
                public void checkClientTrusted(
                        java.security.cert.X509Certificate[] chain,
                        String authType) throws CertificateException {
                    defaultTrustManager.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(
                        java.security.cert.X509Certificate[] chain,
                        String authType) throws CertificateException {
                    defaultTrustManager.checkServerTrusted(chain, authType);
                }

                @Override
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return defaultTrustManager.getAcceptedIssuers();
                }
            };
            final TrustManager[] trustManagers = new TrustManager[] {xtmX509TrustManager};

            // Install the trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new java.security.SecureRandom());

            // Create an ssl socket factory with our trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder();
            // The trust manager passed here is the same instance the socket factory's context was
            // initialised with.
            okClientBuilder.sslSocketFactory(sslSocketFactory, xtmX509TrustManager);

            // 拒绝空域名和列表中的域名，其余交给系统默认的域名校验
            okClientBuilder.hostnameVerifier(new HostnameVerifier() {

                // Exact hostnames to reject; while it is empty, only empty names are refused ahead
                // of the default check.
                String[] deniedHostnames = {};

                @Override
                public boolean verify(String hostname, SSLSession session) {
                    if (TextUtils.isEmpty(hostname)) {
                        return false;
                    }
                    List<String> list = Arrays.asList(deniedHostnames);
                    if (list.contains(hostname)) {
                        return false;
                    }
                    // All remaining names get the platform's standard hostname-to-certificate
                    // matching.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });

            // Building then calling newBuilder hands back a builder carrying all of this
            // configuration for callers to extend.
            return okClientBuilder
                    .connectTimeout(10, TimeUnit.MINUTES)
                    .writeTimeout(10, TimeUnit.MINUTES)
                    .readTimeout(10, TimeUnit.MINUTES)
                    .retryOnConnectionFailure(true)
                    .build()
                    .newBuilder();
        } catch (Exception e) {
            // Checked setup failures, such as a missing algorithm or a key-management error,
            // surface unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
