/*
 * Uploads a local file to an OSS bucket and reports progress, the resulting URL or errors as
 * messages to the caller's Handler. The shorter ossUpload overloads choose the bucket and fixed
 * request settings, or read them from a Map, and then pass them to the full overload. The full
 * overload builds a client whose signer fetches each signature from a backend URL over blocking
 * HTTP. It then asks the server to create the bucket, and it uploads once that succeeds or reports
 * that the bucket already exists. The oss field keeps the client from the latest full ossUpload
 * call, so the public upload and download methods work only after one.
 */
package com.android.jsbcmasterapp.jsbcoss;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.CannedAccessControlList;
import com.alibaba.sdk.android.oss.model.CreateBucketRequest;
import com.alibaba.sdk.android.oss.model.CreateBucketResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.model.home.AppSelfSetting;
import com.android.jsbcmasterapp.model.home.AppVersionBean;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * ossupLoad 相关
 */
public class OssUploadBiz {

    /**
     * These are the Message.what codes sent to the Handler. OSS_ERROR messages carry an int
     * "errorType": 1 means signing failed, 2 means the bucket step failed, and 3 means the object
     * upload failed.
     */
    public static final int OSS_ERROR = 6001; //oss错误
    /**
     * Sent once per SDK progress callback, with the longs "currentSize" and "totalSize".
     */
    public static final int OSS_UPLOAD_PROGRESS = 6002; //oss进度监听
    /**
     * Carries the public URL of the uploaded object as the string "fileUrl".
     */
    public static final int OSS_UPLOAD_SUCCESS = 6003; // oss上传成功

    /**
     * This bucket is used whenever ClassPathUtils.isLZ(context) is true, and it overrides both the
     * default bucket and the server setting.
     */
    public static final String LZ_BUCKETNAME = "litchiuserimage";

    /**
     * Null until a full ossUpload call runs. Each such call replaces it with that call's client.
     */
    private OSS oss;

    /**
     * 针对旧的用户头像url 实现 urL
     *
     * @param context
     * @param fileName     文件名
     * @param filePath     文件路径
     * @param handler
     */
    public void ossUpload(Context context, String fileName, String filePath,Handler handler) {
        // Bucket choice order: the LZ bucket first, then the first server setting keyed
        // "UploadImageBucket", then OssConfig.BUCKET_NAME.
        String bucketName =  OssConfig.BUCKET_NAME;
        if (ClassPathUtils.isLZ(context)) {
            bucketName = LZ_BUCKETNAME;
        }else {
            //优先使用后台配置的上传文件的bucketName
            if (null != MyApplication.appVersionBean && null != MyApplication.appVersionBean.appSelfSetting && MyApplication.appVersionBean.appSelfSetting.size() > 0) {
                for (AppSelfSetting appSelfSetting : MyApplication.appVersionBean.appSelfSetting) {
                    // Only the first matching key counts. Its value is taken as given, without
                    // checking it.
                    if (null != appSelfSetting.getKey() && appSelfSetting.getKey().equals("UploadImageBucket")) {
                        bucketName = appSelfSetting.getValue();
                        break;
                    }
                }
            }
        }
        ossUpload(context,bucketName,fileName, filePath,handler);
    }
    /**
     * Fixed-parameter overload. It gets the signature with a GET (httpMethod "1") from
     * Urls.UPLOAD_TOKEN, passing the content as "fileName" with extra query "fileType=1". It uses
     * no directory and sends an Authorization header of "Bearer " plus the stored token, which is
     * empty when none is saved. jsonObject is null because only the POST path reads it.
     */
    public void ossUpload(Context context,String bucketName,String fileName, String filePath,Handler handler) {
        ossUpload(context, Urls.UPLOAD_TOKEN,"fileName","", fileName, filePath,"fileType=1","Bearer " + Utils.obtainData(context, "token", ""),OssConfig.OSS_ENDPOINT,bucketName, "user-image.example","Authorization","1",null,handler);
    }

    /**
     * 使用
     * @param context
     * @param config
     * config : fileName
     *          filePath
     *          requestUrl
     *          signContentKey
     *          ossDir
     *          extraParam
     * @param jsonObject httpMethod ==POST  的json数据 : 如 {"uploadType":1,"id":"**2;2*"}
     * @param handler
     */
    public void ossUpload(Context context, Map config, JSONObject jsonObject,Handler handler) {

        // Each key missing from config becomes null, and present values go through toString. Only
        // httpMethod "2" selects POST with jsonObject; any other value, or none, uses GET.
        ossUpload(context,
                getParam(config,"requestUrl"),
                getParam(config,"signContentKey"),
                getParam(config,"ossDir"),
                getParam(config,"fileName"),
                getParam(config,"filePath"),
                getParam(config,"extraParam"),
                getParam(config,"token"),
                getParam(config,"endpoint"),
                getParam(config,"bucketName"),
                getParam(config,"uploadSuccessUrlPrefix"),
                getParam(config,"authorization"),
                getParam(config,"httpMethod"),
                jsonObject,
                handler);
    }

