/*
 * Gets an LUID from a remote service: getUID gathers a device identifier, the IMSI and the
 * advertising ID, and requestLUIDFromServer adds the stored UUID and last known LUID, serialises
 * them to JSON, RSA-encrypts the JSON in chunks and posts it with OkHttp. The luid field of a
 * successful reply is returned, and every failure path returns null. The debug flag fixed at
 * construction selects the public key, the host and the HTTP logging level. currentLuid is shared
 * state set through setCurrentLuid and sent back on each request, while saveUID stores nothing.
 */
package com.drarania.luid;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import com.minovex.stub.StubServer;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class RemoteLUIDCache implements LUIDCache{

    private Context context;
    private boolean debug;
    private OkHttpClient okHttpClient;
    /**
     * Sent as the UUID field of every request and fixed at construction.
     */
    private String localUuid;
    /**
     * Sent as the LUID field and stays null until setCurrentLuid is called.
     */
    private String currentLuid;

    /**
     * Base64 of an X.509-encoded RSA public key, used by requestLUIDFromServer when debug is
     * false.
     */
    private static final String RELEASE_PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAv/6dabUkVruyNBuOz++f\n" +
                    "XlzzAr07hkxmp3TrggGuczyEym7I4wNhHQLX6r0umoD98Z1sOlb0gh2tp7kX0lV2\n" +
                    "8YYK26wAahyBN4CblbQyaAuPTMxj52QdXcfm2RUMG85NV6Uq8t2M36/Mwqpgnbek\n" +
                    "ScHWK9/WsR52nCHREEevjeMf3fT8O3UBlsirpKEyGKXhqjVUfhcbMip+9hyfkqIQ\n" +
                    "sFtfqoF+hSp5dgIZYipJWtOR9ebNyhkB76Sow9i1GdE4wp7Kea+6T0DnNv74Cm9h\n" +
                    "xypvoUMjSh4Y2SYqmTgpvnzLuuL61EggflBr/gpxmg7o4ZkCxdR637wH5b7ohCMe\n" +
                    "TwIDAQAB";

    /**
     * Counterpart of RELEASE_PUBLIC_KEY, used when debug is true.
     */
    private static final String DEBUG_PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoMUv1ngzCqCZrvfKxlUy\n" +
                    "3KTf4ljqtPL2fZaeSkWZk7Nzon6xsQYN6viljCFtpB0OGYV3AcKh4bRAXAezYViV\n" +
                    "BF0DqPvm5PwemocFLxe5DRoZKNkFx5GohJRvkUPLgPJTyFR+jLNDtfuVu9sqejjz\n" +
                    "JIOv0MAifDAtYSuVzOfIRvEXs7lFLb+HdNWX3OA3VWxtXJnfNwxPmfbx35ofKR6s\n" +
                    "xY8/kQaHScjo3H8aT3Xdqg/YzpWCR53BOPmy6sKMPCJvNRfURmN4oduKENNIbZiR\n" +
                    "V8PwZG+Xc4b88A12yEJ/CBalE4uJc72GsWYLZJXmjrNAHSI/wKUuCKpRZQXNTSt7\n" +
                    "wwIDAQAB\n";
    /**
     * Base host, to which requestLUIDFromServer appends /luid before passing the URL through
     * StubServer.rebase.
     */
    private static final String RELEASE_MATRIX_URL = "https://api.luid-host.example";

    private static final String DEBUG_MATRIX_URL = "https://test.luid-host.example";

    public RemoteLUIDCache(Context context, OkHttpClient client, String deviceId,String imsi,
                    int clientId,String currentUUID,boolean debug) {
        this.context = context;
        this.debug = debug;
        this.localUuid = currentUUID;
        // A caller-supplied client is used unchanged, so deviceId, imsi and clientId only matter
        // when client is null and a default client carrying their headers is built.
        if(client == null){
            client = createHttpClient(deviceId,imsi,clientId,debug);
        }
        this.okHttpClient = client;
    }

    private static OkHttpClient createHttpClient(String deviceId,String imsi,int clientId, boolean debug) {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        Map<String, String> headMap = MinovexCommonHttpHeaderFactory.create(deviceId, imsi, clientId);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Full bodies are logged only in debug builds, and the level drops to NONE otherwise.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        if (!debug) {
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        // The header interceptor is added before logging, so the logged request already carries
        // the common headers.
        okHttpBuilder.addInterceptor(initHeaderInterceptor(headMap));
        okHttpBuilder.addInterceptor(logging);
        okHttpBuilder.retryOnConnectionFailure(true);
        okHttpBuilder.connectTimeout(15, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(30, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(30, TimeUnit.SECONDS);
        okHttpBuilder.hostnameVerifier(getHostnameVerifier());
        return okHttpBuilder.build();
    }

    private static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    private static Interceptor initHeaderInterceptor(final Map<String, String> headMap) {
        return chain -> {
            // 拼接参数,重新封装请求
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();

            for (Map.Entry<String, String> entry : headMap.entrySet()) {
                // addHeader appends rather than replaces, so a header the request already has with
                // the same name ends up with two values.
                builder.addHeader(entry.getKey(), entry.getValue());
            }
            Request tempReq = builder.build();
            return chain.proceed(tempReq);
        };
    }

    private String requestLUIDFromServer(String deviceId, String imsi, String GAID,
                                         OkHttpClient okHttpClient, boolean debug){
        Response response = null;
        try{
            final LUIDRequestEntity data = new LUIDRequestEntity();
            data.DEVICEID = deviceId;
            data.IMSI = imsi;
            data.GAID = GAID;
            data.UUID = localUuid;
            data.LUID = currentLuid;

            LUIDLog.log("发起网络请求: gaid:"+data.GAID+ " IMSI:"+data.IMSI+
                    " deviceId:"+data.DEVICEID+ " uuid:"+data.UUID+ " luid:"+data.LUID);
            Gson gson = new Gson();
            String requestJson = gson.toJson(data);

            // RSA can only encrypt short blocks, so the json is split into 150-char chunks
            List<String> encModelList = new ArrayList<>();
            int enIndex = 0;
            int blockSize = 150;
            // For a JSON string of length 320 this yields chunks [0,150), [150,300) and the final
            // [300,320). For length 300 the loop stops at 150, so the remainder [150,300) becomes
            // the last chunk and no empty chunk is added.
            while ((enIndex + blockSize) < requestJson.length()){
                encModelList.add(requestJson.substring(enIndex, enIndex + blockSize));
                enIndex += blockSize;
            }
            encModelList.add(requestJson.substring(enIndex, requestJson.length()));

            // The key and the host both follow debug, so a debug payload is encrypted for the
            // debug key and sent to the debug host.
            byte[] publicKeyBytes = Base64.decode(debug ? DEBUG_PUBLIC_KEY: RELEASE_PUBLIC_KEY, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(publicKeyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            StringBuilder postBody = new StringBuilder();
            for (String encData : encModelList){
                LUIDLog.log("sign:" + encData);
                // Each chunk is encrypted separately with the same cipher, which doFinal returns
                // to its initialised state. Base64.DEFAULT output ends each encoded piece with a
                // line break before the comma separator.
                postBody.append(Base64.encodeToString(cipher.doFinal(encData.getBytes()), Base64.DEFAULT)).append(",");
            }
            // The chunk list always holds at least one entry, so there is always one trailing
            // comma to drop.
            String params = postBody.deleteCharAt(postBody.length()-1).toString();

            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), params);

            Request.Builder builder = new Request.Builder();
            builder.post(body);
            builder.url(StubServer.rebase((debug ? DEBUG_MATRIX_URL: RELEASE_MATRIX_URL) + "/luid"));
            // execute blocks the calling thread until the reply arrives or a timeout fires.
            response = okHttpClient.newCall(builder.build()).execute();
            if(response.isSuccessful()){
                String respStr = response.body().string();
                Gson luidResponseGson = new Gson();
                LUIDResponseEntity luidResponseEntity = luidResponseGson.fromJson(respStr, LUIDResponseEntity.class);
                // A reply that does not parse to an ok entity falls through to the final null, as
                // does an ok reply without data.
                if (luidResponseEntity != null && luidResponseEntity.isOk()) {
                    if (luidResponseEntity.data != null) {
                        String newLUID = luidResponseEntity.data.luid;
                        return newLUID;
                    }
                    return null;
                }
            }
        }catch (Exception e){
            // Any failure in key parsing, encryption, I/O or JSON parsing is only printed, and the
            // method then returns null.
            e.printStackTrace();
        }finally {
            // Runs on every exit, including the early return of newLUID, so the response body is
            // always released.
            if(response != null){
                response.close();
            }
        }
        return null;
    }


    @Override
    public String getUID() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String deviceId = null;
        // On API 26 and above ANDROID_ID is tried first.
        if(Build.VERSION.SDK_INT >= 26){
            deviceId = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        // Falls back to IMEI on API 26 and above, then to getDeviceId. An exception such as a
        // missing permission leaves deviceId as it was, possibly null.
        if(TextUtils.isEmpty(deviceId)){
            try
            {
                if(Build.VERSION.SDK_INT >= 26){
                    deviceId = tm.getImei();
                }
                if (TextUtils.isEmpty(deviceId))
                    deviceId = tm.getDeviceId();
            }
            catch (Exception e)
            {
                //do nothing
            }
        }

        String imsi = null;
        try
        {
            // Stays null if the subscriber ID cannot be read.
            imsi = tm.getSubscriberId();
        }
        catch (Exception e)
        {
            //do nothing
        }

        String gaid = null;
        try{
            // A failed advertising ID lookup leaves gaid null and is printed only in debug mode.
            gaid = AdvertisingIdClient.getGoogleAdId(context);
        }catch (Exception e){
            if(debug)
                e.printStackTrace();
        }
        // Makes a blocking network call, so getUID must not run on the main thread.
        return requestLUIDFromServer(deviceId, imsi, gaid, okHttpClient, debug);
    }

    @Override
    public void saveUID(String uid) {
        //do nothing
    }

    public void setCurrentLuid(String currentLuid) {
        this.currentLuid = currentLuid;
    }
}
