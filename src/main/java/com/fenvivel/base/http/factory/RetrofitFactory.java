/*
 * Builds the Retrofit service used by FenvivelHttp, and separately loads bundled certificate
 * assets into an SSLContext for two-way TLS. create puts a Gson converter and an RxJava2 call
 * adapter on an OkHttp client configured from the FenvivelHttp settings. That client logs through
 * a custom interceptor and follows no redirects. It does not retry on connection failure and uses
 * ten-second read and write timeouts. It answers authentication challenges with Basic credentials
 * when both are set, and runs any caller interceptor after the logger.
 */
package com.fenvivel.base.http.factory;

import android.content.Context;
import android.text.TextUtils;

import com.fenvivel.base.http.FenvivelHttp;
import com.fenvivel.base.http.log.FenvivelHttpLoggingInterceptor;
import com.fenvivel.base.http.service.RetrofitAPI;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    static X509TrustManager UnSafeTrustManager = new X509TrustManager() {

        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    /**
     * Retrofit.Builder.baseUrl throws IllegalArgumentException for a null or malformed URL, or one
     * whose path does not end in a slash, so init fails on such input.
     */
    public static RetrofitAPI create(String baseUrl, FenvivelHttp builder) {
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(getOkHttpClient(builder)).build().create(RetrofitAPI.class);
    }

    private static OkHttpClient getOkHttpClient(FenvivelHttp builder) {
        FenvivelHttpLoggingInterceptor fenvivelHttpLoggingInterceptor = new FenvivelHttpLoggingInterceptor();
        // The level is BODY when logging is on and NONE otherwise; it is fixed here, so a later
        // isLog call does not change an already built client.
        fenvivelHttpLoggingInterceptor.setLevel(builder.isLog() ? FenvivelHttpLoggingInterceptor.Level.BODY : FenvivelHttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder().addInterceptor(fenvivelHttpLoggingInterceptor).followRedirects(false)
                .followSslRedirects(false).retryOnConnectionFailure(false)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);

        // Both username and password must be non-empty, or no authenticator is installed and a 401
        // response reaches the caller unchanged. The lambda reads the credentials on each
        // challenge, so a later authenticator() call on the singleton is used by this client.
        if (!TextUtils.isEmpty(builder.getUsername()) && !TextUtils.isEmpty(builder.getPwd())) {
            okBuilder.authenticator((route, response) -> response.request().newBuilder()
                    .header("Authorization", Credentials.basic(builder.getUsername(), builder.getPwd()))
                    .build());
        }

        // Application interceptors run in the order they are added, so the caller's interceptor
        // runs after the logging interceptor in the chain.
        if (builder.getInterceptor() != null) {
            okBuilder.addInterceptor(builder.getInterceptor());
        }
        return okBuilder.build();
    }

    /**
     * Trusts only the one bundled certificate and presents the key from the bundled PKCS12 file.
     * On any failure it prints the stack trace and returns null, so callers must check for null.
     */
    public static SSLContext getSSLContextNew(Context context) {
        try {
            //获取证书  //双向认证记得加上keystore的passwoed
            SSLContext sslContext = SSLContext.getInstance("TLS");
            //公钥证书
            KeyStore mTrustedKeyStore = KeyStore.getInstance("BKS");

            Certificate ca;
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            try (InputStream caInput = context.getAssets().open("456.crt")) {
                ca = cf.generateCertificate(caInput);
            }
            // Loading with nulls creates an empty keystore; setCertificateEntry on a keystore that
            // was never loaded would throw KeyStoreException.
            mTrustedKeyStore.load(null, null);
            mTrustedKeyStore.setCertificateEntry("trust", ca);

            //client证书
            KeyStore clientKeyStore = KeyStore.getInstance("PKCS12", "BC");
            // The same password opens the PKCS12 file here and unlocks its private key in
            // keyManagerFactory.init, so the two must match.
            try (InputStream clientInput = context.getAssets().open("client.p12")) {
                clientKeyStore.load(clientInput, "KEYSTORE_PASSWORD".toCharArray());
            }

            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
            keyManagerFactory.init(clientKeyStore, "KEYSTORE_PASSWORD".toCharArray());
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(mTrustedKeyStore);

            KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // A null SecureRandom lets the provider use its default randomness source.
            sslContext.init(keyManagers, trustManagers, null);
            return sslContext;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }

        return null;
    }
}