    /**
     * Uses containsKey rather than a null check on get. A key that is present but mapped to null
     * therefore throws NullPointerException on toString.
     */
    private String getParam(Map config,String key){
        return config.containsKey(key)?config.get(key).toString():null;
    }

    /**
     * @param context
     * @param requestUrl                 获取sign Url
     * @param signContentKey             参数key
     * @param ossDir                     上传文件放置路径
     * @param fileName                   文件名
     * @param filePath                   文件路径
     * @param extraParam                 其他参数  固定
     * @param httpMethod                 请求方式
     * @param jsonObject                 POST需要用的json参数对象
     * @param handler
     */
    public void ossUpload(Context context,
                          final String requestUrl,
                          final String signContentKey,
                          final String ossDir,
                          String fileName,
                          final String filePath,
                          final String extraParam,
                          final String token,
                          String endpoint,
                          final String bucketName,
                          final String uploadSuccessUrlPrefix,
                          final String authorization,
                          final String httpMethod,
                          JSONObject jsonObject,
                          final Handler handler) {

        // The SDK calls signContent with the text to sign for each request. This method returns
        // the server's signature for that text, or null on any failure.
        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {

                String result;
                try {
                    // The POST path writes the URL-encoded content into the caller's jsonObject
                    // under signContentKey, so that object is modified, and then sends it as the
                    // JSON body.
                    if("2".equals(httpMethod)){
                        jsonObject.put(signContentKey, URLEncoder.encode(content, "UTF-8"));
                        result = httpPostRequest(requestUrl,authorization,token,jsonObject);
                    }else {
                        String url = requestUrl + "?uploadType=2&" + signContentKey + "=" + URLEncoder.encode(content, "UTF-8") + (TextUtils.isEmpty(extraParam)?"":"&"+extraParam);
                        result = httpGetRequest(url,authorization,token);
                    }
                    // A top-level "data_1" field takes priority. Otherwise the signature is read
                    // from data.token, so {"data":{"token":"X"}} yields "X".
                    JSONObject jsonObject = new JSONObject(result);
                    //两种sign sign校验后返回
                    if(jsonObject.has("data_1")){ //sign:  data_1
                        result = JsonUtils.validStringIsNull(jsonObject, "data_1");
                    }else{ //sign:  data.token
                        result = JsonUtils.validStringIsNull(jsonObject.getJSONObject("data"),"token");
                    }
                } catch (Exception e) {
                    // Network errors, a non-JSON body or a missing "data" object all end here. The
                    // method sends errorType 1 and returns null as the signature.
                    Message message = handler.obtainMessage();
                    message.getData().putInt("errorType", 1);
                    message.what = OSS_ERROR;
                    message.sendToTarget();
                    e.printStackTrace();
                    result = null;
                }
                return result;
            }
        };

        // Sets 15-second connection and socket timeouts, at most 5 requests running at once, and
        // up to 2 retries for a failed request.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        // The bucket callbacks upload with this call's own client. Each ossUpload call replaces
        // the field.
        final OSS client = new OSSClient(context, endpoint, credentialProvider, conf);
        oss = client;

        // The public-read ACL and location are applied only if this request actually creates the
        // bucket. An existing bucket keeps its own settings.
        CreateBucketRequest createBucketRequest = new CreateBucketRequest(bucketName);
        createBucketRequest.setBucketACL(CannedAccessControlList.PublicRead);
        // 设置bucket的region, 新创建的bucket必须设置Location。
        createBucketRequest.setLocationConstraint("oss-cn-hangzhou");
        // A 5-character random prefix keeps repeated uploads of the same name on different keys,
        // for example "aB3x9_avatar.jpg". The same name is used for the upload and for the success
        // URL.
        final String finalFileName = getStringRandom(5) + "_" + fileName;

