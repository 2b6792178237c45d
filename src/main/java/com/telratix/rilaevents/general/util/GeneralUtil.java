/*
 * Static helpers with no shared state: a document viewer URL, a connectivity check, a space
 * cleanup and TLS trust setup for an OkHttp client.
 */
package com.telratix.rilaevents.general.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.OkHttpClient;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class GeneralUtil {

    /** A URL of the Google Docs viewer that shows the file at fileUrl. */
    public static String generateGoogleDocUrl(String fileUrl) {
        try {
            return "https://docs.google.com/viewer?embedded=true&url=" + URLEncoder.encode(fileUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch does not run in practice. It is rethrown
            // unchecked so callers need no try.
            throw new IllegalStateException(e);
        }
    }

    public static boolean haveInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which gives false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String replaceNonBreakingSpace(String text) {
        // Only U+00A0 becomes a plain space, and null passes through as null.
        return text == null ? null : text.replace('\u00A0', ' ');
    }

    /** Makes the client trust the certificates of the PKCS12 keystore in the raw resource. */
    public static void setOkHttpClientSSLSocketFactory(Context context, int keystoreRawId, String password, OkHttpClient client) {
        // try-with-resources closes the raw resource stream on every path. The keystore's
        // certificates become the trust anchors. The null key managers mean no client certificate
        // is sent.
        try (InputStream in = context.getResources().openRawResource(keystoreRawId)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, password.toCharArray());
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            client.setSslSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            // Any failure, such as a wrong password or an unreadable resource, is only logged. The
            // client then keeps its default socket factory.
            Logger.e("setOkHttpClientSSLSocketFactory error: " + e);
        }
    }
}
