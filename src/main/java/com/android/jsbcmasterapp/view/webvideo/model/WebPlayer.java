/*
 * Describes one embedded player as it is filled in from outside: tag, type, stream URL, cover,
 * position and size, live or replay flag, ads and an encryption type. getUrl() returns the stored
 * URL, signed when encryptType is "1" or "2". The signing key comes from liveKey when isLive is
 * "1" and from replayKey otherwise. Both signers set an expiry of the current Unix second plus
 * expireTime.
 */
package com.android.jsbcmasterapp.view.webvideo.model;

import android.text.TextUtils;

import com.android.jsbcmasterapp.utils.MD5;
import com.android.jsbcmasterapp.utils.Utils;

import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class WebPlayer {

    int hideProgressbar;

    /**
     * Non-static inner class, so an Advertisement can only be created through an enclosing
     * WebPlayer instance.
     */
    public class Advertisement{
        String url; //广告链接
        String thumb; //广告图片
        int duration; //开始播放的时间
        public String getUrl() {
            return url;
        }
        public void setUrl(String url) {
            this.url = url;
        }
        public String getThumb() {
            return thumb;
        }
        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
        public int getDuration() {
            return duration;
        }
        public void setDuration(int duration) {
            this.duration = duration;
        }
        @Override
        public String toString() {
            return "Advertisement{" +
                    "url='" + url + '\'' +
                    ", thumb='" + thumb + '\'' +
                    ", duration=" + duration +
                    '}';
        }
    }
    /**
     * Validity window in seconds, 60 unless changed; it is static and mutable, so a change affects
     * every URL signed afterwards for every player.
     */
    public static int expireTime = 1*60;       //链接有效期

    public static String webEncryptedKey = "YOUR_WEB_ENCRYPTED_KEY";
    public static String webEncryptedKey4al = "YOUR_WEB_ENCRYPTED_KEY_4AL";
    public static final String liveEncryptedKey = "YOUR_LIVE_ENCRYPTED_KEY";
    String tag; //播放器标签
    String type; //子播放器类型
    String url; //播放地址
    String thumb; //封面图
    String isAutoPlay; //0否；1是 !!!! 注意此字段值为String
    String roomId; //若播放的是直播，传直播的房间id
    String isLive; //0回放；1直播
    int x; //播放器位置
    int y;
    int w; //播放器位置
    int h;
    List<Advertisement> ads;
    String encryptType; //0无加密；1七牛加密；2阿里加密；
    String liveKey;
    String replayKey;
    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getThumb() {
        return thumb;
    }
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
    public String getIsAutoPlay() {
        return isAutoPlay;
    }
    public void setIsAutoPlay(String isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    public int getHideProgressbar() {
        return hideProgressbar;
    }

    public void setHideProgressbar(int hideProgressbar) {
        this.hideProgressbar = hideProgressbar;
    }

    public String getRoomId() {
        return roomId;
    }
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
    public String getIsLive() {
        return isLive;
    }
    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }
    public int getX() {
        return x;
    }
    public void setX(int x) {
        this.x = x;
    }
    public int getY() {
        return y;
    }
    public void setY(int y) {
        this.y = y;
    }
    public int getW() {
        return w;
    }
    public void setW(int w) {
        this.w = w;
    }
    public int getH() {
        return h;
    }
    public void setH(int h) {
        this.h = h;
    }
    public List<Advertisement> getAds() {
        return ads;
    }
    public void setAds(List<Advertisement> ads) {
        this.ads = ads;
    }

    public String getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(String encryptType) {
        this.encryptType = encryptType;
    }

    public String getLiveKey() {
        return liveKey;
    }

    public void setLiveKey(String liveKey) {
        this.liveKey = liveKey;
    }

    public String getReplayKey() {
        return replayKey;
    }

    public void setReplayKey(String replayKey) {
        this.replayKey = replayKey;
    }

    /**
     * Leaves out encryptType and both keys, and prints the raw url field rather than the signed
     * result of getUrl().
     */
    @Override
    public String toString() {
        return "WebPlayer{" +
                "tag='" + tag + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", thumb='" + thumb + '\'' +
                ", isAutoPlay='" + isAutoPlay + '\'' +
                ", hideProgressbar=" + hideProgressbar +
                ", roomId='" + roomId + '\'' +
                ", isLive='" + isLive + '\'' +
                ", x=" + x +
                ", y=" + y +
                ", w=" + w +
                ", h=" + h +
                ", ads=" + ads +
                '}';
    }

    /**
     * Signs anew on each call, so two calls made a second or more apart return different query
     * values.
     */
    public String getUrl() {
        return getUrl(url, encryptType);
    }

    private String getKey() {
       // Any isLive other than "1", null included, selects the replay key.
       return "1".equals(isLive) ? getLiveKey() : getReplayKey();
    }

    /**
     * Type "1" signs with getQiNiuUrl and type "2" with aAuth; both are given the key from getKey.
     */
    public String getUrl(String url,String encryptType) {
        if("1".equals(encryptType)) {
            return getQiNiuUrl(url, getKey());
        } else if("2".equals(encryptType)) {
            try {
                // exp is an absolute Unix time in seconds, for example now 1000 plus 60 gives
                // 1060; any exception is printed and control falls through to return the unsigned
                // url.
                return aAuth(url, getKey(), (System.currentTimeMillis() / 1000) + expireTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached for every other encryptType, null included, and after a failed aAuth.
        return url;
    }

    /**
     * Appends sign and t to the URL through Utils.getUrlAppendParam, where sign is the lowercased
     * MD5.Md5 digest of key, the URL path and t, and t is the expiry in hex.
     */
    public static String getQiNiuUrl(String playUrl,String key) {
        try {
            URL url = new URL(playUrl);
            String path = url.getPath();//通过URL拿到播放链接的后缀例如：/3Wk9R/6679716.m3u8
            int now = (int)(System.currentTimeMillis() / 1000);
            // Example: now 4096 plus 60 gives 4156, which Integer.toHexString writes as "103c".
            String t = Integer.toHexString(now + expireTime).toLowerCase();//获得16进制的时间，对于七牛来说这必须是16进制的time
            String sign = MD5.Md5(key + path + t);
            playUrl = Utils.getUrlAppendParam(playUrl,"sign="+sign.toLowerCase()+"&t="+t);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return playUrl;
    }

    /**
     * %032x left-pads the hex with zeros to 32 characters, because BigInteger drops leading zero
     * digits of the digest.
     */
    private static String md5Sum(String secret) {

        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md5.update(StandardCharsets.UTF_8.encode(secret));
        return String.format("%032x", new BigInteger(1, md5.digest()));
    }

    /**
     * 生成阿里加密后的播放链接
     * @param url 要加密的url
     * @param key 加密密钥
     * @param exp 有效时间
     * @throws MalformedURLException
     */
    public static String aAuth(String url, String key, long exp) throws MalformedURLException {
        URL urlToSign = null;
        urlToSign = new URL(url);
        //提取源URL中的各个字段
        String protocol = urlToSign.getProtocol() + "://";
        String host = urlToSign.getHost();
        String uri = urlToSign.getPath();
        String args = urlToSign.getQuery();
        //1、拼接字符串
        String rand = "0";
        String uid = "0";           //设置为0即可
        // Only the path goes into the signed string, not the host or query; for example, path
        // /a/b.m3u8 with exp 1060 gives "/a/b.m3u8-1060-0-0-" followed by the key.
        String sStringToSign = String.format("%s-%s-%s-%s-%s", uri, exp, rand, uid, key);
        //2、生成hashValue
        String hashValue = md5Sum(sStringToSign);
        // auth_key puts exp, rand and uid in front of the hash, for example "1060-0-0-" followed
        // by 32 hex characters.
        String authKey = String.format("%s-%s-%s-%s", exp, rand, uid, hashValue);
        //3、生成加密后的url并返回
        String urlResult = "";
        // The URL is rebuilt from protocol, host and path, so any port or fragment in the input is
        // dropped, while an existing query is kept ahead of auth_key.
        if (TextUtils.isEmpty(args)) {
            urlResult = String.format("%s%s%s?auth_key=%s", protocol, host, uri, authKey);
        } else {
            urlResult = String.format("%s%s%s?%s&auth_key=%s", protocol, host, uri, args, authKey);
        }
        return urlResult;
    }
}