        oss.asyncCreateBucket(createBucketRequest, new OSSCompletedCallback<CreateBucketRequest, CreateBucketResult>() {
            // Counts how many times the 409 shortcut has run for this callback object, so the
            // shortcut uploads at most once.
            int tryNum;
            @Override
            public void onSuccess(CreateBucketRequest request, CreateBucketResult result) {
                Log.d("locationConstraint", request.getLocationConstraint());
                // The bucket was newly created, so the upload proceeds with this call's client.
                upload(client,bucketName,endpoint,ossDir,finalFileName,filePath,uploadSuccessUrlPrefix,handler);
            }
            @Override
            public void onFailure(CreateBucketRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // bucket已存在时直接上传
                if(serviceException != null && 409 == serviceException.getStatusCode() &&  tryNum == 0) {
                    tryNum++;
                    upload(client,bucketName,endpoint,ossDir,finalFileName,filePath,uploadSuccessUrlPrefix,handler);
                    return;
                }

                // Reports errorType 2 before logging. The upload is never attempted on this path.
                Message message = handler.obtainMessage();
                message.getData().putInt("errorType", 2);
                message.what = OSS_ERROR;
                message.sendToTarget();

                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Uses the oss field and therefore the signer and settings of the latest full ossUpload call.
     * It needs such a call to have run first.
     */
    public void upload(String bucketName,String endpoint,String ossDir,String fileName,String filePath,String uploadSuccessUrlPrefix,final Handler handler) {
        upload(oss,bucketName,endpoint,ossDir,fileName,filePath,uploadSuccessUrlPrefix,handler);
    }

    private void upload(OSS client,String bucketName,String endpoint,String ossDir,String fileName,String filePath,String uploadSuccessUrlPrefix,final Handler handler) {

        // The object key is ossDir + "/" + fileName, or just fileName when ossDir is null or
        // empty. For example, "avatar" and "aB3x9_a.jpg" give "avatar/aB3x9_a.jpg". filePath names
        // the local file that is sent.
        PutObjectRequest put = new PutObjectRequest(bucketName,TextUtils.isEmpty(ossDir)? fileName :ossDir+"/"+ fileName , filePath);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);

                // Each progress step becomes a separate Handler message, so the Handler receives
                // many OSS_UPLOAD_PROGRESS messages for one upload.
                Message message = handler.obtainMessage();
                message.getData().putLong("currentSize", currentSize);
                message.getData().putLong("totalSize", totalSize);
                message.what = OSS_UPLOAD_PROGRESS;
                message.sendToTarget();
            }
        });

        client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());

                Message message = handler.obtainMessage();
                message.what = OSS_UPLOAD_SUCCESS;
                message.getData().putString("fileUrl","https://"+(TextUtils.isEmpty(uploadSuccessUrlPrefix)?(bucketName + "."+ endpoint):uploadSuccessUrlPrefix)+"/"+(TextUtils.isEmpty(ossDir)? fileName :ossDir +"/"+fileName));
                message.sendToTarget();
            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Message message = handler.obtainMessage();
                // errorType 3 marks a failed object upload, as opposed to a signing failure (1) or
                // a bucket failure (2).
                message.getData().putInt("errorType", 3);
                message.what = OSS_ERROR;
                message.sendToTarget();
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Requests one object through the oss field, so a prior full ossUpload is required. The body
     * is read to the end in 2048-byte chunks and is not kept, and the stream is closed in finally
     * even when reading throws.
     */
    public void download() {
        // Bucket名字
        GetObjectRequest get = new GetObjectRequest("<bucketName>", "<objectName>");
        oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // 请求成功
                Log.d("asyncGetObject", "DownloadSuccess");
                Log.d("Content-Length", "" + result.getContentLength());
                // 获取文件输入流
                InputStream inputStream = result.getObjectContent();
                byte[] buffer = new byte[2048];
                try {
                    while (inputStream.read(buffer) != -1) {
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });

    }

    /**
     * Makes a blocking GET with one header, named by header and set to value, on a new
     * OkHttpClient. It returns the body text whatever the HTTP status, and throws IOException only
     * on transport errors.
     */
    private String httpGetRequest( String url, String header, String value) throws IOException {  //SYNC
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url).addHeader(header,value)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    private String httpPostRequest(String url, String header, String value,JSONObject json) throws IOException {  //SYNC
        // Sends the JSON text of json as the body. String.valueOf turns a null object into the
        // text "null".
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),String.valueOf(json));
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url).post(requestBody).addHeader(header,value) .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Builds length characters, each drawn at random from the 62-character alphabet of 26
     * lower-case letters, 26 upper-case letters and 10 digits. nextInt(62) always gives a valid
     * index, and a length of 0 returns "".
     */
    private String getStringRandom(int length) {

        String val = "";
        Random random = new Random();

        //参数length，表示生成几位随机数
        for (int i = 0; i < length; i++) {
            String charOrNum0 = "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM0123456789";
            val += "" + charOrNum0.charAt(random.nextInt(62));
        }
        return val;
    }
}
