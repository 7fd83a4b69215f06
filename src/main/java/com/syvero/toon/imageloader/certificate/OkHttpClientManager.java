/*
 * Builds OkHttp clients for HTTPS. getCertificatesClient fills an empty KeyStore with certificates
 * from the stored CA config (NetworkSP) and, unless that config turns them off, from bundled asset
 * files. It then installs an SSLContext whose trust managers come from that store. If any step
 * throws, the client keeps OkHttp's default socket factory. getHostnameVerifierClient instead adds
 * a hostname check that also requires a listed domain.
 */
package com.syvero.toon.imageloader.certificate;

import android.os.Build;
import android.text.TextUtils;

import com.syvero.tutils.TAppManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

public class OkHttpClientManager {

    private static final String TAG = "OkHttp";

    //定义导入CA证书环境所允许的domain name
    public static String[] VALID_DOMAIN_NAME = {".vendor-alpha.example", ".vendor-beta.example", ".vendor-gamma.example", "203.0.113.61"};

    /**
     * Third-party hosts match only exactly or as a parent domain, unlike VALID_DOMAIN_NAME
     * entries, which match by suffix.
     */
    private static String[] VALID_DOMAIN_NAME_THIRD_PARTY = {"cdn-bucket.example"};

    /*导入https证书*/
    public static OkHttpClient getCertificatesClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Every opened certificate stream is collected here so the finally block can close it
        // whichever step fails.
        List<InputStream> ins = new ArrayList<>();
        try{
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty store, so only the entries added below
            // are trusted.
            keyStore.load(null, null);
            // Bundled certificates are used unless a stored config turns them off; with no stored
            // config they are always used.
            boolean localEnable = true;
            TNPGetAppConfigsOut configs = NetworkSP.getCaConfigs();
            if( configs != null){

                // True when the config has no CA_CONFIG map; otherwise true only when
                // localCAEnable is exactly "1".
                localEnable = configs.getLocalCAEnable();

                Map<String,String> caKeys = configs.getCAKeys();
                if(caKeys != null) {
                    for (Map.Entry<String, String> entry : caKeys.entrySet()) {
                        // Each value is parsed as X.509 certificate text and stored under its map
                        // key as the alias.
                        InputStream in = new ByteArrayInputStream(entry.getValue().getBytes());
                        keyStore.setCertificateEntry(entry.getKey(), cf.generateCertificate(in));
                        ins.add(in);
                    }
                }
            }

            if(localEnable){
                // A failure here is swallowed. Certificates added before the failure stay in the
                // store, the rest of this block is skipped, and the SSL setup below still runs.
                try{
                    InputStream caToon = TAppManager.getContext().getAssets().open("toon.cer");
                    InputStream caChain = TAppManager.getContext().getAssets().open("toon.chain.cer");
                    keyStore.setCertificateEntry("caToon", cf.generateCertificate(caToon));
                    keyStore.setCertificateEntry("caChain", cf.generateCertificate(caChain));
                    ins.add(caToon);
                    ins.add(caChain);

                    //添加cas文件，使用英文逗号","分隔
                    String cas = TAppManager.getStringMetaData("CAS");
                    // The CAS meta-data lists more asset file names separated by commas, and each
                    // file name becomes its own alias; for example, "a.cer,b.cer" adds two
                    // entries.
                    if (!TextUtils.isEmpty(cas)) {
                        String[] mores = cas.split(",");
                        for (String ca : mores) {
                            InputStream more = TAppManager.getContext().getAssets().open(ca);
                            keyStore.setCertificateEntry(ca, cf.generateCertificate(more));
                            ins.add(more);
                        }
                    }
                }catch (Exception e){

                }
            }

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf;
            tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);
            SSLContext sslContext ;
            // API 16 and later request TLSv1.2 from the AndroidOpenSSL provider; older versions
            // request TLSv1.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                sslContext = SSLContext.getInstance ("TLSv1.2","AndroidOpenSSL");
            }else {
                sslContext = SSLContext.getInstance ("TLSv1","AndroidOpenSSL");
            }
            // No key managers and default randomness are passed; only the trust managers built
            // from the custom store are installed.
            sslContext.init(null, tmf.getTrustManagers(), null);
            builder.sslSocketFactory(sslContext.getSocketFactory());
        }catch (Exception e) {
        }finally {
            try{
                if (ins.size() > 0) {
                    for (InputStream in : ins) {
                        in.close();
                    }
                }
            }catch (IOException e) {
            }
        }

        // The client is built even when SSL setup failed, and then it uses the default trust
        // settings.
        return builder.build();
    }

    /**
     * The verifier accepts a host only when the requested name equals the session's peer host,
     * that host ends with a listed suffix, and the peer certificate matches the host name.
     */
    public static OkHttpClient getHostnameVerifierClient() {
        // Starts from a fresh default client, so the custom trust store from getCertificatesClient
        // is not applied here.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                String peerHost = session.getPeerHost();
                if (hostname.equals(peerHost)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
                    // Entries that begin with a dot match any subdomain under them but not the
                    // bare domain itself.
                    for (String host : VALID_DOMAIN_NAME) {
                        if (peerHost.endsWith(host)) {
                            return true;
                        }
                    }

                    for(String host : VALID_DOMAIN_NAME_THIRD_PARTY) {
                        // Requiring an exact match or a leading dot stops a host such as
                        // "mycdn-bucket.example" from matching.
                        if (peerHost.equals(host) || peerHost.endsWith("." + host)) {
                            return true;
                        }
                    }
                }
                // Reached when the names differ, the default verifier rejects the session, or no
                // listed domain matches.
                return false;
            }
        });
        return builder.build();
    }

}
